package com.nortatix.offisor;

import java.io.Writer;

/**
 * Base of the transcoders that turn the drawings of a document format into Drawable objects.
 */
public abstract class AbstractTranscoder
{
    /** Where the drawings may write text they hold, or null. */
    public Writer writer;

    public AbstractTranscoder(Writer writer)
    {
        this.writer = writer;
    }
}
