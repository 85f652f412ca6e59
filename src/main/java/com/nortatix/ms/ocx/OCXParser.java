/*
 * Decodes the binary contents stream of an OCX form control into typed property arrays and turns
 * them into XML attributes. parse2 opens the contents stream of the storage given to setStorage
 * and hands it to readContents. readContents checks the header id and reads an eight-byte flag
 * block, then one field for each set flag in a fixed order, then width, height, the optional
 * strings and any picture blocks, which it skips. Subclasses call parse2 and then buildElement,
 * which reads the arrays that readContents allocated, so that order is required.
 */
package com.nortatix.ms.ocx;

import com.nortatix.core.MismatchException;
import com.nortatix.core.NotFoundException;
import com.nortatix.ms.MSParser;
import com.nortatix.ms.ole.OLEParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.AbstractXmlParser;
import com.nortatix.offisor.AttributeMap;
import com.nortatix.offisor.NumberFormatter;
import com.nortatix.offisor.OLEStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import org.xml.sax.SAXException;

/**
 * Parses Microsoft MS OCX documents.
 */
public abstract class OCXParser extends AbstractXmlParser implements OLEParser
{
  // for reading binary stream
  public static final short HEADER_ID = 512;

  /**
   * Set by setStorage; parse2 dereferences it, so it must be assigned before parsing.
   */
  public MSParser.Storage storage;

  // flags
  public static final int BYTE0_BIT0 = 0x01;
  /**
   * Each constant is a one-bit mask. readContents applies these masks both to the flag block,
   * where a set bit means a field is present in the stream, and to the four-byte boolean bitfield;
   * the group prefix does not restrict which byte a mask is used on.
   */
  public static final int BYTE0_BIT1 = 0x02;
  public static final int BYTE0_BIT2 = 0x04;
  public static final int BYTE0_BIT3 = 0x08;
  public static final int BYTE0_BIT4 = 0x10;
  public static final int BYTE0_BIT5 = 0x20;
  public static final int BYTE0_BIT6 = 0x40;
  public static final int BYTE0_BIT7 = 0x80;

  public static final int BYTE1_BIT1 = 0x02;
  public static final int BYTE1_BIT2 = 0x04;
  public static final int BYTE1_BIT3 = 0x08;
  public static final int BYTE1_BIT4 = 0x10;
  public static final int BYTE1_BIT5 = 0x20;
  public static final int BYTE1_BIT6 = 0x40;
  public static final int BYTE1_BIT7 = 0x80;

  public static final int BYTE2_BIT0 = 0x01;
  public static final int BYTE2_BIT1 = 0x02;
  public static final int BYTE2_BIT2 = 0x04;
  public static final int BYTE2_BIT4 = 0x10;
  public static final int BYTE2_BIT5 = 0x20;
  public static final int BYTE2_BIT6 = 0x40;
  public static final int BYTE2_BIT7 = 0x80;

  public static final int BYTE3_BIT0 = 0x01;
  public static final int BYTE3_BIT1 = 0x02;
  public static final int BYTE3_BIT2 = 0x04;
  public static final int BYTE3_BIT3 = 0x08;
  public static final int BYTE3_BIT4 = 0x10;
  public static final int BYTE3_BIT5 = 0x20;

  public static final int FLAGS_A_BIT0 = 0x01;
  public static final int FLAGS_A_BIT1 = 0x02;
  public static final int FLAGS_A_BIT2 = 0x04;
  public static final int FLAGS_A_BIT3 = 0x08;

  public static final int FLAGS_B_BIT2 = 0x04;
  public static final int FLAGS_B_BIT3 = 0x08;
  public static final int FLAGS_B_BIT4 = 0x10;
  public static final int FLAGS_B_BIT5 = 0x20;

  public static final int FLAGS_C_BIT3 = 0x08;
  public static final int FLAGS_C_BIT4 = 0x10;
  public static final int FLAGS_C_BIT5 = 0x20;
  public static final int FLAGS_C_BIT6 = 0x40;
  public static final int FLAGS_C_BIT7 = 0x80;

  public static final int FLAGS_D_BIT2 = 0x04;
  public static final int FLAGS_D_BIT3 = 0x08;
  public static final int FLAGS_D_BIT4 = 0x10;
  public static final int FLAGS_D_BIT5 = 0x20;
  public static final int FLAGS_D_BIT6 = 0x40;
  public static final int FLAGS_D_BIT7 = 0x80;

  // property indexes
  public static final int BOOL_PROP_0 = 0;
  /**
   * Each BOOL_PROP_n indexes both boolProps and boolPropNames, which holds 18 names; readContents
   * fills indexes 0 to 17.
   */
  public static final int BOOL_PROP_1 = 1;
  public static final int BOOL_PROP_2 = 2;
  public static final int BOOL_PROP_3 = 3;
  public static final int BOOL_PROP_4 = 4;
  public static final int BOOL_PROP_5 = 5;
  public static final int BOOL_PROP_6 = 6;
  public static final int BOOL_PROP_7 = 7;
  public static final int BOOL_PROP_8 = 8;
  public static final int BOOL_PROP_9 = 9;
  public static final int BOOL_PROP_10 = 10;
  public static final int BOOL_PROP_11 = 11;
  public static final int BOOL_PROP_12 = 12;
  public static final int BOOL_PROP_13 = 13;
  public static final int BOOL_PROP_14 = 14;
  public static final int BOOL_PROP_15 = 15;
  public static final int BOOL_PROP_16 = 16;
  public static final int BOOL_PROP_17 = 17;
  public static final int BOOL_PROP_18 = 18;

  // xml attribute names
  public static final String boolPropNames[] = { "alignment", "autoSize", "autoTab",
					  "autoWordSelect", "backgroundStyle", "columnHeads", "dragBehaviour",
					  "enabled", "enterFieldBehaviour", "enterKeyBehaviour", "hideSelection",
					  "integralHeight", "locked", "matchRequired", "multiLine", "selectionMargin",
					  "tabKeyBehaviour", "wordWrap" }
  ;

  /**
   * The byte, int, short and string groups pair up the same way: an index constant selects both
   * the value slot and its attribute name.
   */
  public static final int BYTE_PROP_0 = 0;
  public static final int BYTE_PROP_1 = 1;
  public static final int BYTE_PROP_2 = 2;
  public static final int BYTE_PROP_3 = 3;
  public static final int BYTE_PROP_4 = 4;
  public static final int BYTE_PROP_5 = 5;
  public static final int BYTE_PROP_6 = 6;
  public static final int BYTE_PROP_7 = 7;
  public static final int BYTE_PROP_8 = 8;
  public static final int BYTE_PROP_9 = 9;
  public static final int BYTE_PROP_10 = 10;
  public static final int BYTE_PROP_11 = 11;

  public static final String bytePropNames[] = { "accelerator",
                                                    "borderStyle", "dropButtonStyle", "listStyle",
                                                    "matchEntry", "mousePointer", "multiState",
                                                    "passwordChar", "scrollBars", "showDropButton",
                                                    "style" };

  public static final int INT_PROP_0 = 0;
  public static final int INT_PROP_1 = 1;
  public static final int INT_PROP_2 = 2;
  public static final int INT_PROP_3 = 3;
  public static final int INT_PROP_4 = 4;
  public static final int INT_PROP_5 = 5;
  public static final int INT_PROP_6 = 6;
  public static final String intPropNames[] = { "backgroundColor",
                                                   "borderColor", "foregroundColor", "listWidth",
                                                   "maxLength", "specialEffect" };
  public static final int SHORT_PROP_0 = 0;
  public static final int SHORT_PROP_1 = 1;
  public static final int SHORT_PROP_2 = 2;
  public static final int SHORT_PROP_3 = 3;
  public static final int SHORT_PROP_4 = 4;
  public static final int SHORT_PROP_5 = 5;
  public static final int SHORT_PROP_6 = 6;
  public static final int SHORT_PROP_7 = 7;

  public static final String shortPropNames[] = { "boundColumn",
                                                     "columnCount", "columnWidth", "listRows",
                                                     "textColumn", "xPosition", "yPosition" };

  public static final int STRING_PROP_0 = 0;
  public static final int STRING_PROP_1 = 1;
  public static final int STRING_PROP_2 = 2;
  public static final int STRING_PROP_3 = 3;

  public static final String stringPropNames[] = { "caption", "group",
                                                      "value" };

  /**
   * Optional fields
   */
  public Boolean boolProps[];		// 18 max
  public Byte byteProps[];		// 11 possible
  public Integer intProps[];		// 6 possible
  public Short shortProps[];		// 7 possible
  public String stringProps[];	// 3 possible
  /**
   * Read unconditionally after all flag-driven fields, and emitted by buildElement through
   * NumberFormatter.formatLength.
   */
  public int height;
  public int width;

  /**
   * Internal field for image gets
   */
  private Short pictureIndex;
  /**
   * Non-null marks that a picture block follows the strings; readImage only tests it for null and
   * does not use the stored value.
   */
  private Short pictureIndex2;

  /**
   * When set, readContents prints the header size and each flag byte in binary to standard error.
   */
  private boolean debug = false;

  public OCXParser(boolean validating, URLParameters params)
  {
    super(validating, params);
  }

  /**
   * Returns the content type of the output.
   */
  public String getContentType()
  {
    // Output is always XML events, whatever is passed to setOutput.
    return "text/xml";
  }

  public OLEParser getParser(String name) throws IOException,
    NotFoundException
  {
    // Controls have no embedded components, so every lookup fails.
    throw new NotFoundException("OCXParser:getParser:No such component:" + name);
  }

  public void parse2() throws IOException, SAXException
  {
    try {
      // Read the contents stream.
      OLEStream.EntryStream in = storage.getStream("contents");
      // Leaves the property arrays filled for buildElement; a MismatchException is reported as
      // FileNotFoundException.
      readContents(in);
	
    } catch (MismatchException ex) {
      throw new FileNotFoundException("OCXParser:parse:Invalid contents:"+ex);
    }
  }
   
  /**
   * Does nothing.
   */
  public void setOutput(OutputStream out)
  {
  }

  /**
   * Set storage for OCX parser
   */
  public void setStorage(MSParser.Storage stg) throws IOException, SAXException
  {
    // Only stores the reference; nothing is read until parse2.
    this.storage = stg;
  }

  /**
   * Build OCX XML AttributeMap structure
   */
  public AttributeMap buildElement() throws SAXException
  {
    // build attribute map based on local class fields

    AttributeMap map = new AttributeMap();

    // all XHTML object elements have a width and height;
    map.addAttribute("width", "" + NumberFormatter.formatLength(width));
    // Width and height are always emitted, zero included. The property arrays must already exist,
    // so this only works after readContents.
    map.addAttribute("height", "" + NumberFormatter.formatLength(height));

    // set the non-null boolean OCX properties
    for (int i = 0; i < boolProps.length; i++)
      if (boolProps[i] != null)
        map.addAttribute(boolPropNames[i], boolProps[i].toString());
		
    // set the non-null int OCX properties
    if (intProps[INT_PROP_2] != null)
      map.addAttribute(intPropNames[INT_PROP_2], NumberFormatter.formatColor(intProps[INT_PROP_2].intValue()));
    // Only the three colour ints are written, formatted by formatColor, in the order
    // foregroundColor, backgroundColor, borderColor; listWidth, maxLength and specialEffect are
    // not written here.
    if (intProps[INT_PROP_0] != null)
      map.addAttribute(intPropNames[INT_PROP_0], NumberFormatter.formatColor(intProps[INT_PROP_0].intValue()));
    if (intProps[INT_PROP_1] != null)
      map.addAttribute(intPropNames[INT_PROP_1], NumberFormatter.formatColor(intProps[INT_PROP_1].intValue()));
		
    // set the non null short OCX properties
    if (shortProps[SHORT_PROP_0] != null)
      map.addAttribute(shortPropNames[SHORT_PROP_0], shortProps[SHORT_PROP_0].toString());
    // Of the shorts, boundColumn, textColumn, xPosition and yPosition are written; columnCount,
    // columnWidth and listRows are not.
    if (shortProps[SHORT_PROP_4] != null)
      map.addAttribute(shortPropNames[SHORT_PROP_4], shortProps[SHORT_PROP_4].toString());
    if (shortProps[SHORT_PROP_5] != null)
      map.addAttribute(shortPropNames[SHORT_PROP_5], shortProps[SHORT_PROP_5].toString());
    if (shortProps[SHORT_PROP_6] != null)
      map.addAttribute(shortPropNames[SHORT_PROP_6], shortProps[SHORT_PROP_6].toString());
		
    // set the non null string OCX properties
    if (stringProps[STRING_PROP_0] != null) {
      // The value string is not an attribute; CheckBoxParser writes it as element text instead.
      map.addAttribute(stringPropNames[STRING_PROP_0], stringProps[STRING_PROP_0]);
    }
    if (stringProps[STRING_PROP_1] != null)
      map.addAttribute(stringPropNames[STRING_PROP_1], stringProps[STRING_PROP_1]);
		
    return map;
  }

  /**
   * Read and process the contents stream of an OCX file.
   * 
   * @param is input stream containing the OCX contents
   * 
   * @exception IOException read problem.
   */
  public void readContents(OLEStream.EntryStream is) throws IOException
  {
    // A null length means the string is absent, and readString then consumes nothing.
    Integer captionLength = null;
    Integer groupLength = null;
    Integer valueLength = null;

    // init arrays
    boolProps = new Boolean[18];
    // The arrays and picture markers are recreated on every call, so a second parse keeps no
    // values from the first.
    byteProps = new Byte[11];
    intProps = new Integer[6];
    shortProps = new Short[7];
    stringProps = new String[3];

    // init internal variables
    pictureIndex = null;
    pictureIndex2 = null;

    // read contents

    // header id should always be 512
    short headerId = is.readWord();
    // Any other id stops parsing before the flag block is read.
    if (headerId != HEADER_ID) {
      throw new IOException("OCXParser:read:Unexpected header ID:" + headerId);
    }

    // size of the header
    short size = is.readWord();

    // field is divided into 8 bytes of flags
    byte block[] = new byte[8];
    // Only bytes 0 to 4 of this block are tested below. For example, block[0] = 0x03 means the
    // four-byte boolean bitfield is present, followed by a four-byte backgroundColor.
    is.read(block);
    if (debug) {
      System.err.println("size:" + size);
      for (int i = 0; i < block.length; i++) {
        System.err.println("block[" + i + "]:" +
                           Integer.toBinaryString(block[i] & 0xFF));
      }
    }

    // process block of flags
		
    // BYTE
    if ((block[0] & BYTE0_BIT0) != 0) {
      // A present bitfield sets all 18 booleans to true or false; an absent one leaves them null,
      // so buildElement omits them.
      byte _block[] = new byte[4];
      is.read(_block);
			
      // For example, _block[0] = 0x06 gives enabled true, locked true and backgroundStyle false;
      // bit 0 of _block[0] is not consulted.
      boolProps[BOOL_PROP_7] = new Boolean((_block[0] & BYTE0_BIT1) != 0);		// enabled false/true
      boolProps[BOOL_PROP_12] = new Boolean((_block[0] & BYTE0_BIT2) != 0);		// locked false/true
      boolProps[BOOL_PROP_4] = new Boolean((_block[0] & BYTE0_BIT3) != 0);	// backgroundStyle
      boolProps[BOOL_PROP_5] = new Boolean((_block[1] & BYTE1_BIT2) != 0);		// columnHeads false/true
      boolProps[BOOL_PROP_11] = new Boolean((_block[1] & BYTE1_BIT3) != 0);		// integralHeight false/true
      boolProps[BOOL_PROP_13] = new Boolean((_block[1] & BYTE1_BIT4) != 0);		// matchRequired false/true
      boolProps[BOOL_PROP_0] = new Boolean((_block[1] & BYTE1_BIT5) != 0);			// alignment
      boolProps[BOOL_PROP_6] = new Boolean((_block[2] & FLAGS_C_BIT3) != 0);			// dragBehaviour false/true
      boolProps[BOOL_PROP_9] = new Boolean((_block[2] & BYTE2_BIT4) != 0);		// enterKeyBehaviour false/true
      boolProps[BOOL_PROP_8] = new Boolean((_block[2] & BYTE2_BIT5) != 0);		// enterFieldBehaviour false/true
      boolProps[BOOL_PROP_16] = new Boolean((_block[2] & BYTE2_BIT6) != 0);	// tabKeyBehaviour false/true
      boolProps[BOOL_PROP_17] = new Boolean((_block[2] & BYTE2_BIT7) != 0);		// wordWrap false/true
      boolProps[BOOL_PROP_15] = new Boolean((_block[3] & BYTE3_BIT2) != 0);	// selectionMargin false/true
      boolProps[BOOL_PROP_3] = new Boolean((_block[3] & BYTE3_BIT3) != 0);	// autoWordSelect false/true
      boolProps[BOOL_PROP_1] = new Boolean((_block[3] & BYTE3_BIT4) != 0);	// autoSize false/true
      boolProps[BOOL_PROP_10] = new Boolean((_block[3] & BYTE3_BIT5) != 0);	// hideSelection false/true
      boolProps[BOOL_PROP_2] = new Boolean((_block[3] & FLAGS_D_BIT6) != 0);	// autoTab		false/true
      boolProps[BOOL_PROP_14] = new Boolean((_block[3] & FLAGS_D_BIT7) != 0);	// multiLine false/true
    }

    // INT
    if ((block[0] & BYTE0_BIT1) != 0) {
      // Fields are read strictly in the order of these tests and carry no tags, so swapping two
      // tests or misreading one field's size shifts every later value.
      intProps[INT_PROP_0] = new Integer(is.readInt(true));
    }

    if ((block[0] & BYTE0_BIT2) != 0) {
      // Slot numbers do not follow flag order: bit 2 fills slot 2 (foregroundColor) while bit 3
      // fills slot 4.
      intProps[INT_PROP_2] = new Integer(is.readInt(true));
    }

    if ((block[0] & BYTE0_BIT3) != 0) {
      intProps[INT_PROP_4] = new Integer(is.readInt(true));
    }

    // BYTE
    if ((block[0] & BYTE0_BIT4) != 0) {
      byteProps[BYTE_PROP_1] = new Byte(is.readByte());
    }

    if ((block[0] & BYTE0_BIT5) != 0) {
      byteProps[BYTE_PROP_8] = new Byte(is.readByte());
    }

    if ((block[0] & BYTE0_BIT6) != 0) {
      byteProps[BYTE_PROP_10] = new Byte(is.readByte());
    }

    if ((block[0] & BYTE0_BIT7) != 0) {
      byteProps[BYTE_PROP_5] = new Byte(is.readByte());
    }
		
    if ((block[1] & BYTE1_BIT1) != 0) {
      byteProps[BYTE_PROP_7] = new Byte(is.readByte());
    }
		
    // INT
    if ((block[1] & BYTE1_BIT2) != 0) {
      intProps[INT_PROP_3] = new Integer(is.readInt(true));
    }


    // SHORT
    if ((block[1] & BYTE1_BIT3) != 0) {
      shortProps[SHORT_PROP_0] = new Short(is.readShort(true));
    }

    if ((block[1] & BYTE1_BIT4) != 0) {
      shortProps[SHORT_PROP_4] = new Short(is.readShort(true));
    }

    if ((block[1] & BYTE1_BIT5) != 0) {
      shortProps[SHORT_PROP_1] = new Short(is.readShort(true));
    }

    if ((block[1] & BYTE1_BIT6) != 0) {
      shortProps[SHORT_PROP_3] = new Short(is.readShort(true));
    }

    if ((block[1] & BYTE1_BIT7) != 0) {
      shortProps[SHORT_PROP_2] = new Short(is.readShort(true));
    }

    // BYTE
    if ((block[2] & BYTE2_BIT0) != 0) {
      byteProps[BYTE_PROP_4] = new Byte(is.readByte());
    }

    // BYTE
    if ((block[2] & BYTE2_BIT1) != 0) {
      byteProps[BYTE_PROP_3] = new Byte(is.readByte());
    }

    // BYTE
    if ((block[2] & BYTE2_BIT2) != 0) {
      byteProps[BYTE_PROP_9] = new Byte(is.readByte());
    }

    if ((block[2] & BYTE2_BIT4) != 0) {
      byteProps[BYTE_PROP_2] = is.readByte();
    }

    // BYTE
    if ((block[2] & BYTE2_BIT5) != 0) {
      byteProps[BYTE_PROP_6] = is.readByte();
    }

    // INT - used for reading in string value
    if ((block[2] & BYTE2_BIT6) != 0) {
      // The top bit is masked off, so a stored 0x80000005 gives a length of 5; the string itself
      // is read only after width and height.
      valueLength = new Integer(is.readInt(true) & 0x7FFFFFFF);
    }

    // INT - used for reading in string value
    if ((block[2] & BYTE2_BIT7) != 0) {
      captionLength = new Integer(is.readInt(true) & 0x7FFFFFFF);
    }

    // skip 4 bytes, then read the position
    if ((block[3] & BYTE3_BIT0) != 0) {
      // Four bytes precede the two position shorts, which are read with a different argument to
      // readShort than the other shorts.
      is.skipFully(4);
			
      shortProps[SHORT_PROP_5] = new Short(is.readShort(false));
      shortProps[SHORT_PROP_6] = new Short(is.readShort(false));
    }

    // INT
    if ((block[3] & BYTE3_BIT1) != 0) {
      intProps[INT_PROP_1] = new Integer(is.readInt(true));
    }

    // INT
    if ((block[3] & BYTE3_BIT2) != 0) {
      intProps[INT_PROP_5] = new Integer(is.readInt(true));
    }

    // SHORT
    if ((block[3] & BYTE3_BIT3) != 0) {
      pictureIndex = new Short(is.readShort(true)); // read image below
    }

    // SHORT
    if ((block[3] & BYTE3_BIT4) != 0) {
      pictureIndex2 = new Short(is.readShort(true)); // read image below
    }

    if((block[3] & BYTE3_BIT5) != 0) {
      byteProps[BYTE_PROP_0] = new Byte(is.readByte());
    }

    if ((block[4] & FLAGS_A_BIT0) != 0) {
      // block[4] supplies only the group length flag.
      groupLength = new Integer(is.readInt(true) & 0x7FFFFFFF);
    }

    // LONG width
    width = is.readInt(true);

    // LONG height
    height = is.readInt(true);

    // lengths read above; a null length means no string
    stringProps[STRING_PROP_2] = readString(is, valueLength);

    // Strings are read as value, then caption, then group, whatever order their length flags came
    // in.
    stringProps[STRING_PROP_0] = readString(is, captionLength);

    stringProps[STRING_PROP_1] = readString(is, groupLength);

    // Picture blocks come last and are consumed only to move the stream past them.
    readImage(is, pictureIndex);

    readImage(is, pictureIndex2);		
  }

  // reads and discards the picture data
  public void readImage(OLEStream.EntryStream is, Short index) throws IOException
  {
    // do nothing if no image to read in
    if (index == null)
      return;

    // skip 20 bytes
    byte picker[] = new byte[20];
    // A fixed 20-byte lead-in comes before the length returned by readLength.
    is.read(picker);

    // size of picture data
    int _size = is.readLength();

    try {
      byte data[] = new byte[_size];

      // read image into memory but don't decompress
      // or process it
      is.read(data);
    } catch (OutOfMemoryError err) {
      // An allocation too large for the heap becomes an IOException that names the size.
      throw new IOException("OCXParser:readImage:OutOfMemoryError:Unable to read " + _size + " bytes of image data");
    }
  }

  // reads a string of the given length, or returns null if there is none
  public String readString(OLEStream.EntryStream is, Integer _size) throws IOException
  {
    // no value to read
    if (_size == null)
      return null;

    // The bytes are decoded below with the platform default charset, so non-ASCII text depends on
    // the JVM's settings.
    String str = null;

    try {
      // read string into memory
      byte data[] = new byte[_size.intValue()];
      // One byte and then four more follow the data, so a string of length 5 consumes 10 bytes in
      // all.
      is.read(data);

      // skip the bytes following the string
      is.read();
      is.skipFully(4);

      // readString
      str = new String(data);
    } catch (OutOfMemoryError err) {
      throw new IOException("OCXParser:readImage:OutOfMemoryError:Unable to read " + _size + " bytes of string data");
    }

    return str;
  }
}
