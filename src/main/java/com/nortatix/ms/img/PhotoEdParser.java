/*
 * Decodes the CONTENTS stream of a Photo Editor object into a drawable image. parse2 reads a band
 * count, width and height as dwords, rejects sizes whose pixel array could not be indexed by an
 * int, and skips a fixed header. It then builds a sample model and colour model for 8-bit gray,
 * 5-bit packed gray or interleaved 24-bit RGB. The raster wraps the same byte array that the
 * pixels are then read into, and the finished image goes to flushImage for PNG or SVG output.
 */
package com.nortatix.ms.img;

import com.nortatix.offisor.DrawableImage;
import com.nortatix.offisor.OLEStream;
import com.nortatix.offisor.PackedColorModel;
import com.nortatix.offisor.SaxChainedException;
import com.nortatix.offisor.ScalableImage;

import java.awt.Point;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Parses MS Photo Editor image document streams.
 */
public class PhotoEdParser extends ImageParser
{
   public PhotoEdParser()
   {
      super(false, null, null, null);
   }
   
   /**
    * Bytes skipped after the three size dwords; pixel reading starts right after them.
    */
   private static final int HEADER_SIZE = 816;

   public void parse2() throws IOException, SAXException
   {
      try 
      {
         OLEStream.EntryStream in = storage.getStream("CONTENTS");
         ColorModel colorModel = null;
         ColorSpace colorSpace =  null;
         SampleModel sampleModel = null;
         byte[] data = null;
         DataBufferByte dataBufferByte = null;
         
         // 1) Read size info into dimension.
         int nBands = in.readDword();
         int width = in.readDword();
         int height = in.readDword();

         // Negative sizes are rejected before any allocation; the band count is checked later by
         // the switch.
         if (width < 0 || height < 0) {
            throw new Exception("PhotoEdParser:parse:Invalid size:"+width+" x "+height+" x "+nBands);
         }

         // Computed in long so it cannot wrap. Bands 1 and 2 use one byte per pixel and band 3
         // uses three, so width 70000, height 40000 and 3 bands give 210000 bytes per row and 8.4
         // billion bytes in all. That exceeds Integer.MAX_VALUE and is rejected, where the int
         // multiplications below would overflow.
         long rowBytes = (long) width * (nBands == 3 ? 3 : 1);
         if (rowBytes > Integer.MAX_VALUE || rowBytes * height > Integer.MAX_VALUE) {
            throw new Exception("PhotoEdParser:parse:Invalid size:"+width+" x "+height+" x "+nBands);
         }
         
         // 2). Skip over header and go to beginning of raster data.
         in.skip(HEADER_SIZE);
         
         int[] offsets = null;

         // 3) Initialize dataBuffer and image color source.
         switch (nBands) {
         case 1:			// Gray.
             colorSpace = java.awt.color.ColorSpace.getInstance(ColorSpace.CS_GRAY);
             data = new byte[width*height];
             dataBufferByte = new DataBufferByte(data, data.length);
             offsets = new int[] {0};
             sampleModel = new ComponentSampleModel(
                                                    DataBuffer.TYPE_BYTE,
                                                    width, height, 1,
                                                    width, offsets);
            colorModel = new java.awt.image.ComponentColorModel(colorSpace, false, false,
                                                                Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
             break;
         // Still one byte per pixel, but SinglePixelPackedSampleModel takes this array as bit
         // masks, so the single band is the low five bits (0x1f) of each byte.
         case 2: // 5-bit packed
            colorSpace = java.awt.color.ColorSpace.getInstance(ColorSpace.CS_GRAY);
            data = new byte[width*height];
            dataBufferByte = new DataBufferByte(data, data.length);
            offsets = new int[] {(0x1f << 0)};
            sampleModel = new SinglePixelPackedSampleModel(DataBuffer.TYPE_BYTE, width, height, offsets);
            colorModel =  new PackedColorModel(colorSpace, 5, 0x1f, 0, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
            break;
         // Bytes are interleaved per pixel at offsets 0, 1 and 2 with a scanline of 3*width, so
         // pixel (1,0) occupies bytes 3 to 5.
         case 3: //RGB24
            colorSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB);
            data = new byte[width*height*3];
            dataBufferByte = new DataBufferByte(data, data.length);
            offsets = new int[] { 0, 1, 2 };
            sampleModel = new java.awt.image.ComponentSampleModel(
                                                                  DataBuffer.TYPE_BYTE,
                                                                  width, height, 3,
                                                                  3*width, offsets);
            colorModel = new java.awt.image.ComponentColorModel(colorSpace, false, false,
                                                                Transparency.OPAQUE, DataBuffer.TYPE_BYTE); 

            break;
         
         // Any band count other than 1, 2 or 3 ends parsing here, before any pixel data is read.
         default:
            throw new Exception("PhotoEdParser:parse:Invalid number of bands:"+nBands);
         }

         // 4) Create a raster and use it to initialize an output drawable image.
         Point p = new Point(0,0);
         // The raster wraps data itself, so filling data afterwards also fills the image; data
         // must not be replaced between here and readFully.
         WritableRaster raster = Raster.createWritableRaster(sampleModel, dataBufferByte, p);
         DrawableImage image = new ScalableImage(colorModel, raster, false, null);

         // 5) Fill the data buffer from the stream.
         in.readFully(data);
         
         // 6) Flush image.
         flushImage(image);
         
      } catch (Exception ex) {
         // Every failure, including the size checks above and errors from flushImage, is rethrown
         // as a SAX exception with the cause chained.
         throw new SaxChainedException("PhotoEdParser:parse:Parsing failed", ex);
      }
   }
}
