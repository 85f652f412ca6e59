/*
 * Builds a DOM Document from SAX events by keeping a current node and a stack of its ancestors.
 * startDocument points the current node at the document and resets the stack; startElement pushes
 * the current node, appends a new element and descends into it, and endElement pops back to the
 * parent. Text and processing instructions are appended to whichever node is current.
 * startDocument must come first, since the current node is null until then.
 */
package com.nortatix.xml.sax.handler;

import com.nortatix.core.Public;
import com.nortatix.core.Strings;
import com.nortatix.offisor.NamespaceTrackingHandler;

import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Load a DOM <code>Document</code> representation 
 * from a SAX 2.0 stream.
 */
public class DOMContentHandler
extends NamespaceTrackingHandler
implements Public
{

    public static DocumentBuilder BUILDER;

    /**
     * Runs once at class load; a failure throws Error, so the class cannot be used at all rather
     * than leaving handlers without a builder.
     */
    static
    {
        try {
            BUILDER = DocumentBuilderFactory.newInstance().newDocumentBuilder();

        } catch (Exception exception) {
            throw new Error("DOMContentHandler:<cinit>:Builder initialization failed:"+Strings.toString(exception));
        }
    }

    public Document M_document;
    public Node     M_node;
    public Stack    M_nodes = new Stack();

    public DOMContentHandler () throws ParserConfigurationException
    {
        // Leaves the Document builder to create a suitable blank document.
        M_document = BUILDER.newDocument();
    }

    public DOMContentHandler (DocumentBuilder builder)
    {
        M_document = builder.newDocument();
    }

    /**
     * Parsed content is appended under this document's own node.
     */
    public DOMContentHandler (Document document)
    {
        M_document = document;
    }

    public Document getDocument () { return M_document; }

    public static void main (String[] args)
    {
        try {
            String docSysId = args[0];

            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Without namespace awareness the uri passed to startElement may be empty, and
            // elements would lose their namespaces.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();

            DOMContentHandler handler = new DOMContentHandler();

            reader.setContentHandler(handler);
            reader.parse(docSysId);

            Document document = handler.getDocument();

            System.err.println(document);

        } catch (Throwable ouch) {
            ouch.printStackTrace();

            System.err.println("Args: xmlDocumentSystemID");
        }
    }

    // ContentHandler .......................................................

    public void characters (char[] buffer, int position, int length) 
    throws SAXException
    {
        // Insert text node
        String content = new String(buffer, position, length);

        // Each characters call makes its own text node, so text split across calls yields several
        // adjacent nodes.
        Text text = M_document.createTextNode(content);

        M_node.appendChild(text);
    }

    public void endDocument ()
    throws SAXException
    {
        // The handler cannot take another element until startDocument makes a fresh stack.
        M_nodes = null;
    }

    public void endElement (String uri, String localName, String rawName)
    throws SAXException
	{
	    // For <a><b/></a>, start a pushes the document, start b pushes a, end b restores a, and
	    // end a restores the document.
	    M_node = (Node) M_nodes.pop();
	}

    public void processingInstruction (String target, String data)
    throws SAXException
    {
        ProcessingInstruction instruction = M_document.createProcessingInstruction(target, data);

        M_node.appendChild(instruction);
    }

    public void startDocument () 
    throws SAXException
    {
        M_node  = M_document;

        M_nodes = new Stack();
    }

    public void startElement (String uri, String localName, String rawName, Attributes attributes)
    throws SAXException
  	{
        // Insert element
        Element element = M_document.createElementNS(uri, rawName);

        // Set attributes at new element
        if (attributes != null)
        {
            int count = attributes.getLength();

            for (int i = 0; i < count; i++) 
            {
                String name = attributes.getQName(i);
                String muri = attributes.getURI(i);
                String data = attributes.getValue(i);
    
                // Patch attributes that represent namespaces
                if (name != null && (name.equals("xmlns") || name.startsWith("xmlns:")))
                {
                    // DOM raises a namespace error for xmlns attributes outside this namespace, so
                    // the URI is forced whatever the reader reported.
                    muri = "http://www.w3.org/2000/xmlns/";
                }
    
                element.setAttributeNS(muri, name, data);
            }
        }

        // Pushing before M_node changes lets endElement restore the parent.
        M_nodes.push(M_node);

        M_node.appendChild(element);

        M_node = element;
    }

}
