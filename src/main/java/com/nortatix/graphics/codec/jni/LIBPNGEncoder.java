package com.nortatix.graphics.codec.jni;

import com.nortatix.core.Public;
import com.nortatix.offisor.EncodeOptions;
import com.nortatix.offisor.ImageEncoder2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EmptyStackException;
import java.util.Stack;

/**
 *  PNGEncoder using a native library
 */

public final class LIBPNGEncoder
  extends ImageEncoder2
  implements Public
{

//
//  CONFIGURATION
//

  private static int ALLOCATED=0;
  private static boolean DIRECT;
  private static int BUFFERS;
  private static int BUFFERSIZE;

//
//  STATIC
//

  /**    Stack of buffers */
  private final static Stack STACK=new Stack();

//
//  STATIC INITIALISATION
//

  static {
    // Settings come from system properties, with defaults of 5 buffers of 0x10000 (65536) bytes.
    // The native library is loaded after this, so class loading fails if it cannot be found.
    try {
      DIRECT=Boolean.getBoolean("LIBPNGEncoder.direct");
      BUFFERS=Integer.getInteger("LIBPNGEncoder.buffers",5).intValue();
      BUFFERSIZE=Integer.getInteger("LIBPNGEncoder.buffersize",0x10000).intValue();
    } catch (Throwable th) {
    }
    //
    System.loadLibrary("com.nortatix.graphics.codec.jni.LIBPNGEncoder");
  }

  /**
   *  Times the encoders on a test image and optionally saves it. The native library is where the
   *  Maven build puts it: java -Djava.library.path=target/native -cp target/classes ...
   *  @param p_args optional output file name
   */

  public static void main (String[] p_args) {
    try {
      LIBPNGEncoder encoder = new LIBPNGEncoder();
      // TYPE_INT_ARGB gives the int-backed raster both native paths require. The half-transparent
      // blue exercises the alpha channel.
      BufferedImage image = new BufferedImage(300,200,BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = image.createGraphics();
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      //
      g.setPaint(Color.white);
      g.fill(new Rectangle2D.Float(0,0,300,200));
      g.setPaint(Color.red);
      g.fill(new Rectangle2D.Float(50,50,100,50));
      g.setPaint(new Color(0x00,0x00,0xFF,0x80));
      g.fill(new Rectangle2D.Float(125,25,100,50));
      g.setPaint(Color.black);
      g.drawString("PNG",150,100);
      long time1 = System.currentTimeMillis();
      for ( int i=0; i<100; i++ ) {
        encoder.encodeDirect(image,baos);
        // Resetting keeps each of the 100 runs from growing the stream.
        baos.reset();
      }
      long time2 = System.currentTimeMillis();
      System.err.println("100x Direct encoding took "+(time2-time1)+"ms");
      time1 = System.currentTimeMillis();
      for ( int i=0; i<100; i++ ) {
        encoder.encodeBuffered(image,baos);
        baos.reset();
      }
      time2 = System.currentTimeMillis();
      System.err.println("100x Buffered encoding took "+(time2-time1)+"ms");
      try {
        // The pure Java encoder is loaded reflectively, and any failure skips only its timing.
        ImageEncoder2 javaencoder = (ImageEncoder2) Class.forName("com.nortatix.graphics.codec.PNGEncoder").newInstance();
        time1 = System.currentTimeMillis();
        for ( int i=0; i<100; i++ ) {
          javaencoder.encode(image,null,baos);
          baos.reset();
        }
        time2 = System.currentTimeMillis();
        System.err.println("100x Java encoding took "+(time2-time1)+"ms");
      } catch ( Exception e ) {
      }
      baos.close();
      //
      if ( p_args.length>0 ) {
        FileOutputStream fos = new FileOutputStream(p_args[0]);
        encoder.encodeBuffered(image,fos);
        fos.close();
        System.err.println("Encoded image saved as "+p_args[0]);
      }
      //
    } catch ( Exception e ) {
      e.printStackTrace();
    }
  }

//
//  NATIVE
//

  /**
   *  Encode image
   *  @param p_width    image width
   *  @param p_height   image height
   *  @param p_data     image data
   *  @param p_output   output
   */

  private native void encode (int             p_width,
                              int             p_height,
                              int[]           p_data,
                              OutputStream    p_output
                              );

  /**
   *  Encode image
   *  @param p_width    image width
   *  @param p_height   image height
   *  @param p_data     image data
   *  @param p_buffer   buffer
   *  @return size
   */

  private native int encode (int          p_width,
                             int          p_height,
                             int[]        p_data,
                             byte[]       p_buffer
                             );

//
//  PUBLICS
//

  /**
   *  Encode image
   *  @param p_data      image data
   *  @param p_size      requested image size
   *  @param p_output    target output
   *  @exception IOException
   */

  @Override
  public void encode (RenderedImage  p_data,
                      EncodeOptions  p_size,
                      OutputStream   p_output
                      )
    throws IOException
  {
    // p_size is not used; the image is encoded at its own size. The path is chosen by the
    // LIBPNGEncoder.direct property.
    // CodecFactory hands on images of any kind, while the native code reads ARGB ints: others
    // are drawn into an ARGB copy first.
    if ( !(p_data instanceof BufferedImage) || ((BufferedImage)p_data).getType()!=BufferedImage.TYPE_INT_ARGB ) {
      BufferedImage argb = new BufferedImage(p_data.getWidth(),p_data.getHeight(),BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = argb.createGraphics();
      g.drawRenderedImage(p_data,new AffineTransform());
      g.dispose();
      p_data = argb;
    }
    if ( DIRECT ) {
      encodeDirect(p_data,p_output);
    } else {
      encodeBuffered(p_data,p_output);
    }
  }

  /**
   *  Encode image
   *  @param p_data      image data
   *  @param p_output    target output
   *  @exception IOException
   */

  public void encodeBuffered (RenderedImage  p_data,
                              OutputStream   p_output
                              )
    throws IOException
  {
    byte[] buffer=null;
    synchronized (STACK) {
      // At most BUFFERS byte arrays are ever created, lazily. When all are in use, the caller
      // waits on STACK until one is returned. An interrupt becomes an IOException.
      while ( buffer==null ) {
        try {
          buffer=(byte[])STACK.pop();
        } catch ( EmptyStackException e ) {
          if ( ALLOCATED<BUFFERS ) {
            buffer=new byte[BUFFERSIZE];
            ALLOCATED++;
          } else {
            try {
              STACK.wait();
            } catch (InterruptedException e2) {
              throw new IOException("LIBPNGEncoder:encode:"+e2);
            }
          }
        }
      }
    }
    try {
      // The image must be backed by a DataBufferInt, such as TYPE_INT_ARGB; otherwise the cast
      // throws ClassCastException. The native call fills the buffer and returns the byte count
      // written.
      Raster raster=p_data.getData();
      p_output.write(buffer,
                     0,
                     encode(p_data.getWidth(),
                            p_data.getHeight(),
                            ((DataBufferInt)(raster.getDataBuffer())).getData(),
                            buffer
                            )
                     );
      p_output.flush();
    } finally {
      // The buffer is always returned, even on failure, and one waiting caller is woken. Otherwise
      // the pool would drain permanently.
      synchronized (STACK) {
        STACK.push(buffer);
        STACK.notify();
      }
    }
  }

  /**
   *  Encode image
   *  @param p_data      image data
   *  @param p_output    target output
   *  @exception IOException
   */

  public void encodeDirect (RenderedImage  p_data,
                            OutputStream   p_output
                            )
    throws IOException
  {
    Raster raster=p_data.getData();
    encode(p_data.getWidth(),
           p_data.getHeight(),
           ((DataBufferInt)(raster.getDataBuffer())).getData(),
           p_output
           );
    p_output.flush();
  }

}
