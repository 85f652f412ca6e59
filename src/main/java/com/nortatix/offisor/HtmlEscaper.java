package com.nortatix.offisor;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Escapes text for XML and HTML output, and resolves HTML's named entities. The escape methods
 * replace the five characters that markup gives a meaning to, so their output is both well-formed
 * XML and valid HTML.
 */
public class HtmlEscaper
{
    /**
     * Writes the characters with &amp;, &lt;, &gt;, &quot; and the apostrophe escaped.
     */
    public static void escape(char[] chars, int start, int length, Writer out) throws IOException
    {
        int end = start + length;
        int done = start;
        for (int i = start; i < end; i++)
        {
            String entity = entity(chars[i]);
            if (entity != null)
            {
                out.write(chars, done, i - done);
                out.write(entity);
                done = i + 1;
            }
        }
        out.write(chars, done, end - done);
    }

    public static void escape(String text, Writer out) throws IOException
    {
        escape(text.toCharArray(), 0, text.length(), out);
    }

    public static String escape(String text)
    {
        StringWriter out = new StringWriter(text.length());
        try
        {
            escape(text, out);
        }
        catch (IOException e)
        {
            throw new NestedRuntimeException("HtmlEscaper:escape", e);
        }
        return out.toString();
    }

    /** An attribute value is escaped as text is. */
    public static String escapeAttribute(String value)
    {
        return escape(value);
    }

    /**
     * One character of HTML text: the markup characters and those outside ASCII that HTML names
     * become entities.
     */
    public static String escapeCharacter(char c)
    {
        String entity = entity(c);
        return (entity != null) ? entity : StringEscapeUtils.escapeHtml(String.valueOf(c));
    }

    /** Whether HTML 4 names an entity so, e.g. "nbsp". */
    public static boolean isEntity(String name)
    {
        String reference = "&" + name + ";";
        return !StringEscapeUtils.unescapeHtml(reference).equals(reference);
    }

    /** Replaces the entity and character references in HTML text by the characters they stand for. */
    public static String unescape(String text)
    {
        return StringEscapeUtils.unescapeHtml(text);
    }

    private static String entity(char c)
    {
        switch (c)
        {
            case '&': return "&amp;";
            case '<': return "&lt;";
            case '>': return "&gt;";
            case '"': return "&quot;";
            case '\'': return "&#39;";
            default: return null;
        }
    }
}
