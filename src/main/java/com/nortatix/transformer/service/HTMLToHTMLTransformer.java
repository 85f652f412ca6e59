package com.nortatix.transformer.service;

import com.nortatix.core.Strings;
import com.nortatix.offisor.HtmlContentHandler;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerParameters;

import java.io.OutputStream;

import org.xml.sax.ContentHandler;

/**
 * Convert a HTML document to a HTML document.
 */ 
public class HTMLToHTMLTransformer extends HTMLToXHTMLTransformer
{
    /**
     * Create a content handler writing on the specified output
     * @param output The target.
     * @param params The transformer parameters.
     * @return A content handler writing on the specified output
     */
    public ContentHandler
    createContentHandler(OutputStream output,
			 TransformerParameters params)
        throws TransformerException
    {

        try
        {
            // Differs from the parent only in the writer, HtmlContentHandler instead of
            // XmlDocumentWriter. The encoding and the getCompact(false) call are the same.
            return new HtmlContentHandler(output, "UTF-8", params.getCompact(false));
        }
        catch(Exception e)
        {
            // Only the text of the exception is kept. The original is not attached as the cause.
            throw new TransformerException(Strings.toString(e));
        }
    }

    /** Version information */
    public String
    getVersion()
    {
        String version = "$Revision: 1.12 $";
        return version.substring(11, version.indexOf(' ', 11));
    }

    public String getOutputMimeType()
    {
        return "text/html";
    }

    public String getOutputExtension()
    {
        return "html";
    }
}
