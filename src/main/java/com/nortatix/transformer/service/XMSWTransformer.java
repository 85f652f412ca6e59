/*
 * Base for transformers that take XMSW XML input, leaving subclasses to supply only their names,
 * version and output type. No format reader is created. Several inputs are merged by replaying
 * each one, in list order, into a single DOM under an mxmsw root element in the NAMESPACE_URI
 * namespace. That DOM is then passed through the JAXP transformer named multixmsw-xmsw to produce
 * one XMSW result. openStream and copyXml are inherited rather than defined here.
 */
package com.nortatix.transformer.service;

import com.nortatix.offisor.AbstractXmlParser;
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

import javax.xml.transform.Result;
import javax.xml.transform.dom.DOMSource;

public abstract class XMSWTransformer 
  extends AbstractTransformer {

  public static final String NAMESPACE_URI = "http://www.nortatix.com/offisor/3.1/mxmsw";
  public static final String PREFIX = "mxmsw";
  public static final String ROOT_TAG = "mxmsw";

  /**
   * Returns null for every input and mode.
   */
  public AbstractXmlParser createReader(TransformerInput inp,
                                        TransformerParameters params,
                                        TransformerOutput output,
                                        TransformerLog log,
                                        int mode)
    throws TransformerException {

    return null;
  }

  /**
   * Gathers the inputs, in list order, under one mxmsw root and turns that into one XMSW document
   * with multixmsw-xmsw. There is no reader: each input is read as plain XML.
   */
  public void mergeDocuments(TransformerInputList inputs,
                             TransformerParameters params,
                             Result output,
                             AbstractXmlParser reader)
    throws IOException, TransformerException {

    try {
      DOMContentHandler docs = new DOMContentHandler();
      // Drops each input's start and end of document, so that all of them nest under the root.
      XmlDeclFilterHandler filter = new XmlDeclFilterHandler(docs);
      String root = PREFIX + ":" + ROOT_TAG;

      // The root is opened before any input is copied and closed after the last, so every input
      // becomes a child of one document.
      docs.startDocument();
      docs.startElement(NAMESPACE_URI, ROOT_TAG, root, null);

      for (TransformerInput input : inputs) {
        InputStream is = openStream(input, params);

        try { copyXml(is, filter); }
        finally { is.close(); }
      }

      docs.endElement(NAMESPACE_URI, ROOT_TAG, root);
      docs.endDocument();

      // The JAXP templates flag from the parameters is passed through to the helper.
      TransformerFactoryHelper.getTransformer("multixmsw-xmsw", params.getDisableJAXPTemplates())
        .transform(new DOMSource(docs.getDocument()), output);
    }
    catch (TransformerException e) { throw e; }
    catch (Exception e) { throw new TransformerException(e); }
  }

  /**
   * Inputs are identified by this vendor MIME type and by the format name xmsw.
   */
  public String getInputMimeType() {
    return "application/vnd.nortatix.xmsw+xml";
  }

  public String getInputFormat() {
    return "xmsw";
  }
}
