/*
 * Reads a PFM (Printer Font Metrics) file once, in the constructor, and then answers width queries
 * from memory. parseFile runs four readers in a fixed order over the little-endian file. The
 * header gives the version check, ascent, weight, character range and face name, and the extension
 * table gives two offsets. The driver info at the first offset gives the master units, and the
 * width table at the second gives one advance per character. Widths are scaled from master units
 * to the requested size, and the object presents itself as a one-entry config keyed by its face
 * name. Bounds, family, ascent or descent at a size and line heights throw
 * UnsupportedOperationException.
 */
package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Set;

/** A PFM font file.
  */

public class PfmFontFile extends LittleEndianFile implements TextFontMetrics, ConfigSource {

  /* File attributes */

  private File file;
  private String faceName;

  /**
   * Read from the header and returned unscaled by getAscent.
   */
  private int ascent;

  /** Never assigned in this class, so PFM faces never report italic. */
  private boolean italic;
  private int weight;

  private int units;
  /**
   * Set by readDriverInfo; each glyph advance is divided by it and getUnitsPerEm returns it.
   */
  private int masterUnits;
  private int pointSize;

  /**
   * The glyph range runs from firstChar to lastChar, both included.
   */
  private char firstChar;
  private char lastChar;
  /**
   * Never assigned, so it stays 0 and characters outside the range take the width of firstChar.
   */
  private int fallbackIndex;

  /**
   * Both are set by readExtension: the first locates the driver info read by readDriverInfo, the
   * second the width table read by readGlyphs.
   */
  private long extensionOffset;
  private long widthsOffset;

  /**
   * One entry per character from firstChar, indexed by ch - firstChar; it holds at least one entry
   * once parsing succeeds.
   */
  private BoxMetrics[] glyphs;

  private static final int ZERO_VALUE = 0;

  /**
   * Parsing closes the underlying file before the constructor returns; a wrong version, an invalid
   * range or a truncated file throws IOException.
   */
  public PfmFontFile(File file) throws IOException {

    super(file, "r");
    this.file = file;

    parseFile();

    }

  /**
   * Opened by name, the file field stays null, so getFile returns null and toString shows null.
   */
  public PfmFontFile(String fileName) throws IOException {

    super(fileName, "r");
    parseFile();

    }

  public static void main(String[] args) throws Exception {

    // The only output is the header and driver values that parsing prints to standard error.
    new PfmFontFile(args[0]);

    }

    /* Maps */

  public Collection values() {

    // A one-entry collection holding this file, matched by keys holding its face name, as
    // hasOption and getOption match.
    return new SingleElementSet(this);

    }

  public Set keys() {

    return new SingleElementSet(getFaceName());

    }

  /* Glyphs */

  public GlyphVector getGlyphVector(FontRenderContext frc, String string) {
    throw new UnsupportedOperationException("PFMFile:createGlyphVector");
    }

  /**
   * With firstChar 32, 'A' (65) reads glyphs[33]; a width of 667 with 1000 master units at size 12
   * gives 12 * 667 / 1000 = 8.004.
   */
  public float getCharWidth(char ch, float size) {

    BoxMetrics glyph;

    /* Characters outside the file's range use the fallback glyph */

    if(firstChar <= ch && ch <= lastChar) {
      glyph = glyphs[ch - firstChar];
    } else if(0 <= fallbackIndex && fallbackIndex < glyphs.length) {
      glyph = glyphs[fallbackIndex];
    } else {
      // A fallback index outside the table leaves no glyph to fall back on.
      return 0;
      }

    return glyph.getAdvanceAt(size);

    }

  public float getStringWidth(String string, float size) {
    return AbstractFont.measureString(string, size, this);
    }

  /* Glyph items */

  public short[] getFontBounds() {
    throw new UnsupportedOperationException("PFMFile:getBounds:Currently not supported");
    }

  public short[] getCharBounds(char ch) {
    throw new UnsupportedOperationException("PFMFace:getBounds:Currently not supported");
    }

  public float[] getCharBoundsAt(char ch, float size) {
    // getCharBounds always throws, so this throws UnsupportedOperationException before any
    // scaling.
    return DataUtils.scaleShorts(getCharBounds(ch),getUnitsPerEm(),size);
    }

  public short[] getStringBounds(String string) {
    throw new UnsupportedOperationException("PFMFace:getBounds:Currently not supported");
    }

  public float[] getStringBoundsAt(String string, float size) {
    return DataUtils.scaleShorts(getStringBounds(string),getUnitsPerEm(),size);
    }

  /* Metrics items */

  public String getFaceName() {
    return faceName;
    }

  public String getFamily() {
    throw new UnsupportedOperationException("PFMFile:getFamilyName");
    }

  public float getAscentAt(float size) {
    throw new UnsupportedOperationException("PFMFace:getFontAscent");
    }

  public float getDescentAt(float size) {
    throw new UnsupportedOperationException("PFMFace:getFontDescent");
    }

  public float getLeadingAt(float size) {
    throw new UnsupportedOperationException("PFMFace:getFontLeading");
    }

   /* Glyphs API */

   public BoxMetrics getGlyph(int code) {
     // code is a table position counted from firstChar, not a character code; outside 0 to
     // getGlyphCount() - 1 it throws ArrayIndexOutOfBoundsException.
     return glyphs[code];
     }

  public int getGlyphCount() {
    return glyphs.length;
    }

  /* Font metrics items */

  public float getLineHeight(float size) {
    throw new UnsupportedOperationException("PFMFace:getLineHeight:Not implemented yet");
    }

  public float getCharLineHeight(char ch, float size) {
    throw new UnsupportedOperationException("PFMFace:getLineHeight:Not implemented yet");
    }

  public float getStringLineHeight(String string, float size) {
    throw new UnsupportedOperationException("PFMFace:getLineHeight:Not implemented yet");
    }

  public int getUnitsPerEm() {
    return masterUnits;
    }

  public boolean isBold() {
    return weight > 0;
    }

  public boolean hasGlyph(char ch) {
    // Only the range counts, though getCharWidth still gives other characters the fallback width.
    return (firstChar <= ch && ch <= lastChar);
    }

  public boolean isItalic() {
    return italic;
    }

  public boolean hasOption(String name, boolean caseSensitive) {

    boolean found;
    String faceName;

    // A null name never matches; otherwise it is compared with the face name, ignoring case
    // unless caseSensitive.
    if(name != null) {
      faceName = getFaceName();
      found = (caseSensitive ? name.equals(faceName) : name.equalsIgnoreCase(faceName));
    } else {
      found = false;
      }

    return found;

    }

  /**
   * Matches as hasOption does and returns this file, its only face; a null or different name
   * throws NotFoundException.
   */
  public TextFontMetrics getOption(String name, boolean caseSensitive) throws NotFoundException {

    boolean found;
    String faceName;

    if(name != null) {
      faceName = getFaceName();
      found = (caseSensitive ? name.equals(faceName) : name.equalsIgnoreCase(faceName));
    } else {
      found = false;
      }

    if(found) {
      return this;
    } else {
      throw new NotFoundException("PCMFile:getFontFace:No such face:" + name);
      }

    }

  public File getFile() {
    return file;
    }

  public int getSize() {
    return 2;
    }

  public boolean isReadOnly() {
    return false;
    }

  public String toString() {

    return getFaceName() + " (PFM " + getFile() + ")";

    }

  /* Protected */

  /** Parse the contents of this PFM file.
    */

  private void parseFile() throws IOException {

    try {

      // The order is required: readHeader sets the character range and readExtension the offsets
      // that readDriverInfo and readGlyphs seek to. The finally block closes the file even when a
      // step throws.
      readHeader();
      readExtension();
      readDriverInfo();
      readGlyphs();

    } finally {
      close();
      }

    }

  /** Read a zero-terminated string as a Java String.
    */

  private String readString() throws IOException {

    ByteArrayOutputStream buffer;
    int data;

    buffer = new ByteArrayOutputStream();

    // Stops at the first byte that is not positive: a zero terminator ends the string, while a
    // negative end-of-file result raises EOFException.
    for(data = read(); data > 0; data = read()) {
      buffer.write((byte)data);
      }

    if(data != 0) {
      throw new EOFException("PFMFile:readPFMString:Unexpected end of string");
      }

    return buffer.toString("ISO-8859-1");

    }

  private void readGlyphs() throws IOException {

    seek(widthsOffset);

    // One width per character from firstChar to lastChar; 32 and 255 give 224 entries, and equal
    // bounds give one.
    glyphs = new BoxMetrics[lastChar - firstChar + 1];

    for(int index = firstChar; index <= lastChar; index++) {
      // Each glyph reads its width in its initializer, so creation order consumes consecutive
      // unsigned shorts starting at widthsOffset.
      glyphs[index - firstChar] = new BoxMetrics() {

        public int width;

        { width = readUnsignedShortAsInt(); }

        public float getAdvance() {
          return width;
          }

        public float getAdvanceAt(float size) {
          // Widths stay in master units and are scaled on each call; with masterUnits 0 the float
          // division gives infinity or NaN.
          return size * width / getMasterUnits(PfmFontFile.this);
          }

        public short[] getBounds() {
          throw new UnsupportedOperationException("PFMGlyph:getBounds:Currently not supported");
          }

        public String getCharacters() {
          return "";
          }

        public float getLeftBearing() {
          return 0;
          }

        public float getLeftBearingAt(float size) {
          return 0;
          }

        public float getRightBearing() {
          return 0;
          }

        public float getRightBearingAt(float size) {
          return 0;
          }

        public String toString() {
          return width + " " + 0 + " " + 0;
          }

        };
      }

    }

  private void readExtension() throws IOException {

    // Reading starts at a fixed position; the first unsigned short is skipped and only the next
    // two 32-bit values are kept.
    seek(117);

    readUnsignedShortAsInt();

    extensionOffset = readUnsignedIntAsLong();

    widthsOffset = readUnsignedIntAsLong();

    readUnsignedIntAsLong();
    readUnsignedIntAsLong();
    readUnsignedIntAsLong();
    readUnsignedIntAsLong();

    }

  private void readHeader() throws IOException {

    seek(0);

    int versionNumber = readUnsignedShortAsInt();
    // Any other version throws UnsupportedEncodingException, an IOException, so construction
    // fails.
    if(versionNumber != 0x0100) {
      throw new UnsupportedEncodingException("PFMFile:readHeader:Not a PFM file:");
      }

    long fileSize = readUnsignedIntAsLong();

    byte[] data = new byte[60];
    readFully(data);

    readUnsignedShortAsInt();
    readUnsignedShortAsInt();

    int resolutionVertical = readUnsignedShortAsInt();
    int resolutionHorizontal = readUnsignedShortAsInt();
    ascent = readUnsignedShortAsInt();
    readUnsignedShortAsInt();
    readUnsignedShortAsInt();

    readByte();
    readByte();
    readByte();

    weight = readUnsignedShortAsInt();

    readByte();

    int pixWidth = readUnsignedShortAsInt();
    int pixHeight = readUnsignedShortAsInt();

    readByte();
    readUnsignedShortAsInt();
    readUnsignedShortAsInt();

    // Unsigned bytes, so both bounds lie in 0 to 255 and the table has at most 256 entries.
    firstChar = (char)readUnsignedByte();
    lastChar = (char)readUnsignedByte();

    // Equal bounds are accepted and give a one-glyph table.
    if(lastChar < firstChar) {
      throw new IOException("PFMFile:readHeader:Invalid character range:" + (int)firstChar + "-" + (int)lastChar);
      }

    readByte();
    readByte();

    readUnsignedShortAsInt();

    long device = readUnsignedIntAsLong();
    // Only locates the face name; the widths are found through widthsOffset, set by readExtension.
    long faceOffset = readUnsignedIntAsLong();
    readUnsignedIntAsLong();
    readUnsignedIntAsLong();

    /* Face name (at offset)
     */

    seek(faceOffset);
    // The face name is read at its own offset, which moves the position; each later step seeks to
    // its own offset instead of reading on.
    faceName = readString();

    System.err.println("versionNumber:" + versionNumber);
    System.err.println("fileSize:" + fileSize);
    System.err.println("resolutionVertical:" + resolutionVertical);
    System.err.println("resolutionHorizontal:" + resolutionHorizontal);

    System.err.println("pixWidth:" + pixWidth);
    System.err.println("pixHeight:" + pixHeight);
    System.err.println("characterFirst:" + (int)firstChar);
    System.err.println("characterLast:" + (int)lastChar);
    System.err.println("device:" + device);
    System.err.println("faceOffset:" + faceOffset);
    System.err.println("PFMFile:readHeader:faceName:" + faceName);

    }

  private void readDriverInfo() throws IOException {

    seek(extensionOffset);

    // Only the second and seventh unsigned shorts, point size and master units, are kept; the rest
    // of the block is read and discarded.
    readUnsignedShortAsInt();

    pointSize = readUnsignedShortAsInt();
    readUnsignedShortAsInt();
    readUnsignedShortAsInt();
    readUnsignedShortAsInt();
    readUnsignedShortAsInt();
    masterUnits = readUnsignedShortAsInt();
    readUnsignedShortAsInt();
    readUnsignedShortAsInt();
    readUnsignedShortAsInt();

    readUnsignedShortAsInt();
    readUnsignedShortAsInt();

    readShort();
    readShort();

    readUnsignedShortAsInt();
    readUnsignedShortAsInt();

    readShort();

    readUnsignedShortAsInt();

    readShort();
    readShort();

    readUnsignedShortAsInt();
    readUnsignedShortAsInt();

    readShort();

    readUnsignedShortAsInt();
    readUnsignedShortAsInt();
    readUnsignedShortAsInt();

    System.err.println("pointSize:" + pointSize);
    System.err.println("masterUnits:" + masterUnits);

    }

  public int getAscent() {
    return ascent;
    }

  /** Access to the master units, used by the glyph metrics.
    */

  public static int getMasterUnits(PfmFontFile file) {
    // Lets the anonymous glyph classes read the master units at call time.
    return file.masterUnits;
    }

  }
