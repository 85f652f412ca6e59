package com.nortatix.transformer.service;

import com.nortatix.offisor.AbstractXmlParser;
import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerLog;
import com.nortatix.transformer.TransformerOutput;
import com.nortatix.transformer.TransformerParameters;

/**
 * Shared base for the xmsw transformers. It fixes the input format and its namespace, and each
 * subclass adds only its output names and type.
 */
public abstract class XMSWTransformer 
  extends AbstractTransformer {

  /**
   * The namespace, prefix and root tag together name the xmsw XML vocabulary read by these
   * transformers.
   */
  public static final String NAMESPACE_URI = "http://www.nortatix.com/offisor/3.1/mxmsw";
  public static final String PREFIX = "mxmsw";
  public static final String ROOT_TAG = "mxmsw";

  public AbstractXmlParser createReader(TransformerInput inp,
                                        TransformerParameters params,
                                        TransformerOutput output,
                                        TransformerLog log,
                                        int mode)
    throws TransformerException {

    return null;
  }

  /**
   * This MIME type and the "xmsw" format name identify the same input.
   */
  public String getInputMimeType() {
    return "application/vnd.nortatix.xmsw+xml";
  }

  public String getInputFormat() {
    return "xmsw";
  }
}
