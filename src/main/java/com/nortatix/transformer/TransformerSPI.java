package com.nortatix.transformer;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.ModuleInterface;

import java.io.IOException;

/**
 * The transformer interface.
 */ 
public interface TransformerSPI extends Dynamic, ModuleInterface {
   
    /**
     * Transform the input document.
     *
     * @param input        an input that contains the document to be transformed.
     * @param params       the transformer parameters.
     * @param output       where to save the transformed document.
     * @param log          log to use for notification or potential errors, or null
     *                     if none wanted.
     * @param styleInput   the input document containing the transformer instructions, aka
     *                     XSL style sheet, or null if none.
     */
    public void
    transformDocument( TransformerInput      input
                     , TransformerParameters params
                     , TransformerOutput     output
                     , TransformerLog        log
                     , TransformerInput      styleInput
                     ) throws TransformerException, IOException;

    /**
     * Get the document format extension.
     * @return  the document format extension.
     */ 
    public String getInputFormat(); 

    /**
     * Get the MIME type.
     * @return  the MIME type.
     */ 
    public String getInputMimeType(); 

    /**
     * Get the output file extension.
     * @return the output file extension without leading dot.
     */ 
    public String getOutputExtension();

    /**
     * Get the MIME type of the transformed document.
     * @return the MIME type.
     */ 
    public String getOutputMimeType(); 

    /**
     * Get the actual version.
     * @return  the actual version.
     */ 
    public String getVersion();

}
