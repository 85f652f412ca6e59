/*
 * Declares the XMSW transformer producing XHTML: base name xmsw-xhtml, override xmsw-dd-xhtml,
 * application/xhtml+xml output with the xhtml extension.
 */
package com.nortatix.transformer.service;

public class XMSWToXHTMLTransformer
  extends XMSWTransformer {

  public String getBaseName() {
    return "xmsw-xhtml";
  }

  public String getOverrideName() {

    return "xmsw-dd-xhtml";
  }

  public String getVersion() {
    return "1.189";
  }

  public String getOutputMimeType() {
    return "application/xhtml+xml";
  }

  public String getOutputExtension() {
    return "xhtml";
  }
}
