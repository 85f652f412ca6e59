package com.nortatix.transformer;

import com.nortatix.offisor.NullOutputStream;

/**
 * A stream output implementation of the TransformerOutput interface.
 */

public class TransformerNullOutput extends TransformerOutputStream
{
    /**
    * Create a null output.
    */

    public TransformerNullOutput(String outputMIMEType)
    {
	// Everything written is discarded. getOutputStream and getResult still return non-null values,
	// so both transform paths accept it.
	super(new NullOutputStream(), outputMIMEType);
    }
}
