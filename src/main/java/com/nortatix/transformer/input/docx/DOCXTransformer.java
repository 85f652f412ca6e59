/*
 * Turns DOCX input into parser-driven output. openParser reads the settings from the transformer
 * parameters and defaults unset flags to false. It then reuses the DOCXParser stored on the input
 * or builds and stores a new one, and attaches a log adapter when a log is given.
 * transformComponent sends one selected component of that parser to the output stream.
 * createReader returns the same parser with no component selected, so the whole document can be
 * read. Because the parser lives on the input, calls made on the same input share it, along with
 * any state it holds.
 */
package com.nortatix.transformer.input.docx;

import com.nortatix.doc.PageConfiguration;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.AbstractXmlParser;
import com.nortatix.offisor.DOCXParser;
import com.nortatix.offisor.FontConfiguration;
import com.nortatix.offisor.LogAdapter;
import com.nortatix.offisor.StreamUtils;
import com.nortatix.offisor.InputAdapter;
import com.nortatix.offisor.DocumentParser;
import com.nortatix.offisor.TransformerLogger;
import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerLog;
import com.nortatix.transformer.TransformerOutput;
import com.nortatix.transformer.TransformerParameters;

import java.awt.RenderingHints;
import java.io.IOException;
import java.io.OutputStream;

// DOCXTransformer
public abstract class DOCXTransformer extends AbstractTransformer {

	/**
	 * Returns the DOCXParser for this input, creating and attaching it on first use. outputType
	 * and targetType reach the parser only when it is newly built here.
	 */
	public
	DocumentParser openParser(TransformerInput	transformerInput,
			          TransformerParameters	transformerParameters,
			          TransformerOutput 	transformerOutput,
			          TransformerLog	transformerLog,
			          byte			outputType,
			          byte			targetType)
		throws TransformerException {

		final PageConfiguration canvasConfiguration;
		final Number contentBegin;
		final Number contentEnd;
		final String externalFileDirectory;
		final Boolean highlightChanges;
		final Boolean showHidden;
		final Boolean lineBreaks;
		final Boolean lineCoordinates;
		final RenderingHints renderingHints;
		final boolean retainFragments;
		final boolean retainPrivates;
		final boolean normalizeOrientation;
		final String outputDirectory;
		final URLParameters urlParameters;
		final FontConfiguration fontConfiguration;
		final String externalFilePrefix;

		// All parameter reads share one try, so a failure in any getter becomes a
		// TransformerException before any parser is touched.
		try {
			canvasConfiguration = transformerParameters.getCanvasConfiguration();
			contentBegin = transformerParameters.getContentBegin();
			contentEnd = transformerParameters.getContentEnd();
			externalFileDirectory = transformerParameters.getExternalFileDirectory();
			highlightChanges = transformerParameters.getHighlightChanges();
			showHidden = transformerParameters.getShowHidden();
			lineBreaks = transformerParameters.getLineBreaks();
			lineCoordinates = transformerParameters.getLineCoordinates();
			renderingHints = transformerParameters.getRenderingHints();
			retainFragments = transformerParameters.getRetainFragments();
			retainPrivates = transformerParameters.getRetainPrivates();
			normalizeOrientation = transformerParameters.getNormalizeOrientation();
			outputDirectory = transformerParameters.getOutputDirectory(transformerOutput);
			urlParameters = transformerParameters.getURLParameters();
			fontConfiguration = transformerParameters.getFontConfiguration();
			// The prefix is read by key and cast; a non-String value fails the cast inside the try
			// and is wrapped like any other read error.
			externalFilePrefix = (String)transformerParameters.get("currentExternalFilePrefix");
		}
		catch(Exception e){
			throw new TransformerException(e);
		}

		// A null flag means the parameter is unset and is treated as false, so the parser never
		// receives null for these four.
		final Boolean l_highlightChanges = (highlightChanges != null) ? highlightChanges : Boolean.FALSE;
		final Boolean l_showHidden = (showHidden != null) ? showHidden : Boolean.FALSE;
		final Boolean l_lineBreaks = (lineBreaks != null)? lineBreaks: Boolean.FALSE;
		final Boolean l_lineCoordinates = (lineCoordinates != null) ? lineCoordinates : Boolean.FALSE;

		Object ipo = getInputParser(transformerInput);

		DOCXParser _parser;
		// On reuse only the URL parameters are updated; the other values read above, including
		// outputType and targetType, take effect only when a new parser is built.
		if (ipo instanceof DOCXParser) {
			// reuse the parser already attached to this input
			_parser = (DOCXParser)ipo;
			_parser.setURLParameters (urlParameters);
		}
		else {
			_parser = new DOCXParser(false,
						 urlParameters,
						 outputType,
						 targetType,
						 l_highlightChanges,
						 l_lineBreaks,
						 l_lineCoordinates,
						 retainFragments,
						 retainPrivates,
						 l_showHidden,
						 normalizeOrientation,
						 outputDirectory,
						 externalFileDirectory,
						 externalFilePrefix,
						 contentBegin,
						 contentEnd,
						 canvasConfiguration,
						 fontConfiguration,
						 renderingHints);
			// Storing the parser on the input lets later calls for the same input, such as
			// createReader or another component, get this instance back.
			setInputParser (transformerInput, _parser);
		}


		// The log must be a TransformerLogger or the cast throws; this line sits outside the try,
		// so that ClassCastException is not wrapped here.
		if (transformerLog != null)
		  _parser.setLog (new LogAdapter((TransformerLogger)transformerLog));

		return _parser;
}
	/**
	 * Opens the parser with the format and variant resolved from the parameters, falling back to
	 * this transformer's defaults. It then wires in the output stream and the input, and processes
	 * only the component named by componentKey. Any Throwable is rethrown as a
	 * TransformerException that names the key, and the stream is closed in every case.
	 */
	public
	void transformComponent(TransformerInput	transformerInput,
				TransformerParameters	transformerParameters,
				TransformerOutput 	transformerOutput,
				TransformerLog	        transformerLog,
				String			componentKey)
		throws IOException, TransformerException {

		DOCXParser _parser = null;
		OutputStream os = null;

		try {
			_parser = (DOCXParser) openParser(
			   transformerInput,
			   transformerParameters,
			   transformerOutput,
			   transformerLog,
			   resolveFormat(transformerParameters, getDefaultFormat()),
			   resolveVariant(transformerParameters, getDefaultVariant()));

			os = transformerOutput.getOutputStream();
			_parser.setOutputStream(os);
			_parser.setInput(new InputAdapter(transformerInput));
			_parser. selectComponent(componentKey).process();
		}
		catch(Throwable th) {
			throw new TransformerException(
				"DOCXTransformer:transformComponent:While processing '"+componentKey+"'",
				th);
		}
		finally {
			StreamUtils.close(os);
		}
	}


	/**
	 * The whole document is read by the parser attached to the input, the one that components
	 * are exported by, with no component selected. The mode is its format.
	 */
	public
	AbstractXmlParser createReader(TransformerInput	transformerInput,
				       TransformerParameters	transformerParameters,
				       TransformerOutput	transformerOutput,
				       TransformerLog		transformerLog,
				       int			mode)
		throws TransformerException {

		// The int mode is narrowed to a byte, so values outside -128..127 wrap; for example, 200
		// becomes -56.
		DOCXParser _parser = (DOCXParser) openParser(transformerInput,
			transformerParameters, transformerOutput, transformerLog, (byte)mode,
			resolveVariant(transformerParameters, getDefaultVariant()));
		return _parser.selectComponent(null);
	}

	/**
	 * The input format is reported with the same name as the format, "docx".
	 */
	public
	String getInputFormat() {
		return getFormatName();
	}

	public
	String getFormatName() {
		return "docx";
	}

	public
	String getMimeType() {
		return "application/vnd.microsoft-word";
	}
}
// ~DOCXTransformer
