/*
 * Holds the compression, colour model and transparent colour for image encoding, any of which may
 * be null, and writes them out as an imageParameters element.
 */
package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

import java.awt.Color;

/** This class is the Java correlate for the <imageParameters/> element.

	@see EncodeOptions
*/
public class ImageParameters implements EncodeOptions
{
public ImageParameters( Integer compression, 
                        Integer colorModel, 
                        Color transparentColor )
{
this.compression = compression;
this.colorModel = colorModel;
this.transparentColor = transparentColor;
}

public Integer getColorModel()
{
return colorModel;
}

public Integer getCompression()
{
return compression;
}

public Color getTransparentColor()
{
return transparentColor;
}

public String toString()
{
StringBuffer buf = new StringBuffer();
buf.append( "<imageParameters" );
// Only non-null values become attributes, so with all three null the output is just
// <imageParameters/>.
if( compression != null )
{
buf.append( " compression='" );
try
{
// Writes the name listed for the code, or the bare number when COMPRESSION_NAMES has no name for
// it.
buf.append( COMPRESSION_NAMES.index( compression.intValue() ) );
}
catch( NotFoundException ex )
{
buf.append( compression.toString() );
}
buf.append( "'" );
}
if( colorModel != null )
{
buf.append( " colorModel='" );
try
{
// Uses the same fallback as compression: a code with no listed name is written as its number.
buf.append( COLOR_MODEL_NAMES.index( colorModel.intValue() ) );
}
catch( NotFoundException ex )
{
buf.append( colorModel.toString() );
}
buf.append( "'" );
}
if( transparentColor != null )
{
buf.append( " transparentColor='" );
buf.append( transparentColor );
buf.append( "'" );
}
buf.append( "/>" );
return buf.toString();
}

private Integer compression;
private Integer colorModel;
private Color transparentColor;
}
// end of ImageParameters.java
