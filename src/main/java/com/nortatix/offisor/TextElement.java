/*
 * Holds a text with its options and bounds. The constructor cuts the text at the first null
 * character and replaces characters XML forbids with U+FFFD. appendParameters writes the escaped
 * text, plus the options when they are nonzero.
 */
package com.nortatix.offisor;

import java.awt.Rectangle;

/** A record holding a text, its options and its bounds.
*/
public class TextElement extends MetaRecord
	implements Constants
{
public TextElement( int size, int type, String spp )
{
// Uses options 0 and null bounds, so appendParameters writes no options element.
this( size, type, spp, 0, null );	
}
public TextElement( 
                    int size, 
                    int type, 
                    String spp,
                    int options,
                    Rectangle bounds )
{
super( size, type );
this.options = options;
this.bounds = bounds;
StringBuffer sb;
if( spp != null )
{
sb = new StringBuffer();
int len = spp.length();
for( int i = 0; i < len; ++i )
{
char c = spp.charAt( i );
// The text ends at the first null character.
if( c == 0 )
break;
// For example, A, U+0001, B becomes A, U+FFFD, B.
if( !isValidXmlChar( c ) ) 
{
// Unknown, non XML compliant character
c = 0xfffd;
}
sb.append( c );
}
}
else
{
// A null text becomes empty, so the constructor never leaves text null.
sb = new StringBuffer( "" );
}
this.text = sb.toString();
}

public void appendParameters( StringBuffer sb )
{
super.appendParameters( sb );
sb.append( "<text>" );
sb.append( HtmlEscaper.escape( text ) );
sb.append( "</text>" );
if( options != 0 )
{
sb.append( "<options>" );
sb.append( options + "" );
sb.append( "</options>" );
}
}

public Rectangle getBounds()
{
return bounds;
}

public String getText()
{
return text;
}

/**
 * Tests the bit worth 4; options 6 makes both isFlag4 and isFlag2 true.
 */
public boolean isFlag4() 
{
return (options & 0x000004) != 0;
}

public boolean isFlag2()
{
return (options & 0x000002) != 0;
}

public boolean hasText()
{
return text != null && text.length() > 0;
}

/**
 * Tab, LF and CR pass; other controls below 0x20, surrogates D800 to DFFF, and FFFE and FFFF fail.
 */
public boolean isValidXmlChar( char c )
{
switch( c )
{
case '\t':
case '\n':
case '\r': 
return true;
}
if( c < 0x20 )
{
return false;
}
if( c < 0xD800 )
{
return true;
}
if( c < 0xE000 )
{
return false;
}
if( c < 0xFFFE )
{
return true;
}
if( c < 0x10000 )
{
return false;
}
if( c < 0x110000 )
{
return true;
}
return false;
}

public int options;
public String text; 
public Rectangle bounds;
}
// end of TextElement.java
