package com.nortatix.offisor;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class represents an image consumer printing information to
 * the standard error stream.
 */
public class ImageDebugger
implements ImageConsumer {

    /**
     * <code>true</code> to also print the pixel values.
     */
    public boolean verbose;

    /**
     * Create a new <code>ImageDebugger</code>.
     */
    public ImageDebugger() {
        // Not verbose by default: only parameters and array lengths are printed, never pixel
        // values.
        this(false);
    }

    /**
     * Create a new <code>ImageDebugger</code>.
     *
     * @param verbose <code>true</code> if the pixel values
     * should be printed.
     */
    public ImageDebugger(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * This method is called when the image has been completely
     * loaded.
     *
     * @param status the status information about the completion
     * of the loading process.
     *
     * @see ImageConsumer
     */
    public void imageComplete(int status) {
        //  print feedback
        System.err.println("ImageDebugger:imageComplete:status:"+
                           status);
    }

    /**
     * Set the color model of the image.
     *
     * @param model the color model to be associated
     * with the image.
     *
     * @see ImageConsumer
     */
    public void setColorModel(ColorModel model) {
        //  print feedback
        System.err.println("ImageDebugger:setColorModel:model:"+
                           model);
    }

    /**
     * Indicate the dimensions of the image.
     *
     * @param width the width of the image.
     * @param height the height of the image.
     *
     * @see ImageConsumer
     */
    public void setDimensions(int width, int height) {
        //  print feedback
        System.err.println("ImageDebugger:setDimensions:width:"+
                           width);
        // Width and height are printed on separate lines, each with its own prefix.
        System.err.println("ImageDebugger:setDimensions:height:"+
                           height);
    }

    /**
     * Set the hints (hints about how pixels are delivered in
     * the array passed to <code>setPixels</code>).
     *
     * @param hintflags the hints about how pixels are delivered.
     *
     * @see ImageConsumer
     */
    public void setHints(int hintflags) {
        //  print feedback
        System.err.println("ImageDebugger:setHints:hintFlags:"+
                           hintflags);
    }

    /**
     * Set an array of pixels.
     *
     * @param x The X coordinate of the upper-left corner of 
     * the area where the pixels are stored
     * @param y The Y coordinate of the upper-left corner of 
     * the area where the pixels are stored
     * @param w The width of the area of pixels
     * @param h The height of the area of pixels
     * @param model The specified <code>ColorModel</code> object
     * @param pixels The array of pixels
     * @param off The offset into the <code>pixels</code> array
     * @param scansize The distance from one row of pixels to the next 
     * in the <code>pixels</code> array
     *
     * @see ImageConsumer
     */
    public void setPixels(int x, int y, int w, int h, ColorModel model, 
                          byte pixels[], int off, int scansize) {
        //  print feedback
        System.err.println("ImageDebugger:setPixels:x:"+
                           x);
        System.err.println("ImageDebugger:setPixels:y:"+
                           y);
        System.err.println("ImageDebugger:setPixels:w:"+
                           w);
        System.err.println("ImageDebugger:setPixels:h:"+
                           h);
        System.err.println("ImageDebugger:setPixels:model:"+
                           model);
        System.err.println("ImageDebugger:setPixels:off:"+
                           off);
        System.err.println("ImageDebugger:setPixels:scansize:"+
                           scansize);
        // A null array is not an error; only the scalar parameters above are printed.
        if(pixels != null){
            // Only the array length is printed, and it can exceed w times h when the array holds
            // more than this region.
            System.err.println("ImageDebugger:setPixels:pixels(byte):"+
                               pixels.length);
            //  print feedback verbosely
            if(verbose){
                // The whole array is printed from index 0, not just the w by h block that starts
                // at off with rows scansize apart. The output can therefore include values outside
                // the region.
                for(int i = 0; i < pixels.length; ++i){
                    System.err.print(" "+pixels[i]);
                }
                // Ends the single line that holds all the values.
                System.err.println();
            }
        }
    }

    /**
     * Set an array of pixels.
     *
     * @param x The X coordinate of the upper-left corner of the 
     * area where the pixels are stored
     * @param y The Y coordinate of the upper-left corner of the 
     * area where the pixels are stored
     * @param w The width of the area of pixels
     * @param h The height of the area of pixels
     * @param model The specified <code>ColorModel</code> object
     * @param pixels The array of pixels
     * @param off The offset into the <code>pixels</code> array
     * @param scansize The distance from one row of pixels to the next 
     * in the <code>pixels</code> array
     *
     * @see ImageConsumer
     */
    public void setPixels(int x, int y, int w, int h, ColorModel model, 
                          int pixels[], int off, int scansize) {
        //  print feedback
        System.err.println("ImageDebugger:setPixels:x:"+
                           x);
        System.err.println("ImageDebugger:setPixels:y:"+
                           y);
        System.err.println("ImageDebugger:setPixels:w:"+
                           w);
        System.err.println("ImageDebugger:setPixels:h:"+
                           h);
        System.err.println("ImageDebugger:setPixels:model:"+
                           model);
        System.err.println("ImageDebugger:setPixels:off:"+
                           off);
        System.err.println("ImageDebugger:setPixels:scansize:"+
                           scansize);
        // Same checks as the byte version; only the element type of the array differs.
        if(pixels != null){
            System.err.println("ImageDebugger:setPixels:pixels(int):"+
                               pixels.length);
            //  print feedback verbosely
            if(verbose){
                // Values print as signed decimals, so a pixel whose top bit is set prints
                // negative; 0xFFFFFFFF prints as -1.
                for(int i = 0; i < pixels.length; ++i){
                    System.err.print(" "+pixels[i]);
                }
                System.err.println();
            }
        }
    }
    /**
     * Set the properties of the image from the specified
     * properties hashtable.
     *
     * @param props the properties for the image.
     *
     * @see ImageConsumer
     */
    public void setProperties(Hashtable props) {
        // Only the values are printed, not their keys, in the order the Hashtable gives.
        if(props != null){
            System.err.println("ImageDebugger:setProperties:properties:");
            for(Enumeration elts = props.elements(); elts.hasMoreElements();){
                //  prints feedback
                System.err.println(elts.nextElement());
            }
        }
    }
}
