/*
 * Writes an image as PNG, optionally reduced to an indexed palette first. encode applies the
 * compression option to the compressionLevel and filter fields through setCompression, converts
 * the image with toPalette when the type option asks for it, and hands the result with those
 * settings to PNGImageWriter. toPalette builds an octree palette, may move a chosen transparent
 * color to entry 0, and renders the image through PaletteFilter into a new indexed image. It
 * blocks until a local ImageConsumer reports completion, with getImageProducer supplying the pixel
 * source for that pipeline.
 */
package com.nortatix.graphics.codec;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.EncodeOptions;
import com.nortatix.offisor.ImageEncoder2;
import com.nortatix.offisor.OctreeColorReducer;
import com.nortatix.offisor.PNGEncodeParam;
import com.nortatix.offisor.PNGImageWriter;
import com.nortatix.offisor.PaletteFilter;
import com.nortatix.offisor.RasterImage;
import com.nortatix.offisor.ScalableImage;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * Encodes RenderedImages in the PNG format.
 * Options available are: compression, which accepts a value of none, low, medium
 * or high; type, which may be palette; and transparent, the color made transparent
 * in a palette image.
 */
public class PNGEncoder extends ImageEncoder2 implements Dynamic {

	/** No compression. */
	public static final int COMPRESSION_NONE	= 0;

	/** Fastest compression. */
	public static final int COMPRESSION_LOW	= 1;

	/** Default compression. */
	public static final int COMPRESSION_MEDIUM	= -1;

	/** Best compression. */
	public static final int COMPRESSION_HIGH	= 9;

	/**
	 * This is the Deflater level handed to PNGEncodeParam, and setCompression keeps it to one of
	 * the four COMPRESSION_ values.
	 */
	private int compressionLevel;
	/**
	 * Filter code paired with the level by setCompression and passed to PNGEncodeParam.setFilter.
	 */
	private int filter;

	/** Constructor. */
	public PNGEncoder() {
		// Both fields keep their values between encode calls. A call without a compression option
		// reuses the level of the previous call, or this default.
		setCompression(COMPRESSION_LOW);
	}

	/** Encode image. */
	public void encode(RenderedImage image, EncodeOptions options, OutputStream outputStream)
		throws IOException {
		// Case does not matter, and an unrecognized value leaves the current level as it is.
		String compression = properties.getProperty("compression");
		if (compression != null) {
			if (compression.equalsIgnoreCase("none"))
				setCompression(COMPRESSION_NONE);
			else if (compression.equalsIgnoreCase("low"))
				setCompression(COMPRESSION_LOW);
			else if (compression.equalsIgnoreCase("medium"))
				setCompression(COMPRESSION_MEDIUM);
			else if (compression.equalsIgnoreCase("high"))
				setCompression(COMPRESSION_HIGH);
		}
		String type = properties.getProperty("type");
		// Only the exact lowercase value palette converts the image. toPalette returns null when
		// rendering is interrupted, aborted or fails.
		if ("palette".equals(type)) {
			image = toPalette(image);
			if (image == null)
				throw new IOException("PNGEncoder:encode:Conversion to palette image failed");
		}
		PNGEncodeParam info = PNGEncodeParam.forImage(image);
		info.setFilter(filter);
		info.setCompressionLevel(compressionLevel);
		PNGImageWriter encoder = new PNGImageWriter(outputStream, info);
		encoder.encode(image);
		outputStream.flush();
	}

	/** Returns string representation of this object. */
	public String toString() {
		return "PNGEncoder";
	}

	/** Specifies how much time should be spent compressing the image. */
	public void setCompression(int level) {
		compressionLevel = level;
		// The COMPRESSION_ constants equal Deflater's NO_COMPRESSION, BEST_SPEED,
		// DEFAULT_COMPRESSION and BEST_COMPRESSION, so these cases cover them. Any other level,
		// such as 5, is replaced by BEST_SPEED with filter 0.
		switch (compressionLevel) {
			case java.util.zip.Deflater.NO_COMPRESSION:
				filter = 0;
				break;
			case java.util.zip.Deflater.BEST_SPEED:
				filter = 0;
				break;
			case java.util.zip.Deflater.DEFAULT_COMPRESSION:
				filter = 2;
				break;
			case java.util.zip.Deflater.BEST_COMPRESSION:
				filter = 3;
				break;
			default:
				compressionLevel = java.util.zip.Deflater.BEST_SPEED;
				filter = 0;
				break;
		}
	}

	/**
	 * Converts RenderedImage to a palette image of at most 256 colors.
	 * Returns null if the conversion fails.
	 */
	private RenderedImage toPalette(RenderedImage image) {
		// Images that already have an IndexColorModel are returned unchanged, so the transparent
		// option does not apply to them.
		if (image.getColorModel() instanceof IndexColorModel)
			return image;

		int transparentRGB;
		String transparent = properties.getProperty("transparent");
		try {
			// Color.decode throws on a null or malformed option, and the catch turns that into -1,
			// meaning no transparent color. The mask drops alpha, so a real color can never equal
			// -1.
			Color color = Color.decode(transparent);
			transparentRGB = color.getRGB() & 0xffffff;
		} catch (Exception ex) {
			transparentRGB = -1;
		}
		// Builds a palette of at most 256 colors from the image. The same reducer is handed to
		// PaletteFilter below.
		OctreeColorReducer octree = new OctreeColorReducer(256, image);
		IndexColorModel cm = octree.getColorModel();
		if (transparentRGB != -1) {
			// Finds the palette entry nearest the requested color, looked up as fully opaque.
			int which = octree.nearestIndex(0xff000000 | transparentRGB);
			int size = cm.getMapSize();
			byte reds[] = new byte[size];
			cm.getReds(reds);
			byte greens[] = new byte[size];
			cm.getGreens(greens);
			byte blues[] = new byte[size];
			cm.getBlues(blues);
			byte alphas[] = new byte[size];
			// A byte of -1 is 0xff, so every entry starts fully opaque, and the alphas need no
			// swap.
			for (int i = 0; i < size; i++)
				alphas[i] = -1;

			// Swaps the chosen entry with entry 0 in the three color arrays.
			if (which > 0) {
				byte tmp = reds[0];
				reds[0] = reds[which];
				reds[which] = tmp;
				tmp = greens[0];
				greens[0] = greens[which];
				greens[which] = tmp;
				tmp = blues[0];
				blues[0] = blues[which];
				blues[which] = tmp;
			}
			// The transparent colour is entry 0 now, also when it was entry 0 already.
			alphas[0] = (byte) 0;
			// Bits per pixel is log2 of the palette size rounded up; 200 entries give ceil(7.64) =
			// 8.
			cm = new IndexColorModel((int) Math.ceil(Math.log(size) / Math.log(2)), size, reds, greens, blues,
				alphas);
		}
		// This indexed target image uses the possibly adjusted palette and is filled by the
		// consumer below.
		ScalableImage out = new ScalableImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, cm);
		PaletteFilter filter = new PaletteFilter(octree);
		// Pixels flow from the image's producer through PaletteFilter into the consumer below.
		ImageProducer source = new FilteredImageSource(getImageProducer(image), filter);
		// An ImageConsumer with a blocking wait. waitFor starts production once and sleeps on the
		// consumer's monitor until imageComplete records a status and wakes it. var keeps the
		// anonymous type so getFlags and waitForCompletion can be called.
		var consumer = new ImageConsumer() {
			private ImageProducer producer;
			private RasterImage target;
			private int flags;
			private boolean fetching;
			// ALLBITS or FRAMEBITS means finished. DONE_MASK adds ERROR, so it tells any ended
			// fetch apart from one still to run.
			private static final int DONE_FLAGS		= ImageObserver.ALLBITS | ImageObserver.FRAMEBITS;
			private static final int DONE_MASK		= DONE_FLAGS | ImageObserver.ERROR;

			{
				producer = (ImageProducer) source;
				target = (RasterImage) out;
			}

			public synchronized void imageComplete(int status) {
				fetching = false;
				flags = status;
				switch (status) {
					// The status code is kept, and an ImageObserver bit is added for frame done,
					// image done or abort. IMAGEERROR and any other code get abort plus error.
					case java.awt.image.ImageConsumer.SINGLEFRAMEDONE: {
						flags |= ImageObserver.FRAMEBITS;
						break;
					}

					case java.awt.image.ImageConsumer.STATICIMAGEDONE: {
						flags |= ImageObserver.ALLBITS;
						break;
					}

					case java.awt.image.ImageConsumer.IMAGEABORTED: {
						flags |= ImageObserver.ABORT;
						break;
					}

					default: {
						flags |= ImageObserver.ABORT | ImageObserver.ERROR;
						break;
					}
				}
				// Detaching stops further delivery, and notifyAll releases the thread blocked in
				// waitFor.
				producer.removeConsumer(this);
				notifyAll();
			}

			public void setColorModel(ColorModel model) {}

			public void setDimensions(int width, int height) {}

			public void setHints(int hints) {}

			public void setPixels(int x0, int y0, int w, int h, ColorModel model, byte pixels[],
				int off, int scansize) {
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						// Each pixel sits at off + y*scansize + x, is turned to ARGB through the
						// producer's model and is set at its offset position in the target.
						int rgb = model.getRGB(pixels[scansize * y + x + off]);
						target.setRGB(x + x0, y + y0, rgb);
					}
				}
			}

			public void setPixels(int x0, int y0, int w, int h, ColorModel model, int pixels[],
				int off, int scansize) {
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						int rgb = model.getRGB(pixels[scansize * y + x + off]);
						target.setRGB(x + x0, y + y0, rgb);
					}
				}
			}

			public void setProperties(Hashtable props) {}

			public int getFlags() {
				return flags;
			}

			public synchronized boolean waitForCompletion() throws InterruptedException {
				return waitFor(0);
			}

			public synchronized boolean waitFor(long timeoutMillis) throws InterruptedException {
				// A fetch that has already ended returns at once, true only if it completed.
				if ((flags & DONE_MASK) != 0) {
					return (flags & DONE_FLAGS) != 0;
				}
				// A timeout of 0 waits with no limit; otherwise the deadline is now plus the
				// timeout.
				long expires = timeoutMillis + System.currentTimeMillis();
				if (!fetching) {
					fetching = true;
					// A previous abort bit is cleared before restarting, so the result reflects
					// this fetch.
					flags &= ~ImageObserver.ABORT;
					producer.startProduction(this);
				}
				while (fetching) {
					long timeout;
					if (timeoutMillis == 0)
						timeout = 0;
					else {
						timeout = expires - System.currentTimeMillis();
						// Once the deadline passes, the loop quits while still fetching. The
						// result is then false unless done bits were set.
						if (timeout <= 0)
							break;
					}
					wait(timeout);
				}
				return (flags & DONE_FLAGS) != 0;
			}
		};
		try {
			consumer.waitForCompletion();
		} catch (InterruptedException ex) {
			System.err.println("interrupted rendering!");
			return null;
		}
		// ABORT is set for aborted streams and for errors alike, so both give null.
		if ((consumer.getFlags() & ImageObserver.ABORT) != 0) {
			System.err.println("image fetch aborted or errored");
			return null;
		}
		return out;
	}

	/** Get image producer for a RenderedImage. */
	private ImageProducer getImageProducer(RenderedImage image) {
		// An AWT Image already has a producer. Other images are copied into a ScalableImage with
		// the same color model and properties, and its source is used.
		if (image instanceof Image)
			return ((Image) image).getSource();

		ColorModel cm = image.getColorModel();
		WritableRaster raster = cm.createCompatibleWritableRaster(image.getWidth(), image.getHeight());
		raster = image.copyData(raster);
		Hashtable<String, Object> props = new Hashtable<>();
		String keys[] = image.getPropertyNames();
		if (keys != null) {
			for (int i = 0; i < keys.length; i++)
				props.put(keys[i], image.getProperty(keys[i]));

		}
		ScalableImage im = new ScalableImage(cm, raster, cm.isAlphaPremultiplied(), props);
		return im.getSource();
	}
}
