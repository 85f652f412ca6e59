/*
 * Declares the XMSW transformer producing RTF: base name xmsw-rtf, override xmsw-dd-rtf,
 * application/rtf output with the rtf extension.
 */
package com.nortatix.transformer.service;

public class XMSWToRTFTransformer
  extends XMSWTransformer {

  public String getBaseName() {
    return "xmsw-rtf";
  }

  public String getOverrideName() {

    return "xmsw-dd-rtf";
  }

  public String getVersion() {
    return "1.189";
  }

  public String getOutputMimeType() {
    return "application/rtf";
  }

  public String getOutputExtension() {
    return "rtf";
  }
}
