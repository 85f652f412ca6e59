/*
 * Builds the reader that converts a PowerPoint input into the xmsp XML format, and reports the
 * fixed version, MIME types, format name and file extension that identify this transformer.
 * createReader reads the content range, the external-file directory and prefix, the output
 * directory and the URL parameters from the transformer parameters. It passes them, with the
 * socket count, to a PPTParser that has line numbers turned off. Any exception raised while
 * reading the parameters or building the parser is rethrown as a TransformerException that wraps
 * it.
 */
package com.nortatix.transformer.service;

import com.nortatix.ms.ppt.PPTParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.AbstractXmlParser;
import com.nortatix.offisor.ErrorHandlerAdapter;
import com.nortatix.offisor.Logger;
import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerLog;
import com.nortatix.transformer.TransformerOutput;
import com.nortatix.transformer.TransformerParameters;

public class PPTToXMSPTransformer extends AbstractTransformer
{
    public PPTToXMSPTransformer()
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

            // begin and end are passed to the parser unchanged as the content range, with no check
            // or default applied here.
            Number begin = parms.getContentBegin();
            Number end = parms.getContentEnd();
            String extFileDir = parms.getExternalFileDirectory();
            String extFilePrefix = parms.getExternalFilePrefix();
            String outDir = parms.getOutputDirectory(output);
            URLParameters urlParms = parms.getURLParameters();

            reader = new PPTParser(includeLineNumbers,
                    urlParms,
                    socketCount,
                    outDir,
                    extFileDir,
                    extFilePrefix,
                    begin,
                    end);

            // The cast means a log that is not a Logger throws ClassCastException, which the catch
            // below turns into a TransformerException; without a log, no error handler is set.
            if (log != null)
                reader.setErrorHandler(new ErrorHandlerAdapter((Logger)log));
        }
        catch (Exception e)
        {
            throw new TransformerException(e);
        }

        return reader;
    }

    public String getVersion()
    {
        return "1.179";
    }

    /**
     * Returns the mime type of the input format of this transformer.
     */
    public String getInputMimeType()
    {
        return "application/mspowerpoint";
    }

    /**
     * Returns the mime type of the output format of this transformer.
     */
    public String getOutputMimeType()
    {
        return "application/vnd.nortatix.xmsp+xml";
    }

    /**
     * Returns the name of the input format of this transformer.
     */
    public String getInputFormat()
    {
        return "ppt";
    }

    /**
     * Returns the name of the output format of this transformer.
     */
    public String getOutputExtension()
    {
        return "xmsp";
    }

    /**
     * Null means this transformer reports no override name, whereas the RTF transformer returns
     * one.
     */
    public String getOverrideName()
    {
        return null;
    }
}
