/*
 * Specialises DOCToXMSWTransformer for XHTML output with the xmsw-xhtml and xmsw-dd-xhtml names,
 * export mode 5 and the XHTML MIME type and extension; parsing and merging are inherited
 * unchanged.
 */
package com.nortatix.transformer.service;

/**
 * Convert a MS Word document to a XHTML document.
 */ 
public class DOCToXHTMLTransformer extends DOCToXMSWTransformer
{
    public String getBaseName() 
    {
        return "xmsw-xhtml";
    }

    public String getOverrideName() 
    {
        return "xmsw-dd-xhtml";
    }

    public int getDefaultExportMode()
    {
        return 5;
    }

    public String getOutputMimeType() 
    {
        return "application/xhtml+xml";
    }

    public String getOutputExtension() 
    {
        return "xhtml";
    }

    /** Version information */
    public String getVersion()
    {
        return "3.2";
    }
}
