package com.nortatix.offisor;

import com.nortatix.core.InvalidKeyException;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class implements HTML-specific extensions to the generic XML handler.
 */

public class HtmlContentHandler extends XmlContentHandler
{

//=============================================================================

/** The string representation of an HTML DOCTYPE. */
public static final String HTML_DOCTYPE =
  "<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n";

//=============================================================================

/** The output doctype, or null to use the default doctype. */
public String doctype;

/** True if strictly enforcing legal HTML. */
public boolean strict;

//=============================================================================

/** The indentation level. */
public transient int indentLevel;

/** The pre indentation level. */
public transient int preLevel;

/** True if after a block; used to indicate an imminent indentation. */
public transient boolean afterBlock;

/** True if apending a space to be written on next string. */
public transient boolean pendingSpace;

/** True inside a script or style, whose text is written unescaped. */
public transient boolean raw;

//=============================================================================

/**
 * Constructs a default instance of the HTMLContentHandler.
 * @param strict true to strictly enforce compliance
 */
public HtmlContentHandler(boolean strict)
{
  // No writer is passed to the superclass here.
  this.strict = strict;
}

//=============================================================================

/**
 * Constructs an instance of the HTMLContentHandler that writes to the
 * specified OutputStream.
 * @param os the output stream to write to
 * @param encoding the character encoding to use
 * @param strict true to strictly enforce compliance
 * @exception UnsupportedEncodingException if the encoding is not supported.
 */
public HtmlContentHandler(OutputStream os, String encoding, boolean strict)
  throws UnsupportedEncodingException
{
  super(os, encoding);
  this.strict = strict;
}

//=============================================================================

/**
 * Constructs an instance of the HTMLContentHandler that writes to the
 * specified Writer.
 * @param writer the writer
 * @param strict true to strictly enforce compliance
 */
public HtmlContentHandler(Writer writer, boolean strict)
{
  super(writer);
  this.strict = strict;
}

//=============================================================================

/**
 * Constructs an instance of the HTMLContentHandler that writes to the
 * specified PrintWriter.
 * @param writer the print writer
 * @param strict true to strictly enforce compliance
 */
public HtmlContentHandler(PrintWriter writer, boolean strict)
{
  super(writer);
  this.strict = strict;
}

//=============================================================================

public void endElement(String uri, String localName, String qName)
  throws SAXException
{
  boolean plain = false;
  boolean block = false;
  boolean empty = false;
  // A null namespace counts as XHTML. An unknown element fails only in strict mode; otherwise,
  // like any non-XHTML element, it is treated as neither plain nor block.
  if (isXhtmlNamespace(uri))
  {
    try
    {
      HtmlElementInfo info = HtmlElementInfo.forName(localName);
      plain = info.isWhitespaceCollapsible();
      block = info.isEndOptional();
      empty = info.isEmpty();
    }
    catch (InvalidKeyException e)
    {
      if (this.strict)
      {
        throw new SAXException("HTMLContentHandler:endElement:Unknown HTML element:"+qName);
      }
    }
  }

  if (!plain)
  {
    // When strict is off, the level stays at zero instead of going negative.
    if (this.preLevel > 0)
    {
      this.preLevel--;
    }
    else if (this.strict)
    {
      throw new SAXException("HTMLContentHandler:endElement:Negative <PRE> level");
    }
  }

  // An element without content, such as br or img, has no end tag in HTML.
  String tag = empty ? "" : "</"+qName+">";

  if (block)
  {
    if (this.indentLevel > 0)
    {
      this.indentLevel--;
    }
    else if (this.strict)
    {
      throw new SAXException("HTMLContentHandler:endElement:Negative indentation level");
    }

    // An end tag is indented only right after another block, and only outside verbatim text.
    if (this.preLevel == 0)
    {
      if (this.afterBlock)
      {
        for (int i = 0; i < this.indentLevel; i++)
        {
          writer.print("  ");
        }
      }
    }

    writer.print(tag);
    if (this.preLevel == 0)
    {
      // A newline follows a block end tag only at preLevel zero.
      writer.println();
    }
    this.afterBlock = true;
  }
  else
  {
    writer.print(tag);
    this.afterBlock = false;
  }

  // Whitespace still pending before a block's end tag is dropped. After an inline end tag it is
  // written before the text or tag that follows.
  if (block)
  {
    this.pendingSpace = false;
  }
  this.raw = false;
}

//=============================================================================

public void startElement(String uri, String localName, String qName,
                         Attributes attrs)
  throws SAXException
{
  boolean plain = false;
  boolean block = false;
  if (isXhtmlNamespace(uri))
  {
    try
    {
      HtmlElementInfo info = HtmlElementInfo.forName(localName);
      plain = info.isWhitespaceCollapsible();
      block = info.isEndOptional();
      this.raw = info.isRaw();
    }
    catch (InvalidKeyException e)
    {
      if (this.strict)
      {
        throw new SAXException("HTMLContentHandler:startElement:Unknown HTML element:"+qName);
      }
    }
  }

  // An element whose end tag is optional starts a new line at the current indent. The level rises
  // afterwards, so its children sit two spaces deeper. At level 2, the tag gets four spaces.
  if (block)
  {
    if (this.preLevel == 0)
    {
      writer.println();
      for (int i = 0; i < this.indentLevel; i++)
      {
        writer.print("  ");
      }
    }
    this.indentLevel++;
  }
  else if (this.pendingSpace)
  {
    // Collapsed whitespace before an element is written as one space.
    writer.print(' ');
  }

  writer.print("<"+qName);

  if (attrs != null)
  {
    for (int i = 0, len = attrs.getLength(); i < len; i++)
    {
      String uri2 = attrs.getURI(i);
      String localName2 = attrs.getLocalName(i);
      String qName2 = attrs.getQName(i);
      String value = attrs.getValue(i);
      String attrName = qualifiedName(uri2, localName2, qName2);
      // An attribute with a null value is written as a bare name. Other values are escaped and put
      // in single quotes.
      writer.print(" "+attrName);
      if (value != null)
      {
        writer.print("='"+HtmlEscaper.escapeAttribute(value)+"'");
      }
    }
  }

  writer.print(">");

  this.pendingSpace = false;
  this.afterBlock = false;

  if (!plain)
  {
    // preLevel goes up for every element whose whitespace is not collapsible, including unknown
    // and non-XHTML ones. It goes down again on the matching end tag.
    this.preLevel++;
  }
}

//=============================================================================

public void characters(char[] ch, int start, int length)
  throws SAXException
{
  if (length > 0)
  {
    if (this.preLevel > 0)
    {
      // While preLevel is above zero, whitespace is not collapsed. The text is escaped, except in
      // a script.
      String text = new String(ch, start, length);
      writer.print(this.raw ? text : HtmlEscaper.escape(text));
      this.pendingSpace = false;
    }
    else
    {
      for (int i = 0, len = length; i < len; i++)
      {
        char c = ch[start+i];
        // Any run of whitespace collapses to a single pending space, written only if more text
        // follows.
        if (Character.isSpace(c))
        {
          this.pendingSpace = true;
        }
        else
        {
          // The first visible character after a block gets the indentation instead of the pending
          // space.
          if (this.afterBlock)
          {
            for (int j = 0; j < this.indentLevel; j++)
            {
              writer.write("  ");
            }
            this.afterBlock = false;
            this.pendingSpace = false;
          }
          else if (this.pendingSpace)
          {
            writer.print(' ');
            this.pendingSpace = false;
          }
          // A style's text is written unescaped, as a script's. A surrogate pair is one character
          // and gets one reference.
          if (!this.raw && Character.isHighSurrogate(c) && i + 1 < len && Character.isLowSurrogate(ch[start+i+1]))
          {
            writer.print("&#"+Character.toCodePoint(c, ch[start + ++i])+";");
          }
          else
          {
            writer.print(this.raw ? String.valueOf(c) : HtmlEscaper.escapeCharacter(c));
          }
        }
      }
    }
  }
}

//=============================================================================

public void endDocument()
  throws SAXException
{
  // The strict checks run after super.endDocument, so the output is already finished when one of
  // them throws.
  super.endDocument();
  if (this.strict)
  {
    if (this.indentLevel != 0)
    {
      throw new SAXException("HTMLContentHandler:endDocument:Indentation level not zero");
    }
    else if (this.preLevel != 0)
    {
      throw new SAXException("HTMLContentHandler:endDocument:<PRE>level not zero");
    }
  }
}

//=============================================================================

public void ignorableWhitespace(char[] ch, int start, int length)
  throws SAXException
{
  // The whitespace itself is discarded; it only marks that a space is pending.
  this.pendingSpace = true;
}

//=============================================================================

public void processingInstruction(String target, String data)
  throws SAXException
{
  // A processing instruction with a null target is dropped.
  if (target != null)
  {
    writer.print("<?"+target);
    if (data != null)
    {
      writer.print(" "+data);
    }
    writer.println("?>");

    this.pendingSpace = false;
    this.afterBlock = false;
  }
}

//=============================================================================

public void startDocument()
  throws SAXException
{
  super.startDocument();
  // Resetting the state lets one instance write several documents in turn.
  this.indentLevel = 0;
  this.preLevel = 0;
  this.pendingSpace = false;
  this.afterBlock = false;
  String doctype = getDoctype();
  // A null doctype falls back to getDefaultDoctype, which subclasses can override.
  if (doctype == null)
  {
    doctype = getDefaultDoctype();
  }
  writer.print(doctype);
}

//=============================================================================

/**
 * Returns true if the specified namespace URI is null or the XHTML
 * namespace.
 */

public boolean isXhtmlNamespace(String uri)
{
  return (uri == null) || uri.equals("http://www.w3.org/1999/xhtml");
}

//=============================================================================

/**
 * Provides a default HTML DOCTYPE declaration, used when no output
 * DOCTYPE is set.  By default, it returns {@link #HTML_DOCTYPE}.
 */

public String getDefaultDoctype()
{
  return HTML_DOCTYPE;
}

//=============================================================================

/** Returns the output DOCTYPE declaration, if any. */

public String getDoctype()
{
  return this.doctype;
}

//=============================================================================

/**
 * Returns whether or not enforcement in strict HTML mode is enabled.
 * If enabled, then output is restricted to valid and well-formed HTML.
 */

public boolean isStrict()
{
  return this.strict;
}

//=============================================================================

/** Sets the output DOCTYPE declaration, if any. */

public void setDoctype(String doctype)
{
  this.doctype = doctype;
}

//=============================================================================

/** Sets whether or not enforcement in strict HTML mode is enabled. */

public void setStrict(boolean b)
{
  this.strict = b;
}

//=============================================================================

}
