/*
 * Builds a font from a file by opening it as a buffered data stream and passing it to the
 * inherited read method, then labels the font with its name and description.
 */
package com.nortatix.offisor;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class represents an uncompressed X11 PCF font file.
 */
public class PcfFont extends BinaryFileBase
{
    public PcfFont(File source) throws IOException
    {
        this.file = source;
        DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(source)));
        try {
            read(dis);
        }
        finally {
            // Closing in finally releases the file even when read throws.
            dis.close();
        }
    }

    public String toString()
    {
        return getName() + " (PCF " + getDescription() + ")";
    }
}
