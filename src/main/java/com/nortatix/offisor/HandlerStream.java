package com.nortatix.offisor;

import java.io.OutputStream;

import org.xml.sax.ContentHandler;

/**
 * An output stream whose bytes become events of a content handler; subclasses say how.
 */
public abstract class HandlerStream extends OutputStream
{
    /** The handler that receives the events; null drops them. */
    protected ContentHandler handler;

    public HandlerStream(ContentHandler handler)
    {
        this.handler = handler;
    }
}
