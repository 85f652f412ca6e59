/*
 * Specialises DOCToXMSWTransformer for HTML output with the xmsw-html and xmsw-dd-html names,
 * export mode 5 and the HTML MIME type and extension; parsing and merging are inherited unchanged.
 */
package com.nortatix.transformer.service;

/**
 * Convert a MS Word document to a HTML document.
 */ 
public class DOCToHTMLTransformer extends DOCToXMSWTransformer
{
    public String getBaseName() 
    {
        return "xmsw-html";
    }

    public String getOverrideName() 
    {
        return "xmsw-dd-html";
    }

    public int getDefaultExportMode()
    {
        return 5;
    }

    public String getOutputMimeType() 
    {
        return "text/html";
    }

    public String getOutputExtension() 
    {
        return "html";
    }

    /** Version information */
    public String getVersion()
    {
        return "3.2";
    }
}
