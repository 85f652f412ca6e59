package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * A factory for image encoders and decoders. Provides a lookup service that
 * maps MIME types to Java classes that encode and decode streams of that MIME
 * type. By using the factory, clients may ignore the actual implementation of
 * the image decoders/encoders they use (such as GIF, JPEG, etc. image
 * processing engines).
 * <p>
 * The resource bundles <code>com.nortatix.graphics.codec.decoders</code> and
 * <code>com.nortatix.graphics.codec.encoders</code> specify which Java classes
 * implement decoders/encoders. Each key in a resource bundle is a class name,
 * and its value is a comma separated list of MIME types that are implemented
 * by the respective Java class.
 * <p>
 * Third party libraries (ImageIO, JAI, Jimi, LIBPNG) and the AWT toolkit are
 * used as additional codecs when they are available.
 */
public class CodecFactory
{
  /**
   * Size of image file header examined when determining the target file format.
   */
  public static final int HEADER_SIZE = 512;

  // Names of supporting libraries for third party image codecs
  private static final String IMAGEIO_CLASS_NAME = "javax.imageio.ImageIO";
  private static final String JIMI_CLASS_NAME = "com.sun.jimi.core.Jimi";
  private static final String JIMI_EXTENSIONS_CLASS_NAME = "com.nortatix.graphics.jimi.JimiExtensions";
  private static final String JAI_CLASS_NAME = "javax.media.jai.JAI";
  private static final String LIBPNG_ENCODER_CLASS_NAME = "com.nortatix.graphics.codec.jni.LIBPNGEncoder";

  // Image decoders
  private static HashMap decoders = new HashMap();

  // Image encoders
  private static HashMap encoders = new HashMap();

  // Supported image codec libraries
  private static boolean awtAvailable = false;
  private static boolean imageIoAvailable = false;
  private static boolean jaiAvailable = false;
  private static boolean jimiAvailable = false;
  private static boolean libpngAvailable = false;

  // Verbose flag
  private static boolean verbose;

  /**
   * All availability flags and the disable switches are read once, during class initialization. A
   * "CodecFactory.disable.*" property set after this class loads has no effect. A library is
   * disabled only after it was detected, and a SecurityException is always reported, even when
   * verbose is off.
   */
  static// CodecFactory
  {
    // Check verbose
    verbose = Boolean.getBoolean("CodecFactory.verbose");
    if (verbose)
    {
      System.err.println("CodecFactory:<cinit>:Verbose mode activated");
    }

    Throwable x;

    // Read default decoders
    try
    {
      // Each bundle key is a class name and its value is a comma-separated MIME type list. If a
      // class fails to load, all of its types are dropped and that key is skipped. A missing
      // bundle only leaves the decoder registry empty.
      ResourceBundle bundle = ResourceBundle.getBundle("com.nortatix.graphics.codec.decoders", Locale.getDefault());

      // Add the decoders listed in the bundle
      Enumeration e = bundle.getKeys();
      while (e.hasMoreElements())
      {
        String className = (String) e.nextElement();
        try
        {
          // Locate the decoder class
          Class decoderClass = Class.forName(className);

          // Add any associated mime types
          String mimeTypes = bundle.getString(className);
          StringTokenizer st = new StringTokenizer(mimeTypes, ",");
          while (st.hasMoreTokens())
          {
            // Types are trimmed but keep their case, so lookups through decoders.get are exact and
            // case-sensitive. When two classes list the same type, whichever key is enumerated
            // last replaces the earlier mapping.
            decoders.put(st.nextToken().trim(), decoderClass);
          }
        }
        catch (Throwable ex)
        {
          if (verbose)
          {
            System.err.println("CodecFactory:<cinit>:Initialization of decoder " + className + " failed:" + ex);
          }
        }
      }
    }
    catch (Throwable e)
    {
      // No resource
      if (verbose)
      {
        System
            .err.println("CodecFactory:<cinit>:" + Strings.toString(e));
      }
    }

    // Read default encoders
    try
    {
      ResourceBundle bundle = ResourceBundle.getBundle("com.nortatix.graphics.codec.encoders", Locale.getDefault());

      // Add the encoders listed in the bundle
      Enumeration e = bundle.getKeys();
      while (e.hasMoreElements())
      {
        String className = (String) e.nextElement();
        try
        {
          // Locate the encoder class
          Class encoderClass = Class.forName(className);

          // Add any associated mime types
          String mimeTypes = bundle.getString(className);
          StringTokenizer st = new StringTokenizer(mimeTypes, ",");
          while (st.hasMoreTokens())
          {
            // Same rule as for decoders: trimmed, case-sensitive keys, and the last enumerated
            // class for a type wins.
            encoders.put(st.nextToken().trim(), encoderClass);
          }
        }
        catch (Throwable ex)
        {
          // No class, no encoder
          if (verbose)
          {
            System.err.println("CodecFactory:<cinit>:Initialization of encoder " + className + " failed:" + ex);
          }
        }
      }
    }
    catch (Throwable e)
    {
      // No default encoders
      if (verbose)
      {
        System.err.println("CodecFactory:<cinit>:Default encoders not detected:" + e);
      }
    }

    // Determine which third party libraries exist
    // AWT is not really a third party library

    // AWT
    try
    {
      // Throwable is caught in these probes because class loading and toolkit creation fail with
      // Errors (linkage, initializer or native-library errors), not only Exceptions.
      Toolkit.getDefaultToolkit();
      awtAvailable = true;
      if (verbose)
      {
        System.err.println("CodecFactory:<cinit>:AWT libraries detected");
      }
      // Disabled ?
      if (Boolean.getBoolean("CodecFactory.disable.awt"))
      {
        awtAvailable = false;
        if (verbose)
        {
          System.err.println("CodecFactory:<cinit>:AWT libraries disabled");
        }
      }
    }
    catch (SecurityException e)
    {
      x = e;
      System
          .err.println("CodecFactory:<cinit>:Permission denied:" + x);
    }
    catch (Throwable e)
    {
      x = e;
      if (verbose)
      {
        System
            .err.println("CodecFactory:<cinit>:AWT libraries not detected:" + x);
      }
    }

    // ImageIO
    try
    {
      Class imageIOClass = Class.forName(IMAGEIO_CLASS_NAME);
      // ImageIO is reached only through reflection, so this class still loads when ImageIO is
      // absent. scanForPlugins registers the plug-ins found on the class path before any lookup
      // runs.
      Method m = imageIOClass.getDeclaredMethod("scanForPlugins", null);
      m.invoke(null, null);
      imageIoAvailable = true;
      if (verbose)
      {
        System.err.println("CodecFactory:<cinit>:ImageIO libraries detected");
      }
      // Disabled ?
      if (Boolean.getBoolean("CodecFactory.disable.imageio"))
      {
        imageIoAvailable = false;
        if (verbose)
        {
          System.err.println("CodecFactory:<cinit>:ImageIO libraries disabled");
        }
      }
    }
    catch (SecurityException e)
    {
      x = e;
      System
          .err.println("CodecFactory:<cinit>:Permission denied:" + x);
    }
    catch (Throwable e)
    {
      x = e;
      if (verbose)
      {
        System
            .err.println("CodecFactory:<cinit>:ImageIO libraries not detected:" + x);
      }
    }

    // JAI
    try
    {
      Class.forName(JAI_CLASS_NAME);
      jaiAvailable = true;
      if (verbose)
      {
        System.err.println("CodecFactory:<cinit>:JAI libraries detected");
      }
      // Disabled ?
      if (Boolean.getBoolean("CodecFactory.disable.jai"))
      {
        jaiAvailable = false;
        if (verbose)
        {
          System.err.println("CodecFactory:<cinit>:JAI libraries disabled");
        }
      }
    }
    catch (SecurityException e)
    {
      x = e;
      System
          .err.println("CodecFactory:<cinit>:Permission denied:" + x);
    }
    catch (Throwable e)
    {
      x = e;
      if (verbose)
      {
        System
            .err.println("CodecFactory:<cinit>:JAI libraries not detected:" + x);
      }
    }

    // JIMI
    try
    {
      Class.forName(JIMI_CLASS_NAME);
      jimiAvailable = true;
      if (verbose)
      {
        System.err.println("CodecFactory:<cinit>:Jimi libraries detected");
      }
      // Disabled ?
      if (Boolean.getBoolean("CodecFactory.disable.jimi"))
      {
        jimiAvailable = false;
        if (verbose)
        {
          System.err.println("CodecFactory:<cinit>:Jimi libraries disabled");
        }
      }
      // Class.forName runs the extensions' static initializer. Any failure there is ignored and
      // leaves jimiAvailable as already set.
      try
      {
        // Initialize optional Jimi extensions
        Class.forName(JIMI_EXTENSIONS_CLASS_NAME);
      }
      catch (Throwable ex)
      {
        // No success
      }
    }
    catch (SecurityException e)
    {
      x = e;
      System
          .err.println("CodecFactory:<cinit>:Permission denied:" + x);
    }
    catch (Throwable e)
    {
      x = e;
      if (verbose)
      {
        System
            .err.println("CodecFactory:<cinit>:JIMI libraries not detected:" + x);
      }
    }
    // LIBPNG
    try
    {
      // Loading the encoder class also initializes it. An Error raised during that initialization
      // lands in the last catch below, and the encoder is treated as absent.
      Class.forName(LIBPNG_ENCODER_CLASS_NAME);
      libpngAvailable = true;
      if (verbose)
      {
        System.err.println("CodecFactory:<cinit>:LIBPNG encoder detected");
      }
      // Disabled ?
      if (Boolean.getBoolean("CodecFactory.disable.libpng"))
      {
        libpngAvailable = false;
        if (verbose)
        {
          System.err.println("CodecFactory:<cinit>:LIBPNG encoder disabled");
        }
      }
    }
    catch (SecurityException e)
    {
      x = e;
      System
          .err.println("CodecFactory:<cinit>:Permission denied:" + x);
    }
    catch (ClassCastException e)
    {
      x = e;
      if (verbose)
      {
        System
            .err.println("CodecFactory:<cinit>:LIBPNG libraries not detected:" + x);
      }
    }
    catch (Throwable e)
    {
      x = e;
      if (verbose)
      {
        System
            .err.println("CodecFactory:<cinit>:LIBPNG encoder not detected:" + x + " (some native shared library propably missing)");
      }
    }
  }

  /**
   * Print all encoders and decoders known to this factory.
   * 
   * @param args
   *          Command line arguments (ignored).
   */
  public static void printSupportedCodecs(String[] args)
  {
    Iterator i;

    System.out.println();
    System.out.println("Encoders supported by CodecFactory");
    System.out.println("----------------------------------");
    System.out.println();
    System.out.println("Default encoders:");
    i = encoders.keySet().iterator();
    while (i.hasNext())
    {
      String mimeType = i.next().toString();
      String className = ((Class) encoders.get(mimeType)).getName();
      System.out.println("  " + mimeType + " = " + className);
    }
    System.out.println();

    if (imageIoAvailable)
    {
      try
      {
        Class imageIOClass = Class.forName(IMAGEIO_CLASS_NAME);
        Method m = imageIOClass.getDeclaredMethod("getWriterMIMETypes", null);
        String[] mimeTypes = (String[]) m.invoke(null, null);
        System.out.println("ImageIO compatible encoders:");
        // The Class object for String is looked up once through loadClass and kept in stringClass.
        m = imageIOClass.getDeclaredMethod("getImageWritersByMIMEType", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
        for (int j = 0; j < mimeTypes.length; j++)
        {
          String mimeType = mimeTypes[j];
          Iterator k = (Iterator) m.invoke(null, mimeType);
          while (k.hasNext())
          {
            System.out.println("  " + mimeType + " = " + k.next().getClass().getName());
          }
        }
      }
      catch (Throwable x)
      {
        x.printStackTrace();
      }
    }
    else
    {
      System.out.println("No ImageIO compatible encoders available");
    }
    System.out.println();

    System.out.println();
    if (jimiAvailable)
    {
      try
      {
        Class jimiClass = Class.forName(JIMI_CLASS_NAME);
        Method m = jimiClass.getDeclaredMethod("getEncoderTypes", null);
        String[] mimeTypes = (String[]) m.invoke(null, null);
        System.out.println("Jimi compatible encoders:");
        m = jimiClass.getDeclaredMethod("createTypedJimiWriter", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
        for (int j = 0; j < mimeTypes.length; j++)
        {
          String mimeType = mimeTypes[j];
          Object encoder = m.invoke(null, mimeType);
          System.out.println("  " + mimeType + " = " + encoder.getClass().getName());
        }
      }
      catch (Throwable x)
      {
        x.printStackTrace();
      }
    }
    else
    {
      System.out.println("No Jimi compatible encoders available");
    }

    System.out.println();
    System.out.println("Decoders supported by CodecFactory");
    System.out.println("----------------------------------");
    System.out.println();
    System.out.println("Default decoders:");
    i = decoders.keySet().iterator();
    while (i.hasNext())
    {
      String mimeType = i.next().toString();
      String className = ((Class) decoders.get(mimeType)).getName();
      System.out.println("  " + mimeType + " = " + className);
    }
    System.out.println();

    if (imageIoAvailable)
    {
      try
      {
        Class imageIOClass = Class.forName(IMAGEIO_CLASS_NAME);
        Method m = imageIOClass.getDeclaredMethod("getReaderMIMETypes", null);
        String[] mimeTypes = (String[]) m.invoke(null, null);
        System.out.println("ImageIO compatible decoders:");
        m = imageIOClass.getDeclaredMethod("getImageReadersByMIMEType", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
        for (int j = 0; j < mimeTypes.length; j++)
        {
          String mimeType = mimeTypes[j];
          Iterator k = (Iterator) m.invoke(null, mimeType);
          while (k.hasNext())
          {
            System.out.println("  " + mimeType + " = " + k.next().getClass().getName());
          }
        }
      }
      catch (Throwable x)
      {
        x.printStackTrace();
      }
    }
    else
    {
      System.out.println("No ImageIO compatible decoders available");
    }
    System.out.println();

    if (jimiAvailable)
    {
      try
      {
        Class jimiClass = Class.forName(JIMI_CLASS_NAME);
        Method m = jimiClass.getDeclaredMethod("getDecoderTypes", null);
        String[] mimeTypes = (String[]) m.invoke(null, null);
        System.out.println("Jimi compatible decoders:");
        m = jimiClass.getDeclaredMethod("createTypedJimiReader", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
        for (int j = 0; j < mimeTypes.length; j++)
        {
          String mimeType = mimeTypes[j];
          Object decoder = m.invoke(null, mimeType);
          System.out.println("  " + mimeType + " = " + decoder.getClass().getName());
        }
      }
      catch (Throwable x)
      {
        x.printStackTrace();
      }
    }
    else
    {
      System.out.println("No Jimi compatible decoders available");
    }
  }

  /**
   * Create a RasterImage from an AWT image
   * 
   * @param sourceImage
   *          Image to read pixels from
   */
  public static RasterImage toBufferedImage(Image sourceImage) throws IOException
  {
    // Images already of the right kind skip loading. A ScalableImage is returned as is, and a
    // BufferedImage is wrapped without redrawing.
    if (sourceImage != null)
    {
      // Image already know it is ?
      if (sourceImage instanceof ScalableImage)
      {
        return (ScalableImage) sourceImage;
      }
      else if (sourceImage instanceof BufferedImage)
      {
        return new ScalableImage((BufferedImage) sourceImage);
      }

      // Wait for image to load
      MediaTracker mt = new MediaTracker(new Component()
      {
      });
      // MediaTracker requires a Component, and Component is abstract, hence the empty anonymous
      // subclass. The image is removed from the tracker on both the interrupted and the normal
      // path.
      int id = 0;
      mt.addImage(sourceImage, id);
      try
      {
        mt.waitForAll();
      }
      catch (InterruptedException e)
      {
        mt.removeImage(sourceImage);
        throw new IOException("CodecFactory:createBufferedImage:Error in loading source image.");
      }
      mt.removeImage(sourceImage);
      if (mt.isErrorAny())
      {
        throw new IOException("CodecFactory:createBufferedImage:Error in loading source image.");
      }

      int w = sourceImage.getWidth(null);
      int h = sourceImage.getHeight(null);
      // getWidth and getHeight return -1 while the size is unknown. Zero passes this check and
      // produces an empty raster.
      if (w >= 0 && h >= 0)
      {
        // Construct buffer for appropriate type
        RasterImage sourceRaster = new ScalableImage(w, h, BufferedImage.TYPE_INT_ARGB);

        // Draw the image into the buffer
        Graphics2D loadGraphics = sourceRaster.createGraphics();
        loadGraphics.drawImage(sourceImage, 0, 0, null);
        loadGraphics.dispose();

        return sourceRaster;
      }
      else
      {
        throw new IOException("CodecFactory:createBufferedImage:Source image has no size.");
      }
    }
    else
    {
      throw new IOException("CodecFactory:createBufferedImage:Source image is null!");
    }
  }

  /**
   * Create a RasterImage from some image source
   */
  public static RasterImage toBufferedImage(DrawableImage sourceImage) throws IOException
  {
    if (sourceImage != null)
    {
      if (sourceImage instanceof ScalableImage)
      {
        return (ScalableImage) sourceImage;
      }
      else if (sourceImage instanceof BufferedImage)
      {
        return new ScalableImage((BufferedImage) sourceImage);
      }

      // Construct buffer for appropriate type
      // Produces a buffer that can contain any type of pixel data
      int w = sourceImage.getWidth();
      int h = sourceImage.getHeight();
      // ARGB is used so that alpha from any source survives the copy.
      RasterImage sourceRaster = new ScalableImage(w, h, BufferedImage.TYPE_INT_ARGB);

      // Wait for image to load
      Graphics2D loadGraphics = sourceRaster.createGraphics();
      try
      {
        // Draw the image into the buffer
        ImageLoadObserver iobs = new ImageLoadObserver();
        // A false return means the drawing was incomplete. The observer waits, and a completed
        // load is drawn again from 0,0. A load that does not complete raises IOException.
        if (!sourceImage.drawImageScaled(loadGraphics, 0, 0, w, h, iobs))
        {
          if (iobs.awaitCompletion())
          {
            // Loading completed, draw again
            sourceImage.drawImageScaled(loadGraphics, 0, 0, w, h, null);
          }
          else
          {
            throw new IOException("CodecFactory:createBufferedImage:Incomplete source image");
          }
        }
      }
      catch (InterruptedException e)
      {
        throw new IOException("CodecFactory:createBufferedImage:Image loading interrupted");
      }
      finally
      {
        loadGraphics.dispose();
      }

      return sourceRaster;
    }
    else
    {
      throw new IOException("CodecFactory:createBufferedImage:Source image is null!");
    }
  }

  /**
   * Get the image source for an image stream. Reads the image header and
   * applies a matching decoder to the stream. Overloaded version using the
   * supplied InputStream.
   */
  public static DrawableImage readImage(InputStream in) throws IOException
  {
    // A null stream is rejected up front with IOException rather than NotFoundException.
    if (in != null)
    {
      // Allocate temporary buffer for image header reading
      if (verbose)
      {
        System.err.println("CodecFactory:getImage:Reading first " + HEADER_SIZE + " bytes");
      }
      // The pushback capacity equals the buffer length, so the unread of up to HEADER_SIZE bytes
      // below always fits.
      byte[] buf = new byte[HEADER_SIZE];

      // Buffer the input stream for reading and retaining the header
      PushbackInputStream pin = new PushbackInputStream(in, buf.length);

      // Read initial bytes into header buffer and check header
      int numReadTotal = 0;
      int numLeft = buf.length;
      // Fills the header until HEADER_SIZE bytes are read or EOF is hit. A short stream is allowed
      // and only leaves part of the buffer filled. A read of zero bytes with space still left is
      // treated as an unusable non-blocking stream and aborts.
      while (numLeft > 0)
      {
        int numRead = pin.read(buf, numReadTotal, numLeft);
        if (numRead > 0)
        {
          // Got some!
          if (verbose)
          {
            System.err.println("CodecFactory:getImage:Got " + numRead + " bytes");
          }
          numReadTotal += numRead;
          numLeft -= numRead;
        }
        else
        {
          // EOF or bad non-blocking stream
          if (numRead < 0)
          {
            if (verbose)
            {
              System.err.println("CodecFactory:getImage:Got EOF after only " + numReadTotal + " bytes");
            }
            // Nothing more to read
            break;
          }
          // Bad non-blocking stream
          throw new IOException("CodecFactory:getImage:Invalid non-blocking input stream");
        }
      }

      // Push back the image header
      pin.unread(buf, 0, numReadTotal);

      // Apply all decoders, maybe some can decode it
      ImageDecoder decoder = null;
      // The header was pushed back above, so decode(pin) sees the stream from its first byte, even
      // though canDecode already looked at it.
      try
      {
        // Decoder classes are tried in HashMap order, not bundle order, and a class registered for
        // several MIME types is instantiated once per entry. The first class whose canDecode
        // accepts the header wins, and nothing later in this method runs.
        for (Iterator i = decoders.values().iterator(); i.hasNext();)
        {
          decoder = (ImageDecoder) ((Class) i.next()).newInstance();
          // canDecode always receives the full HEADER_SIZE buffer. When the stream held fewer
          // bytes, the entries past numReadTotal stay zero, so header checks must not rely on the
          // array length.
          if (decoder.canDecode(buf))
          {
            // Ok, let's go
            if (verbose)
            {
              System.err.println("CodecFactory:getImage:Applying " + decoder);
            }
            return decoder.decode(pin);
          }
        }
      }
      catch (IOException ex)
      {
        // Unsupported image format, exception from decoder
        throw ex;
      }
      catch (Throwable x)
      {
        // An IOException from a decoder passes through unchanged. Any other failure is wrapped and
        // names the last decoder instance created. That name is null if instantiating the first
        // class failed, and a class that is not an ImageDecoder fails here with a
        // ClassCastException.
        String s = verbose ? Strings.toString(x) : x.toString();
        throw new IOException("CodecFactory:getImage:Decoder '" + decoder + "' failed:" + s);
      }

      // As last resort, try third party applications one after one

      // Wrap exposed byte stream around probed input buffer
      ExposedByteArrayStream bin = new ExposedByteArrayStream(pin);
      // Each fallback below gets its own ByteArrayInputStream over bin's buffer, bounded by
      // bin.size(), so every library starts at byte 0 regardless of what an earlier one consumed.
      // The fallbacks run in a fixed order: AWT, then Jimi, then ImageIO. The first non-null
      // result is returned.
      if (verbose)
      {
        System.err.println("CodecFactory:getImage:Image total size: " + bin.size());
      }

      // Collect failure reasons
      String failureReasons = "";

      // Apply AWT decoder
      if (awtAvailable)
      {
        // Return the AWT image if decoding succeeded
        AwtImageWrapper img = decodeWithAwt(bin);
        // A null from AWT means it could not load the data, and Jimi is tried next. An IOException
        // from decodeWithAwt, raised when the toolkit itself fails, leaves this method and skips
        // the later fallbacks.
        if (img != null)
        {
          return img;
        }
      }

      // Apply JIMI decoder
      if (jimiAvailable)
      {
        if (verbose)
        {
          System.err.println("CodecFactory:getImage:Applying JIMI decoders");
        }

        // Locate dynamically the JIMI_CLASS_NAME class
        try
        {
          Class jimiClass = Class.forName(JIMI_CLASS_NAME);
          // Reaching this catch with InvocationTargetException means Jimi was found but rejected
          // the data. Every failure appends ":" plus its text to failureReasons, so the final
          // message lists one segment per library tried.
          try
          {
            // Locate static method getImage(InputStream) in JIMI_CLASS_NAME
            Method m = jimiClass.getDeclaredMethod("getImage", inputStreamClass == null ? (inputStreamClass = loadClass("java.io.InputStream")) : inputStreamClass);

            // Create JIMI decoder input
            ByteArrayInputStream jin = new ByteArrayInputStream(bin.getBuffer(), 0, bin.size());

            // Apply JIMI.getImage(InputStream) static method
            Object img = m.invoke(null, jin);
            // A null result from Jimi is not recorded in failureReasons; control simply moves on
            // to ImageIO.
            if (img != null)
            {
              // Jimi hands back a plain AWT image.
              return new AwtImageWrapper((Image) img);
            }
          }
          catch (InvocationTargetException x)
          {
            // We have found JIMI, method was called as expected, but JIMI failed the decode
            failureReasons += ":";
            if (verbose)
            {
              failureReasons += Strings.toString(x);
            }
            else
            {
              failureReasons += x.toString();
            }
          }
          catch (Throwable x)
          {
            failureReasons += ":";
            if (verbose)
            {
              failureReasons += Strings.toString(x);
            }
            else
            {
              failureReasons += x.toString();
            }
          }
        }
        catch (Throwable x)
        {
          // JIMI not detected
          failureReasons += ":";
          if (verbose)
          {
            failureReasons += Strings.toString(x);
          }
          else
          {
            failureReasons += x.toString();
          }
        }
      }

      // Apply the image i/o decoder
      if (imageIoAvailable)
      {
        if (verbose)
        {
          System.err.println("CodecFactory:getImage:Applying ImageIO decoders");
        }

        // Locate dynamically the IMAGEIO_CLASS_NAME class
        try
        {
          Class imageIOClass = Class.forName(IMAGEIO_CLASS_NAME);
          try
          {
            // Locate static method read(InputStream) in IMAGEIO_CLASS_NAME
            Method m = imageIOClass.getDeclaredMethod("read", inputStreamClass == null ? (inputStreamClass = loadClass("java.io.InputStream")) : inputStreamClass);

            // Create ImageIO decoder input
            ByteArrayInputStream jin = new ByteArrayInputStream(bin.getBuffer(), 0, bin.size());

            // Get the image via the ImageIO framework... It is null when no reader knows the data.
            Object img = m.invoke(null, jin);
            if (img != null)
            {
              return new AwtImageWrapper((Image) img);
            }
          }
          catch (InvocationTargetException x)
          {
            // We have found ImageIO, method was called as expected, but utility failed the decode
            failureReasons += ":";
            if (verbose)
            {
              failureReasons += Strings.toString(x);
            }
            else
            {
              failureReasons += x.toString();
            }
          }
          catch (Throwable x)
          {
            failureReasons += ":";
            if (verbose)
            {
              failureReasons += Strings.toString(x);
            }
            else
            {
              failureReasons += x.toString();
            }
          }
        }
        catch (Throwable x)
        {
          // ImageIO not detected
          failureReasons += ":";
          if (verbose)
          {
            failureReasons += Strings.toString(x);
          }
          else
          {
            failureReasons += x.toString();
          }
        }
      }

      // All decoders failed
      throw new IOException("CodecFactory:getImage:Decoding failed:" + failureReasons);
    }
    else
    {
      throw new IOException("CodecFactory:getImage:Null input stream");
    }

  }

  /**
   * Read an image from a file path or, if that cannot be opened, from a URL.
   * 
   * @param path
   *          File path or URL for the image to read
   */
  public static DrawableImage loadImage(String path) throws IOException
  {
    // Open the file and read it via the InputStream version
    InputStream in;
    // Any failure to open the path as a file, not just a missing file, makes it be treated as a
    // URL. A string that is neither ends in MalformedURLException.
    try
    {
      in = new FileInputStream(path);
    }
    catch (Exception x)
    {
      in = new URL(path).openStream();
    }
    try
    {
      return readImage(in);
    }
    finally
    {
      // Closes the stream opened here even when decoding throws.
      in.close();
    }
  }

  /**
   * Get the image source for an image stream. The supplied MIME type is used to
   * locate the image decoder used for decoding the actual bytes in the input
   * stream. The actual image data in the input stream does not hold any MIME
   * type information. The MIME type must already have been provided by some
   * mime sniffer or other mechanism that assigned a MIME type to the image
   * stream before reading the image.
   * <p>
   * If no decoder is located for the supplied MIME type, the default AWT
   * rendering toolkit is used for decoding the input stream, and a
   * NotFoundException is thrown if that fails as well.
   * 
   * @param is Input stream for image data
   * @param mimeType MIME type for the image data
   * @exception IOException if the given MIME type is supported but the image decoder has detected a problem in the data.
   * @exception NotFoundException if the given MIME type is not supported.
   */
  public static DrawableImage readImage(InputStream is, String mimeType) throws IOException, NotFoundException
  {
    DrawableImage img = null;
    try
    {
      // If no decoder is known for the type, the NotFoundException is caught below and AWT gets a
      // chance. An IOException from decode is not caught here and reaches the caller.
      ImageDecoder decoder = getImageDecoder(mimeType);
      if (verbose)
      {
        System.err.println("CodecFactory:putImage:Applying decoder:" + decoder);
      }

      img = decoder.decode(is);
    }
    catch (NotFoundException ex)
    {
      // Try default AWT decoder, which may be a better fallback than throwing
      // an exception right away
      if (awtAvailable)
      {
        // The AWT fallback decodes the whole stream. If it returns null, the NotFoundException
        // below is thrown; a toolkit failure surfaces as an IOException instead.
        img = decodeWithAwt(new ExposedByteArrayStream(is));
      }
    }
    // img stays null only when the AWT fallback was skipped or returned nothing.
    if (img == null)
    {
      throw new NotFoundException("CodecFactory:getImage:No decoder for MIME type '" + mimeType + "' available.");
    }
    // All is fine
    return img;
  }

  /**
   * Get a scaled image source for an image stream. Rescale the image so that it
   * is not larger than the supplied maximum width and or height. To scale only
   * one dimension of the image, supply either a <code>null</code> value for
   * the height or for the width to scale only in the other dimension.
   * <p>
   * If the image does not need to be scaled because it's width and height are
   * small enough, the image is returned as is.
   */
  public static DrawableImage readScaledImage(InputStream is, String mimeType, Number maxWidth, Number maxHeight) throws IOException, NotFoundException
  {
    // Get the image as is
    DrawableImage image = readImage(is, mimeType);

    // Default final size is same as original size of image
    int width = image.getWidth();
    int height = image.getHeight();
    int finalWidth = width;
    int finalHeight = height;

    // Check the width against given maximum width
    if (maxWidth != null)
    {
      int maxWidth2 = maxWidth.intValue();
      if (width > maxWidth2)
      {
        // The width limit is applied first, and the height is scaled by the same ratio and rounded
        // up. For example, 800x600 with maxWidth 400 gives 400x300.
        finalHeight = (int) Math.ceil((float) height * (float) maxWidth2 / (float) width);
        finalWidth = maxWidth2;
      }
    }

    // Then check the height against given maximum height
    if (maxHeight != null)
    {
      int maxHeight2 = maxHeight.intValue();
      if (finalHeight > maxHeight2)
      {
        // The height limit is then applied to the already reduced size. Continuing the example
        // with maxHeight 200: ceil(400*200/300) = ceil(266.67) = 267, giving 267x200. Rounding up
        // keeps a dimension from dropping to zero unless a maximum is zero or negative.
        finalWidth = (int) Math.ceil((float) finalWidth * (float) maxHeight2 / (float) finalHeight);
        finalHeight = maxHeight2;
      }
    }

    // Don't allow a final dimension of zero or less
    if (finalWidth < 1)
    {
      // Only a zero or negative maximum can reach this clamp. For example, maxWidth 0 yields
      // finalWidth 0 and finalHeight ceil(0) = 0, and both become 1.
      finalWidth = 1;
    }
    if (finalHeight < 1)
    {
      finalHeight = 1;
    }

    // Rescale the image if needed and return the result
    if (finalWidth != width || finalHeight != height)
    {
      return image.scale(finalWidth, finalHeight);
    }
    else
    {
      return image;
    }
  }

  /**
   * Get the image decoder java bean for a given MIME type. Looks up the decoder
   * in a table of known image decoders. For example, let's you find the decoder
   * for MIME type "image/jpeg". It should in most cases not be necessary to use
   * <code>getImageDecoder</code> to get an image decoder. Use the service
   * method
   * {@link #readImage(java.io.InputStream, java.lang.String)readImage}of
   * this class instead, which gives you an image ready for manipulation or
   * display.
   * 
   * @param mimeType Requested MIME type
   * @return Decoder java bean for the given MIME type
   * @exception NotFoundException Thrown if no image decoder for the given MIME
   * type is available
   * @see #getImageEncoder
   * @see #getDecoderMimeTypes
   * @see #getEncoderMimeTypes
   */
  public static ImageDecoder getImageDecoder(String mimeType) throws NotFoundException
  {
    // Locate the decoder for the given MIME type
    ImageDecoder decoder = newDefaultDecoder(mimeType);
    // The decoder search order is the bundle registry, then Jimi, then ImageIO. This differs from
    // the fallback order in readImage(InputStream), which tries AWT first and then ImageIO after
    // Jimi.
    if (decoder == null)
    {
      decoder = newJimiDecoder(mimeType);
    }
    if (decoder == null)
    {
      decoder = newImageIoDecoder(mimeType);
    }

    // If decoder was not found, throw a not found exception
    if (decoder == null)
    {
      throw new NotFoundException("CodecFactory:getImageDecoder:No decoder for MIME type '" + mimeType + "' available.");
    }

    return decoder;
  }

  /**
   * Get all MIME types that are associated to decoders known by this factory.
   * The MIME types are sorted in a natural order using the natural ordering of
   * string objects.
   * 
   * @see #getEncoderMimeTypes
   */
  public static String[] getDecoderMimeTypes()
  {
    TreeSet list = new TreeSet();
    // The TreeSet merges duplicates across sources and sorts them. It is case-sensitive, so
    // "image/JPEG" and "image/jpeg" would both appear. A library whose listing fails is skipped.
    list.addAll(decoders.keySet());

    if (imageIoAvailable)
    {
      try
      {
        Class imageIOClass = Class.forName(IMAGEIO_CLASS_NAME);
        Method m = imageIOClass.getDeclaredMethod("getReaderMIMETypes", null);
        String[] mimeTypes = (String[]) m.invoke(null, null);
        for (int j = 0; j < mimeTypes.length; j++)
        {
          list.add(mimeTypes[j]);
        }
      }
      catch (Throwable x)
      {
        if (verbose)
        {
          x.printStackTrace();
        }
      }
    }
    if (jimiAvailable)
    {
      try
      {
        Class jimiClass = Class.forName(JIMI_CLASS_NAME);
        Method m = jimiClass.getDeclaredMethod("getDecoderTypes", null);
        String[] mimeTypes = (String[]) m.invoke(null, null);
        for (int j = 0; j < mimeTypes.length; j++)
        {
          list.add(mimeTypes[j]);
        }
      }
      catch (Throwable x)
      {
        if (verbose)
        {
          x.printStackTrace();
        }
      }
    }

    // The returned array is a fresh, sorted copy; changing it does not affect the registries.
    return (String[]) list.toArray(new String[list.size()]);
  }

  /**
   * Get the image encoder java bean for a given MIME type. Looks up the encoder
   * in a table of known image encoders.
   * 
   * <br>
   * For example, let's you find the encoder for the mime type "image/jpeg". It
   * should in most cases not be necessary to use <code>getImageEncoder</code>
   * to get an image encoder. Use the service method
   * {@link #writeImage(com.nortatix.offisor.DrawableImage, java.io.OutputStream, java.lang.String)writeImage}
   * of this class instead, which takes an image source as input.
   * 
   * @param mimeType Requested MIME type
   * @return Encoder java bean for the given MIME type
   * @exception NotFoundException Thrown if no image encoder for the given MIME
   * type is available
   * @see #getImageEncoder(java.lang.String, java.lang.String)
   * @see #getDecoderMimeTypes
   * @see #getEncoderMimeTypes
   */
  public static Encoder getImageEncoder(String mimeType) throws NotFoundException
  {
    // Locate the encoder for the given MIME type
    Encoder encoder = newLibpngEncoder(mimeType);
    // The encoder search order is the LIBPNG encoder (only for "image/png"), then the bundle
    // registry, then JAI (which never yields one), then ImageIO, then Jimi. The first non-null
    // encoder wins. Reordering these calls changes which library writes a given type.
    if (encoder == null)
    {
      encoder = newDefaultEncoder(mimeType);
    }
    if (encoder == null)
    {
      encoder = newJaiEncoder(mimeType);
    }
    if (encoder == null)
    {
      encoder = newImageIoEncoder(mimeType);
    }
    if (encoder == null)
    {
      encoder = newJimiEncoder(mimeType);
    }

    // If encoder was not found, throw a not found exception
    if (encoder == null)
    {
      throw new NotFoundException("CodecFactory:getImageEncoder:No encoder for MIME type '" + mimeType + "' available.");
    }

    return encoder;
  }

  /**
   * Get the image encoder java bean with encoder properties specified by the
   * provided properties string. The properties string must be specified as
   * name1=value1 name2=value2... etc and be able to be parsed to a properties
   * object.
   * 
   * @param mimeType MIME type for which to get the encoder
   * @param propertiesString Properties string as specified above
   * @return The encoder configured to match the given properties
   * @see #getImageEncoder(java.lang.String)
   */
  public static Encoder getImageEncoder(String mimeType, String propertiesString) throws NotFoundException
  {
    Encoder e = getImageEncoder(mimeType);
    try
    {
      Properties encProperties = new Properties();
      // "=" and whitespace are both delimiters, so tokens are consumed in name/value pairs and
      // both halves are lowercased. For example, "Quality=0.8 Progressive = TRUE" gives
      // {quality=0.8, progressive=true}. An odd number of tokens makes the second nextToken throw
      // before setProperties2 is called. That failure, and any from setProperties2, is swallowed,
      // and the encoder is returned without these properties.
      StringTokenizer st = new StringTokenizer(propertiesString, "= \t\n\r\f", false);
      while (st.hasMoreTokens())
      {
        // Both name and value are trimmed and lowercased before they are stored.
        encProperties.put(st.nextToken().trim().toLowerCase(), st.nextToken().trim().toLowerCase());
      }
      e.setProperties2(encProperties);
    }
    catch (Throwable x)
    {
      // Do nothing
      if (verbose)
      {
        x.printStackTrace();
      }
    }
    return e;
  }

  /**
   * Get the image encoder java bean configured with the given encoding
   * properties.
   * 
   * @param mimeType MIME type for which to get the encoder
   * @param properties Encoding properties or <code>null</code>
   * @return The encoder configured to match the given properties
   * @see #getImageEncoder(java.lang.String)
   */
  public static Encoder getImageEncoder(String mimeType, Properties properties) throws NotFoundException
  {
    // A null Properties returns the encoder without calling setProperties2.
    Encoder encoder = getImageEncoder(mimeType);
    if (properties != null)
    {
      encoder.setProperties2(properties);
    }
    return encoder;
  }

  /**
   * Get all MIME types that are associated to encoders known by this factory.
   * The MIME types are sorted in a natural order using the natural ordering of
   * string objects.
   * 
   * @see #getDecoderMimeTypes
   */
  public static String[] getEncoderMimeTypes()
  {
    TreeSet list = new TreeSet();
    // Same merging as for decoders: duplicates are removed and case is kept. ImageIO and Jimi
    // listings are included only when their flags are set.
    list.addAll(encoders.keySet());

    if (imageIoAvailable)
    {
      try
      {
        Class imageIOClass = Class.forName(IMAGEIO_CLASS_NAME);
        Method m = imageIOClass.getDeclaredMethod("getWriterMIMETypes", null);
        String[] mimeTypes = (String[]) m.invoke(null, null);
        for (int j = 0; j < mimeTypes.length; j++)
        {
          list.add(mimeTypes[j]);
        }
      }
      catch (Throwable x)
      {
        if (verbose)
        {
          x.printStackTrace();
        }
      }
    }
    if (jimiAvailable)
    {
      try
      {
        Class jimiClass = Class.forName(JIMI_CLASS_NAME);
        Method m = jimiClass.getDeclaredMethod("getEncoderTypes", null);
        String[] mimeTypes = (String[]) m.invoke(null, null);
        for (int j = 0; j < mimeTypes.length; j++)
        {
          list.add(mimeTypes[j]);
        }
      }
      catch (Throwable x)
      {
        if (verbose)
        {
          x.printStackTrace();
        }
      }
    }

    return (String[]) list.toArray(new String[list.size()]);
  }

  /**
   * Tell if image i/o encoding is available.
   * 
   * @return <code>true</code>if image i/o library is available,
   * <code>false</code>otherwise.
   */
  public static boolean isImageIoAvailable()
  {
    return imageIoAvailable;
  }

  /**
   * Tell if Jimi encoding is available.
   * 
   * @return <code>true</code>if Jimi library is available,
   * <code>false</code>otherwise.
   */
  public static boolean isJimiAvailable()
  {
    return jimiAvailable;
  }

  /**
   * Encode an image stream. Encodes an image stream to any of the supported
   * image formats (as reported by {@link #getEncoderMimeTypes()}).
   * 
   * @param image Image to encode to stream
   * @param os Output stream for encoded image
   * @param mimeType MIME type for selection of proper image encoder
   * @exception IOException Thrown if writing on the given stream fails
   * @exception NotFoundException Thrown if the given MIME type is not supported
   * by the factory.
   */
  public static void writeImage(DrawableImage image, OutputStream os, String mimeType) throws IOException, NotFoundException
  {
    writeImage(image, mimeType, null, os);
  }

  /**
   * Encode an image stream. Encodes an image stream to any of the supported
   * image formats (as reported by {@link #getEncoderMimeTypes()}).
   * 
   * @param image Image to encode to stream
   * @param os Output stream for encoded image
   * @param mimeType MIME type for selection of proper image encoder
   * @exception IOException Thrown if writing on the given stream fails
   * @exception NotFoundException Thrown if the given MIME type is not supported
   * by the factory.
   */
  public static void writeImage(RenderedImage image, OutputStream os, String mimeType) throws IOException, NotFoundException
  {
    writeImage(image, mimeType, null, os);
  }

  /**
   * Encode an image stream. Encodes an image stream to any of the supported
   * image formats (as reported by {@link #getEncoderMimeTypes()}) and using a
   * set of encoding properties.
   * 
   * @param image Image to encode
   * @param mimeType MIME type for selection of proper image encoder
   * @param properties Encoding properties or <code>null</code>
   * @param os Output stream for encoded image
   * @exception IOException Thrown if writing to the given stream fails
   * @exception NotFoundException Thrown if the given MIME type is not supported
   * by the factory.
   */
  public static void writeImage(DrawableImage image, String mimeType, EncodeOptions properties, OutputStream os) throws IOException, NotFoundException
  {
    RenderedImage is;
    // A RenderedImage is encoded directly. Any other source is first rasterized to ARGB through
    // toBufferedImage.
    if (image instanceof RenderedImage)
    {
      is = (RenderedImage) image;
    }
    else
    {
      is = toBufferedImage(image);
    }
    writeImage(is, mimeType, properties, os);
  }

  /**
   * Encode an image stream. Encodes an image stream to any of the supported
   * image formats (as reported by {@link #getEncoderMimeTypes()}) and using a
   * set of encoding properties.
   * 
   * @param image Image to encode
   * @param mimeType MIME type for selection of proper image encoder
   * @param properties Encoding properties or <code>null</code>
   * @param os Output stream for encoded image
   * @exception IOException Thrown if writing to the given stream fails
   * @exception NotFoundException Thrown if the given MIME type is not supported
   * by the factory.
   */
  public static void writeImage(RenderedImage image, String mimeType, EncodeOptions properties, OutputStream os) throws IOException, NotFoundException
  {
    Encoder encoder = getImageEncoder(mimeType);
    if (verbose)
    {
      System.err.println("CodecFactory:putImage:Applying encoder:" + encoder);
    }
    try
    {
      // os is flushed but never closed, so the caller keeps ownership of it. The encoder is
      // flushed in finally even when encode throws.
      encoder.encode(image, properties, os);
      // Ensure that encoder data is sent to system
      os.flush();
    }
    finally // don't leak resources
    {
      if (encoder != null)
      {
        encoder.flush();
      }
    }
  }

  /**
   * Decode given image data using the AWT Toolkit.
   * 
   * @return The decoded image, or <code>null</code> if the toolkit could not
   * load it.
   */
  public static AwtImageWrapper decodeWithAwt(ExposedByteArrayStream bin) throws IOException
  {
    if (verbose)
    {
      System.err.println("CodecFactory:getImage:Applying default AWT decoder");
    }

    // Create AWT Image
    Toolkit toolkit;
    try
    {
      toolkit = Toolkit.getDefaultToolkit();
    }
    catch (Throwable x)
    {
      String s = verbose ? Strings.toString(x) : x.toString();
      throw new IOException("CodecFactory:getImage:Default AWT toolkit failed (Missing X11?):" + s);
    }

    // Use the AWT Toolkit
    byte[] inputBuffer = bin.getBuffer();
    int inputLength = bin.size();
    Image img = null;
    try
    {
      // A toolkit failure or a createImage exception becomes an IOException. Load errors further
      // down instead produce a null return.
      img = toolkit.createImage(inputBuffer, 0, inputLength);
    }
    catch (Throwable x)
    {
      String s = verbose ? Strings.toString(x) : x.toString();
      throw new IOException("CodecFactory:getImage:While creating image with AWT toolkit:" + s);
    }
    if (img != null)
    {
      // Wait for image to load
      MediaTracker mt = new MediaTracker(new Component()
      {
      });
      int id = 0;
      mt.addImage(img, id);
      try
      {
        // Any failure while waiting clears img, so the checks in finally are skipped and null is
        // returned.
        mt.waitForAll();
      }
      catch (Throwable e)
      {
        mt.removeImage(img);
        // Error loading image
        img = null;
      }
      finally
      {
        // Control the fetching
        if (img != null)
        {
          mt.removeImage(img);
          // A load error or a negative size, meaning the size is still unknown, also yields null
          // rather than an exception.
          if (mt.isErrorAny())
          {
            // Error loading image
            img = null;
          }
          else if (img.getWidth(null) < 0 || img.getHeight(null) < 0)
          {
            // Image has no size
            img = null;
          }
        }
      }
    }

    // Return the final AWT image if any
    return (img != null) ? new AwtImageWrapper(img) : null;
  }

  /**
   * Wraps only the first reader ImageIO returns for the type, and ignores any others. Returns null
   * when ImageIO is unavailable or has no reader for the type.
   */
  private static ImageDecoder newImageIoDecoder(String mimeType)
  {
    ImageIODecoder decoder = null;
    if (imageIoAvailable)
    {
      try
      {
        Class imageIOClass = Class.forName(IMAGEIO_CLASS_NAME);
        Method m = imageIOClass.getDeclaredMethod("getImageReadersByMIMEType", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
        Iterator readerSet = (Iterator) m.invoke(null, mimeType);
        if (readerSet.hasNext())
        {
          decoder = new ImageIODecoder(readerSet.next());
        }
      }
      catch (Throwable x)
      {
        if (verbose)
        {
          x.printStackTrace();
        }
        decoder = null;
      }
    }
    return decoder;
  }

  /**
   * Wraps only the first writer ImageIO returns for the type. Returns null when ImageIO is
   * unavailable or has no writer for the type.
   */
  private static Encoder newImageIoEncoder(String mimeType)
  {
    ImageIoEncoder encoder = null;
    if (imageIoAvailable)
    {
      try
      {
        Class imageIOClass = Class.forName(IMAGEIO_CLASS_NAME);
        Method m = imageIOClass.getDeclaredMethod("getImageWritersByMIMEType", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
        Iterator writers = (Iterator) m.invoke(null, mimeType);
        if (writers.hasNext())
        {
          encoder = new ImageIoEncoder(writers.next());
        }
      }
      catch (Throwable x)
      {
        if (verbose)
        {
          x.printStackTrace();
        }
        encoder = null;
      }
    }
    return encoder;
  }

  /**
   * Always returns null, whether or not JAI is present.
   */
  private static Encoder newJaiEncoder(String mimeType)
  {
    if (jaiAvailable)
    {
      // No JAI encoders are supported
    }
    return null;
  }

  /**
   * Returns null when Jimi is unavailable, lists no matching decoder type, or the reflective call
   * fails.
   */
  private static ImageDecoder newJimiDecoder(String mimeType)
  {
    if (jimiAvailable)
    {
      try
      {
        Class jimiClass = Class.forName(JIMI_CLASS_NAME);
        Method m = jimiClass.getDeclaredMethod("getDecoderTypes", null);
        String[] mimeTypes = (String[]) m.invoke(null, null);
        int len = mimeTypes.length;
        for (int i = 0; i < len; i++)
        {
          if (mimeTypes[i].equalsIgnoreCase(mimeType))
          {
            // The match ignores case, but the caller's spelling of the MIME type is what gets
            // passed on to JimiDecoder.
            return new JimiDecoder(mimeType);
          }
        }
      }
      catch (Throwable x)
      {
        if (verbose)
        {
          x.printStackTrace();
        }
      }
    }
    return null;
  }

  /**
   * Returns null when Jimi is unavailable, lists no matching encoder type, or the reflective call
   * fails.
   */
  private static Encoder newJimiEncoder(String mimeType)
  {
    Encoder encoder = null;
    if (jimiAvailable)
    {
      try
      {
        Class jimiClass = Class.forName(JIMI_CLASS_NAME);
        Method m = jimiClass.getDeclaredMethod("getEncoderTypes", null);
        String[] mimeTypes = (String[]) m.invoke(null, null);
        int len = mimeTypes.length;
        for (int i = 0; i < len; i++)
        {
          if (mimeTypes[i].equalsIgnoreCase(mimeType))
          {
            return new JimiEncoder(mimeType);
          }
        }
      }
      catch (Throwable x)
      {
        if (verbose)
        {
          x.printStackTrace();
        }
        encoder = null;
      }
    }
    return encoder;
  }

  private static Encoder newLibpngEncoder(String mimeType)
  {
    Encoder encoder = null;
    // Only this exact "image/png" type selects LIBPNG, whereas Jimi lookups ignore case. Each call
    // creates a new encoder instance.
    if (libpngAvailable && Comparisons.stringsEqual(mimeType, "image/png"))
    {
      try
      {
        Class libpngEncoderClass = Class.forName(LIBPNG_ENCODER_CLASS_NAME);
        encoder = (Encoder) libpngEncoderClass.newInstance();
      }
      catch (Throwable x)
      {
        if (verbose)
        {
          x.printStackTrace();
        }
        encoder = null;
      }
    }
    return encoder;
  }

  /**
   * Return the default decoder, if any, for the given mime type
   */
  private static ImageDecoder newDefaultDecoder(String mimeType)
  {
    // Ask the registry for a decoder associated to the given MIME type
    Class decoderClass = (Class) decoders.get(mimeType);

    // Create the decoder instance
    ImageDecoder decoder = null;
    if (decoderClass != null)
    {
      try
      {
        // A new instance is created on every call. If instantiation fails, null is returned, so
        // getImageDecoder falls through to Jimi and ImageIO.
        decoder = (ImageDecoder) decoderClass.newInstance();
      }
      catch (Throwable x)
      {
        // Illegal class name or illegal class/interfaces
        if (verbose)
        {
          x.printStackTrace();
        }
      }
    }

    return decoder;
  }

  /**
   * Return the default encoder, if any, for the given mime type
   */
  private static Encoder newDefaultEncoder(String mimeType)
  {
    // Ask the registry for a encoder associated to the given MIME type
    Class encoderClass = (Class) encoders.get(mimeType);

    // Create the encoder instance
    Encoder encoder = null;
    if (encoderClass != null)
    {
      try
      {
        // A new instance is created on every call. If instantiation fails, null is returned, so
        // the next source in getImageEncoder is tried.
        encoder = (Encoder) encoderClass.newInstance();
      }
      catch (Throwable x)
      {
        // Illegal class name or illegal class/interfaces
        if (verbose)
        {
          x.printStackTrace();
        }
      }
    }

    return encoder;
  }

  /**
   * Turns the checked ClassNotFoundException into an Error, so the call can sit inside the
   * lazy-initialising expressions that fill stringClass and inputStreamClass.
   */
  public static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // Help fields for Class.forName() instances of Class objects
  public static Class stringClass;
  /**
   * Filled on first use by the reflective lookups and reused afterwards as parameter types for
   * getDeclaredMethod.
   */
  public static Class inputStreamClass;
}
