package com.nortatix.transformer.service;

/**
 * Convert a MS Word document to a TXT document.
 */ 
public class DOCToTXTTransformer extends DOCToXMSWTransformer
{
    /**
     * Keeps the inherited default export mode, unlike the HTML and XHTML variants, which use 5.
     */
    public String getBaseName() 
    {
        return "xmsw-txt";
    }

    public String getOverrideName() 
    {
        return "xmsw-dd-txt";
    }

    public String getOutputMimeType() 
    {
        return "text/plain";
    }

    public String getOutputExtension() 
    {
        return "txt";
    }

    /** Version information */
    public String getVersion()
    {
        return "3.2";
    }
}
