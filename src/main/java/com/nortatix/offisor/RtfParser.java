package com.nortatix.offisor;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.ms.codepage.Codepage;
import com.nortatix.ms.rtf.DestinationKeyword;
import com.nortatix.ms.rtf.Keyword;
import com.nortatix.ms.rtf.RtfOutputSink;
import com.nortatix.ms.rtf.TableDestinationKeyword;
import com.nortatix.net.URLParameters;
import com.nortatix.util.InputList;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * RTF parser.
 */
public class RtfParser extends AbstractXmlParser implements DocumentConstants,
                                                          XmswConstants
{

    /**
     * Must be a PushbackReader because a control word is only known to end after one character too
     * many has been read, and skipGroup hands its closing brace back. The reader built in
     * openReader has a pushback buffer of one character, so only one unread may be pending before
     * the next read.
     */
    private PushbackReader input;

    /**
     * Sink for the innermost open group. '{' replaces it with a child whose parent is the old
     * sink, and '}' restores the parent.
     */
    private RtfOutputSink state;

    /**
     * Buffer for building tokens.
     */
    private StringBuffer tokenBuffer = new StringBuffer();

    /**
     * Content phase for the parser.
     */
    private transient int phase;

    /**
     * Number of chapters written so far.
     */
    private transient int chapterCount;

    /**
     * Number of text characters exported so far.
     */
    private transient long byteCount;

    /**
     * The current codepage
     */
    private transient Codepage codepage;

    /**
     * The table of colors
     */
    private transient java.util.List colorTable;

    /**
     * The table of fonts
     */
    private transient Map fontTable;

    /**
     * The table of lists
     */
    private transient java.util.List listTable;

    /**
     * The table of styles
     */
    private transient Map styleTable;

    /**
     * The table of style overrides
     */
    private transient Map overrideTable;

    /**
     * A table of counters
     */
    private transient int[] counters;

    /**
     * <code>DEBUG</code> flag
     */
    public static boolean DEBUG;
    /**
     * Boolean.getBoolean reads the system property "RTFParser.debug". Any failure, such as a
     * refused property read, leaves DEBUG false.
     */
    static
    {
        try
        {
            DEBUG = Boolean.getBoolean("RTFParser.debug");
        }
        catch (Throwable e)
        {
        } // Try to get the debug flag from system properties
    }

    /**
     * Creates an instance of this parser.
     *
     * @param validate <code>boolean</code> indicating whether to be validating
     * @param properties the parameters
     */
    public RtfParser(boolean validate, URLParameters properties)
    {
        super(validate, properties);
        // One slot per counter index, so nextCounter accepts indexes 0 to 7 only.
        this.counters = new int[8];
    } // ()

    // /////////////////////INPUT/OUTPUT (TOP LEVEL)////////////////////

    /**
     * Starts parsing.
     *
     * @param source the <code>InputSource</code>
     */
    public void parse(InputSource source) throws IOException, SAXException
    {
        super.parse(source); // Let the super class deal with initializing
        x = 0;
        y = 0;
        // Reset the content phase
        this.phase = 0;
        // Byte counts restart at zero on each parse, so every "start" and "stop" attribute is an
        // offset from the start of this document.
        this.byteCount = 0;
        this.chapterCount = 0;

        // Create the input (a pushback reader is needed)
        input = (PushbackReader) openReader(source);
        // Root sink for content outside any group. Its section attributes start with
        // sectionType=chapter and RTF's page for a document that sets none: Letter, with margins
        // of 1.25 inch at the sides and 1 inch above and below.
        this.state = new RtfOutputSink()
        {
            {
                getSectionAttributes().put("sectionType", "chapter"); //$NON-NLS-1$
                getSectionAttributes().put("width", "612pt"); //$NON-NLS-1$
                getSectionAttributes().put("height", "792pt"); //$NON-NLS-1$
                getSectionAttributes().put("leftEdge", "90pt"); //$NON-NLS-1$
                getSectionAttributes().put("rightEdge", "90pt"); //$NON-NLS-1$
                getSectionAttributes().put("topEdge", "72pt"); //$NON-NLS-1$
                getSectionAttributes().put("bottomEdge", "72pt"); //$NON-NLS-1$
            } // ()
        };
        // Parse
        openDocument();
        try
        {
            emitProcessingInstruction("xml", "version=\"1.0\"");
            AttributeMap attributes = new AttributeMap();
            // This local x hides the field x for the rest of the try block.
            String x = getSystemId();
            String w = getPublicId();
            attributes.addAttribute("xmlns", "http://www.nortatix.com/offisor/3.1/xmsw");
            if (x != null)
            {
                attributes.addAttribute("system", x);
            }
            if (w != null)
            {
                attributes.addAttribute("public", w);
            }
            // The prefix mapping is announced before the root element and ended after it, matching
            // the SAX event order.
            emitStartPrefixMapping("", "http://www.nortatix.com/offisor/3.1/xmsw");
            emitStartElement("xmsw", attributes);
            try
            {
                // The loop stops at end of input, on a group stack underflow, when skipGroup hits
                // end of input, or when a keyword dispatch returns false.
                while (parseToken())
                    ;
            }
            finally
            {
                // Runs even when parsing stops early, so open c, p and section elements are closed
                // and the tail with colour and font tables is written. From phase 0 or 1 this only
                // reports an invalid phase shift and writes no tail.
                this.setPhase(6);
                emitEndElement("xmsw");
                emitEndPrefixMapping("");
                // Both are released so that nothing from this document is held after parse
                // returns.
                if (source.getCharacterStream() == null && source.getByteStream() == null)
                {
                    // The reader was opened here from the system id, so it is closed here.
                    this.input.close();
                }
                this.input = null;
                this.state = null;
            } // finally
        }
        catch (RuntimeException e)
        {
            // Runtime failures, such as a NumberFormatException from an oversized control word
            // value, are printed and end the parse. IOException and SAXException propagate.
            // closeDocument runs in either case.
            e.printStackTrace();
        }
        finally
        {
            closeDocument();
        }
    } // parse()

    /**
     * Attempts to position a Reader at the begin of the input source
     *
     * @param s an InputSource
     * @return a <code>Reader</code>
     * @throws IOException if no type of input was discovered
     */
    private Reader openReader(InputSource s) throws IOException
    {
        // The source is tried in a fixed order: character stream first, then byte stream, then the
        // system id as a URL, then the system id as a file path.
        Reader r = s.getCharacterStream();
        if (r == null)
            // No character stream
        {
            InputStream is = s.getByteStream();
            if (is != null)
            {
                // Byte streams are always decoded as UTF-8, whatever encoding the source declares.
                r = new InputStreamReader(is, "UTF-8"); //$NON-NLS-1$
            }
            // If there is input steam, use a vanilla input stream reader
            else
            {
                // Get the system id (for creating the appropriate Reader)
                String systemId = s.getSystemId();
                if (systemId != null)
                {
                    // Check if system id (name) is a proper URL
                    try
                    {
                        // A system id with no URL scheme throws MalformedURLException and falls
                        // through to the file path attempt.
                        URL url = new URL(systemId);
                        // Get input connection
                        URLConnection connection = url.openConnection();
                        // Create reader
                        r = new InputStreamReader(connection.getInputStream(),
                                                  "UTF-8"); //$NON-NLS-1$
                    }
                    catch (MalformedURLException e)
                    {
                        // Not URL, let's try regular file input
                        try
                        {
                            File f = new File(systemId);
                            r = new InputStreamReader(new FileInputStream(
                                                                          systemId),
                                                      "UTF-8"); //$NON-NLS-1$
                        }
                        catch (FileNotFoundException e2)
                        {
                            // Only a missing file is turned into this message. Other I/O errors
                            // from the URL or the file propagate unchanged.
                            throw new IOException("RTFParser:createReader:No such file:" + e2); //$NON-NLS-1$
                        }
                    }
                }
            }

        } // if no character stream

        if (r != null)
        {
            return new PushbackReader(new BufferedReader(r));
        }
        // Reached when the source has no character stream, no byte stream and no system id.
        throw new IOException("RTFParser:createReader:Dry input source"); //$NON-NLS-1$
    } // openReader(InputSource)

    // ///////////////////////////CONTENT RULES/////////////////////////

    /**
     * Parses the next token and returns true. Advances the read pointer as many
     * bytes as necessary. Advances the reported line and column position.
     * Returns false if EOF.
     */
    private boolean parseToken() throws IOException, SAXException
    {
        // Each call consumes one character, or a whole control word when the character is a
        // backslash.
        int r = input.read();
        if (r < 0) return false;
        x++;
        switch (r)
        {
            case '\\':
                return readControlWord();
            case '{':
                // Any pending skip count on the current sink is dropped at every brace, so skipped
                // characters never carry across a group boundary.
                state.setSkipCount(0);
                // Text before a nested group comes before the group's text, so it is written out
                // now; only in a table is it the name of the entry, kept until the entry ends.
                if (!(state.destinationAt(0) instanceof TableDestinationKeyword)) state.flushText();
                return this.pushState();
            case '}':
                state.setSkipCount(0);
                return this.popState();
            case '\r':
                return true;
            case '\n':
                y++;
                x = 0;
                return true;
            case ';':
                try
                {
                    // A semicolon goes to specialCharacter so that the nearest destination can
                    // handle it. With no destination it is ordinary text.
                    return state.specialCharacter((char) r);
                }
                catch (InvalidParameterException e)
                {
                    // Undecodable characters are reported and skipped, and parsing continues.
                    reportWarning("Invalid special character:" + r); //$NON-NLS-1$
                    return true;
                }
            default:
                try
                {
                    return state.ordinaryCharacter((char) r);
                }
                catch (InvalidParameterException e)
                {
                    reportWarning("Invalid special character:" + r); //$NON-NLS-1$
                    return true;
                }
        } // switch
    } // parseToken()

    /**
     * Attempts to read a control word. Advances the read postition as many
     * bytes neccesary. Returns the outcome of processing the word, or
     * <code>false</code> at the end of input.
     */
    private boolean readControlWord() throws IOException, SAXException
    {
        String keyword;
        boolean minus;
        boolean flag;
        long value;
        int r = input.read();
        if (r < 0) return false;

        // If the next character is not alfanumeric it is
        // treated as a control character
        if (!Character.isLetterOrDigit((char) r))
        {
            return applyControl((char) r);
        }
        // Load the control word
        tokenBuffer.setLength(0);
        do
        {
            tokenBuffer.append((char) r);
            r = input.read();
        }
        while (Character.isLetter((char) r));

        keyword = tokenBuffer.toString();

        // Check the next character. If it is a minus,
        // treat number as negative.
        if (r == '-')
        {
            // A minus sign between keyword and digits negates the value: "\li-720" gives keyword
            // "li" and value -720.
            minus = true;
            r = input.read();
            if (r < 0) return false;
        }
        else
        {
            minus = false;
        }

        if (Character.isDigit((char) r))
        {
            tokenBuffer.setLength(0);
            do
            {
                tokenBuffer.append((char) r);
                r = input.read();
            }
            while (Character.isDigit((char) r));
            // One space after the value is its delimiter and is consumed. Any other character is
            // pushed back for parseToken. "\fs24 Hi" gives fs with 24 and text "Hi"; in "\fs24\b"
            // the backslash is pushed back.
            if (r != (int) ' ')
            {
                input.unread(r);
            }
            // More digits than a long can hold make parseLong throw NumberFormatException.
            value = Long.parseLong(tokenBuffer.toString());
            if (minus) value *= -1;
            flag = processKeywordValue(keyword, value);
        }
        else
        {
            if (r != (int) ' ')
            {
                input.unread(r);
            }
            flag = processKeyword(keyword);
        }
        // The \* flag covers only the control word that follows it. Control symbols return before
        // this line and leave the flag as it is.
        this.state.setIgnorable(false);
        return flag;
    } // readControlWord()

    /**
     * Attempts to apply a control token and returns the outcome.
     *
     * @param token a <code>char</code> representating a rtf control token.
     * @return always <code>true</code>
     */
    private boolean applyControl(char token) throws IOException, SAXException
    {
        switch (token)
        {
            case '\'':
                // Reads the two hex digits after \' as one character code.
                this.readHexChar();
                break;
            case '~':
                // Nonbreaking space
                this.emitSymbol((char) 160);
                break;
            case '-':
                // Optional hyphen
                this.emitSymbol((char) 173);
                break;
            case '_':
                // Nonbreaking hyphen
                this.emitSymbol((char) 8209);
                break;
            case '*':
                // Flag the next destination as ignorable.
                this.state.setIgnorable(true);
                break;
            case '|':
            case ':':
                // Ignored
                break;
            default:
                // Take the character 'as is'
                try
                {
                    // Escaped characters such as \\, \{ and \} become literal text, subject to the
                    // skip count and codepage of the current sink.
                    this.state.ordinaryCharacter(token);
                }
                catch (InvalidParameterException e)
                {
                    // Unlike the same failure in parseToken, a decoding failure here aborts the
                    // parse.
                    throw new SaxChainedException("RTFParser:applyControl:While processing character code " //$NON-NLS-1$
                                                  + (int) token, e);
                }
                break;
        } // switch
        return true;
    } // applyControl(char)

    // /////////////////////////////TOOLS/////////////////////////////////

    /**
     * Emits a symbol.
     */
    private void emitSymbol(char value) throws SAXException
    {
        // Symbols always go into a fresh c element. In phase 5 this closes the open c and opens
        // another with the current attributes.
        if (!(state.destinationAt(0) instanceof TableDestinationKeyword)) state.flushText();
        setPhase(5);
        AttributeMap attributes = new AttributeMap();
        // The code point is written in lower-case hex without padding: 160 gives "a0", 173 gives
        // "ad", 8209 gives "2011".
        attributes.addAttribute("hex", Integer.toHexString(value)); //$NON-NLS-1$
        emitStartElement("s", attributes); //$NON-NLS-1$
        emitCharacters("" + value); //$NON-NLS-1$
        emitEndElement("s"); //$NON-NLS-1$
    } // emitSymbol(char)

    /**
     * Returns the current content phase. Phases are numeric: 0 undefined,
     * 1 head, 2 body, 3 section, 4 paragraph, 5 character, 6 tail.
     */
    private int getPhase()
    {
        return phase;
    } // getPhase()

    /**
     * Attempts to read a keyword followed by an integer value.
     *
     * @param keyword a <code>String</code> for the keyword.
     * @param value a <code>long</code> for the signed value that came after
     *            the actual keyword.
     */
    private boolean processKeywordValue(String keyword, long value)
        throws IOException, SAXException
    {
        boolean flag = true;
        // Known keywords are dispatched to the current sink. Unknown ones are dropped, or end the
        // whole group when it is marked ignorable.
        Keyword word = KeywordFactory.getKeyword(keyword);
        if (word != null)
        {
            flag = word.dispatchWithValue(state, value);
        } // if known keyword
        else
        {
            if (DEBUG)
            {
                reportWarning("Unknown keyword:" //$NON-NLS-1$
                  + "'" + keyword + value + "'"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (this.state.isIgnorable())
            {
                // The skipped group gets a null destination, so the flush at its closing brace
                // finds a destination at this level.
                this.state.setDestination(new DestinationKeyword(null));
                flag = this.skipGroup();
            }
        } // if unknown keyword
        return flag;
    } // processKeywordValue(String,long)

    /**
     * Attempts to read and process a keyword.
     *
     * @param keyword a <code>String</code> for the keyword.
     */
    private boolean processKeyword(String keyword) throws IOException,
                                                          SAXException
    {
        boolean flag = true;
        Keyword word = KeywordFactory.getKeyword(keyword);
        if (word != null)
        {
            flag = word.dispatch(state);
        } // if
        else
        {
            // We do not know what to do with this control word
            if (DEBUG)
            {
                reportWarning("Unknown keyword:" //$NON-NLS-1$
                  + "'" + keyword + "'"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (this.state.isIgnorable())
            {
                // The skipped group gets a null destination, so the flush at its closing brace
                // finds a destination at this level.
                this.state.setDestination(new DestinationKeyword(null));
                flag = this.skipGroup();
            }
        } // if else
        return flag;
    } // processKeyword(String)

    // ///////////////////////////CONTENT EXPORT/////////////////////////

    /**
     * Changes the content phase. Generates the necessary events.
     *
     * @param target the target phase, see {@link #getPhase()}
     */
    private void setPhase(int target) throws SAXException
    {
        if (DEBUG)
        {
            System.err.println("RTFParser:setPhase:" + phase + " -> " + target); //$NON-NLS-1$ //$NON-NLS-2$
            (new Exception()).printStackTrace();
        }
        switch (phase)
        {
            case 0:
                switch (target)
                {
                    case 1:
                        openHead();
                        break;
                    // From phase 0 a character phase is reached by opening a paragraph, a section
                    // and a body in turn.
                    case 5:
                        startCharacter();
                        break;
                    default:
                        reportInvalidPhaseShift(phase, target);
                }
                break;

            case 1:
                switch (target)
                {
                    case 2:
                        openBody();
                        break;
                    case 3:
                        startSection();
                        break;
                    case 4:
                        startParagraph();
                        break;
                    case 5:
                        startCharacter();
                        break;
                    // A document with tables and no text ends with an empty body.
                    case 6:
                        openBody();
                        finishDocument();
                        break;
                    default:
                        reportInvalidPhaseShift(phase, target);
                }
                break;

            case 2:
                switch (target)
                {
                    case 3:
                        startSection();
                        break;
                    case 4:
                        startParagraph();
                        break;
                    case 5:
                        startCharacter();
                        break;
                    case 6:
                        finishDocument();
                        break;
                    default:
                        reportInvalidPhaseShift(phase, target);
                }
                break;

            case 3:
                switch (target)
                {
                    case 3:
                        startSection();
                        break;
                    case 2:
                        closeSection();
                        break;
                    case 4:
                        startParagraph();
                        break;
                    case 5:
                        startCharacter();
                        break;
                    case 6:
                        finishDocument();
                        break;
                    default:
                        reportInvalidPhaseShift(phase, target);
                }
                break;

            case 4:
                switch (target)
                {
                    case 3:
                        startSection();
                        break;
                    case 2:
                        closeSection();
                        break;
                    // Staying in a paragraph emits nothing. 5 -> 5, by contrast, starts a new c
                    // element.
                    case 4:
                        break;
                    case 5:
                        startCharacter();
                        break;
                    case 6:
                        finishDocument();
                        break;
                    default:
                        reportInvalidPhaseShift(phase, target);
                }
                break;

            case 5:
                switch (target)
                {
                    case 3:
                        closeSection();
                        break;
                    case 2:
                        closeSection();
                        break;
                    case 4:
                        closeParagraph();
                        break;
                    case 5:
                        startCharacter();
                        break;
                    case 6:
                        finishDocument();
                        break;
                    default:
                        reportInvalidPhaseShift(phase, target);
                }
                break;

            case 6:
                switch (target)
                {
                    default:
                        reportInvalidPhaseShift(phase, target);
                }
                break;
            default:
                // Another phase has been invented !
                reportInvalidPhaseShift(phase, target);
        }
    } // setPhase(int)

    private void reportInvalidPhaseShift(int from, int to) throws SAXException
    {
        reportError("Invalid phase shift:" + from + " -> " + to); //$NON-NLS-1$ //$NON-NLS-2$
    } // reportInvalidPhaseShift(int,int)

    private void openHead() throws SAXException
    {
        emitStartElement("head", (AttributeList)null); //$NON-NLS-1$
        this.phase = 1;
    } // openHead()

    private void openBody() throws SAXException
    {
        // A document without tables has no head yet.
        if (this.phase == 0) openHead();
        emitEndElement("head"); //$NON-NLS-1$
        emitStartElement("body", (AttributeList) null); //$NON-NLS-1$
        this.phase = 2;
    } // openBody()

    private void closeParagraph() throws SAXException
    {
        // The close helpers chain inward: closeSection closes the paragraph, which closes the
        // character run. Each emits an end tag only when the phase is at its own level.
        closeCharacter();
        if (this.phase == 4)
        {
            emitEndElement("p"); //$NON-NLS-1$
            this.phase = 3;
        }
    } // closeParagraph()


    private void closeSection() throws SAXException
    {
        closeParagraph();
        if (this.phase == 3)
        {
            AttributeMap attributes = new AttributeMap();
            // The empty sectionAttributes element records where the section ended in exported
            // characters. It pairs with the "start" attribute written when the section opened,
            // e.g. start=0 and stop=120.
            attributes.addAttribute("stop", "" + this.byteCount); //$NON-NLS-1$ //$NON-NLS-2$
            emitStartElement("sectionAttributes", attributes); //$NON-NLS-1$
            emitEndElement("sectionAttributes"); //$NON-NLS-1$
            emitEndElement("section"); //$NON-NLS-1$
            this.phase = 2;
        }
    } // closeSection()

    private void closeCharacter() throws SAXException
    {
        if (this.phase == 5)
        {
            emitEndElement("c"); //$NON-NLS-1$
            this.phase = 4;
        }
    } // closeCharacter()

    private void startSection() throws SAXException
    {
        // Any open section, with its paragraph and run, is closed before the new one opens. From
        // phase 1 this also ends the head and opens the body.
        closeSection();
        if (this.phase != 2)
        {
            openBody();
        }
        AttributeMap attributes = this.state.sectionAttributeMap();
        // A chapter is named as a DOC's is, s1 and on; the page of its FO is named by it.
        if (attributes.getValue("id") == null)
        {
            attributes.addAttribute("id", "s" + (++this.chapterCount)); //$NON-NLS-1$
        }
        emitStartElement("section", attributes); //$NON-NLS-1$
        this.phase = 3;
    } // startSection()

    private void startParagraph() throws SAXException
    {
        closeParagraph();
        if (this.phase != 3)
        {
            startSection();
        }
        emitStartElement("p", this.state.paragraphAttributeMap()); //$NON-NLS-1$
        this.phase = 4;
    } // startParagraph()

    private void startCharacter() throws SAXException
    {
        closeCharacter();
        if (this.phase != 4)
        {
            startParagraph();
        }
        // Character attributes are captured when the c element opens. A formatting change
        // therefore only shows up in the next c element.
        AttributeMap attributes = this.state.toAttributeMap();
        emitStartElement("c", attributes); //$NON-NLS-1$
        this.phase = 5;
    } // startCharacter()


    private void finishDocument() throws SAXException
    {
        closeCharacter();
        closeParagraph();
        closeSection();
        emitEndElement("body"); //$NON-NLS-1$
        emitStartElement("tail", (AttributeList) null); //$NON-NLS-1$
        // Colours are written in list order and fonts in the font map's iteration order. A table
        // that was never set is left out.
        if (this.colorTable != null)
        // Export the table of colors
        {
            for (Iterator i = this.colorTable.iterator(); i.hasNext();)
            {
                RgbColor c = (RgbColor) i.next();
                emitStartElement("color", (AttributeList) null); //$NON-NLS-1$
                emitCharacters(c.getColor());
                emitEndElement("color"); //$NON-NLS-1$
            }
        } // if we have a color table
        if (this.fontTable != null)
        {
            // Export the table of fonts
            for (Iterator i = this.fontTable.values().iterator(); i.hasNext();)
            {
                FontReference f = (FontReference) i.next();
                emitStartElement("font", (AttributeList) null); //$NON-NLS-1$
                emitCharacters(f.getFontName());
                emitEndElement("font"); //$NON-NLS-1$
            }
        }
        emitEndElement("tail"); //$NON-NLS-1$
        this.phase = 6;
    } // finishDocument()

    // //////////////////////////////INPUT/////////////////////////////////

    /**
     * Reads a hex character code and returns true. Advances the read pointer as
     * many bytes as necessary.
     */
    private boolean readHexChar() throws IOException, SAXException
    {
        // Exactly two characters are read: "\'e9" gives 0xE9 = 233, which is then decoded through
        // the current codepage like any other character.
        int r = input.read();
        int s = input.read();
        if ((r < 0) | (s < 0))
            // Premature End-of-File
        {
            throw new EOFException("RTFParser:readHexChar:Unexpected EOF"); //$NON-NLS-1$
        }
        // Process the read bytes
        else
        {
            try
            {
                String hex = ""  //$NON-NLS-1$
                             + (char) r + (char) s;
                int i = Integer.parseInt(hex, 16);
                return this.state.ordinaryCharacter((char) i);
            }
            catch (Exception e)
            {
                // Bad hex digits and codepage decoding failures both surface as IOException and
                // abort the parse.
                throw new IOException("RTFParser:readHexChar:Invalid character codes:" //$NON-NLS-1$
                                      + r + "," + s); //$NON-NLS-1$
            }
        }
    } // readHexChar()

    // ////////////////////////////////XMSW CONTENT/////////////////

    private boolean popState()
    {
        try
        {
            // The closing group's destination is flushed before the parent sink takes over.
            state.flushDestination();
            state = state.getParent();
            return true;
        }
        catch (EmptyStackException e)
        {
            // Returning false ends the token loop.
            reportError("RTFParser:popState:State stack underflow"); //$NON-NLS-1$
            return false;
        }
        catch (SAXException e)
        {
            reportError("RTFParser:popState:Content export failed:" + e); //$NON-NLS-1$
            return false;
        }
    } // popState()

    /**
     * Opens a group by installing a child sink. The child starts with the parent's paragraph and
     * section attributes, empty character attributes and an empty text buffer, and inherits
     * otherwise through getCodepage and destinationAt.
     */
    private boolean pushState()
    {
        this.state = new RtfOutputSink()
        {
            // State data
            private StringBuffer text = new StringBuffer();

            private Codepage codepage;

            // Number of following ordinaryCharacter calls to drop.
            private transient long skipCount = 0;

            // The enclosing state, restored when this group ends
            private RtfOutputSink parent = RtfParser.this.state;

            private boolean ignorable;

            private DestinationKeyword destination;

            private transient Map attributes = new HashMap();

            // A group starts in the paragraph and section of the group around it, so their
            // attributes, such as the paragraph style and the section type, carry over.
            private transient Map paragraphAttributes = new HashMap(parent.getParagraphAttributes());

            private transient Map sectionAttributes = new HashMap(parent.getSectionAttributes());

            /**
             * Set the count of characters that should be skipped
             *
             * @param skipCount a <code>long</code> value
             */
            public void setSkipCount(long skipCount)
            {
                // A negative count is treated as zero.
                if (skipCount < 0) skipCount = 0;
                this.skipCount = skipCount;
            } // setSkipCount(long)

            /**
             * Sets the current codepage
             *
             * @param codepage a <code>Codepage</code>
             */
            public void setCodepage(Codepage codepage)
            {
                this.codepage = codepage;
            } // setCodepage(Codepage)

            public void setColorTable(java.util.List colorTable)
            {
                // Tables are stored on the parser, so a table set inside any group is seen by
                // every group.
                RtfParser.setColorTable(RtfParser.this, colorTable);
            } // setColorTable(java.util.List)

            // The index is cast to int. An index outside the list throws
            // IndexOutOfBoundsException, and a colour table that was never set throws
            // NullPointerException.
            public RgbColor colorAt(long colorIndex)
            {
                // Gets color from the list
                return (RgbColor) RtfParser.getColorTable(RtfParser.this)
                                           .get((int) colorIndex);
            } // colorAt(long)

            /**
             * Sets the current destination
             *
             * @param destination a <code>DestinationKeyword</code>
             */
            public void setDestination(DestinationKeyword destination)
                throws SAXException
            {
                if (RtfParser.DEBUG)
                {
                    System.err.println("RTFParser.State:New destination:" + destination); //$NON-NLS-1$
                }
                // Close any current destination
                if (this.destination != null)
                {
                    this.destination.flush(this);
                }
                this.destination = destination;
            } // setDestination(DestinationKeyword)

            public DestinationKeyword getDestination()
            {
                return this.destination;
            } // getDestination()

            public void setIgnorable(boolean flag)
            {
                this.ignorable = flag;
            } // setIgnorable(boolean)

            /**
             * Looks from this level up for the first destination found
             *
             * @return a <code>DestinationKeyword</code> or null
             */
            public DestinationKeyword destinationAt(int level)
            {
                DestinationKeyword d = null;
                if (this.destination != null)
                {
                    if (level <= 0)
                    {
                        d = this.destination;
                        return d;
                    } // if we are AT wanted state level
                    else
                    {
                        level--;
                    } // if below wanted state level
                } // if have destination
                // Climb to parent of contents
                if (this.parent != null)
                {
                    d = this.parent.destinationAt(level);
                } // if have parent
                return d;
            } // destinationAt(int)
            
            public boolean isIgnorable()
            {
                return this.ignorable;
            } // isIgnorable()

           
            public java.util.Map getAttributes()
            {
                return this.attributes;
            } // getAttributes()

            /**
             * Returns the paragraph attributes for this level only
             *
             * @return a Map of attributes
             */
            public Map getParagraphAttributes()
            {
                return this.paragraphAttributes;
            } // getParagraphAttributes()

            /**
             * Sets the font table that is to be used.
             *
             * @param table a <code>java.util.Map</code> that maps font
             *            reference indexes (Integers) to FontReference s.
             */
            public void setFontTable(java.util.Map table)
            {
                RtfParser.setFontTable(RtfParser.this, table);
            } // setFontTable(java.util.Map)

            /**
             * Sets the list table.
             *
             * @param table a <code>java.util.List </code> object.
             */
            public void setListTable(java.util.List table)
            {
                RtfParser.setListTable(RtfParser.this, table);
            } // setListTable(java.util.List)

            /**
             * Sets the style table.
             *
             * @param table a <code>java.util.Map</code> object.
             */
            public void setStyleTable(java.util.Map table)
            {
                RtfParser.setStyleTable(RtfParser.this, table);
                if (RtfParser.DEBUG)
                {
                    System.err.println("RTFParser.State:setListTable:" + table); //$NON-NLS-1$
                }
            } // setStyleTable(java.util.Map)

            /**
             * Sets the override table.
             *
             * @param table a <code>java.util.Map</code> object.
             */
            public void setOverrideTable(java.util.Map table)
            {
                RtfParser.setOverrideTable(RtfParser.this, table);
                if (RtfParser.DEBUG)
                {
                    System.err.println("RTFParser.State:setStyleTable:" + table); //$NON-NLS-1$
                }
            } // setOverrideTable(java.util.Map)

            /**
             * Returns the style property from the override table
             *
             * @param index an <code>int</code> for the style index
             * @return a <code>StyleProperty</code> or null
             */
            public StyleProperty styleAt(int index)
            {
                // Reads the style table, keyed by Integer. A table that was never set throws
                // NullPointerException.
                return (StyleProperty) RtfParser.getStyleTable(RtfParser.this)
                                                .get(new Integer(index));
            }

            public ListEntry listEntryAt(int index)
            {
                // Reads the override table, keyed by Integer, and casts the entry to ListEntry.
                return (ListEntry) RtfParser.getOverrideTable(RtfParser.this)
                                            .get(new Integer(index));
            }

            /**
             * Returns a declared font
             *
             * @param index an <code>int</code> for the font index
             * @return a <code>FontReference</code> or null
             */
            public FontReference fontAt(int index)
            {
                return (FontReference) RtfParser.getFontTable(RtfParser.this)
                                                .get(new Integer(index));
            } // fontAt(int)

            public void setPhaseOf(int phase) throws SAXException
            {
                RtfParser.setPhaseOf(RtfParser.this, phase);
            }

            /**
             * Interface for adding characters to state
             *
             * @param c a <code>char</code>
             */
            public boolean appendChar(char c)
            {
                this.text.append(c);
                return true;
            } // appendChar(char)

            /**
             * Interface for adding text to state
             *
             * @param text a <code>String</code>
             */
            public void appendText(String text) throws SAXException
            {
                this.text.append(text);
            } // appendText(String)

            /**
             * Returns the accumulated text.
             */
            public String getText()
            {
                return this.text.toString();
            } // getText()

            /**
             * Writes any accumulated text to the content chain.
             */
            public void flushText() throws SAXException
            {
                int count = this.text.length();
                if (count > 0)
                // If the buffer contains text
                {
                    // The phase switches before the text is written, so the text always lands
                    // inside a c element. From phase 5 this starts a new c with the current
                    // attributes.
                    setPhaseOf(5);
                    RtfParser.this.emitCharacters(this.text.toString()); // Note that before writing out the
                                                    // text we switch to a character
                                                    // state
                    this.text.setLength(0); // Reset the buffer
                    // The count is in UTF-16 characters, e.g. "Hello" adds 5. The start and stop
                    // attributes are measured in the same unit.
                    RtfParser.addByteCount(RtfParser.this, count);
                } // if the buffer contains text
            } // flushText()

            public void flushDestination() throws SAXException
            {
                // Apply the destination
                DestinationKeyword k = destinationAt(0);
                if (k != null)
                {
                    k.flush(this);
                }
                else
                {
                    reportError("Destination flush without destination"); //$NON-NLS-1$
                }
                // Text the destination did not consume is discarded, so it never reaches the next
                // group.
                this.text.setLength(0);
            } // flushDestination()

            /**
             * Interface for adding character codes to state
             *
             * @param ord a <code>char</code>
             * @return <code>true</code>
             * @throws InvalidParameterException if decoding fails
             */
            public boolean ordinaryCharacter(char ord)
                throws InvalidParameterException
            {
                // Skipped characters bypass codepage decoding entirely.
                if (this.skipCount > 0) this.skipCount--;
                else
                {
                    // Apply codepage translation
                    Codepage codepage = getCodepage();
                    if (codepage != null)
                    // If we do have a codepage
                    {
                        try
                        {
                            // Only the low eight bits reach the codepage, so a character above 255
                            // is decoded as its low byte.
                            this.text.append(codepage.decodeByte((byte) ord));
                        }
                        catch (Throwable e)
                        {
                            // Any failure inside decode, including runtime errors, becomes
                            // InvalidParameterException.
                            throw new InvalidParameterException("RTFParser.State:ordinaryCharacter:Decoding character code " //$NON-NLS-1$
                                                               + (int) ord
                                                               + " failed:" + e); //$NON-NLS-1$
                        }
                    } // if we do have a codepage
                    else
                    {
                        this.text.append(ord);
                    } // if have no codepage

                } // if
                return true;
            } // ordinaryCharacter(char)

            public boolean specialCharacter(char i)
                throws InvalidParameterException
            {
                DestinationKeyword k = destinationAt(0);
                if (k != null)
                {
                    k.handleChar(this, i);
                }
                else
                {
                    this.ordinaryCharacter(i);
                }
                return true;
            }

            public void reportError(String error)
            {
                // Sink errors are reported to the parser as warnings, not errors.
                RtfParser.this.reportWarning(error);
            } // reportError(String)

            public AttributeMap paragraphAttributeMap()
                throws SAXException
            {
                // Export the paragraph attributes
                AttributeMap a = new AttributeMap();
                Map source = getParagraphAttributes();
                // "start" is the exported character count when the paragraph opens.
                a.addAttribute("start", "" + RtfParser.getByteCount(RtfParser.this)); //$NON-NLS-1$ //$NON-NLS-2$
                for (Iterator it = source.entrySet().iterator(); it.hasNext();)
                {
                    java.util.Map.Entry e = (java.util.Map.Entry) it.next();
                    String key = e.getKey().toString();
                    String v = e.getValue().toString();
                    a.addAttribute(key, v);
                }
                return a;
            } // paragraphAttributeMap()

            public AttributeMap sectionAttributeMap()
                    throws SAXException
                {
                    // Export the section attributes
                    AttributeMap a = new AttributeMap();
                    Map source = getSectionAttributes();
                    a.addAttribute("start", "" + RtfParser.getByteCount(RtfParser.this)); //$NON-NLS-1$ //$NON-NLS-2$
                    for (Iterator it = source.entrySet().iterator(); it.hasNext();)
                    {
                        java.util.Map.Entry e = (java.util.Map.Entry) it.next();
                        String key = e.getKey().toString();
                        String v = e.getValue().toString();
                        a.addAttribute(key, v);
                    }
                    return a;
            } // sectionAttributeMap()

            /**
             * Returns the section attributes for this level only
             * @return a Map of attributes
             */
            public Map getSectionAttributes() {
                return this.sectionAttributes;
            }


            /**
             * Returns the codepage that is currently active
             *
             * @return a <code>Codepage</code> or null
             */
            public Codepage getCodepage()
            {
                // The first codepage found, from this group, a parent, or the parser default, is
                // cached. A later change to the parent or the default is not seen here. A null
                // result is not really cached and is looked up again next time.
                Codepage c = this.codepage;
                if (c == null)
                {
                    if (this.parent != null)
                    {
                        c = this.parent.getCodepage();
                    }
                    else
                    {
                        c = RtfParser.getCodepage(RtfParser.this);
                    }
                    this.codepage = c;
                }
                return c;
            } // getCodepage()

            public RtfOutputSink getParent()
            {
                return this.parent;
            }

            /**
             * Returns the index for the specified counter and increments the
             * counter.
             *
             * @param index an <code>int</code> for the counter.
             * @return an <code>int</code> value with the counter value.
             */
            public int nextCounter(int index)
            {
                // Returns the value before incrementing, so the first call for an index returns 0.
                return RtfParser.getCounters(RtfParser.this)[index]++;
            } // nextCounter(int)

            public String toString()
            {
                StringBuffer b = new StringBuffer();
                b.append("<state>"); //$NON-NLS-1$
                b.append(this.attributes);
                b.append(this.paragraphAttributes);
                b.append(this.sectionAttributes);
                b.append("</state>"); //$NON-NLS-1$
                return b.toString();
            } // toString()

            public int currentPhase()
            {
                return RtfParser.getPhaseOf(RtfParser.this);
            }

            public AttributeMap toAttributeMap() throws SAXException
            {
                AttributeMap a = new AttributeMap();
                for (Iterator i = this.getAttributes().entrySet().iterator(); i.hasNext();)
                {
                    Map.Entry e = (Map.Entry) i.next();
                    String key = e.getKey().toString();
                    // unicodeANSIBytes is kept in the attribute map but never written as an XML
                    // attribute.
                    if (key.equals("unicodeANSIBytes")) continue; //$NON-NLS-1$
                    String value = e.getValue().toString();
                    a.addAttribute(key, value);
                } // for
                return a;
            }
        }; // RtfOutputSink
        return true;
    } // pushState()

    // //////////////////////////////TEST///////////////////////////////
    /**
     * Parses the given RTF files. Input: zero or more file names.
     *
     * @throws Exception if broken
     */
    public static void main(String[] arg) throws Exception
    {
        if (arg.length == 0)
        {
            System.err.println("Args: input.rtf"); //$NON-NLS-1$
            return;
        }
        // Each argument is a system id, tried as a URL and then as a file path. One parser is
        // reused for all of them.
        InputList input = new InputList(arg, 0, arg.length);
        RtfParser parser = new RtfParser(false, null);
        PrintingErrorHandler eh = new PrintingErrorHandler(false);
        XmlWriterHandler ch = new XmlWriterHandler(false);
        parser.setErrorHandler(eh);
        parser.setContentHandler(ch);
        for (Iterator it = input.iterator(); it.hasNext();)
        {
            parser.parse(new InputSource(it.next().toString()));
        } // for
    } // main(String[])

    /**
     * Skips the rest of the current group, leaving its closing brace unread.
     * Returns false if the end of input was reached first.
     */
    private boolean skipGroup() throws IOException
    {
        // Starts at depth 1 for the group that holds the ignorable keyword. For "{\*\foo {a} b}"
        // it consumes " {a} b" and pushes back the final '}', so parseToken pops this group's
        // state normally.
        int depth = 1;
        for (int r = input.read(); r >= 0; r = input.read())
        {
            switch (r)
            {
                case '{':
                    depth++;
                    x++;
                    break;
                case '}':
                    x++;
                    depth--;
                    if (depth == 0)
                    {
                        input.unread('}');
                        return true;
                    }
                    break;
                case '\n':
                    y++;
                    x = 0;
                    break;
                default:
                    x++;
                    break;
            }
        }
        // Returning false at end of input stops the token loop.
        return false;
    }

    // ////////////////////////GETTERS AND SETTERS///////////////////// */

    /**
     * Sets the current codepage
     *
     * @param codepage a <code>Codepage</code>
     */
    public void setCodepage(Codepage codepage)
    {
        // This is the default for groups that have not cached a codepage yet.
        this.codepage = codepage;
    } // setCodepage(Codepage)

    /**
     * Static accessors take the parser explicitly. The group sinks reach parser fields through
     * them. addByteCount returns the new total.
     */
    static public long addByteCount(RtfParser representative, long count)
    {
        return representative.byteCount += count;
    } // addByteCount(long)

    static public Codepage getCodepage(RtfParser representative)
    {
        return representative.codepage;
    }

    static public java.util.List getColorTable(RtfParser representative)
    {
        return representative.colorTable;
    }

    static public Map getFontTable(RtfParser representative)
    {
        return representative.fontTable;
    }

    static public int[] getCounters(RtfParser representative)
    {
        return representative.counters;
    }

    static public Map getStyleTable(RtfParser representative)
    {
        return representative.styleTable;
    }

    static public long getByteCount(RtfParser representative)
    {
        return representative.byteCount;
    }

    static public int getPhaseOf(RtfParser representative)
    {
        return representative.getPhase();
    }

    static public Map getOverrideTable(RtfParser representative)
    {
        return representative.overrideTable;
    }

    static public java.util.List setColorTable(RtfParser representative,
                                               java.util.List colorTable)
    {
        return representative.colorTable = colorTable;
    }

    static public Map setFontTable(RtfParser representative, Map fontTable)
    {
        return representative.fontTable = fontTable;
    }

    static public java.util.List setListTable(RtfParser representative,
                                               java.util.List listTable)
    {
        return representative.listTable = listTable;
    }

    static public Map setStyleTable(RtfParser representative, Map styleTable)
    {
        return representative.styleTable = styleTable;
    }

    static public void setPhaseOf(RtfParser representative, int phase)
            throws SAXException
    {
        representative.setPhase(phase);
    }

    static public Map setOverrideTable(RtfParser representative,
                                       Map overrideTable)
    {
        return representative.overrideTable = overrideTable;
    } // setOverrideTable

    
}
