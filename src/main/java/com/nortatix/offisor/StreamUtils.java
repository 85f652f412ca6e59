package com.nortatix.offisor;

import com.nortatix.core.Strings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Helpers of the program's streams: serial numbers, debugging reports of the streams opened and
 * closed, for finding streams that are never closed, and quiet closing.
 */
public class StreamUtils
{
    private static long serial;

    /** True when the system property "StreamUtils.debug" is "true": unclosed streams are reported. */
    public static boolean isDebug()
    {
        return Boolean.getBoolean("StreamUtils.debug");
    }

    public static synchronized long nextSerial()
    {
        return ++serial;
    }

    /** Reports, when debugging, that a stream was opened on the given identifier. */
    public static void register(String id)
    {
        if (isDebug())
            System.err.println("StreamUtils:open:" + id);
    }

    /** Reports, when debugging, that the stream on the given identifier was closed. */
    public static void unregister(String id)
    {
        if (isDebug() && id != null)
            System.err.println("StreamUtils:close:" + id);
    }

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void close(OutputStream out)
    {
        if (out != null)
        {
            try
            {
                out.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    public static String toURI(File file)
    {
        return Strings.toURI(file);
    }
}
