package com.nortatix.transformer.service;

/**
 * Convert a MS Word document to a RTF document.
 */ 
public class DOCToRTFTransformer extends DOCToXMSWTransformer
{
    /**
     * Keeps the inherited default export mode, unlike the HTML and XHTML variants, which override
     * it with 5.
     */
    public String getBaseName() 
    {
        return "xmsw-rtf";
    }

    public String getOverrideName() 
    {
        return "xmsw-dd-rtf";
    }

    public String getOutputMimeType() 
    {
        return "application/rtf";
    }

    public String getOutputExtension() 
    {
        return "rtf";
    }

    /** Version information */
    public String getVersion()
    {
        return "3.2";
    }
}
