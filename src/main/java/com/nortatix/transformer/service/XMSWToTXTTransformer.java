/*
 * Declares the XMSW transformer producing plain text: base name xmsw-txt, override xmsw-dd-txt,
 * text/plain output, txt extension.
 */
package com.nortatix.transformer.service;

public class XMSWToTXTTransformer
  extends XMSWTransformer {

  public String getBaseName() {
    return "xmsw-txt";
  }

  public String getOverrideName() {

    return "xmsw-dd-txt";
  }

  public String getVersion() {
    return "1.189";
  }

  public String getOutputMimeType() {
    return "text/plain";
  }

  public String getOutputExtension() {
    return "txt";
  }
}
