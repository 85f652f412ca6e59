package com.nortatix.transformer;

import com.nortatix.core.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

/**
**	Implements properties obtained from other data sources for use
**	in transmitting property data.
**/
public class TransformerInputProperties extends TransformerInputRecord
{
	/**
	**	Serial version.
	**/
	private static final long serialVersionUID = 0;


	// Public constructors

	/**
	**	Create a new instance with the given properties source.
	**	@param		source		The source of the properties.
	**	@exception		IOException		Thrown if an I/O error occurs while reading the properties.
	**/
	public TransformerInputProperties(Object source) throws IOException
	{
		// Save the records fields
		super(new Properties(),null);

		// Load the properties from the source
		load(source);
	}


	// Utility methods

	/**
	**	Load the properties from the given properties source.
	**	@param		source		The source of the properties.
	**	@exception		IOException		Thrown if an I/O error occurs while reading the properties.
	**/
	public void load(Object source) throws IOException
	{
		// Remember the properties
		Properties props = (Properties)M_input;
		// Each load replaces the earlier properties instead of adding to them.
		props.clear();

		// A null source matches no branch and leaves the properties empty.
		if( source instanceof Map )
			// Copy all of the given properties and also all of their toString() values
			{
			// putAll keeps the original keys and values, then the loop adds Strings.toString forms
			// of each, so a non-String key ends up stored under both forms.
			props.putAll((Map)source);
			Set entries = ((Map)source).entrySet();
			Iterator iter = entries.iterator();
			while( iter.hasNext() )
				{
				Map.Entry entry = (Map.Entry)iter.next();
				props.put(Strings.stringify(entry.getKey()),Strings.stringify(entry.getValue()));
				}
			}
		else
		if( source instanceof TransformerInputStream )
			{
			// The stream taken from the TransformerInputStream is closed here once read, even when
			// loading fails.
			InputStream in = ((TransformerInputStream)source).getInputStream();
			try
				{props.load(in);}
			finally
				{in.close();}
			}
		else
		if( source instanceof File )
			// Read the file
			{
			File path = (File)source;
			FileInputStream in = new FileInputStream(path);
			try
				{props.load(in);}
			finally
				{in.close();}
			}
		else
		if( source instanceof URL )
			// Read the URL
			{
			InputStream in = ((URL)source).openStream();
			try
				{props.load(in);}
			finally
				{in.close();}
			}
		else
		if( source!=null )
			{
			// Any other object is tried by its toString name: first as a resource bundle for the
			// default locale, then as a file, last as a URL. A name that is none of these throws,
			// e.g. MalformedURLException.
			String name = source.toString();
			try
			// Find the resource bundle
				{
				ResourceBundle res = ResourceBundle.getBundle(name,Locale.getDefault());

				// Load the keys and values into the properties
				for( Enumeration enumeration = res.getKeys(); enumeration.hasMoreElements(); )
					{
					String key = enumeration.nextElement().toString();
					props.put(key,res.getString(key));
					}
				}
			catch( MissingResourceException ignore )
			// Otherwise attempt to find the properties at the name
				{
				// See whether the name specifies a file
				File path = new File(name);
				InputStream in;
				// The file is used only if it exists and is readable; otherwise the name is parsed
				// as a URL.
				if( path.isFile() && path.canRead() )
					in = new FileInputStream(path);
				else
					in = new URL(name).openStream();

				try
					{props.load(in);}
				finally
					{in.close();}
				}
			}
	}

	// TransformerInputObject methods

	public void close()
		{super.close();}
}
