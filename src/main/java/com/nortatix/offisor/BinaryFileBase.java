package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Font face read from an X11 PCF font. The properties give the names, the accelerators the
 * ascent and descent in pixels, the encodings the glyph of each character, and the scalable
 * widths the advance of each glyph in 1/1000 em. Subclasses open the file and call
 * {@link #read(DataInputStream)}.
 */
public abstract class BinaryFileBase extends AbstractFont implements ConfigSource
{
    /** The first four bytes of a PCF file. */
    public static final int PCF_MAGIC = 0x70636601; // "\1fcp" read least significant byte first

    public static final int PCF_PROPERTIES = 1 << 0;
    public static final int PCF_ACCELERATORS = 1 << 1;
    public static final int PCF_BDF_ENCODINGS = 1 << 5;
    public static final int PCF_SWIDTHS = 1 << 6;

    /** Table format bit for most significant byte first. */
    public static final int PCF_BYTE_MASK = 1 << 2;

    /** The glyph index of an unencoded character. */
    private static final int NO_GLYPH = 0xffff;

    /** The font file. */
    protected File file;

    private byte[] data;
    private int[] tableTypes, tableOffsets;

    private Map properties;
    private String faceName;
    private boolean bold, italic;
    private int pixelSize, fontAscent, fontDescent;

    private int minChar2, maxChar2, minByte1, maxByte1, defaultChar;
    private short[] glyphIndices;

    private boolean bigEndian;
    private BoxMetrics[] glyphs;

    /**
     * Reads the whole font from the stream.
     */
    protected void read(DataInputStream in) throws IOException
    {
        data = in.readAllBytes();
        ByteBuffer toc = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length < 8 || toc.getInt() != PCF_MAGIC) {
            throw new IOException("PCFFile:read:Not a PCF file:" + file);
        }
        int tableCount = toc.getInt();
        if (tableCount < 0 || tableCount > (data.length - 8) / 16) {
            throw new IOException("PCFFile:read:Invalid table count:" + tableCount);
        }
        tableTypes = new int[tableCount];
        tableOffsets = new int[tableCount];
        for (int i = 0; i < tableCount; i++) {
            tableTypes[i] = toc.getInt();
            toc.getInt(); // format, repeated at the start of the table
            toc.getInt(); // size
            tableOffsets[i] = toc.getInt();
        }

        readProperties(table(PCF_PROPERTIES));

        ByteBuffer accelerators = table(PCF_ACCELERATORS);
        accelerators.position(accelerators.position() + 8); // flags
        fontAscent = accelerators.getInt();
        fontDescent = accelerators.getInt();
        if (pixelSize <= 0) {
            pixelSize = fontAscent + fontDescent;
        }

        ByteBuffer encodings = table(PCF_BDF_ENCODINGS);
        minChar2 = encodings.getShort();
        maxChar2 = encodings.getShort();
        minByte1 = encodings.getShort();
        maxByte1 = encodings.getShort();
        defaultChar = encodings.getShort() & 0xffff;
        glyphIndices = new short[(maxChar2 - minChar2 + 1) * (maxByte1 - minByte1 + 1)];
        encodings.asShortBuffer().get(glyphIndices);

        ByteBuffer widths = table(PCF_SWIDTHS);
        int glyphCount = widths.getInt();
        DataInputStream widthInput =
            new DataInputStream(new ByteArrayInputStream(data, widths.position(), 4 * glyphCount));
        glyphs = new BoxMetrics[glyphCount];
        for (int glyph = 0; glyph < glyphCount; glyph++) {
            glyphs[glyph] = new PCFGlyph(this, widthInput, glyph);
        }
        data = null;
    }

    /**
     * Positions a buffer after the format of the table of the given type, in the byte order
     * of that format.
     */
    private ByteBuffer table(int type) throws IOException
    {
        for (int i = 0; i < tableTypes.length; i++) {
            if (tableTypes[i] == type) {
                ByteBuffer table = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                table.position(tableOffsets[i]);
                bigEndian = (table.getInt() & PCF_BYTE_MASK) != 0;
                return table.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            }
        }
        throw new IOException("PCFFile:read:Missing table:" + type);
    }

    private void readProperties(ByteBuffer in)
    {
        int count = in.getInt();
        int[] nameOffsets = new int[count];
        boolean[] isString = new boolean[count];
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            nameOffsets[i] = in.getInt();
            isString[i] = in.get() != 0;
            values[i] = in.getInt();
        }
        in.position(in.position() + ((count & 3) == 0 ? 0 : 4 - (count & 3)));
        in.getInt(); // string size
        int strings = in.position();

        properties = new HashMap();
        for (int i = 0; i < count; i++) {
            properties.put(readString(strings + nameOffsets[i]),
                           isString[i] ? readString(strings + values[i]) : (Object)Integer.valueOf(values[i]));
        }
        if (properties.get("PIXEL_SIZE") instanceof Integer) {
            pixelSize = ((Integer)properties.get("PIXEL_SIZE")).intValue();
        }
        // The face is named the way FontFaceCache.buildFontName adds styles.
        bold = "bold".equalsIgnoreCase((String)properties.get("WEIGHT_NAME"));
        italic = "I".equals(properties.get("SLANT")) || "O".equals(properties.get("SLANT"));
        String family = getFamily();
        faceName = family == null ? null : family + (bold ? " Bold" : "") + (italic ? " Italic" : "");
    }

    private String readString(int offset)
    {
        int end = offset;
        while (data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.ISO_8859_1);
    }

    /**
     * Reads the scalable width of the next glyph, in 1/1000 em.
     */
    public long readAdvance(DataInputStream in, int glyph) throws IOException
    {
        int width = in.readInt();
        return bigEndian ? width : Integer.reverseBytes(width);
    }

    /** Returns the face name: the family with " Bold" and " Italic" as styled. */
    public String getName()
    {
        return faceName;
    }

    /** Returns the XLFD name of the font, or the file when it has none. */
    public String getDescription()
    {
        Object font = properties.get("FONT");
        return font != null ? font.toString() : String.valueOf(file);
    }

    private int glyphIndex(char ch)
    {
        int byte1 = ch >> 8, byte2 = ch & 0xff;
        if (byte1 < minByte1 || byte1 > maxByte1 || byte2 < minChar2 || byte2 > maxChar2) {
            return NO_GLYPH;
        }
        return glyphIndices[(byte1 - minByte1) * (maxChar2 - minChar2 + 1) + byte2 - minChar2] & 0xffff;
    }

    /* TextFontMetrics */

    public GlyphVector getGlyphVector(FontRenderContext frc, String text)
    {
        throw new UnsupportedOperationException("PCFFile:createGlyphVector");
    }

    /**
     * Characters without a glyph take the width of the default character, or 0 without one.
     */
    public float getCharWidth(char ch, float fontSize)
    {
        int glyph = glyphIndex(ch);
        if (glyph >= glyphs.length) {
            glyph = glyphIndex((char)defaultChar);
        }
        return glyph < glyphs.length ? glyphs[glyph].getAdvanceAt(fontSize) : 0;
    }

    public short[] getFontBounds()
    {
        throw new UnsupportedOperationException("PCFFile:getBounds:Currently not supported");
    }

    public short[] getCharBounds(char ch)
    {
        throw new UnsupportedOperationException("PCFFile:getBounds:Currently not supported");
    }

    public String getFaceName()
    {
        return getName();
    }

    /** Returns the family without styles. */
    public String getFamily()
    {
        return (String)properties.get("FAMILY_NAME");
    }

    public float getAscentAt(float fontSize)
    {
        return fontSize * fontAscent / pixelSize;
    }

    /** Negative below the baseline, as in TrueType fonts. */
    public float getDescentAt(float fontSize)
    {
        return -fontSize * fontDescent / pixelSize;
    }

    /** Bitmap fonts have no line gap. */
    public float getLeadingAt(float fontSize)
    {
        return 0;
    }

    public BoxMetrics getGlyph(int index)
    {
        return glyphs[index];
    }

    public int getGlyphCount()
    {
        return glyphs.length;
    }

    /** The line height: ascent plus descent. */
    public float getLineHeight(float fontSize)
    {
        return fontSize * (fontAscent + fontDescent) / pixelSize;
    }

    public float getCharLineHeight(char ch, float fontSize)
    {
        return getLineHeight(fontSize);
    }

    public float getStringLineHeight(String text, float fontSize)
    {
        return getLineHeight(fontSize);
    }

    public int getUnitsPerEm()
    {
        return 1000;
    }

    public boolean isBold()
    {
        return bold;
    }

    public boolean hasGlyph(char ch)
    {
        return glyphIndex(ch) < glyphs.length;
    }

    public boolean isItalic()
    {
        return italic;
    }

    /* ConfigSource */

    public boolean hasOption(String name, boolean caseSensitive)
    {
        return name != null && (caseSensitive ? name.equals(getName()) : name.equalsIgnoreCase(getName()));
    }

    public TextFontMetrics getOption(String name, boolean caseSensitive) throws NotFoundException
    {
        if (hasOption(name, caseSensitive)) {
            return this;
        }
        throw new NotFoundException("PCFFile:getFontFace:No such face:" + name);
    }

    public File getFile()
    {
        return file;
    }

    public int getSize()
    {
        return KIND_THREE;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public Collection values()
    {
        return new SingleElementSet(this);
    }

    public Set keys()
    {
        return new SingleElementSet(getName());
    }

    /**
     * Only the advance is real: it is read at construction, and all other metrics
     * are zero.
     */
    public static class PCFGlyph
        implements BoxMetrics
      {
        private final BinaryFileBase font;
        public long advance;

        public @Override
        float getAdvance()
        { return advance; }
        /**
         * Scales the advance to size r per 1000 units and stores nothing. For example, advance 500
         * and r 12 give 6.0.
         */
        public @Override
        float getAdvanceAt(float r)
        { return r*advance/1000f; }

        public @Override
        short[] getBounds()
        { throw new UnsupportedOperationException("PCFGlyph:getBounds:Currently not supported"); }

        public @Override
        String getCharacters()
        { return ""; }

        public @Override
        float getLeftBearing()
        { return 0f; }
        public @Override
        float getLeftBearingAt(float r)
        { return 0f; }
        public @Override
        float getRightBearing()
        { return 0f; }
        public @Override
        float getRightBearingAt(float r)
        { return 0f; }

        public PCFGlyph(BinaryFileBase font, DataInputStream dataInput, int glyph)
          throws IOException
        { this.font = font; advance = this.font.readAdvance(dataInput,glyph); }


        public String toString()
        { return advance+" 0 0"; }
        }
}
