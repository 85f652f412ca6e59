/*
 * Turns PPT input into parser-driven output. openParser reads the settings from the parameters,
 * defaults unset line flags to false, and takes the PPTBParser stored on the input or builds and
 * stores a new one. On reuse every setting is applied again, so each call configures the parser
 * for its own output. transformComponent wires the output and input into that parser and processes
 * one component. It then closes the stream and detaches it from the parser, which stays attached
 * to the input for later calls.
 */
package com.nortatix.transformer.input.ppt;

import com.nortatix.doc.PageConfiguration;
import com.nortatix.ms.ppt.pptb.PPTBParser;
import com.nortatix.net.URLParameters;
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
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

// PPTTransformer
public abstract class PPTTransformer extends AbstractTransformer {

	/**
	 * Returns the PPTBParser for this input, configured from the current parameters whether it is
	 * new or reused. The work directory and cache timeout are taken from the parameters too.
	 */
	public
	DocumentParser openParser(TransformerInput	transformerInput,
			          TransformerParameters	transformerParameters,
			          TransformerOutput 	transformerOutput,
			          TransformerLog	transformerLog,
			          byte					outputType,
			          byte					targetType)
		throws TransformerException {

		final PageConfiguration canvasConfiguration;
		final Number contentBegin;
		final Number contentEnd;
		final String externalFileDirectory;
		final FontConfiguration fontConfiguration;
		final String outputDirectory;
		final RenderingHints renderingHints;
		final boolean retainPrivates;
		final boolean normalizeOrientation;
		final URLParameters urlParameters;
		final Boolean lineBreaks;
		final Boolean lineCoordinates;
		final File workDirectory;
		final Number metafileCacheTimeout;
		final String externalFilePrefix;

		// Every parameter read shares one try; any failure is rethrown as a TransformerException
		// before a parser is created or changed.
		try {
			canvasConfiguration = transformerParameters.getCanvasConfiguration();
			contentBegin = transformerParameters.getContentBegin();
			contentEnd = transformerParameters.getContentEnd();
			externalFileDirectory = transformerParameters.getExternalFileDirectory();
			fontConfiguration = transformerParameters.getFontConfiguration();
			outputDirectory = transformerParameters.getOutputDirectory(transformerOutput);
			renderingHints = transformerParameters.getRenderingHints();
			retainPrivates = transformerParameters.getRetainPrivates();
			normalizeOrientation = transformerParameters.getNormalizeOrientation();
			urlParameters = transformerParameters.getURLParameters();
			lineBreaks = transformerParameters.getLineBreaks();
			lineCoordinates = transformerParameters.getLineCoordinates();
			workDirectory = transformerParameters.getWorkDirectory();
			metafileCacheTimeout = transformerParameters.getCacheTimeout();
			externalFilePrefix = (String)transformerParameters.get("currentExternalFilePrefix");
		}
		catch(Exception e) {
			throw new TransformerException(e);
		}

		// A second try wraps parser construction, reconfiguration and the log cast, so any
		// Exception raised there, including a log that is not a TransformerLogger, reaches the
		// caller as a TransformerException.
		try {
			Object ipo;
			PPTBParser _parser;

			// A null flag counts as false; the unboxing below would throw on null without this
			// default.
			final Boolean l_lineBreaks = (lineBreaks != null) ? lineBreaks : Boolean.FALSE;
			final Boolean l_lineCoordinates = (lineCoordinates != null) ? lineCoordinates : Boolean.FALSE;

			ipo = getInputParser(transformerInput);

			// A reused parser gets every value from this call, not only the URL parameters. For
			// example, an outputType that differs from the previous call's replaces the old one.
			if(ipo instanceof PPTBParser) {
				// reuse the parser already attached to this input and reconfigure it
				_parser = (PPTBParser)ipo;
				_parser.setURLParameters(urlParameters);
				_parser.setOutputType(outputType);
				_parser.setTargetType(targetType);
				_parser.setLineBreaks(l_lineBreaks.booleanValue());
				_parser.setLineCoordinates(l_lineCoordinates.booleanValue());
				_parser.setRetainPrivates(retainPrivates);
				_parser.setNormalizeOrientation(normalizeOrientation);
				_parser.setOutputDirectory(outputDirectory);
				_parser.setExternalFileDirectory(externalFileDirectory);
				_parser.setExternalFilePrefix(externalFilePrefix);
				_parser.setContentRange(contentBegin,  contentEnd);
				_parser.setCanvasConfiguration(canvasConfiguration);
				_parser.setFontConfiguration(fontConfiguration);
				_parser.setRenderingHints(renderingHints);
				_parser.setWorkDirectory(workDirectory);
				_parser.setCacheTimeout(metafileCacheTimeout);
			} 
			else { 
				// A new parser receives the same values passed on reuse, with the line flags
				// unboxed to primitives.
				_parser = new PPTBParser(false,
						urlParameters,
						outputType,
						targetType,
						l_lineBreaks.booleanValue(),
						l_lineCoordinates.booleanValue(),
						retainPrivates,
						normalizeOrientation,
						outputDirectory,
						externalFileDirectory,
						externalFilePrefix,
						contentBegin,
						contentEnd,
						canvasConfiguration,
						fontConfiguration,
						renderingHints,
						null,
						workDirectory,
						metafileCacheTimeout);
				// The parser is stored on the input so later calls for it reuse and reconfigure
				// this instance.
				setInputParser(transformerInput, _parser);
			}

			if (transformerLog != null)
				_parser.setLog(new LogAdapter((TransformerLogger)transformerLog));

			return _parser;
		}
		catch(Exception exc) {
			throw new TransformerException(exc);
		}
	}

	/**
	 * Opens the parser with the format and variant resolved from the parameters or the defaults,
	 * then sends the component named by componentKey to the output stream. Any Throwable is
	 * rethrown with the key in the message.
	 */
	public
	void transformComponent(TransformerInput	transformerInput,
							TransformerParameters	transformerParameters,
							TransformerOutput 	transformerOutput,
							TransformerLog	transformerLog,
							String				componentKey)
		throws IOException, TransformerException  {
		PPTBParser _parser = null;
		OutputStream os = null;

		try {
			_parser = (PPTBParser) openParser(transformerInput,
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
				new StringBuffer()
					.append("PPTTransformer:transformComponent:While processing '")
					.append(componentKey)
					.append("'")
					.toString(),
				th);
		}
		finally {
			// The stream is closed and then cleared from the parser, so the parser kept on the
			// input does not hold the closed stream into its next use.
			StreamUtils.close(os);
			if (_parser != null)
				_parser.setOutputStream((OutputStream)null);
		}
	}

	/**
	 * The format name reported for this transformer is "ppt".
	 */
	public
	String getFormatName() {
		return "ppt";
	}

	public
	String getMimeType() {
		return "application/mspowerpoint";
	}
}
// ~PPTTransformer
