package com.nortatix.offisor;

import java.awt.image.RGBImageFilter;
import java.awt.image.RenderedImage;

/** An image filter which converts a RenderedImage to a palettized image.

    See also DitherFilter.  
*/
public class PaletteFilter extends RGBImageFilter
{
public PaletteFilter( OctreeColorReducer r )
{
canFilterIndexColorModel = true;
reducer = r;
}
/**
 * Delegates to the (int, RenderedImage) form with the arguments swapped.
 */
public PaletteFilter( RenderedImage i, final int h )
{
this( h, i );
}
public PaletteFilter( final int h, RenderedImage p )
{
this( new OctreeColorReducer( h, p ) );
}

/**
 * The result depends only on the colour, so filtering an index colour model's entries gives the
 * same mapping.
 */
public int filterRGB( int x, int y, int rgb )
{
return reducer.paletteEntry( rgb );
}

public OctreeColorReducer getPalette()
{
return reducer;
}

public int mapColor( final int i )
{
return reducer.paletteEntry( i );
}

public int toIndex( final int i )
{
return reducer.nearestIndex( i );
}


public OctreeColorReducer reducer;
}
// end of PaletteFilter.java
