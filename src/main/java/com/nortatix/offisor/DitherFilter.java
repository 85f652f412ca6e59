package com.nortatix.offisor;

import java.awt.image.ColorModel;
import java.awt.image.RGBImageFilter;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;

/** An image filter which converts a RenderedImage to a palettized image,
    using Floyd-Steinberg dithering.
*/
public class DitherFilter extends RGBImageFilter
{
/** The OctreeColorReducer which will generate the palette for this image.
*/
public OctreeColorReducer palette;

/**
 * Indexed [x][y], like toRgbArray's result. Stays null until dither runs; the constructor always
 * runs it.
 */
private int[][] pixels = null;

/*
    Constructs a dithered version of data, using nc colours.
*/
public DitherFilter( RenderedImage data,
                          final int nc )
{
canFilterIndexColorModel = false;
// The palette must exist before dither, because nearestPaletteColor reads it for every pixel.
palette = new OctreeColorReducer( nc, data );
dither( data );
}

/**
 * Returns the precomputed dithered pixel for x,y and ignores rgb. Coordinates outside the image,
 * including the -1,-1 that RGBImageFilter passes when it filters index colour model entries, give
 * 0.
 */
public int filterRGB( int x, int y, int rgb )
{
try { return pixels[x][y]; } catch( Exception ex )
{
System.err.println( "warning index out of bounds !" + ex );
ex.printStackTrace();
return 0;
}
}
/*
    A two-dimensional int array, indexed by x and y, containing the
    image data as RGB values of the default color model.
*/
public int[][] toRgbArray( RenderedImage image )
{
Raster data = image.getData();
ColorModel colours = image.getColorModel();
int width = data.getWidth();
int height = data.getHeight();
int[][] rgbData = new int[width][height];
for( int y = 0; y < height; ++y )
{
for( int x = 0; x < width; ++x )
{
// The raster's elements are converted through the image's colour model into default RGB.
rgbData[x][y] = colours.getRGB( data.getDataElements( x, y, null ) );
}
}
return rgbData;
}

public int[][] getPixels()
{
return pixels;
}
/*
    Convert the image to a pixel array and apply the Floyd-Steinberg algorithm
    producing the dithered pixel array. 
*/
public void dither( RenderedImage data )
{
int width = data.getWidth();
int height = data.getHeight();

/* Get the pixel data as RGB values. */
int[][] origPixels = toRgbArray( data );

pixels = new int[width][height];

/* Must allocate errors for an extra border of one pixel around the 
   image.
*/
double[][] error = new double[width+2][height+2];
// The one-pixel border keeps x+dir, x-dir and i+1 in range. x runs 1..width, so neighbours fall in
// 0..width+1.
double[][] error2 = new double[width+2][height+2];
double[][] error3 = new double[width+2][height+2];
/* These are the error buffers for each primary color */
/* Traverse the image from top to bottom, alternately left to right and right to left */
int rev = 0;
int index = 0;
// For serpentine order
int dir = 1;

// After the increment, rev becomes 1 on even rows, so row 1 runs forward, row 2 backward, and so
// on.
for( int i = 1; i < height + 1; ++i, rev=!(i%2==0)?0:1)
{
for( int j = 1; j < width + 1; ++j) 
{
int x = j;
// origin shift by 1 because of the additional border
int orig_pixel;
int pixel;
int matching_pixel;

/* Left to right if i is odd; right to left if i is even. */
/* Going backward, must reverse the error direction. */
dir = rev==0?1:-1;
// On reversed rows the columns are mirrored. With width 4, j=1 gives x=4.
x = rev==0?j:width + 1 - j;

/* Keep red, green and blue; set the alpha to 0xC8. */
orig_pixel = origPixels[x-1][i-1] & 0xFFFFFF | 0xC8000000;
// Add in the accumulated error for this pixel. 
pixel = addClamped( orig_pixel, 
                    (int)error[x][i], 
                    (int)error2[x][i], 
                    (int)error3[x][i] );
// Find the closest match, keeping the alpha of the original pixel
matching_pixel = ~0xFFFFFF & orig_pixel | nearestPaletteColor( pixel );
// Store the result in pixels
pixels[x-1][i-1] = matching_pixel; 
// Compute the error 
double er=0,eg=0,eb=0;
// Equal pixels spread no error. The error is taken from the pixel with error added, not from the
// original colour. It is spread with weights 7/16 ahead, 3/16 behind-below, 5/16 below and 1/16
// ahead-below, which sum to one.
if( pixel != matching_pixel )
{
er = redDifference(pixel,matching_pixel);
eg = greenDifference(pixel,matching_pixel);
eb = blueDifference(pixel,matching_pixel);
}
// Distribute the error 
error[x+dir][i]     += 0.4375f * er;
error2[x+dir][i]     += 0.4375f * eg;
error3[x+dir][i]     += 0.4375f * eb;
error[x-dir][i+1]   += 0.1875f * er;
error2[x-dir][i+1]   += 0.1875f * eg;
error3[x-dir][i+1]   += 0.1875f * eb;
error[x][i+1]       += 0.3125f * er;
error2[x][i+1]       += 0.3125f * eg;
error3[x][i+1]       += 0.3125f * eb;
error[x+dir][i+1]   += 0.0625f * er;
error2[x+dir][i+1]   += 0.0625f * eg;
error3[x+dir][i+1]   += 0.0625f * eb;
}
}
}

/**
 * The result lies in -255..255. Alpha is ignored.
 */
public int redDifference( int p1, int p2 ) 
{ 
int x0 = 0;
return ((p1 >> 16) & 0xFF)
       - ((p2 >> 16) & 0xFF);
} 

public int greenDifference( int p1, int p2 ) 
{ 
int x0 = 0;
return ((p1 >> 8) & 0xFF) 
       - ((p2 >> 8) & 0xFF);
} 

public int blueDifference( int p1, int p2 ) 
{ 
int x0 = 0;
return (p1 & 0xFF) - (p2 & 0xFF);
} 
/*
    Adds the given amounts to the colour components, clamped to 0..255,
    keeping the alpha of the pixel.
*/
public int addClamped( int pixel, 
                             int red, 
                             int green, 
                             int blue )
{
// Each component is clamped independently. Red 250 plus 20 gives 255.
int p2 = 0;
int new_red,new_green,new_blue;
p2 = pixel;
int r = (p2 >> 16) & 0xFF;
int g = (p2 >> 8) & 0xFF;
int b = p2 & 0xFF;
new_red = red + r;
new_green = green + g;
new_blue = blue + b;
if ( new_red < 0 ) new_red = 0;
if ( new_red > 255 ) new_red = 255;
if ( new_green < 0 ) new_green = 0;
if ( new_green > 255 ) new_green = 255;
if ( new_blue < 0 ) new_blue = 0;
if ( new_blue > 255 ) new_blue = 255;
return (p2 & 0xFF000000)
    | ((new_red << 16) + (new_green << 8) + new_blue);
}
/*
    Returns the palette colour closest to the pixel.
*/
public int nearestPaletteColor( int pixel )
{
// Squared RGB distance. On ties the earliest entry wins. An empty palette makes p[0] throw.
int[] p = palette.getPalette();
boolean first;
long distance, r, g, b, bestDistance, distance2;
int bestColourIndex = 0;
int colourArrayLength = p.length;
first = true;
distance = r = g = b = bestDistance = distance2 = 0;
int red = (pixel >> 16) & 0xFF;
int green = (pixel>> 8) & 0xFF;
int blue = pixel& 0xFF;
for ( int i = 0; i < colourArrayLength; ++i )
{
distance = 0;
r = (p[i] >> 16) & 0xFF;
g = (p[i] >> 8) & 0xFF;
b = p[i] & 0xFF;
distance += ( r - red)*(r-red);
distance += ( g - green)*(g-green);
distance += ( b - blue)*(b-blue);
if( first )
{
bestDistance = distance;
bestColourIndex = i;
first = false;
}
else if ( distance < bestDistance )
{
bestDistance = distance;
bestColourIndex = i;
}
}
return p[ bestColourIndex ];
}
}
// end of DitherFilter.java
