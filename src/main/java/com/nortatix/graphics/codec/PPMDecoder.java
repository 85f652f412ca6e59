/*
 * Reads plain PPM text into a ScalableImage. decode tokenizes the stream, skipping # comments, and
 * checks a leading word, the width, the height and the maximum sample value. It then reads a red,
 * green and blue number per pixel in row-major order, scales each to 0..255 and packs them into an
 * int buffer. The raster is made and filled only after all samples are read, and any missing or
 * non-numeric token ends decoding with an IOException.
 */
package com.nortatix.graphics.codec;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.DrawableImage;
import com.nortatix.offisor.ScalableImage;
import com.nortatix.offisor.SignatureMatcher;

import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * A image decoder for the PPM image format. This decoder places the
 * decoded image into a ScalableImage. Only plain (P3) PPM images are
 * supported.
 */
public class PPMDecoder extends SignatureMatcher implements Dynamic {
	/**
	 * This is an opaque 32-bit sRGB model with red in bits 16-23, green in 8-15, blue in 0-7 and
	 * no alpha; the packed pixels below follow that layout.
	 */
	public static final ColorModel COLOR_MODEL	=
		new DirectColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), 32, 0xff << 16, 0xff << 8, 0xff, 0x00, false,
			java.awt.image.DataBuffer.TYPE_INT);

	/**
	 * The two leading bytes of a plain PPM file.
	 */
	private static final byte SIGNATURES[][]	= { new byte[] { ((byte) 'P'), ((byte) '3') } };

	/** Decodes an image given an input stream. */
	public DrawableImage decode(InputStream is) throws IOException {
		StreamTokenizer tokenizer = new StreamTokenizer(new InputStreamReader(is));
		tokenizer.commentChar('#');
		// The first token must be a word such as P3, but its text is not checked.
		int type = tokenizer.nextToken();
		if (type != StreamTokenizer.TT_WORD)
			throw new IOException("PPMDecoder:decode:Unexpected first token:" + tokenizer.sval);

		type = tokenizer.nextToken();
		if (type != StreamTokenizer.TT_NUMBER)
			throw new IOException("PPMDecoder:decode:Unexpected width:" + tokenizer.sval);

		// Numbers are parsed as doubles and rounded, so 3.6 becomes 4.
		int width = (int) (tokenizer.nval + 0.5);
		type = tokenizer.nextToken();
		if (type != StreamTokenizer.TT_NUMBER)
			throw new IOException("PPMDecoder:decode:Unexpected height:" + tokenizer.sval);

		int height = (int) (tokenizer.nval + 0.5);
		// The long product catches sizes whose pixel count would overflow int, such as
		// 70000x70000.
		if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE)
			throw new IOException("PPMDecoder:decode:Unexpected image size:" + width + "x" + height);

		// The largest sample value follows the size; samples are scaled from it to 0..255.
		type = tokenizer.nextToken();
		if (type != StreamTokenizer.TT_NUMBER)
			throw new IOException("PPMDecoder:decode:Unexpected maximum value:" + tokenizer.sval);

		// Samples are scaled so the maximum maps to 255. With a maximum of 15 the scale is 17, and
		// a sample of 7 gives 7*17+0.5 = 119.5, truncated to 119.
		double scale = 255.0 / tokenizer.nval;
		int count = width * height;
		// The buffer starts at no more than 4096 entries and doubles, up to count, as samples
		// arrive. A large size in the header therefore costs memory only as data is read; for a
		// count of 10000 it grows 4096, 8192, 10000.
		int pixels[] = new int[Math.min(count, 4096)];
		int index = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = 0;
				// End of input or any non-number token stops decoding with an IOException.
				type = tokenizer.nextToken();
				if (type != StreamTokenizer.TT_NUMBER)
					throw new IOException("PPMDecoder:decode:Unexpected red value:" + tokenizer.sval);

				pixel |= ((int) (tokenizer.nval * scale + 0.5) << 16);
				type = tokenizer.nextToken();
				if (type != StreamTokenizer.TT_NUMBER)
					throw new IOException("PPMDecoder:decode:Unexpected green value:" + tokenizer.sval);

				pixel |= ((int) (tokenizer.nval * scale + 0.5) << 8);
				type = tokenizer.nextToken();
				if (type != StreamTokenizer.TT_NUMBER)
					throw new IOException("PPMDecoder:decode:Unexpected blue value:" + tokenizer.sval);

				pixel |= ((int) (tokenizer.nval * scale + 0.5));
				if (index == pixels.length)
					pixels = Arrays.copyOf(pixels, (int) Math.min((long) pixels.length * 2, count));
				pixels[index++] = pixel;
			}
		}
		// The raster is made only after every sample has been parsed. The pixels are then copied
		// in the same row-major order they were read.
		WritableRaster raster = COLOR_MODEL.createCompatibleWritableRaster(width, height);
		ScalableImage image = new ScalableImage(COLOR_MODEL, raster, COLOR_MODEL.isAlphaPremultiplied(), new Hashtable());
		index = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++)
				image.setRGB(x, y, pixels[index++]);
		}
		return image;
	}

	/** Returns the signatures used by this decoder callback to determine file type. */
	public byte[][] getHeaders() {
		return SIGNATURES;
	}

	/** Returns string representation of this object. */
	public String toString() {
		return "PPMDecoder";
	}
}
