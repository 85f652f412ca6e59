package com.nortatix.offisor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This content handler stores the markup code in an output
 * stream.
 */
public class XmlContentWriter
extends XmlContentHandler {
    
    /**
     * <code>true</code> to cause the whitespaces in the source document
     * to be replaced by single spaces in the output file; otherwise they
     * are replaced by linefeeds.
     */
    public boolean compact;

    /**
     * <code>true</code> if a whitespace or a linefeed as the replacement
     * text has been written.
     */
    public transient boolean whitespaceWritten = false;
    
    /**
     * <code>true</code> if a start tag has been written without
     * its trailing bracket.
     */
    public transient boolean tagOpen;
    
    /**
     * This buffer collects the data between a start tag and
     * either the end tag, another tag or a processing instruction.
     * Its collected data is then HTML escaped.
     */
    public transient ExposedCharArrayWriter buffer =
                                         new ExposedCharArrayWriter();

    /**
     * Create a new <code>XmlContentWriter</code> object.
     *
     * @param compact <code>true</code> for compact output.
     */
    public XmlContentWriter(boolean compact) {
        this.compact = compact;
    }

    /**
     * Create a new <code>XmlContentWriter</code> object.
     *
     * @param out the stream to write the content to.
     * @param charset the name of the supported character encoding.
     * @param compact <code>true</code> for compact output.
     *
     * @exception UnsupportedEncodingException If the encoding is not
     * supported.
     */
    public XmlContentWriter(OutputStream out, String charset, boolean compact)
    throws UnsupportedEncodingException {

        super(out, charset);
        this.compact = compact;
    }

    /**
     * Create a new <code>XmlContentWriter</code> object.
     *
     * @param out the stream to write the content to.
     * @param compact <code>true</code> for compact output.
     */
    public XmlContentWriter(Writer out, boolean compact) {

        super(out);
        this.compact = compact;
    }

    /**
     * Create a new <code>XmlContentWriter</code> object.
     *
     * @param out the stream to write the content to.
     * @param compact <code>true</code> for compact output.
     */
    public XmlContentWriter(PrintWriter out, boolean compact){

        super(out);
        this.compact = compact;
    }

    /**
     * Receive notification of character data inside an element.
     *
     * @param ch the characters.
     * @param start the start position in the character array.
     * @param length the number of characters to use from the
     * character array.
     *
     * @exception SAXException Any SAX exception, possibly wrapping 
     * another exception.
     */
    public void characters(char[] ch, int start, int length)
    throws SAXException {

        //  close a pending start tag first
        closeStartTag();
        
        //  collect characters but do not escape
        //  before knowing the element with which
        //  they are associated
        buffer.write(ch, start, length);
        // Text clears the flag, so the next ignorable whitespace run adds one more separator.
        whitespaceWritten = false;
    }

    /**
     * Receive notification of the end of the document.
     *
     * @exception org.xml.sax.SAXException any SAX exception, possibly
     * wrapping another exception
     */
    public void endDocument()
    throws SAXException {

        //  tags opened?
        boolean exception = tagOpen;
        //  characters left over?
        exception |= (buffer.getCount() > 0);
        // A pending start tag or buffered text means an element was never ended, so the event is
        // rejected. The state is left as it is; resetState clears it.
        if(exception) {
            throw new SAXException("XMLContentHandler:endDocument:"+
                                   "Unexpected 'endDocument' event");
        }
        whitespaceWritten = false;
        super.endDocument();
    }
    
    /**
     * Receive notification of the end of an element.
     *
     * @param namespaceURI namespace URI.
     * @param localName local element name.
     * @param qName XML name.
     *
     * @exception org.xml.sax.SAXException any SAX exception, possibly
     * wrapping another exception
     */
    public void endElement(String namespaceURI, String localName, String qName)
    throws SAXException {
        
        //  we must flush the buffer before closing the current
        //  element
        int charCount = buffer.getCount();
        try{
            //  provide namespace prefix
            //  to tag name in output
            String name = qualifiedName(namespaceURI, localName, qName);

            //  tag still open: no character written yet
            if(tagOpen) {
                // characters() closes the tag before buffering, so text can sit in the buffer with
                // the tag still open only through ignorableWhitespace. With nothing buffered, the
                // element becomes self-closing, as in <br/>.
                if(charCount == 0) {
                    writer.print("/>");
                    if(!compact) {
                        writer.print("\n");
                    }
                } else {
                    // Only buffered whitespace can be here: the tag is closed, then the whitespace
                    // and the end tag follow, e.g. <a> </a> in compact mode.
                    writer.print(">");
                    HtmlEscaper.escape(buffer.getBuffer(), 0, charCount,
                                  writer);
                    writer.print("</"+name+">");
                    if(!compact) {
                        writer.print("\n");
                    }
                }
            }
            else{
                // The start tag was already closed, so the buffered text is escaped and written
                // just before the end tag.
                HtmlEscaper.escape(buffer.getBuffer(), 0, charCount,
                              writer);
                writer.print("</"+name+">");
                if(!compact) {
                    writer.print("\n");
                }
            }
        } catch(IOException e) {
            // Output errors are rethrown wrapped; the finally block still clears the buffer and
            // both flags.
            throw new SaxChainedException("XMLContentHandler:"+
                                                  "endElement:"+
                                                  "Output failed", e);
        } finally {
            //  in all cases: empty buffer
            buffer.reset();
            //  in all cases: reset tag flag
            tagOpen = false;
            // Clearing the flag lets the whitespace after an end tag be written once again.
            whitespaceWritten = false;
        }
    }
    
    /**
     * Receive notification of ignorable whitespace in element content.
     * Consecutive chunks are replaced by a single space in compact mode
     * or by a single linefeed otherwise.
     *
     * @param ch The characters from the XML document.
     * @param start The start position in the array.
     * @param length The number of characters to read from the array.
     *
     * @exception SAXException Any SAX exception, possibly wrapping 
     * another exception.
     *
     * @see #characters
     */
    public void ignorableWhitespace(char[] ch, int start, int length)
    throws SAXException {

        //  avoid repeating whitespace 
        //  in output if already written
        if(!whitespaceWritten) {
            // A run of any length becomes one space or one linefeed; its own characters are not
            // kept.
            try {
                //  put spaces in buffer as replacement
                buffer.write(compact? " ": "\n");
            } catch(IOException e) {
                //  catch local exception
                throw new SaxChainedException("XMLContentHandler:"+
                                                      "ignorableWhitespace", 
                                                      e);
            }
            //  whitespace became written
            whitespaceWritten = true;
        }
    }

    /**
     * Receive notification of a processing instruction.
     *
     * @param target The processing instruction target.
     * @param data The processing instruction data, or null if
     * none was supplied.
     *
     * @exception SAXException Any SAX exception, possibly wrapping 
     * another exception.
     */
    public void processingInstruction(String target, String data)
    throws SAXException {
    
        //  close a pending start tag first
        closeStartTag();

        //  let's reconstruct PI's data
        if(target != null){
            //  renders the characters stored in the buffer
            //  as HTML and append it to the writer
            try{
                //  dump HTML data saved
                HtmlEscaper.escape(buffer.getBuffer(), 0, buffer.getCount(),
                              writer);
                // Cleared so the flushed text is not written again at the next tag.
                buffer.reset();
                //  output the processing instruction
                writer.print("<?"+target);
                if(data != null){
                    // The data is written as given, without escaping.
                    writer.print(" "+data);
                }
                writer.print("?>");
                if(!compact) {
                    writer.print("\n");
                }
            } catch(IOException e) {
                //  catch local exception
                throw new SaxChainedException("XMLContentHandler:"+
                                                      "processingInstruction:"+
                                                      "Output failed:", e);
            }
            finally{
                //  in all cases: whitespace is considered not written
                whitespaceWritten = false;
            }
        }
    }

    /**
     * Receive notification of the beginning of the document.
     *
     * @exception org.xml.sax.SAXException any SAX exception, possibly
     * wrapping another exception
     */
    public void startDocument()
    throws SAXException {

        // The superclass starts first, so its work is done even when the check below throws.
        super.startDocument();
        //  tags opened?
        boolean exception = tagOpen;
        //  characters left over?
        exception |= (buffer.getCount() > 0);
        if(exception) {
            throw new SAXException("XMLContentHandler:startDocument:"+
                                   "Unexpected 'startDocument' event");
        }
    }
    
    /**
     * Receive notification of the beginning of an element.
     *
     * @param namespaceURI namespace URI.
     * @param localName local element name.
     * @param qName XML name.
     * @param attributes attributes.
     *
     * @exception org.xml.sax.SAXException any SAX exception, possibly
     * wrapping another exception
     */
    public void startElement(String namespaceURI, String localName, 
                             String qName, Attributes attributes)
    throws SAXException {

        //  close a pending start tag first
        closeStartTag();
        
        //  we must flush the buffer before opening
        //  a new element
        try{
            //  convert the characters stored in the buffer
            //  as HTML and append it to the writer
            HtmlEscaper.escape(buffer.getBuffer(), 0, buffer.getCount(),
                          writer);
            // Cleared so the flushed text is not written again at the end tag.
            buffer.reset();

            //  provide namespace prefix
            //  to tag name in output
            String name = qualifiedName(namespaceURI, localName, qName);
            
            //  log the start of the element
            writer.print("<"+name);
            // Null attributes give a bare start tag.
            if(attributes != null){
                int length = attributes.getLength();
                for(int i = 0; i < length; ++i){
                    String namespaceURIAtt = attributes.getURI(i);
                    String localNameAtt = attributes.getLocalName(i);
                    String qNameAtt = attributes.getQName(i);
                    String value = attributes.getValue(i);
                    
                    //  provide namespace prefix
                    //  to attribute name in output
                    name = qualifiedName(namespaceURIAtt, localNameAtt, qNameAtt);

                    // Values are quoted with apostrophes and escaped. The tag is left open so that
                    // later events can choose between '>' and '/>'.
                    writer.print(" "+name+"='");
                    //  HTML escaping of data
                    HtmlEscaper.escape(value, writer);
                    writer.print("'");
                }
            }
        } catch(IOException e) {
            //  catch local exception
            throw new SaxChainedException("XMLContentHandler:"+
                                                  "startElement:"+
                                                  "Output failed", e);
        }finally{
            //  in all cases: the start tag is left open
            tagOpen = true;
            
            //  whitespace is considered not written.
            whitespaceWritten = false;
        }
    }

    /**
     * Events that can add content call this first, so the '>' lands before that content.
     */
    public void closeStartTag() {

        if(tagOpen) {
            //  add ">" for tag beginning
            writer.print(">");
            tagOpen = false;
        }
    }

    /**
     * Clears the buffer and resets the internal state in case 
     * of errors.
     */
    public void resetState() {

        //  empties buffer
        buffer.reset();
        //  reset tag flag
        tagOpen = false;
        //  whitespace considered not written.
        whitespaceWritten = false;
    }

    /**
     * Return whether the output is compact.
     * 
     * @return boolean compact output indicator.
     */
    public boolean isCompact() {
        return compact;
    }

    /**
     * Set whether the output is compact.
     *
     * @param compact compact output indicator.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }
}
