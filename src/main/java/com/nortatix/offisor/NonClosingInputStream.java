package com.nortatix.offisor;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * An input stream that leaves the stream it reads open when it is closed, so the stream's owner
 * can close it.
 */
public class NonClosingInputStream extends FilterInputStream
{
    public NonClosingInputStream(InputStream in)
    {
        super(in);
    }

    public void close()
    {
    }
}
