/*
 * Produces PNG from a DOC input by pairing the Word parser built in
 * DOCToXMSWTransformer.createDocParser with a content handler from ContentHandlerFactory, which
 * resolveResult wraps as a SAXResult. resolveExportMode lets 0 pass unchecked and otherwise
 * accepts only one mode: 5 when a component ID is set and 2 when it is not. getBaseName and
 * getOverrideName always throw, so getOutputName resolves names itself from fixed xslfo names and
 * returns no name in the component case. transformComponent skips the result path and exports one
 * component straight from the parser to the output stream.
 */
package com.nortatix.transformer.service;

import com.nortatix.core.ExportMode;
import com.nortatix.core.NotFoundException;
import com.nortatix.doc.PageConfiguration;
import com.nortatix.font.FontPath;
import com.nortatix.ms.doc.DOCParser;
import com.nortatix.offisor.AbstractXmlParser;
import com.nortatix.offisor.ContentHandlerFactory;
import com.nortatix.offisor.Logger;
import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerLog;
import com.nortatix.transformer.TransformerOutput;
import com.nortatix.transformer.TransformerParameters;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Result;
import javax.xml.transform.sax.SAXResult;

import org.xml.sax.ContentHandler;

public class DOCToPNGTransformer extends AbstractTransformer
{
  /**
   * Create a reader
   */
  public AbstractXmlParser createReader(TransformerInput      input,
                                        TransformerParameters params,
                                        TransformerOutput     output,
                                        TransformerLog        log,
                                        int                   mode)
    throws TransformerException
  {
    // Reuses the Word parser setup shared with the XMSW and SVG transformers, passing the caller's
    // mode through unchanged.
    return DOCToXMSWTransformer.createDocParser(params, output, mode, log);
  }

  public int getDefaultExportMode() 
  {
    // When params.getExportMode yields this -1, resolveExportMode replaces it with the forced mode
    // instead of rejecting it.
    return -1;
  }

  public String getBaseName() 
  {
    // Always throws; this class resolves names through getOutputName, which hands fixed names to
    // resolveName.
    throw new 
      RuntimeException("DOCToPNGTransformer:getDefaultJAXPTransformerName:No default JAXP transformer name");
  }

  public String getOutputName(TransformerParameters params,
                              TransformerInput input)
  {
    // With a component ID no name is returned (null); without one, resolveName chooses between
    // xmsw-xslfo and xmsw-dd-xslfo using the parameters and input.
    String overrideName = params.getComponentID() != null
                                ? null
                                : resolveName(params,
                                              input,
                                              "xmsw-xslfo",
                                              "xmsw-dd-xslfo");
    return overrideName;
  }


  public String getOverrideName() 
  {
    throw new 
      RuntimeException("DOCToPNGTransformer:getDynamicDataJAXPTransformName:No default dynamic data JAXP transformer name");
  }

  /**
   * Resolve the exportMode
   */
  public int
  resolveExportMode(TransformerParameters params, int exportMode)
    throws TransformerException
  {
    try
    {
      // A result of 0 skips every check below and is returned as is.
      int pageMode = params.getExportMode(exportMode);

      if (pageMode != 0)
      {
        // If export mode is given, then check that it is acceptable.
        // The expected mode depends on whether a componentID is set.

        int forcedPageMode = (params.getComponentID() != null)
                                                     ? 5
                                                     : 2;

        // Example: with a component ID, -1 becomes 5 and 5 passes, while 2 throws naming '2'
        // against '5' through the index lookup.
        if (pageMode == -1)
        {
          pageMode = forcedPageMode;
        }
        else if (pageMode != forcedPageMode)
        {
          // Both modes are turned into names for the message; an index that is not found raises
          // NotFoundException, which the catch below wraps.
          String supplied = (String)(ExportMode.EXPORTMODE_INDEX.index(pageMode));
          String forced = (String)(ExportMode.EXPORTMODE_INDEX.index(forcedPageMode));

          throw new TransformerException("DOCToPNGTransformer:getExportMode:Invalid export mode '"
                                         + supplied + "' (expected '" + forced + "')");
        }
      }
      return pageMode;
    }
    catch(NotFoundException nfe)
    {
      throw new TransformerException("DOCToPNGTransformer:getExportMode:Invalid export mode", nfe);
    }
  }


  /**
   * Create the result.
   * @param params The transformer parameters.
   * @param output Where to send the result.
   * @param log The log, or null if none.
   * @return The result.
   */
  public Result
  resolveResult(TransformerParameters params,
                OutputStream          output,
                TransformerLog        log)
    throws TransformerException
  {
    try
    {
      // These are read outside the font block, so a failure here aborts through the outer catch,
      // while font setup failures only warn.
      boolean disableJAXPTemplates     = params.getDisableJAXPTemplates();
      PageConfiguration canvasMetaData = params.getCanvasConfiguration();

      // load font cache

      try
      {
        FontPath fp = params.getFontPath();
        // These settings are made statically on ContentHandlerFactory before the handler below is
        // created; a null font path passes null as the cache.
        ContentHandlerFactory.setFontFaceCache((fp != null) ? fp.getFontFaceCache() : null);
        ContentHandlerFactory.setConfigFile(params.getWorkDirectory());
      }
      catch(Exception e)
      {
        // Only logged, and only when a log is given, which must then be a Logger because of the
        // cast; handler creation still goes ahead.
        if (log != null)
          ((Logger)log).warn("DOCToPNGTransformer:getResult:Raster transformer configuration failed", e);
      }

      // create content handler ...

      ContentHandler ch = ContentHandlerFactory
                                   .createContentHandler(output,
                                                         (Logger)log,
                                                         null,
                                                         null,
                                                         canvasMetaData,
                                                         disableJAXPTemplates);


      // The SAXResult lets a SAX producer feed this handler as a JAXP Result.
      return new SAXResult(ch);
    }
    catch(Exception e)
    {
      // Any failure, including a failed cast of the log to Logger, leaves as a
      // TransformerException.
      throw new TransformerException(e);
    }
  }

  public void transformComponent(TransformerInput      input,
                                 TransformerParameters parameters,
                                 TransformerOutput     output,
                                 TransformerLog        log,
                                 String                componentID)
    throws IOException, TransformerException
  {
    // Kept null until opened so release in the finally block skips whatever was never created.
    InputStream  i = null;
    OutputStream o = null;
    DOCParser    p = null;

    try
    {
      // Mode 5 is fixed here, the same mode resolveExportMode forces when a component ID is set.
      p = DOCToXMSWTransformer.createDocParser(parameters, output, 5, log);
      o = output.getOutputStream();
      // The output is attached before the input is opened; if opening the input fails, release
      // still disposes the parser and closes the output.
      p.setOutputStream(o);
      i = input.getInputStream();
      p.setInputStream(i);
      // Only the selected component is exported; a bad ID or parse failure is wrapped by the catch
      // below.
      p.selectComponent(componentID).export();
    }
    catch(Exception e)
    {
      throw new TransformerException(e);
    }
    finally
    {
      // release closes the input first, then disposes the parser and closes the output even if
      // closing the input throws.
      DOCToXMSWTransformer.release(i, p, o);
    }
  }

  /** Document format */
  public String getInputFormat() 
  {
    return "doc";
  }

  /** MIME Type */
  public String getInputMimeType() 
  {
    return "application/msword";
  }

  public String getOutputMimeType() 
  {
    return "image/png";
  }

  public String getOutputExtension()
  {
    return "png";
  }

  /** Version information */
  public String
  getVersion()
  {
    // Returns the whole revision string, not trimmed to the number as the HTML and PPT
    // transformers do.
    return "$Revision: 1.10 $";
  }


}
