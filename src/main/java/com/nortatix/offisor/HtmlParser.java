/*
 * Converts HTML character input into SAX events that describe XHTML, reading through an
 * HtmlTokenizer that is built for each parse. parse resets the state and, when no encoding is
 * known, prescans the input for a charset from an http-equiv Content-Type value before reading it
 * again. It then loops over readElement, which reads text and one tag and passes the tag to
 * handleTag. With fixups on, handleTag reads each element's content recursively until an end tag
 * throws LocatedSaxException, which unwinds the frames; each element is ended through
 * reportEndElement, which also replays content that was misplaced inside tables and queued. Fields
 * such as bodyElement, htmlElement, pendingBreak, sectionElement, pendingEvents and the table span
 * state are shared across these calls, so resetState must run before each parse.
 */
package com.nortatix.offisor;

import com.nortatix.core.ExportMode;
import com.nortatix.core.InvalidKeyException;
import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;
import com.nortatix.net.URIUtils;
import com.nortatix.net.URLParameters;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import org.xml.sax.AttributeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Transcoder from HTML to XHTML.
 *  <P>
 *  In addition to <TT>xmlns="http://www.w3.org/1999/xhtml"</TT> the output declares
 *  <TT>xmlns:x="http://www.nortatix.com/offisor/3.1/xhtml"</TT>
 *  for additional marker elements.
 *  <P>
 *  When fixups are enabled the parser repairs common HTML errors such as
 *  unescaped '&lt;' and '&amp;' characters, omitted closing tags,
 *  misplaced table content and content outside <TT>BODY</TT>.
 */
public class HtmlParser extends AbstractCharacterParser
          implements AttributeLookup, HtmlTags, Colors {

   /** The namespace URI of XHTML 1.x (<CODE>"http://www.w3.org/1999/xhtml"</CODE>). */
   public static final String XHTML_NAMESPACE = "http://www.w3.org/1999/xhtml";


   /** XHTML/1.x default namespace prefix (<CODE>"xhtml"</CODE>). */
   public static final String XHTML_PREFIX = "xhtml";


   /**
    * The namespace URI for Offisor specific elements
    * (<CODE>"http://www.nortatix.com/offisor/3.1/xhtml"</CODE>).
    */
   public static final String OFFISOR_NAMESPACE = "http://www.nortatix.com/offisor/3.1/xhtml";


   /** The prefix for elements from namespace <CODE>OFFISOR_NAMESPACE</CODE> (<CODE>"x"</CODE>). */
   public static final String OFFISOR_PREFIX = "x";


   /** The filename extention for XHTML files (<CODE>.xhtml</CODE>). */
   public static final String XHTML_EXTENSION = ".xhtml";


   /**
    * The qualified name for section break markers (<CODE>"x:break"</CODE>).
    */
   public static final String BREAK_TAG = OFFISOR_PREFIX+':'+"break";

   /**
    * The qualified name for <CODE>&lt;x:empty&gt;</CODE> (<CODE>"x:empty"</CODE>).
    *  <P>
    *  Emitted at the end of an element without content when
    *  XHTML markers are enabled.
    */
   public static final String EMPTY_TAG = OFFISOR_PREFIX+':'+"empty";

   /**
    * The qualified name for <CODE>&lt;x:space&gt;</CODE> (<CODE>"x:space"</CODE>).
    *  <P>
    *  Emitted at the end of an element containing only whitespace when
    *  XHTML markers are enabled.
    */
   public static final String SPACE_TAG = OFFISOR_PREFIX+':'+"space";


   /**
    * The qualified name for table tail elements (<CODE>"x:ttail"</CODE>).
    */
   public static final String TTAIL_TAG = OFFISOR_PREFIX+':'+"ttail";


   /**
    * Body element name (<CODE>"body"</CODE>).
    */
   public static final HtmlTag BODY_ELEMENT_NAME = HtmlTag.forNameOrDefault("body",null);


   /**
    * Division element name (<CODE>"div"</CODE>).
    */
   public static final HtmlTag DIV_ELEMENT_NAME = HtmlTag.forNameOrDefault("div",null);


   /**
    * HTML root element name (<CODE>"html"</CODE>).
    */
   public static final HtmlTag HTML_ELEMENT_NAME = HtmlTag.forNameOrDefault("html",null);


   /**
    * Paragraph element name (<CODE>"p"</CODE>).
    */
   public static final HtmlTag P_ELEMENT_NAME = HtmlTag.forNameOrDefault("p",null);


   /**
    * Table row element name (<CODE>"tr"</CODE>).
    */
   public static final HtmlTag TR_ELEMENT_NAME = HtmlTag.forNameOrDefault("tr",null);


   /**
    * Generic inline element name (<CODE>"span"</CODE>).
    */
   public static final HtmlTag SPAN_ELEMENT_NAME = HtmlTag.forNameOrDefault("span",null);


   /**
    * HREF attribute name (<CODE>"href"</CODE>).
    */
   public static final String HREF_ATTRIBUTE = "href";


   /**
    * Section break class name (<CODE>"sectionbreak"</CODE>).
    */
   public static final String SECTION_BREAK_NAME = "sectionbreak";


   /**
    * Unknown Tag Mode OFF (<CODE>0</CODE>).
    *  <P>
    *  In this mode unknown tags are passed to the output as text,
    *  including the beginning '&lt;'.
    */
   private static final int MODE_OFF = 0;


   /**
    * Unknown Tag Mode ON (<CODE>1</CODE>).
    *  <P>
    *  In this mode unknown tags are reported as warnings and dropped.
    */
   private static final int MODE_ON = 1;


   /**
    * Upper bound for <CODE>colspan</CODE> values, as defined by the HTML standard
    * (larger values are clamped to <CODE>1000</CODE>).
    */
   private static final int MAX_COLSPAN = 1000;


   /**
    * Shared boxed values for the table span state: INTEGER_ZERO fills new column slots and the
    * first two slots of a new table, and INTEGER_ONE resets the next-column slot when a row
    * starts.
    */
   private static final Integer INTEGER_ZERO = new Integer(0);
   private static final Integer INTEGER_ONE = new Integer(1);

   /**
    * The logical base URI of HTML processing.
    *  <P>
    *  The base URI is used as resource root for relative paths.
    */
   public String baseURI = null;


   /**
    * Indicates whether body content should be wrapped in <CODE>DIV class='section'</CODE>.
    *  <P>
    *  When set, a new section is opened after each section break
    *  (a <CODE>&lt;br/&gt;</CODE> with the section break class).
    */
   public boolean wrapSections = false;


   /**
    * Indicates whether the <CODE>colspan</CODE> and <CODE>rowspan</CODE>
    * attributes need to be tracked and converted to synthetic attributes
    * <CODE>row</CODE> and <CODE>col</CODE>.
    */
   public boolean trackTableSpans = false;


   /**
    * Indicates image export mode:
    *  <P>
    *  <UL>
    *  <LI><CODE>0</CODE>: No image export.</LI>
    *  <LI><CODE>1</CODE>: Image exported via a <CODE>SRC</CODE> reference.</LI>
    *  <LI><CODE>2</CODE>: Image exported inline as SVG.</LI>
    *  <LI><CODE>3</CODE>: Image exported inline as RTF image hex stream.</LI>
    *  </UL>
    */
   public int imageExportMode;


   /**
    * Formatting options for inline RTF images.
    */
   public EncodeOptions rtfOptions;


   /**
    * Indicates whether input fixups ought to apply.
    */
   public boolean fixupEnabled = true;


   /**
    * Modus for handling unknown tags (one of <CODE>MODE_...</CODE>).
    */
   public int unknownTagMode = MODE_OFF;


   /**
    * Indicates whether the marker elements <CODE>x:empty</CODE> and
    * <CODE>x:space</CODE> should be emitted.
    */
   public boolean emitXhtmlMarkers = false;


   /**
    * The section break class name (<CODE>sectionbreak</CODE> when <CODE>null</CODE>).
    */
   public String sectionBreakName = null;


   /** Indicates debug output, enabled by the system property <CODE>HTMLParser.debug</CODE>. */
   public static boolean DEBUG = false;
   static {
      // Boolean.getBoolean reads the system property. Any Throwable, such as a SecurityException
      // when property access is refused, is swallowed and DEBUG stays false.
      try { DEBUG = Boolean.getBoolean("HTMLParser.debug"); } catch (Throwable x) {}
   }


/* State variables, accumulated during processing and reset in resetState() */
   private transient String charset = null;
   /**
    * The open body element. inBody tests it, the parse loop uses it as the parent, and
    * reportEndElement clears it when the body ends.
    */
   private transient ElementHost bodyElement; /* initially null */
   private transient ElementHost htmlElement; /* initially null */
   public transient boolean prescanning = false;
   /**
    * Replay queue filled by reportEndElement. While it is null, readOrGetElement reads from the
    * tokenizer; once the list runs empty, the next call resets it to null and returns null, which
    * ends the replay loop.
    */
   private transient List pendingEvents; /* initially null */
   /**
    * Element returned by findPendingElement and opened around content by openTableBreak; it stays
    * open until closeBreak ends it.
    */
   public transient ElementHost pendingBreak; /* initially null */
   private transient boolean baseWritten; /* initially false */
   private transient boolean headOpened; /* initially false */
   /**
    * Set when a section-break line break is opened; the body's read loop in handleTag clears it
    * and starts a new section div.
    */
   public transient boolean sectionPending;
   public transient ElementHost sectionElement; /* initially null */
   private transient Stack tableStack; /* initially null */
   /**
    * Span state of the open table when trackTableSpans is set: slot 0 is the current row, slot 1
    * is the next column (counted from 1), and slot c+1 holds the rows still covered in column c.
    * tableStack keeps the state of enclosing tables while a nested one is open.
    */
   private transient ArrayList tableState; /* initially null */


   /**
    * Created by parse for each run, and closed both in parse's finally block and in resetState.
    */
   public transient HtmlTokenizer tokenizer;


   /**
    * Creates a new HTML parser with default settings.
    */
   public HtmlParser() {
      // Defaults: fixups on, no markers, no section wrapping, no span tracking, unknown tags
      // echoed as text, a buffer size of 1024 and image export mode value 1.
      this(false,null,null,false,1024,true,false,false,false,MODE_OFF,null,null,null,null,1,null);
   }


   /**
    * Creates new HTML parser with all settings.
    *  <P>
    *  @param  reportDtdHandlingCalls passed to the superclass.
    *  @param  urlParameters object for HTTP parameters, used when loading
    *                       images. Can be <CODE>null</CODE>.
    *  @param  initialEncodingName passed to the superclass.
    *  @param  mustHaveEncodingName passed to the superclass.
    *  @param  bufferSize   passed to the superclass.
    *  @param  fixupEnabled indicates whether fixups ought to apply.
    *  @param  emitXhtmlMarkers indicates whether to emit the <CODE>x:empty</CODE>
    *                       and <CODE>x:space</CODE> marker elements.
    *  @param  wrapSections indicates whether body content should be wrapped in section DIVs.
    *  @param  trackTableSpans indicates whether to track <CODE>colspan</CODE> and <CODE>rowspan</CODE>
    *                       attributes and emit synthetic <CODE>row</CODE> and <CODE>col</CODE>
    *                       attributes.
    *  @param  unknownTagMode one of <CODE>MODE_...</CODE>.
    *  @param  baseURI      the base URI, can be <CODE>null</CODE>.
    *  @param  escapeCharacter passed to the superclass.
    *  @param  valueQuote   passed to the superclass.
    *  @param  specialCharacters passed to the superclass.
    *  @param  imageExportMode image export mode, ExportMode.EXPORTMODE_OMIT to EXPORTMODE_INLINE_RTF;
    *                       other values fall back to EXPORTMODE_REFERENCE.
    *  @param  options      inline RTF image formatting options.
    */
   public HtmlParser(boolean   reportDtdHandlingCalls,
                     URLParameters  urlParameters,
                     String  initialEncodingName,
                     boolean mustHaveEncodingName,
                     int     bufferSize,
                     boolean fixupEnabled,
                     boolean emitXhtmlMarkers,
                     boolean wrapSections,
                     boolean trackTableSpans,
                     int     unknownTagMode,
                     String  baseURI,
                     Character escapeCharacter,
                     Character valueQuote,
                     BitSet specialCharacters,
                     int imageExportMode,
                     EncodeOptions options) {
      // The superclass takes the reader and escaping settings; only the HTML-specific options are
      // kept in this class.
      super(reportDtdHandlingCalls,urlParameters,initialEncodingName,mustHaveEncodingName,bufferSize,escapeCharacter,valueQuote,specialCharacters);
      this.fixupEnabled = fixupEnabled;
      this.emitXhtmlMarkers = emitXhtmlMarkers;
      this.wrapSections = wrapSections;
      this.trackTableSpans = trackTableSpans;
      this.unknownTagMode = unknownTagMode;
      this.rtfOptions = options;
      // Only the four ExportMode constants are accepted; any other value is logged and replaced by
      // EXPORTMODE_REFERENCE.
      switch (imageExportMode) {
         case ExportMode.EXPORTMODE_OMIT:
         case ExportMode.EXPORTMODE_REFERENCE:
         case ExportMode.EXPORTMODE_INLINE_SVG:
         case ExportMode.EXPORTMODE_INLINE_RTF:
            this.imageExportMode = imageExportMode;
            break;
         default:
            logWarning("HTMLParser:<constructor>:Unsupported image export mode:'"+imageExportMode+"'. Exporting images as reference.");
            this.imageExportMode = ExportMode.EXPORTMODE_REFERENCE;
            break;
      }
      // setBaseURI normalizes the value through URIUtils.getBaseURI. Its checked
      // InvalidParameterException is rethrown unchecked, so the constructor needs no throws
      // clause.
      try { setBaseURI(baseURI); }
      catch (InvalidParameterException parameterError) {
         throw new RuntimeException("HTMLParser:<init>"+parameterError);
      }
   }


   /**
    * Command-line runner. The first argument is an input URL, and an optional second argument
    * names a file that receives DebugContentHandler output. Errors go to a PrintingErrorHandler,
    * and the writer is closed even when parsing fails.
    */
   public static void main(String args[]) throws Exception {
      if (args.length == 0) {
         System.err.println("ARGS: input_file_as_URL [output_file]");
      }
      else {
         final String inputURL = args[0];
         // Uses buffer size 0 and unknown-tag mode ON, so unknown tags are warned about and
         // dropped instead of being echoed as text.
         HtmlParser parser = new HtmlParser(false,null,null,false,0,
            true,false,false,false,MODE_ON,null,null,null,null,ExportMode.EXPORTMODE_REFERENCE,null);
         InputSource input = new InputSource(inputURL);
         PrintingErrorHandler handler = new PrintingErrorHandler(false);
         FileWriter writer = null;
         if (args.length > 1) {
            writer = new FileWriter(args[1]);
            parser.setContentHandler(new DebugContentHandler(writer,false));
         }
         parser.setErrorHandler(handler);
         try { parser.parse(input); }
         finally { if (writer != null) writer.close(); }
      }
   }


   public void parse(InputSource input) throws IOException,SAXException {
      // Clears the body, html, break, section and tokenizer state left by an earlier or aborted
      // run, since handleTag and the read loop base their decisions on these fields.
      resetState();

      // The superclass handles the InputSource before any reader is requested through getReader
      // below.
      super.parse(input);

      try {
         // With a known encoding the input is read only once. Otherwise a first reader feeds
         // determineCharset, which runs readElement in prescanning mode with output suppressed.
         // The tokenizer is then switched to a reader for the charset found, or for null when none
         // was found.
         if (hasEncoding())
            tokenizer = createTokenizer(getReader(null,true));
         else {
            /* Prescan the source for a charset, then read it again */
            tokenizer = createTokenizer(getReader(null,false));
            determineCharset();
            // The prescan opens elements through the same code, so these fields must be cleared.
            // If they stayed set, the real pass would treat html and body as already open and
            // never emit their start tags.
            htmlElement = null;
            bodyElement = null;
            baseWritten = false;
            headOpened = false;
            pendingBreak = null;
            sectionElement = null;
            tokenizer.setReader(getReader(charset,true),true);
         }

         // The two prefix mappings, the default XHTML namespace and the x prefix, are ended in
         // reverse order in the finally block below.
         emitStartDocument();
         emitStartPrefixMapping("","http://www.w3.org/1999/xhtml");
         emitStartPrefixMapping(OFFISOR_PREFIX,OFFISOR_NAMESPACE);
         // Records that the read loop ended normally; this decides whether a SAXException at
         // document end is rethrown.
         boolean elementsRead = false;
         try { /* Protect document end in case of Exception anywhere */
            while (readElement(bodyElement != null ? bodyElement: htmlElement,null) != null) ;
            elementsRead = true;
         }
         catch (CharsetChangeException charsetError) {
logWarning("HTMLParser:parse:Unexpected charset exception:"+charsetError);
         }
         catch (LocatedSaxException locatedError) {
logWarning("HTMLParser:parse:Unexpected closing tag:"+locatedError);
         }
         finally {
            // Body and then html are ended even after an exception, so the emitted events stay
            // balanced. Ending html also ends a body that is still open.
            if (bodyElement != null) closeBody();
            if (htmlElement != null) closeHtmlElement();
            // An exception here is rethrown only after a complete read. Otherwise it is dropped,
            // so it does not replace the exception already leaving the read loop.
            try {
               emitEndPrefixMapping("x");
               emitEndPrefixMapping("");
               emitEndDocument();
            }
            catch (SAXException error) {
               /* Errors at document end only matter after a complete read */
               if (elementsRead) throw error;
            }
         }
      }
      finally {
         // The tokenizer is closed and released on every exit, matching what resetState does.
         if (tokenizer != null) tokenizer.close();
         tokenizer = null;
      }
   }


   /****************************************************************************
    *  <I>CONTEXT CALLS</I>.
    ****************************************************************************
    * The following methods can be overwritten to apply formattings
    * and mappings that need insight into the element context.
    */
   public void addAttribute(AttributeMap attributes, String attribute, String value) throws SAXException {
      // Null values are skipped without a warning, so callers may pass absent attribute values
      // directly.
      if (value != null) {
       /* Repeated style attributes get merged */
         if (attribute.equals("style") && attributes.containsKey("style")) {
logWarning("HTMLParser:addAttribute:Duplicate attribute name '"+attribute+"' (declarations merged)");
         }
         // A false return is logged as an ignored duplicate. A SAXException is logged and the
         // attribute dropped, so one bad attribute never aborts the tag.
         try {
            if (!attributes.addAttribute(attribute,value))
logWarning("HTMLParser:addAttribute:Duplicate attribute name '"+attribute+"' (value ignored)");
         }
         catch (SAXException attributeError) {
logWarning("HTMLParser:addAttribute:Invalid attribute '"+attribute+"'='"+value+"' ignored:"+attributeError.getMessage());
         }
      }
   }


   /**
    * Overwritable action on opening new element.
    *  <P>
    *  @param  current  the current element.
    *  @param  attributes the element's atributes.
    */
   public void onElementOpened(ElementHost current, CaseInsensitiveAttributes attributes) throws SAXException { }


   /**
    * Filters text read between tags.
    *  <P>
    *  The default implementation replaces whitespace-only text with a single space.
    *
    *  @param  text     the text read.
    *  @param  current  the current element, or <CODE>null</CODE>.
    *  @param  previous the previous element, or <CODE>null</CODE>.
    *  @return          the text to be handled.
    */
   public String filterText(String text, ElementHost current, ElementHost previous) {
      // Whitespace-only text collapses to a single space, and empty text stays empty; for example,
      // a newline, a tab and a space become one space. readElement relies on exactly " " to mark
      // an element as space-only rather than as having content.
      if (text.trim().length() == 0) {
         if (text.length() > 0) text = " ";
      }
      return text;
   }


   /****************************************************************************
    *  <I>XML MAPPINGS</I>.
    ****************************************************************************/

   /**
    * Returns a new empty attribute set.
    */
   public CaseInsensitiveAttributes createAttributes() {
      return new CaseInsensitiveAttributes();
   }


   /**
    * Returns the attributes for the <CODE>x:empty</CODE> marker of given element
    * (<CODE>null</CODE> by default).
    */
   public CaseInsensitiveAttributes attributesFor(ElementHost element)
             throws SAXException {
      // A null result emits the x:empty marker without attributes.
      return null;
   }


   /**
    * Creates the tree element for a tag.
    */
   public ElementHost createElement(   HtmlTag     newType,
                                       String      newName,
                                       CaseInsensitiveAttributes newAttributes,
                                       ElementHost current,
                                       ElementHost previous,
                                       String      collected,
                                       String      content) {
      // The current element becomes the parent of the new one; the remaining arguments are
      // available to overrides.
      return new DelegatingElement(newType,newName,newAttributes,current,getContext());
   }


   /**
    * Returns the element to open as pending break inside current element,
    * or <CODE>null</CODE> (by default).
    */
   public ElementHost findPendingElement(ElementHost current) throws IOException,SAXException {
      // With a null result, openTableBreak opens nothing, so no pending break ever exists unless
      // an override supplies an element.
      return null;
   }


   /**
    * Overwritable hook on the attributes of each opened element.
    */
   public void onAttributes(CaseInsensitiveAttributes attributes) { }


   /**
    * Handles text inside an element.
    *  <P>
    *  The default implementation emits the text as characters.
    *
    *  @param  current  the element receiving the text.
    *  @param  previous the previous element.
    *  @param  text     the text to handle.
    *  @return          the new previous element.
    *  @see #reportCharacters
    */
   public ElementHost handleText(ElementHost current, ElementHost previous, String text) throws IOException, SAXException {
      // Returns previous unchanged, so text never becomes the previous sibling passed to later
      // calls.
      emitCharacters(text);
      return previous;
   }


   public void onElementCreated(ElementHost current, CaseInsensitiveAttributes attributes) throws SAXException { }


   public void onElementAttributes(ElementHost current, CaseInsensitiveAttributes attributes) throws SAXException { }


   public void onElementEnd(ElementHost current) throws SAXException { }


   /****************************************************************************
    *  <I>XML EVENTS</I>.
    ****************************************************************************/

   /**
    * Handles a start or end tag, applying fixups when enabled.
    *  <P>
    *  For a start tag the element's content is read until its end, unless the
    *  element is empty or fixups are disabled.
    *
    *  @param  newElement  the tag.
    *  @param  newAttributes the tag's attributes.
    *  @param  current     current element, or <CODE>null</CODE>.
    *  @param  previous    previous element, or <CODE>null</CODE>.
    *  @param  terminated  <CODE>true</CODE> for an end tag.
    *  @return             the new element, or <CODE>null</CODE> when its content has been read.
    */
   public ElementHost handleTag(   HtmlTag            newElement,
                                   CaseInsensitiveAttributes newAttributes,
                                   ElementHost       current,
                                   ElementHost       previous,
                                   boolean           terminated)
             throws CharsetChangeException,IOException, SAXException {
      // isBlock serves two tests: it marks tags that close a pending break, and tags that may not
      // open one.
      String newName = newElement.getName();
      HtmlTag currentType = current != null ? current.getType() : null;
      boolean optionalClose = newElement.isBlock();
      if (terminated) {
         // Span and head bookkeeping runs for every end tag, including those that are queued or
         // dropped below.
         stateClose(newName);
         if (fixupEnabled) {
            // Only end tags of block elements close a pending break; closeBreak may move current
            // up to the break's parent.
            if (pendingBreak != null && optionalClose)
               current = closeBreak(current);

         /* End tags not allowed inside table structures are queued */
            if (currentType != null
            && (currentType.isTableElement() || currentType.isTableGroup())
            && !currentType.acceptsAnyContent()) {
               if (newElement != null
               && !newElement.isTableElement() && !newElement.isTableGroup()
               && !newName.equals("html") && !newName.equals("body")) {
logWarning("HTMLParser:handleTag:'/"+newName+"' is not allowed inside '"+currentType.getName()+"'");
                  current.queueEvent(new QueuedEvent(QueuedEvent.END,newName,null));
                  return readOrGetElement(current,previous);
               }
            }
            else if ("img".equals(newName) && imageExportMode == ExportMode.EXPORTMODE_OMIT) {
               return readOrGetElement(current,previous);
            }

         /* Now close current element or get -1 for no matching opening tag. */
            int foundAt = indexOfElement(newName,current);
            // A match further up only counts when the current element's type accepts being closed
            // by this tag; otherwise the tag is treated as stray.
            if (foundAt > 0 && !currentType.canBeClosedBy(newElement))
               foundAt = -1;
            // A match unwinds through LocatedSaxException: each handleTag frame on the way ends
            // its element and rethrows, until the matching frame catches it. For example, with a
            // span open inside a div and span closable by div, "</div>" gives distance 1 and a
            // warning for the span. The span's frame then ends the span and rethrows, and the
            // div's frame ends the div.
            if (foundAt >= 0) {
               if (foundAt > 0) {
logWarning("HTMLParser:handleTag:Missing closing tag for element '"+currentType+"'");
               }
               throw new LocatedSaxException(newElement,true,getContext());
            }
            // No open element matches, so the tag is logged and dropped, and reading continues.
            logWarning("HTMLParser:handleTag:Stray closing tag for element '"+newElement+"'");
         }
         else emitEndElement(newName);
         return readOrGetElement(current,previous);
      }
      else {
         if (fixupEnabled) {
         /* Move up whatever comes outside body. */
            if (newElement.isBodyContent() && !inBody()) {
logWarning("HTMLParser:handleTag:'"+newName+"' outside 'body' (salvaged)");
               if (htmlElement == null) {
                  current = openHtml();
                  previous = null;
               }
               return handleTag(newElement,newAttributes,openBody(current),null,terminated);
            }

         /* Start tags not allowed inside table structures are queued */
            if (currentType != null
            && (currentType.isTableElement() || currentType.isTableGroup())
            && newElement != null
            && !newElement.isTableElement()
            && !currentType.acceptsAnyContent()) {
logWarning("HTMLParser:handleTag:'"+newName+"' is not allowed inside '"+currentType.getName()+"'");
               current.queueEvent(new QueuedEvent(QueuedEvent.START,newName,newAttributes));
               return readOrGetElement(current,previous);
            }

            // A block start tag first closes the pending break, and the element it was inside
            // becomes previous.
            if (pendingBreak != null) {
               if (optionalClose) {
                  previous = current;
                  current = closeBreak(current);
                  currentType = current != null ? current.getType() : null;
               }
            }
            else if ((currentType != null ? currentType.allowsPageBreak(): true)
                 && !optionalClose) {
               current = openTableBreak(current,previous);
               currentType = current != null ? current.getType() : null;
               previous = null;
            }

            // Image start tags are dropped when export is omitted, but only with fixups on.
            // Without fixups the element is still emitted, and exportImage does nothing for that
            // mode.
            if ("img".equals(newName) && imageExportMode == ExportMode.EXPORTMODE_OMIT) {
               return readOrGetElement(current,previous);
            }
         }

      /* Create child of current element with previous */
         stateOpen(newName,newAttributes);
         ElementHost element = createElement(newElement,null,newAttributes,current,previous,null,null);
         finishElement(newElement,element,newAttributes);
         reportStartElement(newName,newAttributes);

         // The local bodyElement shadows the field, which is set through this. The local value
         // later selects the section handling for the body's content.
         boolean bodyElement = newName.equals("body");
         if (bodyElement)
            this.bodyElement = element;
         else if (newName.equals("html"))
            this.htmlElement = element;
         else if (isLineBreakSection(element))
            this.sectionPending = true;

/* Call back to specialized attributes handlers. */
         switch (TAG_NAMES.index(newName,-1)) {
            case 15: {
               // Index 15: the src value goes to exportImage, which only emits extra content for
               // the inline SVG and RTF modes.
               String src = newAttributes.getValue("src");
               exportImage(src);
               break;
            }
            case 17: {
               // Index 17: only a text/css type together with a stylesheet rel, both compared
               // case-insensitively, passes href to handleStylesheet, which does nothing by
               // default.
               String type = newAttributes.getValue("type");
               String rel = newAttributes.getValue("rel");
               if (type != null && type.equalsIgnoreCase("text/css")
               && rel != null && rel.equalsIgnoreCase("stylesheet"))
                  handleStylesheet(newAttributes.getValue("href"));
               break;
            }
            case 18: {
               // Index 18, during prescanning only: the content value is split on spaces,
               // semicolons, tabs and line breaks. The first token starting with charset=, in any
               // case, yields the charset after its 8-character prefix; for "text/html;
               // charset=UTF-8" that is "UTF-8". The exception ends determineCharset's prescan.
               if (prescanning
               && "Content-Type".equalsIgnoreCase(newAttributes.getValue("http-equiv"))) {
                  String content = newAttributes.getValue("content");
                  StringTokenizer tokens = new StringTokenizer(content," ;\t\r\n");
                  while (tokens.hasMoreTokens()) {
                     final String token = tokens.nextToken();
                     if (token != null && token.toLowerCase().startsWith("charset=")) {
                        charset = token.substring(8);
                        throw new CharsetChangeException(charset);
                     }
                  }
               }
               break;
            }
            case 23: {
               // Index 23: with no type, or with text/css, the text up to the next tag is read
               // unchanged. It is reported with current, the new element's parent, as its parent.
               String type = newAttributes.getValue("type");
               if (type == null || type.equalsIgnoreCase("text/css"))
                  reportCharacters(current,previous,readTextContent());
               break;
            }
            default:
               break;
         }

         // Empty elements end at once. Without fixups, a non-empty element stays open and is
         // returned; its end is emitted when its end tag is read.
         if (newElement.isEmptyElement()) reportEndElement(element);
         else if (fixupEnabled) {
            try { /* Protect end element on exit sequence */
               ElementHost start = null;
               // With wrapSections, the body's content goes into a first section div created under
               // the body.
               if (bodyElement && wrapSections) start = openSection(element);
               else start = element;

               ElementHost parent;
               // Each read returns the element just handled, which becomes previous for the next
               // read. Null means the input ended or a replay queue ran dry; a matching end tag
               // leaves through LocatedSaxException instead.
               for (ElementHost read = readOrGetElement(start,null); read != null; read = readOrGetElement(parent,read)) {
                  // After a section-break line break, the open section ends and a new one opens.
                  // For example, "a<br class=sectionbreak>b" gives two section divs, the first
                  // holding a and the break.
                  if (bodyElement && sectionPending) {
                     sectionPending = false;
                     closeSection();
                     parent = openSection(element);
                  }
                  else if (optionalClose && pendingBreak != null) parent = pendingBreak;
                  else parent = element;
               }
               // The last section ends before the body itself.
               if (bodyElement && sectionElement != null)
                  closeSection();
               // Null tells the caller that this element's content has been consumed.
               return null;
            }
            catch (LocatedSaxException continued) {
               // Unwinding from an end tag or an implicit close: a block element first closes any
               // pending break, and the body closes its open section.
               if (pendingBreak != null && newElement.isBlock())
                  closeBreak((ElementHost)null);

               if (bodyElement && sectionElement != null)
                  closeSection();

               // The exception carries the tag it closes. A frame for another tag rethrows it
               // after its finally block has ended its own element. A matching frame returns
               // normally, and logs when the close was implicit, that is, not recoverable.
               HtmlTag  target = (HtmlTag)continued.getContext();
               if (!newElement.equals(target)) {
logWarning("HTMLParser:handleTag:'"+newElement+"' closed implicitly by '"+target+"'");
                  throw continued;
               }
               else if (!continued.getRecoverable())
logWarning("HTMLParser:handleTag:'"+newElement+"' closed implicitly");
            }
            finally { /* Protect end element on exit sequence */
               // The end event is reported on every exit, normal or exceptional, which keeps the
               // output nested.
               reportEndElement(element);
            }
         }

         // The returned element becomes previous in the caller's read loop.
         return element;
      }
   }


   /**
    * Calls the opening hooks on a newly created element.
    */
   public void finishElement(HtmlTag tag, ElementHost element, CaseInsensitiveAttributes attributes) throws SAXException {
      // An element with an empty tag type is marked as having content, since no content will be
      // read for it; reportEndElement's marker choice reads that state. The four hooks then run in
      // a fixed order.
      if (tag.isEmptyElement()) element.markContent();
      onElementOpened(element,attributes);
      onElementCreated(element,attributes);
      onElementAttributes(element,attributes);
      onAttributes(attributes);
   }


   /** Returns whether parsing is in the body context. */
   public boolean inBody() {
      return bodyElement != null;
   }

   /** Returns whether the element is a <CODE>br</CODE> whose class list contains the section break name. */
   public boolean isLineBreakSection(ElementHost element) {
      // Only br elements qualify. The class value is split on whitespace and commas and compared
      // case-insensitively, so "note SectionBreak" matches the default name.
      if (element.getName().equals("br")) {
         Map atts = element.getAttributes();
         if (atts != null) {
            XmlDocumentSource dsc = (XmlDocumentSource)atts.get("class");
            if (dsc != null) {
               String classes = dsc.getValue();
               if (classes != null) {
                  String sectionbreak = getSectionBreakName();
                  StringTokenizer tokens = new StringTokenizer(classes," \t\r\n\f,");
                  while (tokens.hasMoreTokens()) {
                     if (tokens.nextToken().equalsIgnoreCase(sectionbreak)) return true;
                  }
               }
            }
         }
      }

      return false;
   }


   public void onDocumentEnd() throws SAXException {
   }


   /** Reads text up to the next tag. */
   public String readTextContent() throws IOException,SAXException {
      // readText(false) keeps whitespace as read rather than collapsing it.
      return readText(false);
   }


   public void handleStylesheet(String stylesrc) throws IOException,SAXException {
   }


   private void closeSection() throws IOException,SAXException {
      // The field is cleared even when ending fails, so later checks do not end the section twice.
      try { reportEndElement(sectionElement); }
      finally { sectionElement = null; }
   }


   private ElementHost openSection(ElementHost child) throws IOException,SAXException {
      // The body is passed as the parent. sectionElement is set before the start event, so the
      // section can still be closed if that event fails.
      CaseInsensitiveAttributes newAttributes = createAttributes();
      newAttributes.addAttribute("class","section");
      sectionElement = createElement(DIV_ELEMENT_NAME,null,newAttributes,child,null,null,null);
      finishElement(DIV_ELEMENT_NAME,sectionElement,newAttributes);
      reportStartElement("div",newAttributes);
      return sectionElement;
   }


   /****************************************************************************
    *  <I>STATE HANDLING</I>.
    ****************************************************************************/

   public void resetState() {
      // A failure to close an earlier tokenizer is ignored, since that tokenizer is being
      // discarded.
      bodyElement = null;
      htmlElement = null;
      charset = null;
      prescanning = false;
      pendingEvents = null;
      pendingBreak = null;
      sectionElement = null;
      baseWritten = false;
      headOpened = false;
      try {
         if (tokenizer != null) tokenizer.close();
      }
      catch (IOException error) { }
      tokenizer = null;
   }


   /** Returns the logical base URI of HTML processing. */
   public String getBaseURI() {
      return baseURI;
   }


   /** Returns the section break class name (<CODE>sectionbreak</CODE> by default). */
   public String getSectionBreakName() {
      // A null name falls back to sectionbreak.
      return sectionBreakName != null ? sectionBreakName: SECTION_BREAK_NAME;
   }


   /** Returns whether fixups apply. */
   public boolean isFixupEnabled() {
      return fixupEnabled;
   }


   /**
    * Sets the base URI of processing.
    */
   public void setBaseURI(String baseURI) throws InvalidParameterException {
      // Stored in the form returned by URIUtils.getBaseURI, which readImage and emitBaseElement
      // then use.
      this.baseURI = URIUtils.getBaseURI(baseURI);
   }


   /**
    * Changes current fixup mode.
    */
   public void setFixupEnabled(boolean fixupEnabled) {
      this.fixupEnabled = fixupEnabled;
   }


   public void setSectionBreakName(String breakName) {
      this.sectionBreakName = breakName;
   }


   /**
    * Emits <CODE>&lt;BASE HREF="baseURI"&gt;</CODE> once, if a base URI is set.
    */
   private void emitBaseElement() throws IOException,SAXException {
      // Emitted at most once per parse, and never without a base URI. baseWritten is also set by
      // stateOpen's index 0 case, so a tag handled there suppresses this element.
      if (!baseWritten && baseURI != null) {
         CaseInsensitiveAttributes newAttributes = createAttributes();
         newAttributes.addAttribute(HREF_ATTRIBUTE,baseURI);
         reportStartElement("base",newAttributes);
         emitEndElement("base");
         baseWritten = true;
      }
   }


   private void closeBody() throws IOException,SAXException {
      // reportEndElement also clears bodyElement once the body ends.
      reportEndElement(bodyElement);
   }


   private ElementHost openBody(ElementHost child) throws IOException,SAXException {
      CaseInsensitiveAttributes newAttributes = createAttributes();
      // child is the parent here. bodyElement is set before the start is reported, so inBody is
      // already true for the tag being re-handled.
      bodyElement = createElement(BODY_ELEMENT_NAME,null,newAttributes,child,null,null,null);
      finishElement(BODY_ELEMENT_NAME,bodyElement,newAttributes);
      reportStartElement("body",newAttributes);
      return bodyElement;
   }


   private HtmlTokenizer createTokenizer(Reader input)
             throws SAXException {
      try {
         // Syntax setup: both quote characters delimit strings, whitespace tokens are kept, and
         // characters up to the space are whitespace. The word ranges #..%, (..:, @..~ and
         // 0xA0..0xFF leave !, the quotes, &, ;, <, =, > and ? as single tokens that readElement
         // switches on. '/' and '-' start out as word characters and are toggled by setValueMode
         // and readComment.
         HtmlTokenizer tokenizer = new HtmlTokenizer();
         tokenizer.setReader(input,false);
         tokenizer.resetSyntax();
         // Case is kept here; readElement lowercases tag and attribute names itself.
         tokenizer.setLowerCaseMode(false);
         tokenizer.setWhitespaceSignificant(true);
         tokenizer.setQuoteChar('"',true);
         tokenizer.setQuoteChar('\'',true);
         tokenizer.setSlashSlashComments(false);
         tokenizer.setSlashStarComments(false);
         tokenizer.setWhitespaceChars(0x00,' ',true);
         tokenizer.setWordChars('#','%',true);
		 tokenizer.setWordChars('(',':',true);
         tokenizer.setWordChars('@','~',true);
         tokenizer.setWordChars(0xA0,0xFF,true);
         return tokenizer;
      }
      catch (Exception wrappedError) {
         throw new SaxChainedException("HTMLParser:createTokenizer",wrappedError);
      }
   }


   private void determineCharset() {
      // Prescanning suppresses every start, text and comment event. The scan ends at the first
      // CharsetChangeException, thrown when a charset value is found or by stateOpen and
      // stateClose at specific tags. Any other error is only logged, and prescanning is switched
      // off in every case.
      charset = null; /* (re-)initialize */
      prescanning = true;
      try { while (readElement(null,null) != null) ; }
      catch (CharsetChangeException charsetEx) { }
      catch (Throwable otherEx) {
logWarning("HTMLParser:determineCharset:"+otherEx);
      }
      finally { prescanning = false; }
   }


   private void exportImage(String src) throws IOException,SAXException {
      switch (imageExportMode) {
         // Inline SVG: the image is transcoded at its own width and height, passing 72.0F, and the
         // events are fed back through a HandlerWrappingXmlReader around this parser. Any failure
         // is logged, with the stack text when DEBUG is set.
         case ExportMode.EXPORTMODE_INLINE_SVG: {
            try {
               DrawableImage image = readImage(src);
               if (image != null) {
                  PaintableImage paintable = new PaintableImage(image);
                  SvgTranscoder.transcode(paintable,image.getWidth(),image.getHeight(),
                     72.0F,new HandlerWrappingXmlReader(this));
               }
            }
            catch (Throwable x) {
logWarning("HTMLParser:exportImage:Image SVG '"+src+"' export failed:"+(DEBUG ? Strings.toString(x): x.toString()));
            }
            break;
         }
         // Inline RTF: an rtfimage element carries width and height, and its content is written as
         // hex through a HexContentStream on the content handler. The stream is closed before the
         // end tag, and the end tag is emitted even if writing fails; failures are logged.
         // readImage handles its own errors, so it sits outside the try.
         case ExportMode.EXPORTMODE_INLINE_RTF: {
            DrawableImage image = readImage(src);
            if (image != null) {
               try {
                  AttributeMap attributes = new AttributeMap();
                  attributes.replaceAttribute("width",""+image.getWidth());
                  attributes.replaceAttribute("height",""+image.getHeight());
                  emitStartElement("rtfimage",attributes);
                  HexContentStream stream = null;
                  try {
                     stream = new HexContentStream(getContentHandler());
                     CodecFactory.writeImage(image,"application/x-msmetafile",rtfOptions,stream);
                  }
                  finally {
                     try { if (stream != null) stream.close(); }
                     finally { emitEndElement("rtfimage"); }
                  }
               }
               catch (Throwable x) {
                  String reason = DEBUG ? Strings.toString(x): x.toString();
logWarning("HTMLParser:exportImage:Image RTF '"+src+"' export failed:"+reason);
               }
            }
            break;
         }
         default:
            break;
      }
   }


   private ElementHost closeBreak(ElementHost current) throws IOException,SAXException {
   /* Handle pending internal section breaks. */
      if (bodyElement != null && pendingBreak != null) {
         // Acts only when the body is open and current is null or a div; elsewhere the break stays
         // pending. The x:break marker is emitted only if the break element has attributes.
         if (current == null || current.getType().getName().equals("div")) {
            Attributes attributes = (Attributes)pendingBreak.getAttributes();
            if (attributes.getLength() > 0) {
               emitQualifiedStartElement(OFFISOR_NAMESPACE,"break",BREAK_TAG,attributes);
               emitQualifiedEndElement(OFFISOR_NAMESPACE,"break",BREAK_TAG);
            }
            reportEndElement(pendingBreak);
// current moves up to the break's parent; a null current stays null.
if (current != null) current = (ElementHost)pendingBreak.getParent();
            pendingBreak = null;
         }
      }

      return current;
   }


   private ElementHost openTableBreak(ElementHost current, ElementHost previous) throws IOException,SAXException {
      // Skipped during prescanning and before the body opens. A found element is marked as having
      // content, becomes current and is started.
      if (bodyElement != null && !prescanning) {
         pendingBreak = findPendingElement(current);
         if (pendingBreak != null) {
            pendingBreak.markContent();
            current = pendingBreak;
            reportStartElement(pendingBreak.getName(),(CaseInsensitiveAttributes)pendingBreak.getAttributes());
         }
      }
      return current;
   }


   /**
    * Returns whether no element from current upwards is a table element.
    */
   private boolean isInsideTableOnly(String key, ElementHost current, ElementHost previous) {
      // True when neither current nor any of its ancestors is a table element or table group.
      boolean tableOnly = true;
      for (ElementHost walker = current; walker != null; walker = (ElementHost)walker.getParent()) {
         HtmlTag elementType = walker.getType();
         if (elementType != null && (elementType.isTableElement() || elementType.isTableGroup())) {
            tableOnly = false;
            break;
         }
      }
      return tableOnly;
   }


   private DrawableImage readImage(String src) {
      if (DEBUG) {
         System.err.println("HTMLParser:readImage:src:"+src);
         System.err.println("HTMLParser:readImage:baseURI:"+baseURI);
         System.err.println("HTMLParser:readImage:urlParameters:"+urlParameters);
      }
      DrawableImage image = null;
      // A null src or a null stream gives null. The source is resolved against baseURI with the
      // parser's URL parameters. Load errors are logged, and the stream is closed in every case,
      // with close errors ignored.
      if (src != null) {
         InputStream stream = null;
         try {
            stream = GenericURIResolver.openStream(src,baseURI,urlParameters);
            if (stream != null)
               image = CodecFactory.readImage(stream);
         }
         catch (Throwable x) {
            String reason = DEBUG ? Strings.toString(x): x.toString();
logWarning("HTMLParser:readBufferedImage:Image '"+src+"' loading failed:"+reason);
         }
         finally {
            try {
               if (stream != null)
                  stream.close();
            }
            catch (Exception ignored) { }
         }
      }
      return image;
   }


   /****************************************************************************
    *  <I>LEXER CALLS</I>.
    ****************************************************************************
    * These calls read token streams from the <CODE>tokenizer</CODE>.
    */


   /**
    * Reads a comment and returns whether one was detected.
    */
   private boolean readComment() throws IOException,SAXException {
      boolean hit = false;
      try {
         // '-' is taken out of the word characters, so a dash after "<!" comes as its own token,
         // and the comment text up to "-->" is then reported. Otherwise the token is pushed back
         // for readDoctype. The finally block makes '-' a word character again.
         tokenizer.setWordChar('-',false);
         if (tokenizer.nextToken() != '-') tokenizer.pushBack();
         else {
            reportComment(tokenizer.readUntil("-->",true));
            hit = true;
         }
      }
      catch (Throwable maskedError) {
         throw new SaxChainedException("HTMLParser:readComment",maskedError);
      }
      finally {
         try { tokenizer.setWordChar('-',true); }
         catch (Throwable maskedError) {
            throw new SaxChainedException("HTMLParser:readComment",maskedError);
         }
      }
      return hit;
   }


   /** Reads a DOCTYPE declaration and returns whether one was detected. */
   private boolean readDoctype() throws IOException,SAXException {
      boolean hit = false;
      // '[' becomes a separate token so an internal subset can be spotted; the finally block
      // restores it as a word character.
      try { tokenizer.setWordChar('[',false);
         String rootName = null;
         String publicID = null;
         String systemID = null;
         boolean publicSeen = false;
         boolean externRefSeen = false;
         boolean haveKeyword = false;
         boolean done = false;
         boolean wandering = false;

         // Word and quoted tokens fill the fields in order: the exact keyword DOCTYPE, the root
         // name, PUBLIC or SYSTEM, then the IDs. For <!DOCTYPE html SYSTEM "x.dtd">, rootName is
         // html and systemID is x.dtd; with PUBLIC, the first string becomes publicID and the
         // second systemID. Unexpected words set wandering, after which tokens are skipped up to
         // the end.
         do {
            switch (tokenizer.nextToken()) {
               case -4:
               case '\'':
               case '"': {
                  String value = tokenizer.getString();
                  if (!haveKeyword) {
                     if (value.equals("DOCTYPE")) {
                        haveKeyword = true;
                     }
                     else { /* No DOCTYPE, return... */
                        // Without the keyword, the token is pushed back and false lets readElement
                        // try other special tags; the finally block still restores '['.
                        tokenizer.pushBack();
                        return false;
                     }
                  }
                  else if (wandering) ;
                  else if (rootName == null) rootName = value;
                  else if (externRefSeen) {
                     if (publicSeen && publicID == null) publicID = value;
                     else if (systemID == null) systemID = value;
                     else {
logWarning("HTMLParser:readDTD:Unpexpected text:"+value);
                        wandering = true;
                     }
                  }
                  else if (value.equals("PUBLIC")) { externRefSeen = true; publicSeen = true; }
                  else if (value.equals("SYSTEM")) externRefSeen = true;
                  else {
logWarning("HTMLParser:readDTD:Unpexpected external ID key:"+value);
                     wandering = true;
                  }
                  break;
               }
               case '>':
                  done = true;
                  break;
               // The internal subset is read up to ']' and discarded, which ends the loop.
               case '[': {  /* Read and ignore the internal subset */
                  tokenizer.readUntil("]",true);
                  done = true;
                  break;
               }
               default:
                  break;
            }
         } while (!done);
/* The declaration only counts before any HTML content */
         if (bodyElement != null || headOpened) {
logWarning("HTMLParser:readDTD:Unexpected DOCTYPE inside HTML code  ignored.");
            wandering = true;
         }

         // Only a declaration read without surprises, and outside prescanning, produces the DTD
         // events.
         if (!wandering && !prescanning) {
            emitStartDtd(rootName,publicID,systemID);
            emitEndDtd();
         }
         hit = true;
      }
      catch (Throwable wrappedError) {
         throw new SaxChainedException("HTMLParser:readDTD",wrappedError);
      }
      finally {
         try { tokenizer.setWordChar('[',true); }
         catch (Throwable wrappedError) {
            throw new SaxChainedException("HTMLParser:readDTD",wrappedError);
         }
      }
      return hit;
   }


   /**
    * Reads the next text and tag from the HTML source and handles them.
    *  <P>
    *  @return the handled element, or <CODE>null</CODE> at the end of input.
    */
   private ElementHost readElement(ElementHost current, ElementHost previous)
          throws CharsetChangeException, IOException, SAXException {
      HtmlTag outerType = current != null ? current.getType(): null;
      HtmlTag currentElement = null;
      CaseInsensitiveAttributes newAttributes = createAttributes();

      String key = null;
      String value = null;
      boolean closeTag = false;
      // nextAttribute stays true until the tag name has been read; while it holds, several tokens
      // mean the '<' did not start a tag.
      boolean nextAttribute = true;
      boolean handled = false;
      boolean spaceSeen = false;
      // emptyCharacters, emptyChar, emptyValuePresent and emptyKeyPresent track blank text,
      // single-space text, an explicit empty value, and a key followed by whitespace.
      boolean emptyCharacters = true;
      boolean emptyValuePresent = false;
      boolean emptyChar = false;
      boolean emptyKeyPresent = false;
      // Whitespace collapses unless the current element preserves it; with no current element it
      // collapses.
      boolean collapseSpace = current != null ? !current.preservesWhitespace(): true;

       position = tokenizer.getOffset()+1;
   /* If outer element has CDATA content, read up to its closing tag. */
       if (outerType != null && outerType.isCdata()) {
          String outerName = outerType.getName();
          String myClosure = tokenizer.readUntil("</"+outerName,false);
          if (myClosure != null && myClosure.length() > 0) {
             reportCharacters(current,null,"<![CDATA[");
             reportCharacters(current,null,myClosure);
             reportCharacters(current,null,"]]>");
             emptyCharacters = false;
          }
          tokenizer.pushBackToken(-4,outerName);
          tokenizer.pushBackChar('/');
          tokenizer.pushBackChar('<');
       }
       // Text before the next tag goes through filterText, so whitespace-only text arrives as a
       // single space.
       String collected = filterText(readText(collapseSpace),current,previous);

       if (!collected.equals("")) {
          emptyCharacters = false;
          if (collected.equals(" ")) emptyChar = true;
       }
       // Text marks the element as space-only or as having content, for the markers emitted at its
       // end. Where page breaks are allowed and none is pending, the text may first be wrapped in
       // the element from findPendingElement.
       if (current != null && !emptyCharacters) {
          if (emptyChar) current.markSpace();
          else current.markContent();
          if ((outerType != null ? outerType.allowsPageBreak(): true)
          && pendingBreak == null) {
             current = openTableBreak(current,previous);
             previous = null;
          }
          reportCharacters(current,previous,collected);
          position = tokenizer.getOffset();
       }

      // The '<' left by readText is consumed here; -1 means the input ended.
      if (tokenizer.nextToken() == -1)
         return null;

      try {
      // Inside a tag, '/' and '?' are separate tokens. setValueMode(true) makes them word
      // characters again after an '=' and in the finally block, which leaves them that way outside
      // tags.
      setValueMode(false);
      do {
         int token = tokenizer.nextToken();
         switch (token) {
            case -1:
               // Before the name, the end of input ends reading. Inside a tag it is fatal: handled
               // is set and the case falls through, so a pending attribute is still stored.
               if (nextAttribute) return null;
               logFatal("HTMLParser:readElement:Premature end of stream");
               handled = true; /* the tag ends with the input, and falls through */
            case -5: {
               // Whitespace right after '<' means there is no tag: '<' is reported as text and
               // reading starts over.
               if (nextAttribute) {
                  tokenizer.pushBack();
                  logWarning("HTMLParser:readElement:Invalid '< '");
                  reportCharacters(current,null,"<");
                  return readElement(current,previous);
               }
               // After the name, whitespace finishes a key=value pair. A key with no value is
               // remembered so that a following '=' can be warned about.
               spaceSeen = true;
               if (value != null) {
                  if (!emptyValuePresent && value.length() <= 0) {
logWarning("HTMLParser:readElement:Whitespace after '=' for attribute '"+key+"'");
                  }
                  else {
                     if (key == null)
logWarning("HTMLParser:readElement:Missing attribute name in '"+currentElement+"'");
                     else {
                        addAttribute(newAttributes,key,value);
                        key = null;
                     }
                     value = null;
                     emptyValuePresent = false;
                     setValueMode(false);
                  }
               }
               else if (key != null) emptyKeyPresent = true;
               break;
            }
            case -4:
            case '"':
            case '\'':
            case ';': {
               if (nextAttribute) {
                  try {
                     // Names are lowercased. HtmlTag.forName throws InvalidKeyException for
                     // unknown names, which is handled below.
                     String name = tokenizer.getString().toLowerCase();
                     currentElement = HtmlTag.forName(name);
                     // When canContain answers true for this start tag, the outer element is
                     // closed implicitly. The tag and its '<' are pushed back, and a
                     // non-recoverable LocatedSaxException for the outer type is caught by the
                     // outer element's handleTag frame. A table element under a non-table outer
                     // element does not close it when no table encloses current.
                     if (!closeTag && outerType != null && outerType.canContain(currentElement,current.getChildCount())) {
                        boolean closeOuter = true;
                        if (!outerType.isTableElement() && !outerType.isTableGroup()
                        && currentElement != null && currentElement.isTableElement())
                           closeOuter = !isInsideTableOnly(name,current,previous);
                        if (closeOuter) {
                        /* Push the tag back and close the outer element */
                           tokenizer.pushBack();
                           tokenizer.pushBackChar('<');
                           // If current is the pending break, the exception targets the break's
                           // parent type, so that parent's frame catches it.
                           if (current == pendingBreak) {
                              current = (ElementHost)current.getParent();
                              outerType = current.getType();
                           }
                           throw new LocatedSaxException(outerType,false,getContext());
                        }
                        nextAttribute = false;
                        break;
                     }
                     if (!closeTag && outerType != null) {
                        // An inline start tag directly inside body is pushed back, and a p is
                        // opened in its place; the p then reads the tag as its first child.
                        if ("body".equals(outerType.getName()) && !currentElement.isBlock()) {
logWarning("HTMLParser:readElement:Invalid inline element '"+name+"' directly inside <BODY>");
                           tokenizer.pushBack();
                           tokenizer.pushBackChar('<');
                           return handleTag(P_ELEMENT_NAME,createAttributes(),current,previous,false);
                        }
                        // A cell inside a table structure other than a row gets a tr opened first,
                        // in the same way.
                        if (currentElement.isCell()
                        && (outerType.isTableElement() || outerType.isTableGroup())
                        && !outerType.isRow()) {
logWarning("HTMLParser:readElement:'"+name+"' occurred erroreously outside <TR>");
                           tokenizer.pushBack();
                           tokenizer.pushBackChar('<');
                           return handleTag(TR_ELEMENT_NAME,createAttributes(),current,previous,false);
                        }
                     }
                     nextAttribute = false;
                     // The html tag gets the same namespace declarations that openHtml adds.
                     if (name.equals("html")) {
                        newAttributes.addAttribute("xmlns",XHTML_NAMESPACE);
                        newAttributes.addAttribute("xmlns:x",OFFISOR_NAMESPACE);
                     }
                     break;
                  }
                  catch (InvalidKeyException unknown) {
                     // For unknown tags, the rest of the tag up to '>' is read. In mode OFF the
                     // tag text, including '<', is reported as characters; in mode ON only a
                     // warning is logged. If '<' or the end of input comes first, the text read is
                     // reported as characters in either mode, with an unescaped '<' warning.
                     // Reading then restarts.
                     String debugging = (closeTag ? "</": "<")+unknown.getMessage();
                     try {
                        String textOn = readUnknownTag();
                        if (unknownTagMode != MODE_ON) {
                           debugging += textOn;
                           previous = reportCharacters(current,previous,debugging);
                        }
                        else
logWarning("HTMLParser:readElement:Invalid '"+debugging+"'");
                     }
                     catch (NotFoundException missed) {
logWarning("HTMLParser:readElement:Unescaped '<' detected.");
                         reportCharacters(current,null,debugging+missed.getMessage());
                     }
                     return readElement(current,previous);
                  }
               }
               if (spaceSeen) {
                  // After whitespace, a word is a key, or a value when '=' came before it. Tokens
                  // without a string, such as ';', use their own character.
                  String text = tokenizer.getString();
                  if (text == null) text = ""+(char)token;
                  if (value != null) {
                     if (text.length() > 0) {
                        if (value.length() > 0) {
                           // When the value already holds text and the tokenizer reports a quote,
                           // the text and that quote are pushed back to be read again, and a
                           // missing opening quote is logged.
                           Character quote = tokenizer.getQuote();
                           if (quote != null) {
logWarning("HTMLParser:readElement:Missing value beginning quote for attribute '"+key+"'");
                              tokenizer.pushBackText(text+quote); // Re-read
                              break;
                           }
                           value += text;
                           break;
                        }
                        // A quoted value is complete, so value mode turns off. An unquoted value
                        // keeps '/' and '?' in the word, as in href=a/b?c.
                        value = text;
                        if (token == '\'' || token == '"')
                           setValueMode(false);
                        break;
                     }
                     // An empty string token, as from "", marks an explicit empty value.
                     emptyValuePresent = true;
                     break;
                  }
                  // A new key stores the previous key with an empty value, as in "nowrap width".
                  if (key != null) addAttribute(newAttributes,key,"");
                  key = text;
                  if (key != null) key = key.toLowerCase();
                  emptyKeyPresent = false;
                  break;
               }
// A word directly after the name with no whitespace, as in <p"x">, is logged and skipped up to the
// next whitespace, '<' or '>'.
logWarning("HTMLParser:readElement:Missing whitespace in '"+currentElement+"'");
               readWhite();
               break;
            }
            case '!': {
               if (nextAttribute) {
                  // After '<!', a comment is tried first and then a DOCTYPE; anything else is
                  // skipped up to '>'. Reading then restarts after it.
                  if (!readComment() && !readDoctype()) {
                     String specialData = tokenizer.readUntil(">",true);
logWarning("HTMLParser:readElement:Unknown special tag:"+specialData);
                  }
                  return readElement(current,previous);
               }
               else logWarning("HTMLParser:readElement:Unexpected '!' token in '"+currentElement+"'");
               break;
            }
            case '&': {
               // Entities are appended to a value; outside a value they are logged and dropped.
               String entity = readEntity();
               if (value != null) value += entity;
               else logWarning("HTMLParser:readElement:Unexpected entity '"+entity+"'");
               break;
            }
            case '/': {
               // '/' before the name marks an end tag. After the name, as in <br/>, it is ignored,
               // and emptiness comes from the tag type.
               if (nextAttribute) closeTag = true;
               break;
            }
            case '<': {
               // "<<" reports one '<' as text and keeps reading, so "<<b>" gives '<' followed by a
               // b tag.
               if (nextAttribute) {
logWarning("HTMLParser:readElement:Invalid '<<'");
                  reportCharacters(current,null,"<");
                  break;
               }
               // A '<' inside a tag ends it: a pending pair or a bare key is stored, and the '<'
               // is pushed back for the next read.
               if (value != null) {
                  if (key == null) {
logWarning("HTMLParser:readElement:Missing attribute name in element '"+currentElement+"'");
                  }
                  else {
                     addAttribute(newAttributes,key,value);
                     key = null;
                  }
                  value = null;
                  emptyValuePresent = false;
                  setValueMode(false);
               }
logWarning("HTMLParser:readElement:Unterminated '"+currentElement+"'");
               tokenizer.pushBack();
               if (key != null) addAttribute(newAttributes,key,"");
               handled = true;
               break;
            }
            case '=': {
               // '=' starts a value: a pending pair is stored first, then value becomes "" and
               // value mode turns on.
               if (nextAttribute) {
logWarning("HTMLParser:readElement:Illegal '<='");
                  reportCharacters(current,null,"<=");
                  return readElement(current,previous);
               }
               else {
                  if (value != null) {
                     if (key == null)
logWarning("HTMLParser:readElement:Missing attribute name in '"+currentElement+"'");
                     else {
                        addAttribute(newAttributes,key,value);
                        key = null;
                     }
                  }
                  else if (key != null) {
                     if (emptyKeyPresent)
logWarning("HTMLParser:readElement:Whitespace before '=' for attribute '"+key+"'");
                  }
                  else
logWarning("HTMLParser:readElement:Missing attribute name in '"+currentElement+"'");
                  value = "";
                  emptyValuePresent = false;
                  emptyKeyPresent = false;
                  setValueMode(true);
               }
               break;
            }
            case '>': {
               // '>' ends the tag, storing a pending pair, or a bare key with an empty value.
               // Right after '<' it is treated as text.
               if (nextAttribute) {
logWarning("HTMLParser:readElement:Invalid '<>'");
                  reportCharacters(current,null,"<>");
                  return readElement(current,previous);
               }
               else if (value != null) {
                  if (key == null)
logWarning("HTMLParser:readElement:Ignored nameless attribute value '"+value+"'");
                  else {
                     addAttribute(newAttributes,key,value);
                     key = null;
                  }
                  value = null;
                  emptyValuePresent = false;
                  setValueMode(false);
               }
               else if (key != null) {
                  addAttribute(newAttributes,key,"");
                  key = null;
               }
               handled = true;
               break;
            }
            case '?': {
               // '<?' reads a processing instruction, and then reading restarts.
               if (nextAttribute) {
                  readProcessingInstruction();
                  return readElement(current,previous);
               }
               else logWarning("HTMLParser:readElement:Unexpected '?' in '"+currentElement+"'");
               break;
            }
            default: {
               logWarning("HTMLParser:readElement:Unexpected token '"+(char)token+"' in '"+currentElement+"'");
               break;
            }
         }
      } while (!handled);
      } finally { setValueMode(true); }

/* Table parts without any enclosing table element are dropped. */
      if (!closeTag
      && (outerType == null || (!outerType.isTableElement() && !outerType.isTableGroup()))
      && currentElement != null && currentElement.isTableElement()) {
         String key2 = currentElement.getName();
         if (isInsideTableOnly(key2,current,previous)) {
logWarning("HTMLParser:readElement:Ignoring table element '"+key2+"' occurring outside table");
            return readElement(current,previous);
         }
      }

      // handleTag receives the tag; for a start tag with fixups on, it also reads the element's
      // content.
      return handleTag(currentElement,newAttributes,current,previous,closeTag);
   }


   /**
    * Handles the next queued event, or reads the next element when no events are queued.
    */
   private ElementHost
   readOrGetElement(ElementHost current, ElementHost previous)
          throws CharsetChangeException, IOException,SAXException {
      // Three states: with no queue, reading comes from the tokenizer; an empty queue is dropped
      // and returns null, ending a replay; otherwise the first event is replayed with the same
      // current and previous.
      if (pendingEvents == null)
         return readElement(current,previous);
      else if (pendingEvents.size() == 0) {
         pendingEvents = null;
         return null;
      }
      else {
         try {
            QueuedEvent event = (QueuedEvent)pendingEvents.remove(0);
            // Queued names resolve through HtmlTag.forName; an unknown name is logged as an
            // internal error.
            HtmlTag  type = event.name != null ? HtmlTag.forName(event.name): null;
            switch (event.type) {
               case QueuedEvent.START:
                  return handleTag(type,(CaseInsensitiveAttributes)event.data,current,previous,false);
               case QueuedEvent.END:
                  return handleTag(type,null,current,previous,true);
               case QueuedEvent.TEXT:
                  // The text is reported, and the next event follows at once, with the result of
                  // reportCharacters as previous.
                  return readOrGetElement(current,reportCharacters(current,previous,(String)event.data));
               default:
logError("HTMLParser:readOrGetElement:internal error:invalid event type");
            }
         }
         catch (IndexOutOfBoundsException indexError) {
logError("HTMLParser:readOrGetElement: internal error:"+indexError.getMessage());
         }
         catch (UnsupportedOperationException queueError) {
logError("HTMLParser:readOrGetElement:internal error: invalid event queue:"+queueError.getMessage());
         }
         catch (InvalidKeyException keyError) {
logError("HTMLParser:readOrGetElement:internal error: invalid key in queue:"+keyError.getMessage());
         }
      }

      // An invalid event or a queue error ends the replay with null.
      return null;
   }


   /**
    * Reads an entity after '&amp;' from HTML source.
    *  <P>
    *  @return the decoded entity, or an escaped '&amp;' followed by the
    *          text read when the entity is unknown.
    */
   private String readEntity() throws IOException,SAXException {
      int action;
      StringBuffer builder = new StringBuffer();
      String ential = null;

      // Word tokens build the name until ';' or any other token decides the outcome. With ';', a
      // known name, or its lowercase form, is decoded, and an unknown name stays as literal text.
      // So "&Amp;" gives '&', and "&foo;" gives the text "&foo;" with a warning.
      action = 1;
      while (action != 0) {
         switch (tokenizer.nextToken()) {
            case -4:
               if (ential != null) ential += tokenizer.getString();
               else ential = tokenizer.getString();
               break;
            case ';':
               // "&;" gives the literal text "&;".
               if (ential == null) {
                  action = 0;
logWarning("HTMLParser:readEntity:Missing entity detected.");
                  ential = HtmlEscaper.unescape("&amp;")+';';
               }
               else if (HtmlEscaper.isEntity(ential)) {
                  action = 0;
                  ential = HtmlEscaper.unescape('&'+ential+';');
               }
               else if (HtmlEscaper.isEntity(ential.toLowerCase())) {
                  action = 0;
                  ential = HtmlEscaper.unescape('&'+ential.toLowerCase()+';');
               }
               else {
                  action = 0;
logWarning("HTMLParser:readEntity:Unknown entity '"+ential+"'.");
                  ential = HtmlEscaper.unescape("&amp;")+ential+';';
               }
               builder.append(ential);
               break;
            // Any other token is pushed back. A lone '&' stays '&', a known name without ';' is
            // still decoded, and anything else stays as '&' followed by the name.
            default: {
               action = 0;
               tokenizer.pushBack();
               if (ential == null) {
logWarning("HTMLParser:readEntity:Unencoded ampersand detected.");
                  ential = HtmlEscaper.unescape("&amp;");
               }
               else if (HtmlEscaper.isEntity(ential)) {
logWarning("HTMLParser:readEntity:Unexpected end of entity '"+ential+"'");
                  ential = HtmlEscaper.unescape('&'+ential+';');
               }
               else {
logWarning("HTMLParser:readEntity:Unencoded ampersand or unknown entity '"+ential+"' detected.");
                  ential = HtmlEscaper.unescape("&amp;")+ential;
               }
               builder.append(ential);
               break;
            }
         }
      }
      return builder.toString();
   }


   /**
    * Reads a processing instruction and reports it unless prescanning.
    */
   private void readProcessingInstruction() throws IOException,SAXException {
      String target = null;
      String object = null;
      // "<?>" passes a null target and null data. Otherwise the next token's string is the target,
      // whitespace tokens are skipped, and the rest up to '>' is the data.
      int term = tokenizer.nextToken();
      if (term != '>') {
         target = tokenizer.getString();
         while ((term = tokenizer.nextToken()) == -5) ;
         tokenizer.pushBack();
         object = tokenizer.readUntil(">",true);
      }
      if (!prescanning)
         handleProcessingInstruction(target,object);
   }


   private String readText(boolean collapseSpace) throws IOException,SAXException {
      int token;
      StringBuffer builder = new StringBuffer();

      try {
         // Quotes are turned off so that quote characters in text come back as single characters;
         // the finally block turns them on again for tags.
         tokenizer.setQuoteChar('"',false);
         tokenizer.setQuoteChar('\'',false);
      }
      catch (Throwable maskedError) {
         throw new SaxChainedException("HTMLParser:readText",maskedError);
      }

      try {
         while (true) {
            switch (token = tokenizer.nextToken()) {
               // '<' and the end of input are pushed back for readElement.
               case -1:
               case '<':
                  tokenizer.pushBack();
                  return builder.toString();
               case -4:
                  builder.append(tokenizer.getString());
                  break;
               case -5:
                  // When collapsing, whitespace becomes one space, so each run of spaces and line
                  // breaks comes out as a single space.
                  builder.append(collapseSpace ? " ": tokenizer.getString());
                  break;
               case '&':
                  builder.append(readEntity());
                  break;
               // ';' is appended explicitly, because the tokenizer returns it as its own token.
               case ';':
                  builder.append(";");
                  break;
               default:
                  builder.append(String.valueOf((char)token));
                  break;
            }
         }
      }
      finally {
         try {
            tokenizer.setQuoteChar('"',true);
            tokenizer.setQuoteChar('\'',true);
         }
         catch (Throwable maskedError) {
            throw new SaxChainedException("HTMLParser:readText",maskedError);
         }
      }
   }


   /**
    * Reads the rest of an unknown tag up to '&gt;'.
    *  <P>
    *  Throws <CODE>NotFoundException</CODE> carrying the text read when
    *  '&lt;' or the end of input comes first.
    */
   private String readUnknownTag() throws IOException, SAXException, NotFoundException {
      int token;
      StringBuffer builder = new StringBuffer();

      try {
         // Same quote handling as readText, so quoted text inside the unknown tag is copied as
         // plain characters.
         tokenizer.setQuoteChar('"',false);
         tokenizer.setQuoteChar('\'',false);
      }
      catch (Throwable maskedError) {
         throw new SaxChainedException("HTMLParser:readUnknownTag",maskedError);
      }

      try {
         while (true) {
            switch (token = tokenizer.nextToken()) {
               // A '<' or the end of input before '>' means the '<' did not start a tag; the text
               // read travels in the exception for readElement to report.
               case -1:
               case '<':
                  tokenizer.pushBack();
                  throw new NotFoundException(builder.toString());
               case -4:
               case ';':
                  builder.append(tokenizer.getString());
                  break;
               case -5:
                  builder.append(tokenizer.getString());
                  break;
               // The returned text includes the closing '>'.
               case '>':
                  return builder.append('>').toString();
               case '&':
                  builder.append(readEntity());
                  break;
               default:
                  builder.append(String.valueOf((char)token));
                  break;
            }
         }
      }
      finally {
         try {
            tokenizer.setQuoteChar('"',true);
            tokenizer.setQuoteChar('\'',true);
         }
         catch (Throwable maskedError) {
            throw new SaxChainedException("HTMLParser:readUnknownTag",maskedError);
         }
      }
   }


   /**
    * Skips to the next whitespace, '&lt;', '&gt;' or end of input.
    */
   private void readWhite() throws IOException,SAXException {
      try {
         tokenizer.setQuoteChar('"',false);
         tokenizer.setQuoteChar('\'',false);
      }
      catch (Throwable maskedError) {
         throw new SaxChainedException("HTMLParser:readWhite",maskedError);
      }
      try {
loop:            while (true) {
            // Skips tokens up to whitespace, '<', '>' or the end of input, and pushes that token
            // back so the tag reader sees it.
            switch (tokenizer.nextToken()) {
               case -5:
               case -1:
               case '<':
               case '>':
                  tokenizer.pushBack();
                  break loop;
               default:
                  break;
            }
         }
      }
      finally {
         try {
            tokenizer.setQuoteChar('"',true);
            tokenizer.setQuoteChar('\'',true);
         }
         catch (Throwable maskedError) {
            throw new SaxChainedException("HTMLParser:readWhite",maskedError);
         }
      }
      return;
   }


   private ElementHost reportCharacters(ElementHost parent, ElementHost previous, String characters) throws IOException, SAXException {
      // Nothing is emitted while prescanning. With fixups on, non-blank text in a table group or
      // in a non-cell table element is queued on that element and replayed later inside an added
      // row and cell. Text with a known non-CDATA parent goes to handleText; otherwise it is
      // emitted directly.
      if (!prescanning) {
         HtmlTag parentType = parent != null ? parent.getType(): null;
         if (fixupEnabled
         && parentType != null
         && characters.trim().length() > 0
         && (parentType.isTableGroup() || (parentType.isTableElement() && !parentType.isCell()))) {
logWarning("HTMLParser:reportCharacters:characters inside table but outside cell:'"+characters+ "'");
            parent.queueEvent(new QueuedEvent(QueuedEvent.TEXT,null,characters));
         }
         else if (parent != null && parentType != null && !parentType.isCdata()) {
            previous = handleText(parent,previous,characters);
         }
         else {
            emitCharacters(characters);
         }
      }
      return previous;
   }


   private void reportComment(String text) throws SAXException {
      if (!prescanning)
         emitComment(text);
   }


   public void reportEndElement(ElementHost element) throws IOException, SAXException {
      if (!prescanning && element != null) {
         if (fixupEnabled) {
            /* Replay events queued on the element inside an added row and cell */
            List events = element.getQueuedEvents();
            if (events != null && events.size() > 0) {
               if (pendingEvents == null)
                  pendingEvents = new ArrayList();
               CaseInsensitiveAttributes attributes = null;
               CaseInsensitiveAttributes added = createAttributes();
               addAttribute(added,"added","added");
               pendingEvents.add(new QueuedEvent(QueuedEvent.START,"tr",added));
               attributes = createAttributes();
               addAttribute(attributes,"colspan","0");
               pendingEvents.add(new QueuedEvent(QueuedEvent.START,"td",attributes));
               pendingEvents.addAll(events);
               pendingEvents.add(new QueuedEvent(QueuedEvent.END,"td",null));
               pendingEvents.add(new QueuedEvent(QueuedEvent.END,"tr",null));
               try {
                  // The replay runs with the element as parent until readOrGetElement returns
                  // null, which empties pendingEvents.
                  for (ElementHost previous = readOrGetElement(element,null); previous != null;)
                     previous = readOrGetElement(element,previous);
               }
               catch (CharsetChangeException illegalError) {
logWarning("HTMLParser:reportEndElement:Unexpected charset exception:"+illegalError);
               }
            }
         }

         HtmlTag elementType = element.getType();
         String name = elementType.getName();
         boolean bodyElement = name.equals("body");
         boolean htmlElement = name.equals("html");
         /* A body opened for content outside it ends before the document element */
         if (htmlElement && this.bodyElement != null) closeBody();
         // The hook, the markers and the field clearing apply only to body content, body and html;
         // other end tags only emit the end event.
         if (elementType.isBodyContent() || bodyElement || htmlElement) {
            onElementEnd(element);
            if (emitXhtmlMarkers) {
               // x:empty is emitted for elements with no content at all, and x:space for elements
               // holding only whitespace text.
               if (element.isEmpty()) {
                  emitQualifiedStartElement(OFFISOR_NAMESPACE,"empty",EMPTY_TAG,attributesFor(element));
                  emitQualifiedEndElement(OFFISOR_NAMESPACE,"empty",EMPTY_TAG);
               }
               else if (element.isSpaceOnly()) {
                  emitQualifiedStartElement(OFFISOR_NAMESPACE,"space",SPACE_TAG,null);
                  emitQualifiedEndElement(OFFISOR_NAMESPACE,"space",SPACE_TAG);
               }
            }
            if (htmlElement) { onDocumentEnd(); this.htmlElement = null; }
            else if (bodyElement) this.bodyElement = null;
         }
         emitEndElement(name);
      }
   }


   private void reportStartElement(String localName, AttributeList att) throws SAXException {
      if (!prescanning)
         emitStartElement(localName,att);
   }


   private void closeHtmlElement() throws IOException, SAXException {
      reportEndElement(htmlElement);
   }


   private ElementHost openHtml() throws IOException, SAXException {
      CaseInsensitiveAttributes newAttributes = createAttributes();
      // The document element has no parent and carries both the default and the x namespace
      // declarations.
      newAttributes.addAttribute("xmlns",XHTML_NAMESPACE);
      newAttributes.addAttribute("xmlns:"+OFFISOR_PREFIX,OFFISOR_NAMESPACE);
      htmlElement = createElement(HTML_ELEMENT_NAME,null,newAttributes,null,null,null,null);
      finishElement(HTML_ELEMENT_NAME,htmlElement,newAttributes);
      reportStartElement("html",newAttributes);
      return htmlElement;
   }


   /**
    * Returns the distance to the element with the given tag going up, or <CODE>-1</CODE>.
    */
   private int indexOfElement(String tag, ElementHost element) {
      int result = 0;
      while(element != null) {
         // Names are compared case-insensitively; for example, a span inside a div gives 1 for
         // "div".
         if (tag.equalsIgnoreCase(element.getType().getName())) return result;
         else {
            element = (ElementHost)element.getParent();
            ++result;
         }
      }
      return -1; /* None found */
   }


   /**
    * Changes parse mode.
    *  <P>
    *  When <CODE>input</CODE> is <CODE>true</CODE>, '/' and '?' are
    *  read as part of words, as needed inside attribute values.
    */
   private void setValueMode(boolean input) throws SAXException {
      // Toggles '/' and '?' as word characters; createTokenizer sets up the rest of the syntax.
      try {
         tokenizer.setWordChar('/',input);
         tokenizer.setWordChar('?',input);
      }
      catch (Throwable maskedError) {
         throw new SaxChainedException("HTMLParser:setValueMode",maskedError);
      }
   }


   /****************************************************************************
    *  <I>XML MAPPING</I>.
    ****************************************************************************/

   /**
    * Updates the parser state on end tags.
    */
   private void stateClose(String localName) throws CharsetChangeException,IOException,SAXException {
      try {
         // Tag names not listed in TAG_NAMES throw NotFoundException, which is ignored.
         switch (TAG_NAMES.index(localName)) {
            case 12:
               // Index 12: during prescanning this ends the scan; otherwise the base element is
               // emitted once.
               if (prescanning) throw new CharsetChangeException("HTMLParser:stateClose:Head closed");
               emitBaseElement();
               break;
            case 26: {
               // Index 26: emits x:ttail with the table's size and restores the enclosing table's
               // state. rows is the current row plus the largest remaining span, and cols is the
               // number of column slots. For two rows of two plain cells, the state [2,3,0,0]
               // gives rows 2 and cols 2.
               if (trackTableSpans && tableState != null) {
                  int maxSpan = 0;
                  int startRow = ((Number)tableState.get(0)).intValue();
                  int n = tableState.size();
                  for (int x = 2; x < n; ++x) {
                     int havingSpan = ((Number)tableState.get(x)).intValue();
                     if (havingSpan > maxSpan) maxSpan = havingSpan;
                  }
                  AttributeMap attributes = new AttributeMap();
                  attributes.replaceAttribute("rows",""+(startRow+maxSpan));
                  attributes.replaceAttribute("cols",""+(n-2));
                  emitQualifiedStartElement(OFFISOR_NAMESPACE,"ttail",TTAIL_TAG,attributes);
                  emitQualifiedEndElement(OFFISOR_NAMESPACE,"ttail",TTAIL_TAG);
                  if (tableStack != null && !tableStack.isEmpty()) tableState = (ArrayList)tableStack.pop();
                  else tableState = null;
               }
               break;
            }
            case 30: {
               // Index 30 end: each covered column loses one row. If every still-covered column
               // covers more rows, those rows are skipped. A single column with rowspan 3 leaves 2
               // after the first row, so the row counter goes from 1 to 3 and the slot drops to 0.
               if (trackTableSpans && tableState != null) {
                  int n = tableState.size();
                  int minimizedSpan = Integer.MAX_VALUE;
                  for (int columnIndex = 2; columnIndex < n; ++columnIndex) {
                     int remainingSpan = ((Number)tableState.get(columnIndex)).intValue();
                     if (remainingSpan > 0) {
                        remainingSpan -= 1;
                        if (remainingSpan < minimizedSpan) minimizedSpan = remainingSpan;
                        tableState.set(columnIndex,new Integer(remainingSpan));
                     }
                  }
                  // With no covered column, nothing is skipped.
                  if (minimizedSpan == Integer.MAX_VALUE) minimizedSpan = 0;
                  if (minimizedSpan > 0) {
                     int currentRow = ((Number)tableState.get(0)).intValue();
                     tableState.set(0,new Integer(currentRow+minimizedSpan));
                     for (int columnIndex = 2; columnIndex < n; ++columnIndex) {
                        int remainingFactor = ((Number)tableState.get(columnIndex)).intValue();
                        if (remainingFactor > 0)
                           tableState.set(columnIndex,new Integer(remainingFactor-minimizedSpan));
                     }
                  }
               }
               break;
            }
            default:
               break;
         }
      }
      catch (NotFoundException ignored) { }
   }


   /**
    * Updates the parser state on start tags.
    */
   private void stateOpen(String localName, CaseInsensitiveAttributes attributes) throws CharsetChangeException,IOException,SAXException {
      try {
         switch (TAG_NAMES.index(localName)) {
            case 0:
               // Index 0: href is replaced by the base URI when one is set, and no synthetic base
               // element follows.
               if (baseURI != null)
                  attributes.replaceAttribute("href",baseURI);
               baseWritten = true;
               break;
            case 1:
               // Index 1: ends a prescan. The first such tag without an earlier head emits an
               // empty head, holding only the base element, before it; a second one is only
               // logged.
               if (prescanning) throw new CharsetChangeException("HTMLParser:stateOpen:Body started");
               if (bodyElement != null) logWarning("HTMLParser:stateOpen:Invalid 'body' element");
               else if (!headOpened) {
                  reportStartElement("head",(AttributeList)null);
                  emitBaseElement();
                  emitEndElement("head");
                  headOpened = true;
               }
               break;
            case 12:
               // Index 12: marks the head as seen; later occurrences only warn.
               if (headOpened) logWarning("HTMLParser:stateOpen:Invalid 'head' element (ignored)");
               else headOpened = true;
               break;
            case 14:
               // Index 14: only warns when html is already open.
               if (htmlElement != null) logWarning("HTMLParser:stateOpen:Invalid 'root' element");
               break;
            case 26:
               // Index 26: starts a new state [0,0]; the state of an enclosing table is pushed and
               // restored at this table's end.
               if (trackTableSpans) {
                  if (tableState != null) {
                     if (tableStack == null) tableStack = new Stack();
                     tableStack.push(tableState);
                  }
                  tableState = new ArrayList(2);
                  tableState.add(INTEGER_ZERO);
                  tableState.add(INTEGER_ZERO);
               }
               break;
            case 27:
            case 29:
               if (trackTableSpans) {
                  if (tableState != null) {
                     // Indices 27 and 29: the cell takes the first column not covered by a row
                     // span and records its row span over the columns it fills. For example, after
                     // a first row with a rowspan=2 cell and a plain cell, the state [2,1,1,0]
                     // skips column 1, so the next cell gets col=2 and the next column becomes 3.
                     int row = ((Number)tableState.get(0)).intValue();
                     int column = ((Number)tableState.get(1)).intValue();
                     String rowSpanText = attributes.getValue("rowspan");
                     String colSpanText = attributes.getValue("colspan");
                     int rowSpan = 1;
                     int colSpan = 1;
                     try {
                        // Missing spans default to 1. Values that fail to parse or are below 1 are
                        // logged and become 1, and a colspan above MAX_COLSPAN becomes 1000.
                        if (rowSpanText != null) rowSpan = Integer.parseInt(rowSpanText);
                        if (rowSpan < 1) throw new NumberFormatException();
                     }
                     catch (NumberFormatException rsfe) {
logWarning("Invalid table cell row span value:"+rowSpanText);
                        rowSpan = 1;
                     }
                     try {
                        if (colSpanText != null) colSpan = Integer.parseInt(colSpanText);
                        if (colSpan < 1) throw new NumberFormatException();
                     }
                     catch (NumberFormatException csfe) {
logWarning("Invalid table cell column span value:"+colSpanText);
                        colSpan = 1;
                     }
                     if (colSpan > MAX_COLSPAN) {
logWarning("Table cell column span value clamped to "+MAX_COLSPAN+":"+colSpanText);
                        colSpan = MAX_COLSPAN;
                     }
                     int n = tableState.size();
                     int maxCol = n-2;
                     /* Skip columns still covered by row spans */
                     while (column < maxCol && ((Number)tableState.get(column-1+2)).intValue() != 0) ++column;
                     int newColumn = column+colSpan;
                     int start = column-1+2;
                     int end = newColumn-1+2;
                     // Zero slots are added when the cell reaches past the known columns.
                     if (end > n) {
                        tableState.ensureCapacity(end);
                        for (int x = n; x < end; ++x) tableState.add(INTEGER_ZERO);
                     }
                     // Each slot the cell covers keeps the larger of its current span and this
                     // cell's row span.
                     for (int x = start; x < end; ++x)
                        if (rowSpan > ((Number)tableState.get(x)).intValue())
                           tableState.set(x,new Integer(rowSpan));
                     tableState.set(1,new Integer(newColumn));
                     attributes.addAttribute("col",""+column);
                  }
               }
               break;
            case 30:
               if (trackTableSpans) {
                  if (tableState != null) {
                     // Index 30: the row counter goes up by one, the next column resets to 1, and
                     // the row number is added as the row attribute.
                     int row = ((Number)tableState.get(0)).intValue()+1;
                     tableState.set(0,new Integer(row));
                     tableState.set(1,INTEGER_ONE);
                     attributes.addAttribute("row",""+row);
                  }
               }
               break;
            default:
               break;
         }
      }
      catch (NotFoundException ignored) { }
   }


   /** Thrown to end prescanning once a charset is found or the head has ended. */
   class CharsetChangeException extends Exception {
      CharsetChangeException(String message) {
         super(message);
      }
   }


   /** Tag or text event queued on an element, replayed when the element ends. */
   class QueuedEvent {
      /**
       * START carries the attributes in data, END carries nothing, and TEXT carries the text; name
       * holds the tag name for START and END.
       */
      public static final int START = 0;
      public static final int END = 1;
      public static final int TEXT = 2;
      public int type;
      public String name;
      public Object data;
      QueuedEvent(int type, String name, Object data) {
         this.type = type;
         this.name = name;
         this.data = data;
      }
   }
}
