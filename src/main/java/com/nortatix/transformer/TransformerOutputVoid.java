package com.nortatix.transformer;

/**
 * A TransformerOutputVoid "generates" output with no side effects.
 * 
 */

public class TransformerOutputVoid extends TransformerOutputStream {

    private static final long serialVersionUID = 0L;
    
    /**
     * Passes a null stream to TransformerOutputStream along with the given MIME type.
     */
    public TransformerOutputVoid(String MIMEType) {
        super(null, MIMEType);
    }
}
