package com.nortatix.offisor;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * A {@link ContentHandler} that writes its SAX events to the specified stream or writer.
 * The SAX events are provided by the {@link ContentHandler} interface of
 * the SAX 2 XML parser and provide convenience diagnostic for the events
 * passed during parsing.
 */
public class DebugContentHandler extends XmlContentHandler
{
  /**
   * Flag indicating if the events should be reported as XML markup.
   * Otherwise, they are reported as SAX event arguments.
   */
  public boolean xmlStyle;

  /**
   * Transient flag indicating if a start tag has not yet been closed.
   */
  public transient boolean pendingTag;

  /**
   * Transient current element depth.
   */
  public transient int depth;

  /**
   * Constructor to use the default output stream or writer, and
   * specified markup flag.
   *
   * @param xmlStyle If <code>true</code>, then serialize the SAX events as XML.
   *   Otherwise, serialize them as SAX event callbacks.
   */
  public DebugContentHandler(boolean xmlStyle)
  {
    super();

    this.xmlStyle = xmlStyle;
  }

  /**
   * Constructor for an output stream or writer.
   *
   * @param out The given output stream.
   * @param encoding The encoding of the given stream.
   * @param xmlStyle If <code>true</code>, then serialize the SAX events as XML markup.
   *   Otherwise, serialize them as SAX event callbacks.
   *
   * @throws UnsupportedEncodingException Raised when an unsupported
   *   encoding is specified.
   */
  public DebugContentHandler(final OutputStream out, String encoding, boolean xmlStyle)
    throws UnsupportedEncodingException
  {
    super(out, encoding);

    this.xmlStyle = xmlStyle;
  }

  /**
   * Constructor for an output stream or writer.
   *
   * @param out The given writer.
   * @param xmlStyle If <code>true</code>, then serialize the SAX events as XML markup.
   *   Otherwise, serialize them as SAX event callbacks.
   */
  public DebugContentHandler(final Writer out, boolean xmlStyle)
  {
    super(out);

    this.xmlStyle = xmlStyle;
  }

  /**
   * Constructor for an output stream or writer.
   *
   * @param out The given writer.
   * @param xmlStyle If <code>true</code>, then serialize the SAX events as XML markup.
   *   Otherwise, serialize them as SAX event callbacks.
   */
  public DebugContentHandler(final PrintWriter out, boolean xmlStyle)
  {
    super(out);

    this.xmlStyle = xmlStyle;
  }

  /**
   * Receive an endElement() SAX event.
   *
   * @param namespaceURI The URI of the namespace of the element.
   * @param localName The local name of the element.
   * @param qName The qualified name of the element.
   *
   * @throws SAXException Raised when the event cannot be processed.
   *
   * @see ContentHandler#endElement(String,String,String)
   */
  public void endElement(
      final String namespaceURI, final String localName, final String qName)
    throws SAXException
  {
    try
    {
      if (xmlStyle)
      {
        // Depth drops before indenting so that the end tag lines up with its start tag.
        depth--;
        // A start tag still open means the element had no content, so it is closed in the
        // self-closing form "/&gt;".
        if (pendingTag)
        {
          // Empty element.
          pendingTag = false;
          writer.print("/");
        }
        else
        {
          indent(depth);
          // Markup delimiters are written as entity references throughout, so the output shows
          // escaped text rather than live tags or comments.
          writer.print("&lt;/"+qualifiedName(namespaceURI, localName, qName));
        }
        writer.println("&gt;");
      }
      else
      {
        writer.println("END OF ELEMENT: "+qualifiedName(namespaceURI, localName, qName));
      }
      writer.flush();
    }
    finally
    {
      // The flag is cleared even if writing fails, so a later event does not try to close this tag
      // again.
      pendingTag = false;
    }
  }

  /**
   * Receive a startElement() SAX event.
   *
   * @param namespaceURI The URI of the namespace of the element.
   * @param localName The local name of the element.
   * @param qName The qualified name of the element.
   * @param attributes The attributes associated with the element.
   *
   * @throws SAXException Raised when the event cannot be processed.
   *
   * @see ContentHandler#startElement(String,String,String,Attributes)
   */
  public void startElement(
      final String namespaceURI, final String localName, final String qName,
      final Attributes attributes)
    throws SAXException
  {
    // Make sure we've closed any previous start tag.
    closeStartTag();

    try
    {
      if (xmlStyle)
      {
        // Depth rises after indenting, so each nested start tag sits one level, two spaces, deeper
        // than its parent.
        indent(depth++);
        // The start tag is left open; closeStartTag or endElement finishes it, depending on
        // whether content follows.
        writer.print("&lt;"+qualifiedName(namespaceURI, localName, qName));
        if (attributes != null)
        {
          for (int i = 0, n = attributes.getLength();  i < n;  i++)
          {
            // Attribute values are escaped and quoted with apostrophes.
            writer.print(
                " "+qualifiedName(attributes.getURI(i),  // ns
                                       // name
                    attributes.getLocalName(i), attributes.getQName(i))+
                    // value
                "='"+HtmlEscaper.escape(attributes.getValue(i))+"'");
          }
        }
      }
      else
      {
        writer.println("START OF ELEMENT: "+qualifiedName(namespaceURI, localName, qName));
        if (attributes != null)
        {
          for (int i = 0, n = attributes.getLength();  i < n;  i++)
          {
            writer.println(
                "  "+qualifiedName(attributes.getURI(i), // ns
                       // name
                    attributes.getLocalName(i), attributes.getQName(i))+
                    // value
                "='"+HtmlEscaper.escape(attributes.getValue(i))+"'");
          }
        }
      }
      writer.flush();
    }
    finally
    {
      // This is set in both styles and even on failure. In event style closeStartTag prints
      // nothing, so there the flag only affects the endDocument check.
      pendingTag = true;
    }
  }

  /**
    * Receive an End of Namespace Prefix Mapping SAX event.
    *
    * @param prefix The prefix associated with the namespace.
    *
    * @throws SAXException Raised when the event cannot be processed.
    *
    * @see ContentHandler#endPrefixMapping(String)
    */
   public void endPrefixMapping(final String prefix)
     throws SAXException
   {
     closeStartTag();
     if (xmlStyle)
     {
       writer.print("&lt;!-- ");
     }
     writer.print("=== END OF PREFIX MAPPING '"+prefix+"' ===");
     if (xmlStyle)
     {
       writer.print(" --&gt;");
     }
     writer.println();
   }

  /**
   * Receive a Document Locator SAX event.
   *
   * @param locator The document locator.
   *
   * @see ContentHandler#setDocumentLocator(Locator)
   */
  public void setDocumentLocator(final Locator locator)
  {
    closeStartTag();
    if (xmlStyle)
    {
      indent(depth);
      writer.print("&lt;!-- ");
    }
    writer.print("LOCATOR: '"+locator+"'");
    if (xmlStyle)
    {
      writer.print(" --&gt;");
    }
    writer.println();
    writer.flush();
  }

  /**
    * Receive an Skipped Entity SAX event.
    *
    * @param name The name of the skipped entity.
    *
    * @throws SAXException Raised when the event cannot be processed.
    *
    * @see ContentHandler#skippedEntity(String)
    */
   public void skippedEntity(final String name)
     throws SAXException
   {
     closeStartTag();
     if (xmlStyle)
     {
       writer.print("&lt;!-- ");
     }
     writer.print("=== SKIPPED ENTITY '"+name+"' ===");
     if (xmlStyle)
     {
       writer.print(" --&gt;");
     }
     writer.println();
  }

  /**
    * Receive a characters() SAX event.
    *
    * @param chars An array of chars.
    * @param start The starting position in the array.
    * @param length The number of chars to use from the array.
    *
    * @throws SAXException Raised when the event cannot be processed.
    *
    * @see ContentHandler#characters(char[],int,int)
    */
   public void characters(final char[] chars, final int start, final int length)
     throws SAXException
   {
     closeStartTag();
     if (xmlStyle)
     {
       indent(depth);
     }
     else
     {
       writer.print("CHARACTERS: ");
     }
     // A parser may split one text run over several calls, so a single text node can appear across
     // several lines.
     writer.print(HtmlEscaper.escape(new String(chars, start, length)));
     writer.println();
     writer.flush();
  }

  /**
    * Receive an End of Document SAX event.
    *
    * @throws SAXException Raised when the event cannot be processed.
    *
    * @see ContentHandler#endDocument()
    */
   public void endDocument()
     throws SAXException
   {
     // An end is rejected while a start tag is open or elements remain unclosed. Depth changes
     // only in XML style.
     if (pendingTag || depth != 0)
     {
       throw new SAXException("DebugContentHandler:endDocument:Unexpected 'endDocument' event");
     }

     try
     {
       if (xmlStyle)
       {
         writer.print("&lt;!-- ");
       }
       writer.print("=== END OF DOCUMENT ===");
       if (xmlStyle)
       {
         writer.print(" --&gt;");
       }
       writer.println();
     }
     finally
     {
       // The superclass endDocument runs even when writing the footer fails, but not when the
       // check above throws.
       super.endDocument();
     }
   }

  /**
    * Receive an Ignorable Whitespace SAX event.
    *
    * @param chars An array of chars.
    * @param start The starting position in the array.
    * @param length The number of chars to use from the array.
    *
    * @throws SAXException Raised when the event cannot be processed.
    *
    * @see ContentHandler#ignorableWhitespace(char[],int,int)
    */
   public void ignorableWhitespace(final char[] chars, final int start, final int length)
     throws SAXException
   {
     // Don't report ignorable whitespace if generating XML markup output.
     if (!xmlStyle)
     {
       writer.print("IGNORABLE WHITESPACE:");
       // Each character is printed as its code, so a tab followed by a newline appears as " 9 10".
       for (int i = start, n = start+length;  i < n;  i++)
       {
         writer.print(" "+(int)chars[i]);
       }
       writer.println("");
     }
     writer.flush();
  }

  /**
    * Receive a Processing Instruction SAX event.
    *
    * @param target The processing instruction target.
    * @param data The processing instruction data.
    *
    * @throws SAXException Raised when the event cannot be processed.
    *
    * @see ContentHandler#processingInstruction(String,String)
    */
   public void processingInstruction(final String target, final String data)
     throws SAXException
   {
     closeStartTag();
     if (xmlStyle)
     {
       indent(depth);
       writer.println("&lt;?"+target+" "+data+"&gt;");
     }
     else
     {
       writer.println("PROCESSING INSTRUCTION: TARGET= '"+target+"', DATA= '"+data+"'");
     }
     writer.flush();
   }

  /**
    * Receive a Start of Document SAX event.
    *
    * @throws SAXException Raised when the event cannot be processed.
    *
    * @see ContentHandler#startDocument()
    */
   public void startDocument()
     throws SAXException
   {
     // State left over from an earlier document is rejected; reset clears it so the handler can be
     // reused.
     if (pendingTag || depth != 0)
     {
       throw new SAXException("DebugContentHandler:startDocument:Unexpected 'startDocument' event");
     }

     if (xmlStyle)
     {
       writer.print("&lt;!-- ");
     }
     writer.print("=== START OF DOCUMENT ===");
     if (xmlStyle)
     {
       writer.print(" --&gt;");
     }
     writer.println();
     writer.flush();
  }

  /**
   * Close a currently open start tag in generated XML markup.
   * Nothing is written if not generating markup output.
   */
  public void closeStartTag()
  {
    if (pendingTag)
    {
      // In event style nothing is printed, but the flag is still cleared.
      if (xmlStyle)
      {
        writer.println("&gt;");
      }
      pendingTag = false;
    }
  }

  /**
   * Indent by the specified amount.
   *
   * @param spaces The specified indentation level, two spaces each.
   */
  public void indent(final int spaces)
  {
    // Each level is two spaces, so level 3 writes six.
    for (int i = 0;  i < spaces;  i++)
    {
      writer.print("  ");
    }
  }

  /**
   * Reset the state of this diagnostic.
   */
  public void reset()
  {
    // These are the two fields that startDocument and endDocument require to be clear.
    pendingTag = false;
    depth = 0;
  }

}
