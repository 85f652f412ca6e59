/*
 * Specialises PPTToXMSPTransformer for HTML output with the xmsp-html base name and no override
 * name, reporting a version trimmed from its revision string, here 1.10.
 */
package com.nortatix.transformer.service;

/**
 * Convert a MS PowerPoint document to a HTML document.
 */
public class PPTToHTMLTransformer extends PPTToXMSPTransformer
{
    public String getBaseName()
    {
        return "xmsp-html";
    }

    public String getOverrideName()
    {
        return null;
    }

    public String getOutputMimeType()
    {
        return "text/html";
    }

    public String getOutputExtension()
    {
        return "html";
    }

    /** 
     * Version information 
     */
    public String
    getVersion()
    {
        String version = "$Revision: 1.10 $";

        return version.substring(11, version.indexOf(' ', 11));
    }
}
