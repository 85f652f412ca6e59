/*
 * Specialises PPTToXMSPTransformer for XHTML output with the xmsp-xhtml base name and no override
 * name, reporting a version trimmed from its revision string, here 1.11.
 */
package com.nortatix.transformer.service;

/**
 * Convert a MS PowerPoint document to a XHTML document.
 */
public class PPTToXHTMLTransformer extends PPTToXMSPTransformer
{
    public String getBaseName()
    {
        return "xmsp-xhtml";
    }

    public String getOverrideName()
    {
        return null;
    }

    public String getOutputMimeType()
    {
        return "application/xhtml+xml";
    }

    public String getOutputExtension()
    {
        return "xhtml";
    }

    /** 
     * Version information 
     */
    public String
    getVersion()
    {
        String version = "$Revision: 1.11 $";

        return version.substring(11, version.indexOf(' ', 11));
    }
}
