package com.nortatix.transformer.service;

import com.nortatix.ms.doc.DOCParser;
import com.nortatix.offisor.AbstractXmlParser;
import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerLog;
import com.nortatix.transformer.TransformerOutput;
import com.nortatix.transformer.TransformerParameters;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Convert a MS Word document to a SVG document.
 */ 
public class DOCToSVGTransformer extends AbstractTransformer
{

    /**
     * Used by transformComponent. 2 is also the mode DOCToPNGTransformer forces when no
     * componentID is set.
     */
    public int
    getDefaultExportMode()
    {
        return 2;
    }

    /**
     * Create a reader
     */
    public AbstractXmlParser
    createReader(TransformerInput      input, 
                 TransformerParameters params, 
                 TransformerOutput     output,
                 TransformerLog        log,
                 int                   mode)
                                           throws TransformerException
    {
        return DOCToXMSWTransformer.createDocParser(params, 
                                                    output, 
                                                    mode,
                                                    log);
    }


    /**
     * Transform the input document.
     *
     * @param input        an input that contains the document to be transformed.
     * @param params       the transformer parameters.
     * @param output   where to save the transformed document.
     * @param log          log to use for notification or potential errors, or null
     *                     if none wanted.
     * @param styleInput   the input document containing the transformer instructions, aka
     *                     XSL style sheet, or null if none.
     */
    public void
    transformDirect(TransformerInput      input,
                    TransformerParameters params,
                    TransformerOutput     output,
                    TransformerLog        log,
                    TransformerInput      styleInput)        
                                            throws TransformerException,
                                                IOException
    {
        // Always fails. SVG output is produced only per component, through transformComponent.
        throw new TransformerException("DOCToSVGTransformer: componentID not defined.");
    }

    /**
     * Transform the input document.
     *
     * @param input        an input that contains the document to be transformed.
     * @param parameters   the transformer parameters.
     * @param output   where to save the transformed document.
     * @param log          log to use for notification or potential errors, or null
     *                     if none wanted.
     * @param componentID  the identifier (typically filename) for the document component
     *                     directory. May be null or an empty string.
     * @exception IOException Thrown if any I/O error occurs.
     * @exception TransformerException Thrown for any other error.
     */
    public void
    transformComponent(TransformerInput      input, 
                       TransformerParameters parameters, 
                       TransformerOutput     output,
                       TransformerLog        log,
                       String                componentID)        
                                            throws IOException,
                                                TransformerException
    {
        InputStream i = null;
        OutputStream o = null;
        DOCParser p = null;

        try
        {
            // Unlike createReader, which uses the mode it is given, this path always uses
            // getDefaultExportMode.
            p = DOCToXMSWTransformer.createDocParser(parameters, output, getDefaultExportMode(), log);
            o = output.getOutputStream();
            p.setOutputStream(o);
            i = input.getInputStream();
            p.setInputStream(i);
            // componentID may be null or empty, as stated above, and is passed to selectComponent
            // as is.
            p.selectComponent(componentID).export();
        }
        catch(Exception e)
        {
            // IOExceptions from parsing are wrapped as well, so only the closes in finally throw a
            // bare IOException.
            throw new TransformerException(e);
        }
        finally
        {
            // Release order is input first, then the parser, then the output the parser wrote to.
            DOCToXMSWTransformer.release(i, p, o);
        }
    }

    /** Document format */
    public String getInputFormat() 
    {
        return "doc";
    }

    /** MIME Type */
    public String getInputMimeType() 
    {
        return "application/msword";
    }

    /** Version information */
    public String
    getVersion()
    {
        return "$Revision: 1.4 $";
    }

    public String getOutputMimeType() 
    {
        return "image/svg+xml";
    }
    
    public String getOutputExtension() 
    {
        return "svg";
    }
}
