package com.nortatix.offisor;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.InputStream;

/** A class for reading a single image from a source.
	The RenderSettings are passed on to the image that is read.
*/
public class SinglePageReader extends AbstractImageReader
{
/** Use the InputStream provided for later reads. */
public SinglePageReader( InputStream in, RenderSettings rs )
{
super( in, rs );
}
/** Return the single renderable image available. If i is not zero then
	an IOException is thrown.
*/
public RenderedImage getImage( int i )
throws IOException
{
// Only page 0 exists. Any other index throws.
if( i != 0 )
throw new IOException( "Invalid page: " + i );
// Each call builds a new image over the same source. The options must be a RenderSettings, or the
// cast fails.
return new StreamRenderedImage( source, (RenderSettings)options );
}

}
// end of SinglePageReader.java
