package com.nortatix.ms.doc;

import com.nortatix.offisor.AttributeMap;

import org.xml.sax.SAXException;

/**
 * Record class containing formatting for date and time properties
 * in a Word document. This class handles conversion of a packed
 * four-byte structure to its constituent fields.
 */
public class DateTime
{
    public byte minute;
    public byte hour;
    public byte day;
    public byte month;
    public short year;

    /**
     * Day of the week.
     */
    public byte weekday;
    final private DOCParser parser;


    public DateTime(final DOCParser parser, final byte[] data, final int offset)
    {
        this.parser = parser;

        // Four packed bytes: bits 0-5 minute, 6-10 hour, 11-15 day, 16-19 month, 20-28 years after
        // 1900, 29-31 weekday. Bytes 5E 62 give minute 30, hour 9, day 12.
        minute = (byte)(data[offset] & 0x3f);
        hour = (byte)((data[offset + 1] & 0x7) << 2 |
            (data[offset] & 0xc0) >> 6);
        // The masks turn the signed bytes into non-negative ints before shifting.
        day = (byte)((data[offset + 1] & 0xf8) >> 3);
        month = (byte)(data[offset + 2] & 0xf);
        // The 9-bit field gives years 1900 through 2411.
        year = (short)(((data[offset + 3] & 0x1f) << 4 |
            (data[offset + 2] & 0xf0) >> 4)
            + 1900);
        weekday = (byte)((data[offset + 3] & 0xe0) >> 5);
    }

    public String toString()
    {
        return
            "<time " +
            "minute='" + minute + "'" +
            " hour='" + hour + "'" +
            " day='" + day + "'" +
            " month='" + month + "'" +
            " year='" + year + "'" +
            " weekday='" + weekday + "'" +
            "/>";
    }

    /**
     * Sets the XML attributes for this DateTime object
     */
    public void writeAttributes(final AttributeMap attributes)
      throws SAXException
    {
        attributes.addAttribute("minute", "" + minute);
        attributes.addAttribute("hour", "" + hour);
        attributes.addAttribute("day", "" + day);
        attributes.addAttribute("month", "" + month);
        attributes.addAttribute("year", "" + year);
        attributes.addAttribute("weekday", "" + weekday);
    }
}
