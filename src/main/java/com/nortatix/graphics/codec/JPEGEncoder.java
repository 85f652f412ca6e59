/*
 * Writes an image as JPEG through the com.sun.image.codec.jpeg codec. encode first turns any
 * RenderedImage into a BufferedImage. If the color model has alpha, removeAlpha strips it. encode
 * then builds encode parameters whose quality comes from the compression value in properties. A
 * new codec encoder is made on the given stream for each call, the stream is flushed, and failures
 * other than IOException come back as IOException.
 */
package com.nortatix.graphics.codec;

import com.nortatix.core.Dynamic;
import com.nortatix.core.Strings;
import com.nortatix.offisor.EncodeOptions;
import com.nortatix.offisor.ImageEncoder2;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DirectColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A JPEG encoder.
 */
public class JPEGEncoder extends ImageEncoder2 implements Dynamic {
	/**
	 * These are quality values for JPEGEncodeParam.setQuality, where a higher value keeps more
	 * detail and compresses less. encode maps "none" to 1.0, "low" to 0.75, "medium" to 0.5 and
	 * "high" to 0.25.
	 */
	private static final float MEDIUM_COMPRESSION_QUALITY	= 0.5f;

	private static final float HIGH_COMPRESSION_QUALITY	= 0.25f;

	private static final float LOW_COMPRESSION_QUALITY	= 0.75f;

	private static final float NO_COMPRESSION_QUALITY	= 1.0f;

	/**
	 * Replaced by a new encoder bound to the output stream on each encode call.
	 */
	private JPEGImageEncoder encoder;

	/** Constructor. */
	public JPEGEncoder() {
		encoder = null;
	}

	/** Encode image. */
	public void encode(RenderedImage image, EncodeOptions options, OutputStream os) throws IOException {
		RenderedImage im = image;
		// Images that are not BufferedImages are copied pixel by pixel into one with the same
		// color model, with their properties, because the codec and removeAlpha work on
		// BufferedImage.
		if (!(im instanceof BufferedImage)) {
			ColorModel cm = im.getColorModel();
			WritableRaster raster = cm.createCompatibleWritableRaster(im.getWidth(), im.getHeight());
			raster = im.copyData(raster);
			Properties props = new Properties();
			String keys[] = im.getPropertyNames();
			if (keys != null) {
				for (int i = 0; i < keys.length; i++)
					props.put(keys[i], im.getProperty(keys[i]));
			}
			im = new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), props);
		}
		BufferedImage bImage = (BufferedImage) im;
		// JPEG holds no alpha, so any alpha band is dropped before the parameters are built from
		// the image.
		if (bImage.getColorModel().hasAlpha())
			bImage = removeAlpha(bImage);
		try {
			JPEGEncodeParam enParam = JPEGCodec.getDefaultJPEGEncodeParam(bImage);
			String compression = properties.getProperty("compression");
			// The match ignores case, and an absent or unrecognized value leaves the codec's
			// default quality.
			if (compression != null) {
				if (compression.equalsIgnoreCase("none"))
					enParam.setQuality(NO_COMPRESSION_QUALITY, false);
				else if (compression.equalsIgnoreCase("low"))
					enParam.setQuality(LOW_COMPRESSION_QUALITY, false);
				else if (compression.equalsIgnoreCase("medium"))
					enParam.setQuality(0.5f, false);
				else if (compression.equalsIgnoreCase("high"))
					enParam.setQuality(HIGH_COMPRESSION_QUALITY, false);
			}
			encoder = JPEGCodec.createJPEGEncoder(os, enParam);
			encoder.encode(bImage);
			os.flush();
		} catch (IOException ex1) {
			// Rethrown as it is, so the broader catch below does not wrap it a second time. Every
			// other exception becomes an IOException.
			throw ex1;
		} catch (Exception ex2) {
			throw new IOException(Strings.toString(ex2));
		}
	}

	/** Returns string representation of this object. */
	public String toString() {
		return "JPEGEncoder";
	}

	/**
	 * Removes the alpha channel before encoding.
	 * Images of other types are copied into an RGB image.
	 */
	private BufferedImage removeAlpha(BufferedImage image) {
		int width = image.getWidth();
		int height = image.getHeight();
		ColorModel cm;
		// The image type picks how alpha is stripped. The two 4-byte ABGR and two int ARGB types
		// keep their raster and only lose the alpha band, while every other type is redrawn into
		// an RGB image.
		switch (image.getType()) {
			case BufferedImage.TYPE_4BYTE_ABGR:
			case BufferedImage.TYPE_4BYTE_ABGR_PRE:
				cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), new int[] { 8, 8, 8 }, false,
					false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
				break;

			case BufferedImage.TYPE_INT_ARGB_PRE:
			case BufferedImage.TYPE_INT_ARGB:
				cm = new DirectColorModel(24, 0xff0000, 0xff00, 0xff, 0);
				break;

			default:
				BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				// getRGB returns width*height ARGB ints, and setRGB into TYPE_INT_RGB drops the
				// alpha byte; a 100x50 image needs a 5000-int array.
				rgb.setRGB(0, 0, width, height, image.getRGB(0, 0, width, height, null, 0, width), 0, width);
				return rgb;

		}

		ColorModel fromCM = image.getColorModel();
		WritableRaster raster = image.getRaster();
		// Premultiplied color values are scaled by alpha, so they are copied into a new raster and
		// divided back out with coerceData. The caller's raster is not changed by this.
		if (fromCM.isAlphaPremultiplied()) {
			raster = image.copyData(fromCM.createCompatibleWritableRaster(width, height));
			fromCM.coerceData(raster, false);
		}
		int minx = raster.getMinX();
		int miny = raster.getMinY();
		// For these four types, bands 0, 1 and 2 are red, green and blue, so the child raster
		// leaves out the alpha band. The child shares its data with the raster it comes from.
		raster = raster.createWritableChild(minx, miny, width, height, minx, miny, new int[] { 0, 1, 2 });
		Hashtable<String, Object> props = new Hashtable<>();
		String keys[] = image.getPropertyNames();
		if (keys != null) {
			for (int i = 0; i < keys.length; i++)
				props.put(keys[i], image.getProperty(keys[i]));

		}
		return new BufferedImage(cm, raster, false, props);
	}
}
