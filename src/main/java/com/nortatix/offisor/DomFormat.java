package com.nortatix.offisor;

import com.nortatix.core.Strings;

import java.io.CharArrayReader;
import java.io.Reader;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Formats a DOM XML document as indented text.
 */
public class DomFormat extends Format
{
  public int lineWidth = 80;
  public int indentStep = 0;
  public boolean wrapAttributes = true;
  public boolean preserveText = true;
  
  public DomFormat()
  {
  }

  public DomFormat( int lineWidth,
                    int indentStep,
                    boolean wrapAttributes,
                    boolean preserveText )
  {
    this.lineWidth = lineWidth;
    this.indentStep = indentStep;
    this.wrapAttributes = wrapAttributes;
    this.preserveText = preserveText;
  }

  //============================================================================
  // Format methods
  
  /**
   * The fieldPosition is ignored.
   */
  public StringBuffer format( Object obj,
                              StringBuffer to,
                              FieldPosition pos )
  {
    Document doc;
    
    try
    {
      // A non-Document is parsed from its toString. Any failure, including a null obj, becomes an
      // IllegalArgumentException.
      doc = ( obj instanceof Document ? (Document)obj : (Document)parseObject( obj.toString() ) );
    }
    catch ( Exception e )
    {
      throw new IllegalArgumentException( "DOMFormat:format:Invalid object:" +
                                          obj + ":" +
                                          e.getMessage() );
    }

    if ( to == null )
      to = new StringBuffer();
    
    to.append( formatChildren( doc, 0 ) );
    
    return to;
  }
  
  public Object parseObject( String str,
                             ParsePosition index )
  {
    try
    {
      // The remainder of str from the index is parsed. On success the index moves to the end; on
      // failure it is left unchanged and null is returned.
      Object result = parseObject( str.substring( index.getIndex() ) );
      index.setIndex( str.length() );
      return result;
    }
    catch ( ParseException e )
    {
      return null;
    }
  }
  
  /**
   * Parse the Document.
   */
  public Object parseObject( String str ) throws ParseException
  {
    try
    {
      return parseReader( new CharArrayReader( str.toCharArray() ) );
    }
    catch ( Exception e )
    {
      // The error offset is -1 because no position within the string is reported here.
      throw new ParseException( "DOMFormat:Parsing XML failed:" +
                                e.getMessage(),
                                -1 );
    }
  }

  public Object clone()
  {
    throw new UnsupportedOperationException( "DOMFormat:clone:not implemented yet" );
  }
  
  //============================================================================
  // Methods for parsing and formatting various objects

  /**
   * Parse an XML document from the specified Reader.
   */
  public Document parseReader( Reader reader ) throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Do not resolve external entities or DTDs
    factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
    factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
    factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
    return factory.newDocumentBuilder().parse( new InputSource( reader ) );
  }

  /**
   * Format an XML document to the specified StringBuffer.
   */
  public StringBuffer formatDocument( Document doc, StringBuffer to )
  {
    if ( doc == null )
      throw new IllegalArgumentException( "DOMFormat:format:Null document" );

    if ( to == null )
      to = new StringBuffer();

    to.append( formatChildren( doc, 0 ) );

    return to;
  }

  /**
   * Format the children of an XML node to the specified StringBuffer.
   */
  public StringBuffer formatNode( Node node, StringBuffer to )
  {
    if ( node == null )
      throw new IllegalArgumentException( "DOMFormat:format:Null node" );

    if ( to == null )
      to = new StringBuffer();

    to.append( formatChildren( node, 0 ) );

    return to;
  }

  //============================================================================
  // Other methods

  /**
   * The number of spaces to indent nested levels. A value of 0 (the default)
   * means that nested levels are not indented.
   */
  public void setIndentStep( int step )
  {
    indentStep = step;
  }
  
  /**
   * The number of characters that a line can grow to be until wrapping
   * occurs. The default is 80.
   */
  public void setLineWidth( int width )
  {
    lineWidth = width;
  }
  
  /**
   * Specify whether attributes are put on separate lines when the start tag
   * would be longer than the line width.
   */
  public void setWrapAttributes( boolean wrap )
  {
    this.wrapAttributes = wrap;
  }

  /**
   * Specify whether or not all text is to be preserved or if text is to be
   * rewrapped with the specified <pre>lineWidth</pre> as the limit for each
   * text element.
   */
  public void setPreserveText( boolean preserve )
  {
    this.preserveText = preserve;
  }

  /**
   * Recursively get the children of the current node and describe them.
   */
  public String formatChildren( Node n,
                             int level )
  {
    StringBuffer sb = new StringBuffer();

    // Generate the pad
    StringBuffer pad = new StringBuffer();
    // The pad is level * indentStep spaces. Each level adds indentStep spaces; for example,
    // indentStep 2 at level 3 gives 6 spaces.
    for ( int i = 0; i < level * indentStep; i++ )
    {
      pad.append(" ");
    }

    Node child = n.getFirstChild();
    while (child != null)
    {
      String value = null;
      switch (child.getNodeType())
      {
        case Node.TEXT_NODE:
          value = child.getNodeValue();

          if ( preserveText )
          {
            sb.append( Strings.toXML( value ) );
          }
          else
          {
            // Truncate the pad so that any requested wrapping is done properly.
            String tpad = pad.toString().substring( 0, Math.max( 0, pad.length() - 1 ) );
            // Each word is appended after a space, so the first word lands at the pad's column
            // despite the shortened pad.
            StringTokenizer st = new StringTokenizer( value, " " );
            String sentence = tpad;
            while ( st.hasMoreTokens() )
            {
              String word = Strings.toXML( st.nextToken() );
              int wordLength = word.length();
              if ( wordLength > 0 )
              {
                // A word that would push the line past lineWidth starts a new line at the full
                // pad. A word longer than lineWidth still gets a line of its own.
                if ( sentence.length() + 1 + wordLength > lineWidth )
                {
                  sb.append( sentence ).append( "\n" );
                  sentence = pad.toString();
                }
                else
                {
                  sentence += " ";
                }
                sentence += word;
              }
            }
            sb.append( sentence );
          }

          break;

        case Node.COMMENT_NODE:
          // A comment node has been located.
          sb.append( pad.toString() );
          sb.append( "<!--" );
          sb.append( child.getNodeValue() );
          sb.append( "-->" );
          break;

        case Node.ELEMENT_NODE:
          // A new element node has been located.
          sb.append( pad.toString() );
          sb.append( "<" );
          sb.append( child.getNodeName() );

          String attValues = getAttributeString( child );
          // This is the column just after "<name", and wrapped attributes align to it. A pad of 4
          // with name "item" gives 9.
          int isize = pad.length() + 1 + child.getNodeName().length();
          if ( wrapAttributes && isize + attValues.length() > lineWidth )
          {
            attValues = formatAttributes( child, isize, true );
          }
          sb.append( attValues );

          String nodeValue = formatChildren( child, level + 1 );

          // It is possible for __no__ children to exist.
          if ( nodeValue.length() == 0 )
          {
            sb.append( "/>\n" );
          }
          else
          {
            // <name>value</name> takes 1+n+1 + v + 2+n+1 = 5+2n+v characters. Name "a" with value
            // "xy" gives 9.
            int lineLength = 5 + 2 * child.getNodeName().length() + nodeValue.length();
            boolean multiline = ( nodeValue.indexOf("\n") > -1 );

            sb.append( ">" );

            // A single text child stays on the same line as its tags.
            if ( ( preserveText ||
                   lineLength <= lineWidth &&
                   !multiline ) &&
                 child.getChildNodes().getLength() == 1 &&
                 child.getFirstChild().getNodeType() == Node.TEXT_NODE )
            {
              sb.append( nodeValue.trim() );
            }
            else
            {
              sb.append( "\n" );
              // Multi-line content already begins with its own pad; single-line content needs one
              // added.
              if ( !multiline )
              {
                sb.append( pad.toString() );
              }
              sb.append( nodeValue );
              sb.append( pad.toString() );
            }

            sb.append( "</").append(child.getNodeName()).append(">\n");
          }
          break;

        default:
          // Other node types are written as a short description.
          sb.append( child.getNodeName() );
          sb.append( " - " );
          sb.append( child.getNodeValue() );
          sb.append( ", " );
      }
      child = child.getNextSibling();
    }

    return sb.toString();
  }

  /**
   * Return a String containing all of the attributes of the specified node.
   */
  public String getAttributeString( Node n )
  {
    return formatAttributes( n, 0, false );
  }

  /**
   * Format the attributes and return a String containing all of the
   * attributes of the specified node. Every attribute after the first is
   * preceded by <code>align</code> spaces and, if <code>newline</code> is
   * true, by a line break.
   */
  public String formatAttributes( Node n,
                               int align,
                               boolean newline )
  {
    NamedNodeMap attNodes = n.getAttributes();
    StringBuffer attributeBuffer = new StringBuffer();

    // Non-element nodes return a null attribute map, which yields an empty string; only elements
    // reach the cast below.
    for ( int i = 0; attNodes != null && i < attNodes.getLength(); i++ )
    {
      if ( i > 0 )
      {
        if ( newline )
          attributeBuffer.append("\n");
        for ( int j = 0; j < align; j++ )
          attributeBuffer.append(" ");
      }
      String attName = attNodes.item( i ).getNodeName();
      attributeBuffer.append(" ").append(Strings.toXML(attName));
      attributeBuffer.append("=\"");
      attributeBuffer.append(Strings.toXML(((Element)n).getAttribute(attName)));
      attributeBuffer.append("\"");
    }
    return attributeBuffer.toString();
  }

  //============================================================================
  // Main method
  public static void main( String[] args )
  {
  }
}
