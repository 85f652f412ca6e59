package com.nortatix.util;

import com.nortatix.core.Public;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A class to find the Java environment information, for debugging and control purposes: the
 * java.* and os.* system properties.
 *
 * @see XMLEnvironmentInfo
 */
public class JavaEnvironmentInfo implements Public
{
    /**
     * Return the Java environment variable set.
     *
     * @return a map of String (property name) to String (value), sorted by name
     */
    public static Map getEnvironmentInfo()
    {
        Map result = new TreeMap();
        for (Iterator it = System.getProperties().keySet().iterator(); it.hasNext();)
        {
            String key = it.next().toString();
            if (key.startsWith("java.") || key.startsWith("os."))
                result.put(key, System.getProperty(key));
        }
        return result;
    }

    public static void printEnvironmentInfo(PrintStream out)
    {
        printEnvironmentInfo(out, getEnvironmentInfo());
    }

    public static void printEnvironmentInfo(PrintWriter out)
    {
        printEnvironmentInfo(out, getEnvironmentInfo());
    }

    public static void printEnvironmentInfo(PrintStream out, Map info)
    {
        PrintWriter writer = new PrintWriter(out);
        printEnvironmentInfo(writer, info);
        writer.flush();
    }

    /**
     * Prints one "name: value" line per entry, in the map's order.
     */
    public static void printEnvironmentInfo(PrintWriter out, Map info)
    {
        for (Iterator it = info.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            out.println(entry.getKey() + ": " + entry.getValue());
        }
    }
}
