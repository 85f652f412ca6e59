package com.nortatix.offisor;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

/**
* BufferedImage that can be created to fit within maximum dimensions and can easily scale.
*/
public class ScalableImage
   extends BufferedImage
	implements
		RasterImage {

   /*********************
	     public
    *********************/

	/**
	* Constructor.
	* @param bitness Image type of the created image
	*/
	public ScalableImage(int width, int height, int bitness) {
		super(width,height,bitness);
	} // constructor

	/**
	* Constructor fitting the given size into the maximum dimensions.
	*/
	public ScalableImage(int width, int height, Number maxWidth, Number maxHeight, int bitness) {
		// this() must be the first statement, so the fitted size and type are computed into an
		// array and passed to the private constructor.
		this(computeFitSize(width,height,maxWidth,maxHeight,bitness));
	} // constructor

   /**
	 * Constructs a BufferedImage of one of the predefined image types.
    *
	 * @see BufferedImage
    *
	 * @param width    width of the created image
	 * @param height   height of the created image
	 * @param imageType type of the created image
	 * @param  cm <code>IndexColorModel</code> of the created image
	 */
	public ScalableImage(int width, int height,
				   int imageType,
            IndexColorModel cm) {
		super(width,height,imageType,cm);
	} // constructor

	/**
	 * Constructs a new ScalableImage with a specified ColorModel
	 * and Raster.
	 *
	 * @param cm the ColorModel for the new image.
	 * @param raster the WritableRaster for the image.
	 * @param isRasterPremultiplied if True, the data in the raster has
	 *           alpha multiplied into the color channels.
	 * @param properties the properties for this ScalableImage.
	 */
	public ScalableImage(ColorModel cm, WritableRaster raster,
				   boolean isRasterPremultiplied, Hashtable properties)
	{
		super(cm,raster,isRasterPremultiplied,properties);
	} // constructor

	/**
	* Copy constructor.
	*/
	public ScalableImage(BufferedImage src) {
		// The new image is built on src's own raster, so pixel changes in either image show in
		// both.
		this(
			src.getColorModel(),
			src.getRaster(),
			src.isAlphaPremultiplied(),
			copyProperties(src));
	} // constructor
	
	/**
	* Copy constructor that fits the image into the maximum dimensions.
	*/
	public ScalableImage(RasterImage src, Number maxWidth, Number maxHeight) {
		this(
			src.getColorModel(),
			createFittedRaster(src.getData(),maxWidth,maxHeight),
			src.isAlphaPremultiplied(),
			copyProperties(src));
		if ( getData() != src.getData() ) {
			Graphics2D g = createGraphics();
			// The smaller ratio keeps the whole source inside the new bounds. Example: 400x300
			// into 100x75 gives factor 0.25.
			double factor = Math.min((double)getWidth()/(double)src.getWidth(),(double)getHeight()/(double)src.getHeight());
			AffineTransform tx = AffineTransform.getScaleInstance(factor,factor);
			g.drawRenderedImage(src,tx);
			g.dispose();
		}
	}
	
	/**
	* Copy constructor that creates a new size raster.
	*/
	public ScalableImage(BufferedImage src, Number maxWidth, Number maxHeight) {
		this(
			src.getColorModel(),
			createFittedRaster(src.getRaster(),maxWidth,maxHeight),
			src.isAlphaPremultiplied(),
			copyProperties(src));
		// A different raster means the image was shrunk, so the source is drawn into the new blank
		// raster at the fitted scale.
		if ( getRaster() != src.getRaster() ) {
			Graphics2D g = createGraphics();
			double factor = Math.min((double)getWidth()/(double)src.getWidth(),(double)getHeight()/(double)src.getHeight());
			AffineTransform tx = AffineTransform.getScaleInstance(factor,factor);
			// Bilinear interpolation smooths the reduced image compared with nearest-neighbor
			// sampling.
			g.drawImage(src,new AffineTransformOp(tx,AffineTransformOp.TYPE_BILINEAR),0,0);
			g.dispose();
		}
	}
	
	/** Constructor from width, height and image type. */
	private ScalableImage(Number dims[]) {
		// dims holds width, height and image type in that order, as built by computeFitSize.
		this(
			dims[0].intValue(),
			dims[1].intValue(),
			dims[2].intValue());
	} // constructor
	
	/**
	* Paint the image onto the Graphics at position (x,y) at its natural size.
	* @param g Graphics surface to paint to
	* @param x X coordinate of the upper left corner to paint with
	* @param y Y coordinate of the upper left corner to paint with
	* @param observer Observer of the image for scaling and conversion notices
	*/
	public boolean drawImage(
		Graphics g,
		int x,
		int y,
		ImageObserver observer) {
		return g.drawImage(
			this,
			x,
			y,
			observer);
	} // method

	/**
	* Paint the image onto the Graphics at position (x,y) scaled to the dimensions.
	* @param g Graphics surface to paint to
	* @param x X coordinate of the upper left corner to paint with
	* @param y Y coordinate of the upper left corner to paint with
	* @param width Width to draw
	* @param height Height to draw
	* @param observer Observer of the image for scaling and conversion notices
	*/
	public boolean drawImageScaled(
		Graphics g,
		int x,
		int y,
		int width,
		int height,
		ImageObserver observer) {
		return g.drawImage(
			this,
			x,
			y,
			width,
			height,
			observer);
	} // method

	/**
	* Return a scaled version of the image at the suggested size.
	* @param width Desired target width
	* @param height Desired target height
	* @return A new Image scaled to the suggested dimensions
	*/
	public DrawableImage scale(
		float width,
		float height) {
		return new AwtImageWrapper(
			getScaledInstance(
				(int)Math.ceil(width),
				(int)Math.ceil(height),
				SCALE_DEFAULT));
	} // method

	/*********************
	   class private
    *********************/

	/**
	* Create a raster with dimensions that fit the image in the max bounds while retaining aspect ratio.
	* @param src Original Raster to analyze
	* @param maxWidth Maximum permissible width of image in pixels
	* @param maxHeight Maximum permissible height of image in pixels
	* @return The original raster if it is writable and fits, otherwise a new compatible raster
	*/
	private static WritableRaster createFittedRaster(Raster src, Number maxWidth, Number maxHeight) {
		int width = src.getWidth(), height = src.getHeight();
		int realWidth = width, realHeight = height;
		if ( maxWidth != null ) {
			// intValue truncates, so a maximum of 99.9 allows only 99 pixels.
			int max = maxWidth.intValue();
			if ( width > max ) {
				// Float arithmetic avoids integer truncation. Example: 400x300 with maxWidth 100
				// gives height ceil(300*100/400)=75. A later maxHeight 50 gives width
				// ceil(100*50/75)=67.
				height = (int)Math.ceil((float)height*max/width);
				width = max;
			}
		}
		if ( maxHeight != null ) {
			int max = maxHeight.intValue();
			if ( height > max ) {
				width = (int)Math.ceil((float)width*max/height);
				height = max;
			}
		}
		WritableRaster dst;
		// The source raster is reused only when no shrinking was needed and it is writable.
		// Otherwise a new, blank compatible raster is made and must be drawn into.
		if ( width==realWidth && height==realHeight && src instanceof WritableRaster)
			dst = (WritableRaster)src;
		else
			dst = src.createCompatibleWritableRaster(width,height);
		// Return
		return dst;
	} // method
	
	/**
	* Compute dimensions that fit the image in the max bounds while retaining aspect ratio.
	* @param oldWidth Original width in pixels
	* @param oldHeight Original height in pixels
	* @param maxWidth Maximum permissible width of image in pixels
	* @param maxHeight Maximum permissible height of image in pixels
	* @param imageType Image type of the image
	* @return Non-null array with three java.lang.Integer members: width, height and image type
	*/
	private static Number[] computeFitSize(int oldWidth, int oldHeight, Number maxWidth, Number maxHeight, int imageType) {
		int width = oldWidth, height = oldHeight;
		if ( maxWidth != null ) {
			int max = maxWidth.intValue();
			if ( width > max ) {
				// Same fitting rule as createFittedRaster; keep the two in step so sizes agree.
				height = (int)Math.ceil((float)height*max/width);
				width = max;
			}
		}
		if ( maxHeight != null ) {
			int max = maxHeight.intValue();
			if ( height > max ) {
				width = (int)Math.ceil((float)width*max/height);
				height = max;
			}
		}
		// Return
		return new Number[] {
			new Integer(width),new Integer(height),new Integer(imageType)};
	} // method
	
	/**
	* Create a Hashtable with the properties values from a source image, for the BufferedImage constructor.
	*/
	private static Hashtable copyProperties(RenderedImage src) {
		String names[] = src.getPropertyNames();
		Hashtable dst = new Hashtable();
		// A plain BufferedImage has no property names at all: null, not an empty array.
		for ( int i=0; names!=null && i<names.length; i++ ) {
			String n = names[i];
			// Property values are copied by reference, not duplicated.
			Object v = src.getProperty(n);
			dst.put(n,v);
		}
		// Return
		return dst;
	} // method
	
} // class
