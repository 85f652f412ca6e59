package com.nortatix.transformer;

import com.nortatix.core.BetterBuffer;
import com.nortatix.core.Compare;
import com.nortatix.core.InvalidParameterException;
import com.nortatix.offisor.HTMLConverter;

import java.io.File;
import java.io.IOException;

/**
**	A Transformer class that combines two existing Transformer(s) by
**	chaining them together, so that the output of the first is
**	given as the input to the second.
**
**	The chaining of the two Transformers is done using
**	an intermediate file that is automatically created in the work
**	directory given in the TransformerParameters.
**
**	The intermediate file uses the extension of the first
**	Transformer.  Its name starts with the external file prefix,
**	if one longer than two characters is given in the
**	TransformerParameters, and with "tfp" otherwise.
**
**	The second Transformer gets the original external file prefix
**	in its parameters.
**
**	After the transformation, the intermediate file is deleted.
**	However, if the system property "TransformerFilePair.debug"
**	is set to a true value, or to a file name, then
**	the intermediate file is either kept under its temporary file
**	name or renamed to the specified file name, respectively, for
**	later analysis.
**
**	Otherwise, if "TransformerFilePair.debug" does not exist, or
**	is set to a false value, then the intermediate
**	file is deleted as usual.
**/
public class TransformerFilePair extends TransformerPair
{
	/**
	**	When the following system property is set to true or to
	**	the name of a file, the intermediate file is kept for later
	**	analysis.  When it is set to false or is not set, then the
	**	intermediate file is deleted as usual.
	**/
	public static Object debugOutput;
	/**
	 * Read once when the class loads, so later changes to the property have no effect. Any
	 * failure, such as a SecurityException from getProperty, leaves debugOutput null, which means
	 * delete.
	 */
	static
	{
		try
			{
			// Get the decision for keeping the intermediate files
			String debug = System.getProperty("TransformerFilePair.debug");
			if( debug!=null )
				{
				// A value Compare.is accepts keeps the file under its temporary name, one
				// Compare.not accepts deletes it, and any other string is the file name to rename
				// to.
				if( Compare.is(debug) )
					debugOutput = Boolean.TRUE;
				else
				if( Compare.not(debug) )
					debugOutput = Boolean.FALSE;
				else
					debugOutput = new File(debug);
				}
			}
		catch( Throwable ex )
			{
			}
	}


	/**
	**	Combine the two Transformers given by the
	**	TransformerSPI objects.
	**	@param			first	The TransformerSPI for the first transformer.
	**	@param			second	The TransformerSPI for the second transformer.
	**/
	public TransformerFilePair(TransformerSPI first,TransformerSPI second)
	{
		// Store the two transformers
		super(first,second);
	}

	/**
	**	Answer whether the given object is equal to this
	**	TransformerFilePair.
	**/
	public boolean equals(Object other)
	{
		// Answer false if the given object is not a TransformerFilePair
		if( other instanceof TransformerFilePair )
			return super.equals(other);
		else
			return false;
	}

	/**
	**	Answer the hash code for this TransformerFilePair.
	**	@return			The hash code.
	**/
	public int hashCode()
	{
		// Kept in step with equals, which also defers to the superclass after its type check.
		return super.hashCode();
	}

	/**
	**	Answer a String description of this TransformerFilePair.
	**	Do not answer null.
	**/
	public String toString()
	{
		BetterBuffer buf = new BetterBuffer();

		// Show
		buf.append("<transformerFilePair>");
		buf.append(super.toString());
		buf.append("</transformerFilePair>");

		return buf.toString();
	}

	// TransformerSPI methods

	/**
	**	Answer the internal revision identifier for this class.
	**	Do not answer null.
	**	@return			The revision.
	**/
	public String getRevision()
	{
		// Return the revision
		return "$Revision: 1.9 $";
	}

	/**
	**	Transform the given input via the two TransformerSPIs
	**	specified in the constructor, using a temporary file
	**	for the intermediate results.
	**	@param			converter		Where to go to convert data.
	**	@param			in				Where to get the input.
	**	@param			parameters		The transformer parameters.
	**	@param			out				Where to put the output.
	**	@param			debug			Where to log debug messages, if any.
	**	@param			markedUp		Where to get the original marked-up information, if any.
	**	@exception		IOException		Thrown if a read or write error occurs.
	**	@exception		TransformerException		Thrown if a transformer error occurs.
	**/
	public void transform(HTMLConverter converter,TransformerInput in,TransformerParameters parameters,TransformerOutput out,TransformerLog debug,TransformerInput markedUp) throws IOException, TransformerException
	{
		File workDir = parameters.getWorkDirectory();
		String fileSuffix = '.'+first.getFileExtension();
		String mimeType = first.getMIMEType();
		String prefix = parameters.getExternalFilePrefix(in);
		// The prefix is used only when longer than two characters, since createTempFile needs at
		// least three; e.g. "ab" gives "tfp" while "report" gives "report-" plus random digits and
		// the first extension. The file exists from here on, before the try.
		File path = File.createTempFile((prefix!=null && prefix.length()>2)? prefix+'-': "tfp",fileSuffix,workDir);

		try
		// Transform from the input to the intermediate file to the output
		{
			// Create the output and input file needed for the intermediate results
			TransformerOutputFile tof = new TransformerOutputFile(path,mimeType);
			// Both wrappers name the same path: the first transformer writes it through tof and
			// the second reads it back through tif, so the two calls below must stay in this
			// order.
			TransformerInputFile tif = new TransformerInputFile(path,mimeType);

			// Make two copies of the parameters for use with only one of the two Transformers
			TransformerParameters common = prepareParameters(parameters);
			// Each transformer gets its own parameters object over the same prepared parameters.
			TransformerParameters params1 = new TransformerParameters(null,common);
			TransformerParameters params2 = new TransformerParameters(null,common);
			// Only the second transformer gets the caller's external file prefix. An invalid
			// prefix stops before either transform runs, and the finally block still handles the
			// temporary file.
			try
				{params2.setExternalFilePrefix(prefix);}
			catch( InvalidParameterException ex )
				{throw new TransformerException("TransformeFilePair:transform:",ex);}

			// Transform the input using the first transformer using the first set of parameters
			// storing the output in the intermediate file
			first.transform(converter,in,params1,tof,debug,markedUp);

			// Transform the intermediate file using the second transformer using the second set of parameters
			// storing the output in the given output
			second.transform(converter,tif,params2,out,debug,markedUp);
		}
		finally
		// Keep or remove the resulting intermediate file
		{
			// Runs whether or not a transform threw. A null debugOutput, as when the property is
			// absent, falls through to the delete.
			if( debugOutput instanceof File )
				{
				// Say what is happening
				System.err.println("TransformerFilePair:transform:Renamed intermediate file as:"+debugOutput);
				// Every call renames to the same target name.
				path.renameTo((File)debugOutput);
				}
			else
			if( debugOutput instanceof Boolean && ((Boolean)debugOutput).booleanValue() )
				// Say what is happening
				System.err.println("TransformerFilePair:transform:Kept intermediate file:"+path);
			else
				// Delete the temporary file
				path.delete();
		}
	}
}
