/*
 * Handles HTML input by walking the input structure and handing each readable stream to the
 * subclass's parseStream along with an HTMLConverter. File inputs without a base URI get one
 * derived from their file before parsing. List inputs are walked recursively, so lists nested
 * inside lists are flattened. The parser-based route is refused outright, and identity and the
 * string form defer to the superclass.
 */
package com.nortatix.transformer.input.html;

import com.nortatix.core.BetterBuffer;
import com.nortatix.core.InvalidParameterException;
import com.nortatix.offisor.StreamUtils;
import com.nortatix.offisor.HTMLConverter;
import com.nortatix.offisor.DocumentParser;
import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerInputList;
import com.nortatix.transformer.TransformerInputStream;
import com.nortatix.transformer.TransformerLog;
import com.nortatix.transformer.TransformerOutput;
import com.nortatix.transformer.TransformerParameters;

import java.io.IOException;

// HTMLTransformer
public abstract class HTMLTransformer extends AbstractTransformer {
	/**
	* Opening a parser is not supported for HTML input; always throws.
	*
	* @param	inputStream source input
	* @param 	parameters transformation parameters
	* @param	outputStream destination output
	* @param	logger logger
	* @param	outputType output type
	* @param	targetType target type
	*
	* @throws	TransformerException always
	*/
	public
	DocumentParser openParser(TransformerInput	 inputStream, 
							  	TransformerParameters parameters, 
							  	TransformerOutput	 outputStream,
							  	TransformerLog		 logger, 
							  	byte				 outputType,
								byte				 targetType)
		throws TransformerException {

		throw new TransformerException("HTMLTransformer:XML output not supported");
	}

	public
	String getFormatName() {
		return "html";
	}

	public
	String getMimeType() {
		return "text/html";
	}

	/**
	 * Dispatches on the runtime type of inputStream: files, then plain streams, then lists. Any
	 * other type throws. converter, outputStream, logger and inputi are passed through unchanged
	 * to every parseStream call.
	 */
	public
	void transformInput(HTMLConverter converter,
			    TransformerInput inputStream,
			    TransformerParameters parameters,
				TransformerOutput outputStream,
				TransformerLog logger,
			    TransformerInput inputi)
								
		throws IOException, TransformerException {

		// Files are tested first because a TransformerInputFile is passed to parseStream as a
		// TransformerInputStream; checking streams first would skip the base URI default below.
		if (inputStream instanceof TransformerInputFile) {

			TransformerInputFile fi = (TransformerInputFile)inputStream;

			// Only the local parameters variable is reassigned. The caller's reference still
			// points to the old object, and each file in a list derives its own base URI from its
			// own file.
			if (parameters.getBaseURI() == null) {
				parameters = new TransformerParameters(null, parameters);

				try {
					parameters.setBaseURI(StreamUtils.toURI(fi.getFile()));
				}
				catch(InvalidParameterException exc) {
					throw new TransformerException(
						"HTMLTransformer:transform:Default base URI resolvation failed",
						exc);
				}
			}

			parseStream(converter, fi, parameters, outputStream, logger, inputi);
		}
		else
		if (inputStream instanceof TransformerInputStream) {
			parseStream(converter,
						(TransformerInputStream)inputStream, parameters, outputStream, logger, inputi);
		}
		else
		if (inputStream instanceof TransformerInputList) {
			TransformerInputList list = (TransformerInputList)inputStream;

			// Each element re-enters this method with the list's original parameters. For a list
			// of two files with no base URI, each one gets a URI from its own file.
			for(TransformerInput i : list) {
				transformInput(converter, i, parameters, outputStream, logger, inputi);
			}
		}
		else {
			// The message includes the input's toString so the rejected object can be identified
			// in the error.
			throw new TransformerException(
					new StringBuffer()
					.append("HTMLTransfomer:Unsupported input:")
					.append(inputStream)
					.toString());
		}
	}

	public abstract void parseStream
						(HTMLConverter converter, 
						TransformerInputStream inputStream, 
						TransformerParameters parameters, 
						TransformerOutput outputStream, 
						TransformerLog logger,
						TransformerInput inputi
					)
		throws TransformerException;

	/**
	 * Equality requires an HTMLTransformer and then defers to the superclass.
	 */
	public
	boolean equals(Object o) {
		if (!(o instanceof HTMLTransformer)) {
			return false;
		}
		return super.equals(o);
	}

	public
	int hashCode() {
		return super.hashCode();
	}

	/**
	 * Wraps the superclass's string form in htmlTransformer tags.
	 */
	public
	String toString() {
		BetterBuffer out = new BetterBuffer();
		out.append("<htmlTransformer>");
		out.append(super.toString());
		out.append("</htmlTransformer>");
		return out.toString();
	}
}
// ~HTMLTransformer
