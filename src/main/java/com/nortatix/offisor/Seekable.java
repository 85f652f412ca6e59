package com.nortatix.offisor;

import java.io.IOException;

/**
 * An input whose read position can be read and moved.
 */
public interface Seekable
{
    void seek(long position) throws IOException;

    long getFilePointer() throws IOException;
}
