package com.nortatix.offisor;

import com.nortatix.core.Strings;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
* This class provides some "convenience" implementations for manipulating
* xml data structures like DOM documents.
*/

public class XmlUtils implements XmlnsConstants
{
  private static final String XML_DECLARATION = "<?xml version=\"1.0\"?>\n";

  private static DocumentBuilder builder;
  private static DocumentBuilderFactory builderFactory;

  /**
   * If builder creation fails, only a message is printed. builder stays null and createDocument
   * then throws Error.
   */
  static
  {
    try
    {
      builderFactory = DocumentBuilderFactory.newInstance();
      builder = builderFactory.newDocumentBuilder();
    }

    catch( Exception e )
    {
      System.err.println
        ( "XMLUtils:Document builder initialization failed:" +
          Strings.toString(e)
        );
    }
  }

  private XmlUtils(){}

  // static methods:

  public static Document createDocument()
  {
    Document doc = null;

    // Every failure, including a null builder, is rethrown as an Error.
    try{ doc = builder.newDocument(); }

    catch( Throwable e )
    {
      throw new Error
        ("XMLUtils:createDocument:" + Strings.toString(e));
    }

    return doc;
  }

  public static Document createDocument
    (String namespaceURI,
     String qualifiedName,
     DocumentType doctype
    )
  {
    // A new document is created only to reach its DOMImplementation.
    return
      createDocument().getImplementation()
        .createDocument(namespaceURI, qualifiedName, doctype);
  }

  public static URL toUrl(String path){ return toUrl( new File(path) ); }

  public static URL toUrl(File srcfile)
  {
    URL url = null;

    // A MalformedURLException is rethrown as an Error carrying only its message.
    try
    { url = new URL( "file:" + srcfile.getAbsolutePath() ); }

    catch(MalformedURLException e)
    { throw new Error(e.getMessage()); }

    return url;
  }

  /**
  * Write an XML doctype declaration to the writer.
  */

  public static void writeDoctype(DocumentType doctype, Writer writer)
    throws IOException
  {
    if ( doctype != null )
    {
      writer.write("<!DOCTYPE " + doctype.getName());

      String publicid = doctype.getPublicId();
      String systemid = doctype.getSystemId();

      // The output is either <!DOCTYPE name PUBLIC "pub" "sys">, <!DOCTYPE name PUBLIC "pub">,
      // <!DOCTYPE name SYSTEM "sys">, or just <!DOCTYPE name> when neither id is set.
      if ( publicid != null )
      {
        writer.write(" PUBLIC \"" + publicid);

        if ( systemid != null )
        {
          writer.write( "\" \"" + systemid);
        }

        writer.write("\"");
      }

      else

      if ( systemid != null )
      { writer.write(" SYSTEM \"" + systemid + "\""); }

    writer.write(">");
    }
  }

  /**
  * Call handler.startElement with the Element e and any nested elements and
  * text nodes.
  *
  * @param e the top-level element to be sent
  * @param handler the handler to get the nodes
  */

  public static void sendToHandler(Element e, ContentHandler handler)
    throws SAXException
  {
    AttributesImpl atts = new AttributesImpl();
    NamedNodeMap attrs = e.getAttributes();
    Set prefixes = null;
    int len = attrs.getLength();

    for(int i = 0; i < len; i++)
    {
      Node a = attrs.item(i);

      String uri = a.getNamespaceURI();
      String localName = a.getLocalName();
      String name = a.getNodeName();
      String val = a.getNodeValue();

      // Namespace declarations are also passed on as ordinary CDATA attributes.
      atts.addAttribute( uri, localName, name, "CDATA", val );

      // Declaration attributes start their prefix mapping before startElement. The mapping is
      // ended only after endElement, so it covers the whole subtree.
      if ( (uri != null) && uri.equals("http://www.w3.org/2000/xmlns/") )
      {
        String pfx = "xmlns".equals(name) ? "" : localName;
        handler.startPrefixMapping(pfx, val);

        if ( prefixes == null )
          prefixes = new HashSet();

        prefixes.add(pfx);
      }
    }

    String uri = e.getNamespaceURI();
    String localName = e.getLocalName();
    String qname = e.getNodeName();

    handler.startElement(uri, localName, qname, atts);
    // Child nodes are sent recursively between the start and end events.
    sendNodesToHandler( e.getChildNodes(), handler );
    handler.endElement(uri, localName, qname);

    // Prefixes are kept in a HashSet, so their end events come in no fixed order.
    if (prefixes != null)
      for ( Object prefix : prefixes )
      {
        handler.endPrefixMapping(prefix.toString());
      }
  }

  /**
  * Write an Element to a Writer under its tag name, omitting attributes
  * whose names start with "xmlns:".
  *
  * @param e the element to write
  * @param writer the writer to write on
  */

  public static void writeElement(Element e, Writer writer)
    throws IOException
  { writeElement(e, e.getTagName(), null, writer); }

  /**
  * Write an Element to a Writer under a give name.
  *
  * @param e the element to write
  * @param name the name to write the element as
  * @param skipprefix attribute name prefix to omit, or null
  * @param writer the writer to write on
  */

  public static void writeElement
    (Element e, String name, String skipprefix, Writer writer)
      throws IOException
  {
    writer.write("<" + name);

    NamedNodeMap attrs = e.getAttributes();
    int len = attrs.getLength();

    for(int i = 0; i < len; i++)
    {
      Node a = attrs.item(i);

      String qname = a.getNodeName();

      // "xmlns:" declarations are always dropped. Names starting with skipprefix are dropped too
      // when it is given.
      if ( !qname.startsWith("xmlns:") )
        if ( (skipprefix == null) || !qname.startsWith(skipprefix) )
          writer.write( " " + qname + "=\"" + HtmlEscaper.escapeAttribute(a.getNodeValue()) + "\"" );
    }

    NodeList nodes = e.getChildNodes();

    // An element with no child nodes is written in self-closing form, for example <a x="1"/>.
    if ( (nodes == null) || nodes.getLength() == 0 )
    { writer.write("/>"); }

    else
    {
      writer.write(">");
      writeNodes( nodes, writer );
      writer.write("</" + name + ">");
    }
  }

  /**
  * Iterate a list of nodes and call handler.startElement with any nested
  * elements and text nodes within the list. This method uses the sendToHandler(Element, ContentHandler)
  * method to deal with Element content within the node list.
  *
  * @param nodes the list of nodes to send
  * @param handler the content handler to get the nodes
  */

  public static void sendNodesToHandler(NodeList nodes, ContentHandler handler)
    throws SAXException
  {
    if (nodes != null)
      for(int i = 0, len = nodes.getLength(); i < len; i++)
      {
        Node n = nodes.item(i);
        if (n instanceof Element)
          sendToHandler( (Element) n, handler );

        else
        {
          // Non-element nodes with a value, such as text, are sent as characters. Nodes without a
          // value are skipped.
          String val = n.getNodeValue();

          if (val != null)
            handler.characters( val.toCharArray(), 0, val.length() );
        }
      }
  }

  /**
  * Write a list of nodes to writer.
  */

  public static void writeNodes(NodeList nodes, Writer writer)
    throws IOException
  {
    int len = nodes.getLength();

    if (len > 0)
      for(int i = 0; i < len; i++)
      {
        Node n = nodes.item(i);
        // DocumentWriter is checked before Element, so a node that is both writes itself.
        if (n instanceof DocumentWriter)
        {
          DocumentWriter d = (DocumentWriter)n;
          d.writeTo(writer);
        }

        else

        if (n instanceof Element)
        {
          Element t = (Element) n;
          writeElement(t, t.getTagName(), null, writer);
        }

        else
        {
          // Other nodes are written as their node value, text and CDATA escaped and the rest raw.
          // Nodes whose value is null produce nothing.
          String val = n.getNodeValue();
          if (val != null)
            writer.write(n instanceof Text ? HtmlEscaper.escape(val) : val);
        }
      }
  }

  /**
  * Write the default XML declaration to a writer.
  */

  public static void writeXmlDeclaration(Writer writer)
    throws IOException
  { writer.write(XML_DECLARATION); }
}
