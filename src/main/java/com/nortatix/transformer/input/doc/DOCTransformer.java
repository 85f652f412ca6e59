/*
 * Builds and runs a DOCParser for one transformation. createParser reads options from
 * TransformerParameters and replaces unset Boolean flags with false. It then either reconfigures a
 * DOCParser obtained by opening the input or constructs a new one and passes it to
 * configureParser. transformComponent calls createParser with the resolved format and variant,
 * gives the parser the output stream and an adapter over the input, and processes the named
 * component. Afterwards it closes the stream and detaches it from the parser.
 */
package com.nortatix.transformer.input.doc;

import com.nortatix.doc.PageConfiguration;
import com.nortatix.ms.doc.DOCParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.DocumentParser;
import com.nortatix.offisor.FontConfiguration;
import com.nortatix.offisor.InputAdapter;
import com.nortatix.offisor.LogAdapter;
import com.nortatix.offisor.StreamUtils;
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

public abstract class DOCTransformer extends AbstractTransformer {

  /**
   * Returns a configured DOCParser, attaching the log when one is given.
   */
  public DocumentParser createParser (TransformerInput      input,
                                      TransformerParameters parameters,
                                      TransformerOutput     output,
                                      TransformerLog        log,
                                      byte                  format,
                                      byte                  variant) throws TransformerException {

    // Any exception from reading parameters, opening the input or configuring the parser is
    // rethrown wrapped in a TransformerException.
    try {

      // Extract parameters.

      Boolean               allStyles                  = parameters.getAllStyles();
      Boolean               allObjects                 = parameters.getAllObjects();
      PageConfiguration     canvasConfiguration        = parameters.getCanvasConfiguration();
      Number                contentBegin               = parameters.getContentBegin();
      Number                contentEnd                 = parameters.getContentEnd();
      String                externalFileDirectory      = parameters.getExternalFileDirectory();
      Boolean               highlightChanges           = parameters.getHighlightChanges();
      Boolean               lineBreaks                 = parameters.getLineBreaks();
      Boolean               lineCoordinates            = parameters.getLineCoordinates();
      RenderingHints        renderingHints             = parameters.getRenderingHints();
      // These options are primitive booleans, so unlike the Boolean ones above they need no null
      // default.
      boolean               retainFragments            = parameters.getRetainFragments();
      boolean               retainPrivates             = parameters.getRetainPrivates();
      Boolean               showHidden                 = parameters.getShowHidden();
      boolean               normalizeOrientation       = parameters.getNormalizeOrientation();
      // The output directory is resolved against this particular output, not read as a fixed
      // setting.
      String                outputDirectory            = parameters.getOutputDirectory (output);
      URLParameters         urlParameters              = parameters.getURLParameters();
      FontConfiguration     fontConfiguration          = parameters.getFontConfiguration();
      File                  workDirectory              = parameters.getWorkDirectory();
      Number                cacheTimeout               = parameters.getCacheTimeout();

      // Read by raw key and cast to String; a value of another type raises ClassCastException,
      // which the catch below wraps.
      String                currentExternalFilePrefix  = (String) parameters.get ("currentExternalFilePrefix");

      // These defaults must come before the booleanValue calls below, which would throw
      // NullPointerException on a missing flag.
      if (allStyles == null)          allStyles = Boolean.FALSE;
      if (allObjects == null)         allObjects = Boolean.FALSE;
      if (highlightChanges == null)   highlightChanges = Boolean.FALSE;
      if (lineBreaks == null)         lineBreaks = Boolean.FALSE;
      if (lineCoordinates == null)    lineCoordinates = Boolean.FALSE;
      if (showHidden == null)         showHidden = Boolean.FALSE;

      // Configure parser.

      DOCParser parser;

      // Attempt to configure an existing parser if provided.

      Object in = openInput (input);

      // When opening the input yields a DOCParser, it is reused and every option is applied
      // through setters. configureParser is not called on this path.
      if (in instanceof DOCParser) {

        // Use supplied parser.

        parser = (DOCParser) in;

        parser.setURLParameters (urlParameters);
        parser.setFormat (format);
        parser.setLineBreaks (lineBreaks.booleanValue());
        parser.setLineCoordinates (lineCoordinates.booleanValue());
        parser.setRenderingHints (renderingHints);
        parser.setRetainFragments (retainFragments);
        parser.setRetainPrivates (retainPrivates);
        parser.setVariant (variant);

        parser.setNormalizeOrientation (normalizeOrientation);
        parser.setOutputDirectory (outputDirectory);

        parser.setExternalFileDirectory (externalFileDirectory);
        parser.setCurrentExternalFilePrefix (currentExternalFilePrefix);

        // Both ends of the content range are passed as given, null included.
        parser.setContentRange (contentBegin, contentEnd);
        parser.setAllStyles (allStyles.booleanValue());
        parser.setAllObjects (allObjects.booleanValue());
        parser.setCanvasConfiguration (canvasConfiguration);
        parser.setFontConfiguration (fontConfiguration);
        parser.setHighlightChanges (highlightChanges.booleanValue());
        parser.setShowHidden (showHidden.booleanValue());
        parser.setWorkDirectory (workDirectory);
        parser.setCacheTimeout (cacheTimeout);

      } else {

        // Create new parser.
        
        parser = new DOCParser (false,
                                urlParameters,
                                format,
                                variant,
                                highlightChanges.booleanValue(),
                                lineBreaks.booleanValue(),
                                lineCoordinates.booleanValue(),
                                retainFragments,
                                retainPrivates,
                                showHidden.booleanValue(),
                                normalizeOrientation,
                                outputDirectory,
                                externalFileDirectory,
                                currentExternalFilePrefix,
                                contentBegin,
                                contentEnd,
                                allStyles.booleanValue(),
                                allObjects.booleanValue(),
                                canvasConfiguration,
                                fontConfiguration,
                                renderingHints,
                                null,
                                workDirectory,
                                cacheTimeout);

        // Call common parser configuration method.

        configureParser (input, parser);

      }

      // The log is cast to TransformerLogger, so a log of another type fails here and is wrapped
      // as a TransformerException.
      if (log != null) {
        parser.setLog (new LogAdapter ((TransformerLogger)log));
      }

      return parser;

    } catch (Exception exception) {
      throw new TransformerException (exception);
    }

  }

  /**
   * The output stream is always closed once processing finishes, whether it succeeded or failed.
   */
  public void transformComponent (TransformerInput      input,
                                  TransformerParameters parameters,
                                  TransformerOutput     output,
                                  TransformerLog        log,
                                  String                component) throws IOException,
                                                                          TransformerException {

    // Declared outside the try so the finally block can reach the stream and the parser even when
    // a step fails.
    OutputStream outputStream = null;
    DOCParser p = null;

    try {

      // The format and variant come from the parameters, falling back to this transformer's
      // defaults. For example, with no format parameter the value of getDefaultFormat is used.
      p = (DOCParser) createParser (input,
                                    parameters,
                                    output,
                                    log,
                                    resolveFormat (parameters, getDefaultFormat()),
                                    resolveVariant (parameters, getDefaultVariant()));                                     
      
      // Set output stream for parser.

      outputStream = output.getOutputStream();
      // The stream must be set before process runs, since the parser writes its result to it.
      p.setOutputStream (outputStream);

      // Set input stream for parser.
      
      p.setInput (new InputAdapter (input));

      // Parse document.

      p.setFileName (component).process();

    } catch (Throwable throwable) {
      // Catches Throwable, so Errors as well as exceptions reach the caller as a
      // TransformerException naming the component.
      throw new TransformerException ("DOCTransformer:transformComponent:While processing '" + component + "'", throwable);
    } finally {
      StreamUtils.close (outputStream);
      if (p != null) {
        // Clears the parser's stream reference after closing, so a parser obtained from the input
        // and used again holds no closed stream.
        p.setOutputStream ((OutputStream) null);
      }
    }

  }

  /**
   * Extension and MIME type identify Word DOC input for this transformer.
   */
  public String getExtension() {
    return "doc";
  }

  public String getMimeType() {
    return "application/msword";
  }

}
