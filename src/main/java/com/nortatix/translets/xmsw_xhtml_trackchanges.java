/*
 * Wraps each node that run is called on in del or ins when it is flagged deleted or inserted,
 * titled with author and time; unflagged nodes go straight to span. revision builds the title from
 * the node's attributes, and twoDigits pads its date and time parts.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xml.dtm.DTMAxisIterator;
import org.apache.xml.serializer.SerializationHandler;
import org.xml.sax.SAXException;

/**
 * Renders an xmsw document as XHTML with its revisions shown: inserted text in ins, deleted text
 * in del, each titled with its author and time.
 */
public class xmsw_xhtml_trackchanges extends xmsw_xhtml
{
    public void run(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        // Deleted is tested first, so a node flagged both ways is marked del.
        String mark = flag(document, current, DELETED) ? "del" : flag(document, current, INSERTED) ? "ins" : null;
        if (mark == null)
        {
            span(document, handler, current);
            return;
        }
        handler.startElement(mark);
        String title = revision(document, current);
        // With neither author nor year the title is empty and no attribute is written.
        if (title.length() > 0)
            handler.addAttribute("title", title);
        span(document, handler, current);
        handler.endElement(mark);
    }

    /** Who made the change and when, as "Alice Editor, 2023-04-05 10:20". */
    static String revision(DOM document, int c)
    {
        String author = attribute(document, c, AUTHOR), year = attribute(document, c, YEAR);
        StringBuilder title = new StringBuilder(author == null ? "" : author);
        // Without a year the whole date and time is left out; a missing month, day, hour or minute
        // becomes "00".
        if (year != null)
            title.append(title.length() > 0 ? ", " : "").append(year)
                .append('-').append(twoDigits(attribute(document, c, MONTH)))
                .append('-').append(twoDigits(attribute(document, c, DAY)))
                .append(' ').append(twoDigits(attribute(document, c, HOUR)))
                .append(':').append(twoDigits(attribute(document, c, MINUTE)));
        return title.toString();
    }

    static String twoDigits(String number)
    {
        // "5" becomes "05", an empty string "0", and longer strings stay as they are.
        return number == null ? "00" : number.length() < 2 ? "0" + number : number;
    }
}
