/*
 * Holds one rendering client's font sizes: a map from CSS size keywords, and from the strings "1"
 * to "7" for HTML sizes, to numbers, plus an optional default size, line height and resolution.
 * resolveSize turns a CSS font-size value into a number. For larger and smaller it steps an
 * inherited size through scaleFontSize, which interpolates between neighbouring keyword sizes, and
 * it hands unknown text to Units. parseHtmlFontSize and resolveKeywordSize handle HTML sizes
 * relative to 4. DEFAULT_AGENT is built once, when the class loads, from the settings loaded under
 * the name default, and stays null if that fails.
 */
package com.nortatix.offisor;

import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;

import java.util.Iterator;
import java.util.Map;

/**
  * Font size settings of a rendering client.
  */

public class FontAgent {

  private String id;
  private Number defaultFontSize;
  private Number defaultLineHeight;
  private Number resolution;
  /**
   * Keyword-to-Number map behind every size lookup; getSize and getMediumSize need it non-null,
   * while the public constructor and toString accept null.
   */
  private Map sizes;

  /**
   * The private constructor stores itself here as a side effect and createDefaultAgent returns
   * this field, so it ends up null when loading the default settings fails.
   */
  public static FontAgent DEFAULT_AGENT = createDefaultAgent();

  /* CSS1 */

  public static final String[] SIZE_KEYWORDS = {"xx-small",
                                                "x-small",
                                                "small",
                                                "medium",
                                                "large",
                                                "x-large",
                                                "xx-large",
                                                "larger",
                                                "smaller",
                                                "inherit"};

  public static final int SIZE_1 = 0; /* xx-small */
  public static final int SIZE_2 = 1; /* x-small */
  public static final int SIZE_3 = 2; /* small */
  public static final int SIZE_4 = 3; /* medium */
  public static final int SIZE_5 = 4; /* large */
  public static final int SIZE_6 = 5; /* x-large */
  public static final int SIZE_7 = 6; /* xx-large */
  public static final int SIZE_8 = 7; /* larger */

  /**
   * The values resolveSize compares with indexOfKeyword's result: 8, 9 and 10 are taken as larger,
   * smaller and inherit, and any other value as an absolute keyword to look up.
   */
  public static final int KEYWORD_1 = 0;
  public static final int KEYWORD_2 = 1;
  public static final int KEYWORD_3 = 2;
  public static final int KEYWORD_4 = 3;
  public static final int KEYWORD_5 = 4;
  public static final int KEYWORD_6 = 5;
  public static final int KEYWORD_7 = 6;
  public static final int KEYWORD_8 = 7;
  public static final int KEYWORD_9 = 8; /* larger */
  public static final int KEYWORD_10 = 9; /* smaller */
  public static final int KEYWORD_11 = 10; /* inherit */

  /**
   * Lowest HTML size number; isValidSizeIndex accepts 1 through 7, the keyword count less larger,
   * smaller and inherit.
   */
  public static final int MIN_SIZE_INDEX = 1;

  /**
    * The CSS size index.
    */

  public static final Index KEYWORD_INDEX = new Index(SIZE_KEYWORDS,MIN_SIZE_INDEX);

  public static final String DEFAULT_FONT_SET_KEY = "default-font-set";

  public static final String DEFAULT_FONT_SIZE_KEY = "default-font-size";

  public static final String DEFAULT_LINE_HEIGHT_KEY = "default-line-height";

  public static final String RESOLUTION_KEY = "resolution";

  /**
    * Create the default agent from the "default" agent settings.
    */

  private FontAgent() {

    // Copies every field from the agent loaded under the name default and publishes itself as
    // DEFAULT_AGENT; any Throwable, errors included, is reported on standard error and leaves
    // DEFAULT_AGENT null.
    FontAgent agent;

    try {
      agent = FontAgentLoader.load("default");
      id = agent.id;
      sizes = agent.sizes;
      defaultFontSize = agent.defaultFontSize;
      defaultLineHeight = agent.defaultLineHeight;
      resolution = agent.resolution;
      DEFAULT_AGENT = this;
    } catch (Throwable e) {
      DEFAULT_AGENT = null; /* Restore */
      System.err.println("FontAgent:<init>:Default agent initialization failed:" + Strings.toString(e));
      }

    }

  private static FontAgent createDefaultAgent() {
    new FontAgent();
    return DEFAULT_AGENT;
    }

  /**
    * Create an agent with the given font settings.
    */

  public FontAgent(String id, Map sizes) {

    this.id = id;
    this.sizes = sizes;

    if(this.sizes != null) {
      defaultFontSize = (Number)this.sizes.get(DEFAULT_FONT_SIZE_KEY);
      defaultLineHeight = (Number)this.sizes.get(DEFAULT_LINE_HEIGHT_KEY);
      resolution = (Number)this.sizes.get(RESOLUTION_KEY);
      }
      
    }

  public String toString() {

    StringBuffer buffer;
    Map.Entry pair;

    buffer = new StringBuffer();

    buffer.append("<fontAgent");

    if(id != null) {
      buffer.append(" id='").append(id).append("'");
      }

    if(defaultFontSize != null) {
      buffer.append(" defaultFontSize='").append(defaultFontSize).append("'");
      }

    if(defaultLineHeight != null) {
      buffer.append(" defaultLineHeight='").append(defaultLineHeight).append("'");
      }

    if(resolution != null) {
      buffer.append(" resolution='").append(resolution).append("'");
      }

    buffer.append(">");

    if(sizes != null) {
      for(Iterator list = sizes.entrySet().iterator(); list.hasNext(); ) {
        pair = (Map.Entry)list.next();
        buffer.append("<size keyword='").append(pair.getKey());
        buffer.append("'>").append(pair.getValue()).append("</size>");
        }
      }

    buffer.append("</fontAgent>");

    return buffer.toString();

    }

  /**
   * Moves size by step keyword positions while keeping its relative place between neighbouring
   * keyword sizes. With sizes 6, 8, 10, 12, 14, 18, 24 from xx-small up, size 13 lies halfway
   * between medium 12 and large 14 (k = 0.5), so +1 gives 14 + 0.5 * (18 - 14) = 16 and -1 gives
   * 10 + 0.5 * (12 - 10) = 11; exactly 12 gives 14 and 10.
   */
  private float scaleFontSize(float size, int step) {

    float prev = 0;
    float next = 0;
    float low = 0;
    float high = 0;

    /* Special case for zero step. */

    if(step == 0) {
      return size;
      }

    /* Apply all but the last step recursively. */

    if(step < -1) {
      // Steps beyond one in either direction are applied one at a time, innermost first, so step 3
      // is three single steps.
      size = scaleFontSize(size, step + 1);
    } else if(step > 1) {
      size = scaleFontSize(size, step - 1);
      }

    int forwardIndex = (int)getSizeIndex(size);

    // Inside the table, high is the first keyword size above size and low the one before it; a
    // missing keyword leaves the value at 0.
    if(forwardIndex < 7) {
      try {
        high = getSize(SIZE_KEYWORDS[forwardIndex]);
      } catch (NotFoundException e) {
        }

      if(forwardIndex > 0) {
        try {
          low = getSize(SIZE_KEYWORDS[forwardIndex - 1]);
        } catch (NotFoundException e) {
          }
      } else {

        /* Size index 0 is below the first size keyword. */

        if(step > 0) {
          try {
            // Below xx-small, growing multiplies by x-small / xx-small (8 / 6 with the example
            // sizes); shrinking falls through with low set to size.
            return(size * getSize(SIZE_KEYWORDS[1]) / getSize(SIZE_KEYWORDS[0]));
          } catch (NotFoundException e) {
            }
          }

        low = size;
        }

    } else {

      /* Size index is above the last size keyword. */

      if(step < 0) {
        try {
          // At or above xx-large, shrinking divides by the ratio xx-large / x-large, and growing
          // uses that ratio to build a bracket above size.
          return(size * getSize(SIZE_KEYWORDS[5]) / getSize(SIZE_KEYWORDS[6]));
        } catch (NotFoundException e) {
          }
        }

      low = size;

      try {
        high = (size * getSize(SIZE_KEYWORDS[6]) / getSize(SIZE_KEYWORDS[5]));
      } catch (NotFoundException e) {
        }

      }

    float k = (size - low) / (high - low);

    if(step > 0) {

      if(forwardIndex < 6) {
        try {
          next = getSize(SIZE_KEYWORDS[forwardIndex + 1]);
        } catch (NotFoundException e) {
          }
      } else {
        try {
          next = high * getSize(SIZE_KEYWORDS[6]) / getSize(SIZE_KEYWORDS[5]);
        } catch (NotFoundException e) {
          }
        }

      return high + k * (next - high);

    } else {

      // Downwards the bracket is one position lower; below x-small it is extrapolated with the
      // bottom ratio, so size 5 with step -1 gives 5 * 6 / 8 = 3.75.
      if(forwardIndex > 1) {
        try {
          prev = getSize(SIZE_KEYWORDS[forwardIndex - 2]);
        } catch (NotFoundException e) {
          }
      } else {
        try {
          prev = low * getSize(SIZE_KEYWORDS[0]) / getSize(SIZE_KEYWORDS[1]);
        } catch (NotFoundException e) {
          }
        }

      return prev + k * (low - prev);
      }

    }

  /**
   * Scans for the first position whose keyword size exceeds size, skipping missing keywords, else
   * 7; it assumes ascending sizes. With the example sizes, 13 gives 4 and 24 gives 7.
   */
  private float getSizeIndex(float size) {

    int index;

    for(index = 1; index <= 7; index++) {
      try {
        if(size < getSize(SIZE_KEYWORDS[index - 1])) {
          return index - 1;
          }
      } catch (NotFoundException e) {
        }
      }

    return (float)7;

    }

  /** Get the size by size keyword.
    */

  public float getSize(String keyword) throws NotFoundException {

    // An absent keyword, or one mapped to null, raises NotFoundException.
    Number size;

    if((size = (Number)sizes.get(keyword)) != null) {
      return size.floatValue();
    } else {
      throw new NotFoundException("FontAgent:getSize:Invalid size key:" + keyword);
      }

    }

  /** Get the keyword index.
    * @see #getKeyword(int)
    */

  public static int indexOfKeyword(String keyword) throws NotFoundException {
    return KEYWORD_INDEX.index(keyword);
    }

  /** Get the keyword by its index.
    * @see #indexOfKeyword(String)
    */

  public static String getKeyword(int index) throws NotFoundException {
    return (String)KEYWORD_INDEX.index(index);
    }

  public float getSizeByIndex(int index) throws NotFoundException {
    return getSize((String)KEYWORD_INDEX.index(index));
    }

  /**
   * Resolves a CSS font-size against the inherited size: larger and smaller step it by one keyword
   * (null stays null), inherit returns it, and an absolute keyword returns its mapped size.
   * Anything else, including an absolute keyword missing from the map, goes to Units.toPoints with
   * size as both reference sizes, and an IllegalArgumentException there gives null.
   */
  public Number resolveSize(String keyword, Number size) {

    try {

      switch(indexOfKeyword(keyword)) {
        case KEYWORD_9:
          return (size != null ? new Float(scaleFontSize(size.floatValue(),1)) : null);
        case KEYWORD_10:
          return (size != null ? new Float(scaleFontSize(size.floatValue(),-1)) : null);
        case KEYWORD_11:
          return size; // Keep the same one
        }

      return new Float(getSize(keyword));

    } catch (NotFoundException error) {
      }

    /* The size specified is not referencing a known font size, just parse
     * it and give up if you cannot.
     */

    try {
      return new Float(Units.toPoints(keyword,size,size,resolution));
    } catch (IllegalArgumentException e) {
      }

    return null;

    }

  /**
   * Any text starting with + becomes larger and with - smaller, whatever follows; a number is
   * clamped to 1 to 7 and named, so "9" gives xx-large and "0" xx-small; null, empty or unparsable
   * text gives null.
   */
  public static String parseSizeKeyword(String text) {

    String keyword;

    if(text != null && text.length() > 0) {
      switch(text.charAt(0)) {
        case ('+'):
          keyword = "larger";
          break;
        case ('-'):
          keyword = "smaller";
          break;
        default:
          try {

            int index;

            /* Parse it */

            index = Integer.parseInt(text);
            if(index > 7) { index = 7; }
            else if(index < 1) { index = 1; }

            keyword = FontAgent.SIZE_KEYWORDS[index - 1];

          } catch (Throwable e) { keyword = null; }
        }
    } else {
      keyword = null;
      }

    return keyword;

    }

  /** Get the default font size.
    * Returns null when not set by the agent
    */

  public Number getDefaultFontSize() {
    return defaultFontSize;
    }

  /** Get the default line height.
    * Returns null when not set by the agent
    */

  public Number getDefaultLineHeight() {
    return defaultLineHeight;
    }

  public float getSizeOfIndex(int index) throws NotFoundException {
    return getSize("" + index);
    }

  /**
    * Convert an HTML font size to a size, relative to the size 4.
    */

  public Number resolveKeywordSize(String keyword, Number size) {

    // Relative values count from 4, so "+1" reads the map entry "5" through getSizeOfIndex; empty
    // or non-numeric text throws IllegalArgumentException, while a missing entry gives null.
    int index;
    Float answer;

    index = parseHtmlFontSize(keyword,4); // SIZE_4

    try {

      answer = new Float(getSizeOfIndex(index));

    } catch (NotFoundException error) {
      answer = null;
      }

    return answer;

    }

  /**
   * A leading sign makes the number relative to base when base is 1 to 7, otherwise the result is
   * 4; without a sign it is absolute. The result is clamped to 1 to 7: with base 4, "+2" gives 6,
   * "-5" gives 1 and "9" gives 7.
   */
  public static int parseHtmlFontSize(String text, int base) throws IllegalArgumentException {

    int g;
    int n;

    if(text != null && text.length() > 0) {
      g = text.charAt(0);
      switch(g) {
        case ('+'):
        case ('-'):
          text = text.substring(1);
          break;
        default:
          g = '=';
        }
    } else {
      throw new IllegalArgumentException("FontAgent:getHTMLFontSize:Missing font size");
      }

    try {
      n = Integer.parseInt(text);
    } catch (Throwable e) {
      throw new IllegalArgumentException("FontAgent:getHTMLFontSize:Invalid font size:" + text); }

    switch(g) {
      case ('+'):
        if(isValidSizeIndex(base)) { n += base; }
        else { n = 4; }
        break;
      case ('-'):
        if(isValidSizeIndex(base)) { n = base - n; }
        else { n = 4; }
        break;
      }

    if(n > 7) { n = 7; }
    else if(n < 1) { n = 1; }

    return n;

    }

  public Number getMediumSize() {
    return (Number)sizes.get(SIZE_KEYWORDS[3]); // SIZE_4
    }

  public Number getResolution() {
    return resolution;
    }

  public static boolean isValidSizeIndex(int index) {
    return (MIN_SIZE_INDEX <= index && index <= SIZE_KEYWORDS.length - 3); // 3:inherit smaller larger
    }

  }
