package com.nortatix.graphics.codec;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.EncodeOptions;
import com.nortatix.offisor.ImageEncoder2;
import com.nortatix.offisor.PaletteFilter;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * <code>GIFEncoder</code> encodes a <code>RenderedImage</code> as GIF to an
 * OutputStream through the class Acme.JPM.Encoders.GifEncoder, which is
 * loaded by reflection. The "maxcolors" property limits the number of colors
 * of the palette.
 */

public class GIFEncoder
	extends ImageEncoder2
	implements Dynamic {
	// ////////////////////////////////////////////
	//
	//		Constants
	//
	
	public static final String MAX_COLORS_PROPERTY = "maxcolors";
	
	public static final int DEFAULT_MAX_COLORS = 256;
	
	// ////////////////////////////////////////////
	//
	//		Fields
	//

	/**
	 * Class for acme GIF encoder.
	 */
	private static Class encoderClass = null;
	
	static {
		// The class is looked up once. Any Exception leaves encoderClass null, and the constructor
		// then refuses to create encoders.
		try {
			// Use static initializer for this.
				encoderClass = Class
					.forName("Acme.JPM.Encoders.GifEncoder");
		} catch (final Exception e) {
			;
		}
	}

	// ////////////////////////////////////////////
	//
	//		Constructors / destructor
	//

	/**
	 * Standard constructor.
	 * @throws InstantiationException if <code>encoderClass</code> is <code>null</code>.
	 */
	public GIFEncoder() throws InstantiationException {
		if (encoderClass == null) {
			throw new InstantiationException("GIFEncoder:<init>:"
				+ "Runtime environment does not contain GIF encoder class"
				+ " Acme.JPM.Encoders.GifEncoder.");
		}
	}

	// ////////////////////////////////////////////
	//
	//		Methods
	//

	/**
	 * Writes the image read from <code>src</code> to the output stream
	 * <code>ostream</code>.
	 *
	 * @param src	a source image.
	 * @param encd encoder options, not used.
	 * @param ostream the output stream to write.
	 * @throws IOException if an error occurs while writing to the stream.
	 */
	public void encode(final RenderedImage src, final EncodeOptions encd,
		final OutputStream ostream)
		throws IOException {
		try {
			// The encoder is built through its (ImageProducer, OutputStream) constructor, which is
			// looked up again on every call.
			final Constructor gifCtor = encoderClass.getConstructor(Class
				.forName("java.awt.image.ImageProducer"), Class
				.forName("java.io.OutputStream"));
			

			Object gifEncoder = null;
			Image img;
			// The encoder consumes an ImageProducer, so a non-Image source is copied into a
			// BufferedImage with the same colour model and properties.
			if (!(src instanceof Image)) {
				final ColorModel cm = src.getColorModel();

				final WritableRaster wr = cm.createCompatibleWritableRaster(src.getWidth(),
					src.getHeight());
				
				final WritableRaster raster = src.copyData(wr);
				
				final Hashtable imageProperties = new Hashtable();
				
				final String[] propertyNames = src.getPropertyNames();
				if (propertyNames != null) {
					for (int i = 0; i < propertyNames.length; i++) {
						imageProperties.put(propertyNames[i], src
							.getProperty(propertyNames[i]));
					}
				}
				
				img = new BufferedImage(cm, raster, cm.isAlphaPremultiplied(),
					imageProperties);
			} else {
				img = (Image) src;
			}
			
			// An unparsable maxcolors value is only reported; the default of 256 stays in effect.
			int maxColors = DEFAULT_MAX_COLORS;

			final String maxColorsString = properties.getProperty(MAX_COLORS_PROPERTY);
			if (maxColorsString != null) {
				try {
					maxColors = Integer.parseInt(maxColorsString);
				} catch (final NumberFormatException e) {
					System.err
						.println("GIFEncoder.encode(): Invalid maxcolors property value: "
							+ e.getMessage());
				}
			}
		
			// The filter reduces pixels to at most maxColors as they pass from the producer to the
			// encoder.
			final PaletteFilter paletteFilter = new PaletteFilter(maxColors, src);
		
			final FilteredImageSource producer = new FilteredImageSource(img.getSource(),
				paletteFilter);
		
			gifEncoder = gifCtor.newInstance(producer, ostream);

			// encode must be declared on the direct superclass of the encoder class, since
			// getDeclaredMethod does not search further up.
			final Method method = encoderClass.getSuperclass()
				.getDeclaredMethod("encode", null);
			method.invoke(gifEncoder, null);
		} catch (final InvocationTargetException e) {
			// IOException and Error from the encoder propagate unchanged; any other cause is
			// wrapped as an IOException with its text.
			final Throwable t = e.getTargetException();
			if (t instanceof IOException) {
				throw (IOException) t;
			}
			if (t instanceof Error) {
				throw (Error) t;
			}
			throw new IOException(getClass().getName() + ":encode: "
				+ t.toString());
		} catch (final Exception e1) {
			// This catch must follow the InvocationTargetException catch. Any other reflection
			// failure is printed, then wrapped.
			e1.printStackTrace();
			throw new IOException(getClass().getName() + ":encode: "
				+ e1.toString());
		}

	}

	/**
	 * Implements Object.toString().
	 *
	 * @return short description of this GIFEncoder.
	 */
	public String toString() {
		return "GIFEncoder";
	}

}
