package com.nortatix.offisor;

import com.nortatix.net.URLParameters;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.AttributeList;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.AttributeListImpl;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.LocatorImpl;
import org.xml.sax.helpers.NamespaceSupport;

/**
 * Base of the parsers that read a non-XML format (RTF, HTML, Word and its OLE parts) and report it
 * as SAX events, so that any of them can stand as the XMLReader of a SAXSource.
 * <p>
 * {@link #parse(InputSource)} only records the source; each subclass calls it first and then
 * reads the input itself. Output goes through one set of emitting methods, which the subclasses
 * know under several names (emit*, write*, and the SAX-like startElement and characters). Element
 * names without a namespace URI take the one that the emitted prefix mappings put in scope. The
 * report and log methods hand messages to the error handler and throw no checked exception,
 * because parsers call them from places that may not throw.
 */
public abstract class AbstractXmlParser implements XMLReader, Locator
{
    private static final String LEXICAL_HANDLER = "http://xml.org/sax/properties/lexical-handler"; //$NON-NLS-1$

    private static final int WARNING = 0, ERROR = 1, FATAL = 2;

    /**
     * Whether the parser was asked to validate (or, for some subclasses, to be strict or to debug).
     */
    public boolean validating;

    /**
     * Parameters for opening URLs. Both names are in use by the subclasses.
     */
    public URLParameters urlParameters, parameters;

    /**
     * The system id (file name or URL) of the source being parsed, or null.
     */
    public String fn;

    /**
     * The public id of the source being parsed, or null.
     */
    public String publicId;

    /**
     * Column and line in the input, kept by the subclasses that count them; 0 at the start.
     */
    protected int x, y;

    /**
     * Offset of the current token, kept by the subclasses that count offsets.
     */
    protected int position;

    private ContentHandler contentHandler;

    private DocumentHandler documentHandler;

    private DTDHandler dtdHandler;

    private EntityResolver entityResolver;

    private ErrorHandler errorHandler;

    private final Map features = new HashMap();

    private final Map properties = new HashMap();

    /**
     * Prefix mappings in scope, so that element names can be given without their namespace URI.
     */
    private final NamespaceSupport namespaces = new NamespaceSupport();

    /**
     * True when prefix mappings were declared for an element that has not started yet.
     */
    private boolean contextPushed;

    public AbstractXmlParser(boolean validating, URLParameters parameters)
    {
        this.validating = validating;
        this.urlParameters = parameters;
        this.parameters = parameters;
        features.put("http://xml.org/sax/features/namespaces", Boolean.TRUE); //$NON-NLS-1$
    }

    // ///////////////////////////XMLReader//////////////////////////////

    /**
     * Records the source and resets the position. Does not read: subclasses call this first and
     * then parse the input themselves.
     */
    public void parse(InputSource input) throws IOException, SAXException
    {
        fn = input.getSystemId();
        publicId = input.getPublicId();
        x = 0;
        y = 0;
        position = 0;
    }

    public void parse(String systemId) throws IOException, SAXException
    {
        parse(new InputSource(systemId));
    }

    /**
     * Parses a byte stream that has no system id.
     */
    public void parseStream(InputStream input) throws IOException, SAXException
    {
        parse(new InputSource(input));
    }

    /**
     * Sets the system id of the source, when a subclass opens it under another name.
     */
    public void setSourceUrl(String url)
    {
        fn = url;
    }

    public XMLReader getXMLReader()
    {
        return this;
    }

    public boolean getFeature(String name)
    {
        if (name.equals("http://xml.org/sax/features/validation")) //$NON-NLS-1$
            return validating;
        return Boolean.TRUE.equals(features.get(name));
    }

    public void setFeature(String name, boolean value)
    {
        if (name.equals("http://xml.org/sax/features/validation")) //$NON-NLS-1$
            validating = value;
        features.put(name, Boolean.valueOf(value));
    }

    /**
     * Returns a property that was set on this parser, by a caller or by the parser itself, or
     * null.
     */
    public Object getProperty(String name)
    {
        return properties.get(name);
    }

    public void setProperty(String name, Object value)
    {
        properties.put(name, value);
    }

    public void setContentHandler(ContentHandler handler)
    {
        contentHandler = handler;
    }

    public ContentHandler getContentHandler()
    {
        return contentHandler;
    }

    /**
     * Sets a SAX 1 handler, which receives the events beside the content handler.
     */
    public void setDocumentHandler(DocumentHandler handler)
    {
        documentHandler = handler;
    }

    public void setDTDHandler(DTDHandler handler)
    {
        dtdHandler = handler;
    }

    public DTDHandler getDTDHandler()
    {
        return dtdHandler;
    }

    public void setEntityResolver(EntityResolver resolver)
    {
        entityResolver = resolver;
    }

    public EntityResolver getEntityResolver()
    {
        return entityResolver;
    }

    public void setErrorHandler(ErrorHandler handler)
    {
        errorHandler = handler;
    }

    public ErrorHandler getErrorHandler()
    {
        return errorHandler;
    }

    // /////////////////////////////Locator//////////////////////////////

    public String getSystemId()
    {
        return fn;
    }

    public String getPublicId()
    {
        return publicId;
    }

    public int getLineNumber()
    {
        return y + 1;
    }

    public int getColumnNumber()
    {
        return x;
    }

    /**
     * Returns a copy of the current position, for objects that keep it.
     */
    public Locator getContext()
    {
        return new LocatorImpl(this);
    }

    // ///////////////////////////EVENTS/////////////////////////////////

    public void openDocument() throws SAXException
    {
        namespaces.reset();
        contextPushed = false;
        if (contentHandler != null)
        {
            contentHandler.setDocumentLocator(this);
            contentHandler.startDocument();
        }
        if (documentHandler != null)
        {
            documentHandler.setDocumentLocator(this);
            documentHandler.startDocument();
        }
    }

    public void closeDocument() throws SAXException
    {
        if (contentHandler != null) contentHandler.endDocument();
        if (documentHandler != null) documentHandler.endDocument();
    }

    public void emitStartPrefixMapping(String prefix, String uri) throws SAXException
    {
        if (!contextPushed)
        {
            namespaces.pushContext();
            contextPushed = true;
        }
        namespaces.declarePrefix(prefix, uri);
        if (contentHandler != null) contentHandler.startPrefixMapping(prefix, uri);
    }

    public void emitEndPrefixMapping(String prefix) throws SAXException
    {
        if (contentHandler != null) contentHandler.endPrefixMapping(prefix);
    }

    /**
     * Starts an element with its namespace given. Null attributes stand for none.
     */
    public void writeStartElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException
    {
        if (!contextPushed) namespaces.pushContext();
        contextPushed = false;
        Attributes a = attributes != null ? attributes : new AttributesImpl();
        if (contentHandler != null) contentHandler.startElement(uri, localName, qName, a);
        if (documentHandler != null) documentHandler.startElement(qName, toAttributeList(a));
    }

    public void writeEndElement(String uri, String localName, String qName) throws SAXException
    {
        namespaces.popContext();
        if (contentHandler != null) contentHandler.endElement(uri, localName, qName);
        if (documentHandler != null) documentHandler.endElement(qName);
    }

    /**
     * Starts an element whose namespace comes from the prefix of its name.
     */
    public void writeStartElement(String qName, AttributeList attributes) throws SAXException
    {
        // The context for this element holds the prefixes it declares, so it is pushed first.
        if (!contextPushed)
        {
            namespaces.pushContext();
            contextPushed = true;
        }
        String[] name = resolve(qName);
        writeStartElement(name[0], name[1], qName, toAttributes(attributes));
    }

    public void writeEndElement(String qName) throws SAXException
    {
        String[] name = resolve(qName);
        writeEndElement(name[0], name[1], qName);
    }

    /**
     * SAX 1 attribute lists (an AttributeMap is both kinds) and SAX 2 attributes, one as the other.
     */
    private static Attributes toAttributes(AttributeList list)
    {
        if (list == null || list instanceof Attributes) return (Attributes) list;
        AttributesImpl a = new AttributesImpl();
        for (int i = 0; i < list.getLength(); i++)
            a.addAttribute("", list.getName(i), list.getName(i), list.getType(i), list.getValue(i)); //$NON-NLS-1$
        return a;
    }

    private static AttributeList toAttributeList(Attributes attributes)
    {
        if (attributes instanceof AttributeList) return (AttributeList) attributes;
        AttributeListImpl l = new AttributeListImpl();
        for (int i = 0; i < attributes.getLength(); i++)
            l.addAttribute(attributes.getQName(i), attributes.getType(i), attributes.getValue(i));
        return l;
    }

    private String[] resolve(String qName)
    {
        String[] name = namespaces.processName(qName, new String[3], false);
        if (name == null)
            // Undeclared prefix: no namespace, and the local name after the colon.
            name = new String[] {"", qName.substring(qName.indexOf(':') + 1), qName}; //$NON-NLS-1$
        return name;
    }

    /**
     * Writes character data. A null string writes nothing.
     */
    public void writeCharacters(String text) throws SAXException
    {
        if (text == null || text.length() == 0) return;
        char[] chars = text.toCharArray();
        if (contentHandler != null) contentHandler.characters(chars, 0, chars.length);
        if (documentHandler != null) documentHandler.characters(chars, 0, chars.length);
    }

    public void emitProcessingInstruction(String target, String data) throws SAXException
    {
        if (contentHandler != null) contentHandler.processingInstruction(target, data);
        if (documentHandler != null) documentHandler.processingInstruction(target, data);
    }

    /**
     * Lexical events go to the handler set as the lexical-handler property, if any.
     */
    private LexicalHandler lexicalHandler()
    {
        Object h = properties.get(LEXICAL_HANDLER);
        return h instanceof LexicalHandler ? (LexicalHandler) h : null;
    }

    public void emitComment(String text) throws SAXException
    {
        LexicalHandler h = lexicalHandler();
        if (h != null) h.comment(text.toCharArray(), 0, text.length());
    }

    public void emitStartDtd(String name, String publicId, String systemId) throws SAXException
    {
        LexicalHandler h = lexicalHandler();
        if (h != null) h.startDTD(name, publicId, systemId);
    }

    public void emitEndDtd() throws SAXException
    {
        LexicalHandler h = lexicalHandler();
        if (h != null) h.endDTD();
    }

    // The same events under the names that the subclasses use.

    public void startDocument() throws SAXException { openDocument(); }

    public void endDocument() throws SAXException { closeDocument(); }

    public void emitStartDocument() throws SAXException { openDocument(); }

    public void emitEndDocument() throws SAXException { closeDocument(); }

    public void emitStartElement(String qName, AttributeList attributes) throws SAXException
    {
        writeStartElement(qName, attributes);
    }

    public void emitEndElement(String qName) throws SAXException { writeEndElement(qName); }

    public void emitQualifiedStartElement(String uri, String localName, String qName,
                                          Attributes attributes) throws SAXException
    {
        writeStartElement(uri, localName, qName, attributes);
    }

    public void emitQualifiedEndElement(String uri, String localName, String qName)
        throws SAXException
    {
        writeEndElement(uri, localName, qName);
    }

    public void startElement(String qName, AttributeList attributes) throws SAXException
    {
        writeStartElement(qName, attributes);
    }

    public void endElement(String qName) throws SAXException { writeEndElement(qName); }

    public void writeStartTag(String qName, AttributeList attributes) throws SAXException
    {
        writeStartElement(qName, attributes);
    }

    public void writeEndTag(String qName) throws SAXException { writeEndElement(qName); }

    public void emitCharacters(String text) throws SAXException { writeCharacters(text); }

    public void characters(String text) throws SAXException { writeCharacters(text); }

    public void writeText(String text) throws SAXException { writeCharacters(text); }

    public void handleProcessingInstruction(String target, String data) throws SAXException
    {
        emitProcessingInstruction(target, data);
    }

    // ///////////////////////////ERRORS/////////////////////////////////

    /**
     * Hands a message to the error handler at the given level, located at the current position.
     * Without an error handler the message is dropped, as SAX does. A handler that throws to stop
     * the parse gets its exception through unchecked.
     */
    private void report(int level, String message)
    {
        if (errorHandler == null) return;
        SAXParseException e = new SAXParseException(message, this);
        try
        {
            if (level == WARNING) errorHandler.warning(e);
            else if (level == ERROR) errorHandler.error(e);
            else errorHandler.fatalError(e);
        }
        catch (SAXException stop)
        {
            throw new RuntimeException(stop);
        }
    }

    public void reportWarning(String message) { report(WARNING, message); }

    public void reportError(String message) { report(ERROR, message); }

    public void writeWarning(String message) { report(WARNING, message); }

    public void logWarning(String message) { report(WARNING, message); }

    public void logError(String message) { report(ERROR, message); }

    public void logFatal(String message) { report(FATAL, message); }

    public void log(String message) { report(WARNING, message); }
}
