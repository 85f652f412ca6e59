package com.nortatix.offisor;

import com.nortatix.transformer.TransformerInput;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gives a parser the input of a transformer as a stream, opened when the parser reads it.
 */
public class InputAdapter
{
    public final TransformerInput input;

    public InputAdapter(TransformerInput input)
    {
        this.input = input;
    }

    public InputStream getInputStream() throws IOException
    {
        return input.getInputStream();
    }
}
