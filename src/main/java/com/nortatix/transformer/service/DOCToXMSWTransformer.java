package com.nortatix.transformer.service;

import com.nortatix.doc.PageConfiguration;
import com.nortatix.ms.doc.DOCParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.AbstractXmlParser;
import com.nortatix.offisor.ErrorHandlerAdapter;
import com.nortatix.offisor.FontConfiguration;
import com.nortatix.offisor.Logger;
import com.nortatix.offisor.TransformerFactoryHelper;
import com.nortatix.offisor.XmlDeclFilterHandler;
import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerInputList;
import com.nortatix.transformer.TransformerLog;
import com.nortatix.transformer.TransformerOutput;
import com.nortatix.transformer.TransformerParameters;
import com.nortatix.xml.sax.handler.DOMContentHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Convert a MS Word document to a XMSW document.
 */ 
public class DOCToXMSWTransformer extends AbstractTransformer
{

  /**
   * Transform the input document component.
   *
   * @param input        an input that contains the document to be transformed.
   * @param parameters   the transformer parameters.
   * @param output   where to save the transformed document.
   * @param log          log to use for notification or potential errors, or null
   *                     if none wanted.
   * @param componentID  the identifier (typically filename) for the document component
   *                     directory. May be null or an empty string.
   * @exception IOException Thrown if any I/O error occurs.
   * @exception TransformerException Thrown for any other error.
   */
  public void
  transformComponent(TransformerInput      input,
                     TransformerParameters parameters,
                     TransformerOutput     output,
                     TransformerLog        log,
                     String                componentID)
                                          throws IOException,
                                           TransformerException
  {
    InputStream  i = null;
    OutputStream o = null;
    DOCParser    p = null;

    try
    {
      // Component export always uses mode 1. Subclasses such as DOCToHTMLTransformer inherit this
      // method, so they also use 1 here, whatever getDefaultExportMode they declare.
      p = createDocParser(parameters, output, 1, log);
      o = output.getOutputStream();
      p.setOutputStream(o);
      i = input.getInputStream();
      p.setInputStream(i);
      p.selectComponent(componentID).export();
    }
    catch(Exception e)
    {
      throw new TransformerException(e);
    }
    finally
    {
      release(i, p, o);
    }
  }

  /*
   * Get the JAXP name
   * @return The JAXP name
   */

  public String
  getOverrideName()
  {
    // xmsw-ddxmsw is also the stylesheet that mergeData fetches from params for each data merge.
    return "xmsw-ddxmsw";
  }

  /**
   * Create a reader
   */
  public AbstractXmlParser
  createReader(TransformerInput      input,
               TransformerParameters params,
               TransformerOutput     output,
               TransformerLog        log,
               int                   mode)
               throws TransformerException
  {
      // Each call returns a new DOCParser.
      return createDocParser(params, output, mode, log);
  }


  /**
   * Closes the input, then disposes of the parser and closes the output it wrote to, each that is
   * not null, the last two even when closing the input fails. Used by DOCToPNGTransformer and
   * DOCToSVGTransformer as well.
   */
  public static void
  release(InputStream i, DOCParser p, OutputStream o) throws IOException
  {
    try
    {
      if (i != null)
      {
        i.close();
      }
    }
    finally
    {
      if (p != null)
      {
        p.dispose();
      }
      if (o != null)
      {
        o.close();
      }
    }
  }


  /**
   * Create a parser for DOC document.
   */
  public static DOCParser
  createDocParser(TransformerParameters params, TransformerOutput output, int mode, TransformerLog log)  throws TransformerException
  {
    // Static, and used by DOCToPNGTransformer and DOCToSVGTransformer as well as by this class and
    // its subclasses.
    boolean ie = false;

    Boolean allStyles;
    PageConfiguration canvasMetaData;
    Number contentBegin;
    Number contentEnd;
    String externalFileDirectory;
    String externalFilePrefix;
    Boolean lineBreaks;
    boolean retainFragments;
    String  outputDirectory;
    Number  resolution;
    URLParameters urlParameters;
    FontConfiguration fontConfig;

    // All params are read before the parser is built. Any failure, including one from
    // getOutputDirectory(output), becomes a TransformerException.
    try
    {
      // copy parameters

      allStyles                = params.getAllStyles();
      canvasMetaData           = params.getCanvasConfiguration();
      contentBegin             = params.getContentBegin();
      contentEnd               = params.getContentEnd();
      externalFileDirectory    = params.getExternalFileDirectory();
      externalFilePrefix       = params.getExternalFilePrefix();
      lineBreaks               = params.getLineBreaks();
      retainFragments          = params.getRetainFragments();
      outputDirectory          = params.getOutputDirectory(output);
      resolution               = params.getResolution();
      urlParameters            = params.getURLParameters();
      fontConfig               = params.getFontConfiguration();
    }
    catch(Exception e)
    {
      throw new TransformerException(e);
    }

    // Create parser

    if (allStyles == null)
    {
      // Unset allStyles and lineBreaks default to false. The constructor takes plain booleans, and
      // unboxing null would throw NullPointerException.
      allStyles = Boolean.FALSE;
    }

    if (lineBreaks == null)
    {
      lineBreaks = Boolean.FALSE;
    }

    // Without a canvas configuration, both raster sizes stay null. contentBegin, contentEnd and
    // resolution are passed on even when they are null.
    Number rasterWidth = null;
    Number rasterHeight = null;
      
    if (canvasMetaData != null)
    {
      rasterWidth = canvasMetaData.getRasterWidth();
      rasterHeight = canvasMetaData.getRasterHeight();
    }
      
    // Arguments are positional and several neighbours share a type (the two Numbers, the two
    // raster sizes, the two external-file Strings), so a swap would still compile.
    DOCParser p = new DOCParser
                        (ie  // internal exceptions
                        ,urlParameters // URLParameters
                        ,mode  // Export Mode
                        ,outputDirectory // Output directory
                        ,externalFileDirectory // External File Directory
                        ,externalFilePrefix // External File Prefix
                        ,contentBegin // Begin Section
                        ,contentEnd // End Section
                        ,allStyles.booleanValue() // Export All Styles
                        ,lineBreaks.booleanValue() // Line breaks around block elements
                        ,retainFragments // Retain Bookmark Fragments
                        ,resolution
                        ,rasterWidth
                        ,rasterHeight
                        ,fontConfig);


    // Parser errors reach the log only when one is given. This cast sits outside the try, so a
    // non-Logger log escapes as ClassCastException.
    if (log != null)
      p.setErrorHandler(new ErrorHandlerAdapter((Logger)log));

    return p;
  }


  /**
   * Parses input once into a DOM, then runs xmsw-ddxmsw over that same DOM once for each data
   * input. All the results are gathered under one mxmsw root, and the result is then converted to
   * XMSW with multixmsw-xmsw.
   */
  public void
  mergeData(TransformerInput      input,
            TransformerParameters params,
            Result                output,
            TransformerInputList  datas,
            AbstractXmlParser     reader)
            throws TransformerException, IOException
  {
    InputStream i = null;

    try
    {
      // Copy XMSW files into a DOM.

      DOMContentHandler h = new DOMContentHandler();
      // Every merge result passes through filter into h, so all of them land inside the single
      // mxmsw element opened below.
      XmlDeclFilterHandler filter = new XmlDeclFilterHandler(h);

      // The root must be open before the first merge writes into h, and it is closed only after
      // the loop.
      h.startDocument();
      h.startElement("http://www.vendor.example/offisor/3.1/mxmsw", "mxmsw", "mxmsw:mxmsw", null);

      DOMContentHandler dataCH = new DOMContentHandler();
      // The main input is built in its own DOM, separate from h, so it can be used as the source
      // of every merge.
      reader.setContentHandler(dataCH);
      i = input.getInputStream();
      reader.parse(new InputSource(i));
      i.close();

      DOMSource dataDOM = new DOMSource(dataCH.getDocument());

      // Now Merge each XMSW DOM
      Transformer transformer = params.getTransformer("xmsw-ddxmsw");
      // With an empty datas list, the mxmsw root stays empty. One transformer instance serves
      // every data input, and configureTransformer is called before each run to set it up for that
      // input.
      for (Iterator iter = datas.iterator(); iter.hasNext();)
      {
        TransformerInput data = (TransformerInput)iter.next();
        configureTransformer(transformer, data);
        // Now do the merge.
        transformer.transform(dataDOM, new SAXResult(filter));
      }


      // Closed only after every data input has been merged.
      h.endElement("http://www.vendor.example/offisor/3.1/mxmsw", "mxmsw", "mxmsw:mxmsw");
      h.endDocument();

      // Now convert the mxmsw document into XMSW

      DOMSource hSource = new DOMSource(h.getDocument());
      // This stylesheet is fetched through TransformerFactoryHelper, not through params as the
      // per-data one above is.
      transformer = TransformerFactoryHelper.getTransformer("multixmsw-xmsw", params.getDisableJAXPTemplates());
      transformer.transform(hSource, output);
    }
    catch(Exception e)
    {
      throw new TransformerException(e);
    }
    finally
    {
      if (i != null)
        i.close();
    }
  }

  /**
   * Parses every input with parser's XMLReader straight into one mxmsw root, in list order, then
   * converts the result to XMSW with multixmsw-xmsw.
   */
  public void
  mergeDocuments(TransformerInputList  inputs,
                 TransformerParameters params,
                 javax.xml.transform.Result                output,
                 AbstractXmlParser     parser)
                 throws TransformerException, IOException
  {
    InputStream i = null;

    try
    { 

      // create a DOM and fill with empty mxmsw document.
      //
      // loop over each mxmsw document and merge it into the DOM
      //
      // transform the mxmsw document into a XMSW document

      DOMContentHandler docsCH = new DOMContentHandler();
      XmlDeclFilterHandler filter = new XmlDeclFilterHandler(docsCH);

      docsCH.startDocument();
      docsCH.startElement("http://www.vendor.example/offisor/3.1/mxmsw", "mxmsw", "mxmsw:mxmsw", null);

      // fill the mxmsw DOM

      XMLReader reader = parser.getXMLReader();
      // With both features on, the DOM builder receives namespace URIs, qualified names and xmlns
      // attributes.
      reader.setFeature("http://xml.org/sax/features/namespaces", true);
      reader.setFeature("http://xml.org/sax/features/namespace-prefixes", true);

      // The same filter receives every input, so all documents nest under the one root.
      reader.setContentHandler(filter);

      for (Iterator iter = inputs.iterator(); iter.hasNext();)
      {
        TransformerInput data = (TransformerInput)iter.next();
        // Each stream is closed right after its parse. If a parse throws, finally closes the
        // stream that was current.
        i = data.getInputStream();
        InputSource is = new InputSource(i);

        if (is != null)
        {
          reader.parse(is);
          i.close();
        }
        else
          throw new ClassCastException("mergeDocs: Cannot open input of type "
                                       + ((data != null) ? data.getClass().getName() : "NULL"));
      }

      // complete the mxmsw DOM

      docsCH.endElement("http://www.vendor.example/offisor/3.1/mxmsw", "mxmsw", "mxmsw:mxmsw");
      docsCH.endDocument();

      // The same final stylesheet that mergeData uses.
      Transformer transformer = TransformerFactoryHelper.getTransformer("multixmsw-xmsw", params.getDisableJAXPTemplates());

      // A null lookup becomes a TransformerConfigurationException, which is wrapped as a
      // TransformerException below.
      if (transformer != null)
      {
        // transform DOM to output document
        transformer.setParameter("SECTIONBREAK", "none");
        // output
        System.err.println("mergeDocs:Warning:Experimental SECTIONBREAK implemention"); 
        DOMSource docsSource = new DOMSource(docsCH.getDocument());
        transformer.transform(docsSource, output);
      }
      else
        throw new TransformerConfigurationException("merge:Cannot fetch merging transformer.");

    }
    catch(Exception e)
    {
      throw new TransformerException(e);
    }
    finally
    {
      if (i != null)
          i.close();
    }
  }

  /** MIME Type */
  public String getInputMimeType() 
  {
    return "application/msword";
  }

  /** Document format */
  public String getInputFormat() 
  {
    return "doc";
  }

  /** Version information */
  public String
  getVersion()
  {
    return "1.189";
  }
  
  public String getOutputMimeType() 
  {
      return "application/vnd.nortatix.xmsw+xml";
  }
  
  public String getOutputExtension() 
  {
      return "xmsw";
  }

}
