package com.nortatix.offisor;

/**
 * A source of content that knows the content's length and MIME type, each null when unknown.
 */
public interface ContentSource
{
    public Number getContentLength();
    public String getContentType();
}
