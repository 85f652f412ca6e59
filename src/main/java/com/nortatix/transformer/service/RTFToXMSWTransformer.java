/*
 * Builds the reader that converts an RTF input into the xmsw XML format, and reports the fixed
 * version, MIME types, format name, extension and override name that identify this transformer.
 * createReader reads its settings from the transformer parameters and creates an RtfParser with
 * line numbers turned off and the URL parameters. When a log is given, it attaches the log to the
 * parser as its error handler. Any failure while doing so is reported as a TransformerException.
 */
package com.nortatix.transformer.service;

import com.nortatix.core.Strings;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.AbstractXmlParser;
import com.nortatix.offisor.ErrorHandlerAdapter;
import com.nortatix.offisor.Logger;
import com.nortatix.offisor.RtfParser;
import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerLog;
import com.nortatix.transformer.TransformerOutput;
import com.nortatix.transformer.TransformerParameters;

public class RTFToXMSWTransformer extends AbstractTransformer
{
    public RTFToXMSWTransformer()
    {
        super();
    }

    public AbstractXmlParser createReader(
            TransformerInput input,
            TransformerParameters parms,
            TransformerOutput output,
            TransformerLog log,
            int socketCount)
                throws TransformerException
    {
        AbstractXmlParser reader;

        try
        {
            boolean includeLineNumbers = false;

            Boolean allStyles = parms.getAllStyles();
            String extFileDir = parms.getExternalFileDirectory();
            String extFilePrefix = parms.getExternalFilePrefix();
            Boolean lineBreaks = parms.getLineBreaks();
            Boolean retainFrags = parms.getRetainFragments();
            String outDir = parms.getOutputDirectory(output);
            Number resolution = parms.getResolution();
            URLParameters urlParms = parms.getURLParameters();

            if (allStyles == null)
                allStyles = Boolean.FALSE;

            if (lineBreaks == null)
                lineBreaks = Boolean.FALSE;

            reader = new RtfParser(includeLineNumbers, urlParms);
            // A log that is not a Logger makes this cast throw ClassCastException, which is caught
            // below like any other failure.
            if (log != null)
                reader.setErrorHandler(new ErrorHandlerAdapter((Logger)log));
        }
        catch (Exception e)
        {
            // Unlike the PPT transformer, the TransformerException is given a string built by
            // Strings.toString from the exception, not the exception object itself.
            throw new TransformerException(Strings.toString(e));
        }

        return reader;
    }

    public String getVersion()
    {
        return "1.189";
    }

    /**
     * Returns the mime type of the input format of this transformer.
     */
    public String getInputMimeType()
    {
        return "application/rtf";
    }

    /**
     * Returns the mime type of the output format of this transformer.
     */
    public String getOutputMimeType()
    {
        return "application/vnd.nortatix.xmsw+xml";
    }

    /**
     * Returns the name of the input format of this transformer.
     */
    public String getInputFormat()
    {
        return "rtf";
    }

    /**
     * Returns the name of the output format of this transformer.
     */
    public String getOutputExtension()
    {
        return "xmsw";
    }

    /**
     * Returns the name of the override.
     */
    public String getOverrideName()
    {
        return "xmsw-ddxmsw";
    }
}
