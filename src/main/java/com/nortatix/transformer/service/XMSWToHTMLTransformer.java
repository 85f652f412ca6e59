/*
 * Declares the XMSW transformer producing HTML: base name xmsw-html, override name xmsw-dd-html,
 * text/html output with the html extension.
 */
package com.nortatix.transformer.service;

public class XMSWToHTMLTransformer
  extends XMSWTransformer {

  public String getBaseName() {
    return "xmsw-html";
  }

  public String getOverrideName() {

    return "xmsw-dd-html";
  }

  public String getVersion() {
    return "1.189";
  }

  public String getOutputMimeType() {
    return "text/html";
  }

  public String getOutputExtension() {
    return "html";
  }
}
