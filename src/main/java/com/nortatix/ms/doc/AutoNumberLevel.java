package com.nortatix.ms.doc;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.Strings;
import com.nortatix.offisor.BinaryIo;

import java.io.UnsupportedEncodingException;

import org.xml.sax.SAXException;

/**
 * Contains format information for an autonumbered list item
 */
public class AutoNumberLevel
{
    public boolean allCaps;
    public boolean bold;
    public boolean legal;

    public boolean noRestart;
    public boolean strike;
    public boolean italic;
    public boolean hidden;

    public boolean levelFlags[];
    public boolean fontFlags[];

    public byte alignment;

    /**
     * Number format code for this autonumber level list item.
     */
    public byte format;

    /**
     * The starting position/number for the list item.
     */
    public byte startAt;

    /**
     * Style for the list item.
     */
    public byte style;

    /**
     * Indent for the text portion of the list item.
     */
    public short indent;

    /**
     * First-line indent for the list item.
     */
    public short textIndent;

    /**
     * Tab stop location for the list item after the autonumber text.
     */
    public short tabStop;

    /**
     * Hanging indent (used to modify the text indent)
     */
    public short hangingIndent;

    /**
     * The list this level belongs to.
     */
    public List list;

    /**
     * Literal text preceeding the list number portion.
     */
    public String prefix;

    /**
     * Literal text following the list number portion.
     */
    public String suffix;
    final private DOCParser parser;


    /**
     * Handle creating this autonumbered list item.
     *
     * @param data Byte array to read the level from
     * @param offset Offset within data to start reading from.
     */
    public AutoNumberLevel(final DOCParser parser,
      final Lists lists,
      final byte[] data,
      final int offset)
      throws InvalidParameterException, SAXException
    {
        // Layout from offset: 0 format, 1-2 text lengths, 3-5 flag bytes, 6 list id, 8 textIndent,
        // 10 hangingIndent, 12 indent, 14 tabStop, 16-18 allCaps/bold/hidden, 19 a skipped value,
        // 20 the prefix text, then the suffix.
        this.parser = parser;
        int idx = offset;
        fontFlags = new boolean[5];
        levelFlags = new boolean[5];

        format = data[idx++];

        // Prefix and suffix text lengths.
        final short prefixLength = data[idx++];
        // The lengths are signed bytes. A byte of 0x80 or more gives a negative length, which
        // makes the String constructor below throw; nothing here catches that.
        final short suffixLength = data[idx++];

        alignment = (byte)(data[idx] & 0x3);
        strike = (data[idx] & 0x4) != 0;
        italic = (data[idx] & 0x8) != 0;
        fontFlags[0] = (data[idx] & 0x10) != 0;
        fontFlags[1] = (data[idx] & 0x20) != 0;
        fontFlags[2] = (data[idx] & 0x40) != 0;
        fontFlags[3] = (data[idx] & 0x80) != 0;

        idx++;
        fontFlags[4] = (data[idx] & 0x1) != 0;
        legal = (data[idx] & 0x2) != 0;
        // Unlike the neighbouring flags, noRestart is true when bit 0x4 is clear.
        noRestart = (data[idx] & 0x4) == 0;
        levelFlags[0] = (data[idx] & 0x8) != 0;
        levelFlags[1] = (data[idx] & 0x10) != 0;
        levelFlags[2] = (data[idx] & 0x20) != 0;
        levelFlags[3] = (data[idx] & 0x40) != 0;
        levelFlags[4] = (data[idx] & 0x80) != 0;

        idx++;
        // Byte 0x29 gives style 1 and startAt 5. The masks keep both values non-negative even
        // though the byte is signed.
        style = (byte)(data[idx] & 0x7);
        startAt = (byte)((data[idx] & 0xf8) >> 3);

        idx++;

        // Get the list associated with this level
        list = lists.getList(BinaryIo.bytesToShort(data, idx));
        idx += 2;

        textIndent = BinaryIo.bytesToShort(data, idx);
        idx += 2;

        hangingIndent = BinaryIo.bytesToShort(data, idx);
        idx += 2;

        indent = BinaryIo.bytesToShort(data, idx);
        idx += 2;

        tabStop = BinaryIo.bytesToShort(data, idx);
        idx += 2;

        // Each of these reads one byte, at offsets 16, 17 and 18. The index advances by one each
        // time.
        allCaps = data[idx] != 0;
        bold = data[++idx] != 0;
        hidden = data[++idx] != 0;

        idx++;

        // Read and ignore the next value.
        BinaryIo.bytesToShort(data, idx);
        idx++;

        try
        {
            // US-ASCII must be supported by every Java runtime, so the empty-string fallback is
            // not expected to run.
            prefix = new String(data, idx, prefixLength, "US-ASCII");
        }
        catch (final UnsupportedEncodingException e)
        {
            prefix = "";

            if ( DOCParser.isDebugPrefix() )
            {
                parser.log("Debug:DOCParser:Autonumber prefix failed:" +
                    Strings.toString(e));
            }

        }

        // Direct access to suffix based on the prefix length.
        idx += prefixLength;

        try
        {
            suffix = new String(data, idx, suffixLength, "US-ASCII");
        }
        catch (final UnsupportedEncodingException e)
        {
            suffix = "";

            if ( DOCParser.isDebugSuffix() )
            {
                parser.log("Debug:DOCParser:Autonumber suffix failed:" +
                    Strings.toString(e));
            }
        }
    }
}
