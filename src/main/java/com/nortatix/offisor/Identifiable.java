package com.nortatix.offisor;

/**
 * Something that has an identifier, such as the name of the file a stream is open on.
 */
public interface Identifiable
{
    public String getID();
}
