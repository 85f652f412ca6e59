package com.nortatix.graphics.codec;

import com.nortatix.core.Dynamic;
import com.nortatix.core.Strings;
import com.nortatix.offisor.AwtImageWrapper;
import com.nortatix.offisor.DrawableImage;
import com.nortatix.offisor.ImageDecoder;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class for JPEG decoder usage.
 */
public class JPEGDecoder implements Dynamic, ImageDecoder {
	// ////////////////////////////////////////////
	//
	//		Fields
	//
	private JPEGImageDecoder decoder = null;

	// ////////////////////////////////////////////
	//
	//		Methods
	//

	/******************************
	 * This decoder does not claim any image by its header; always returns
	 * false.
	 *****************************************/
	public boolean canDecode(final byte[] data) {
		// Always returning false means header sniffing never picks this decoder.
		return false;

	}

	/**
	 * Reads the supplied input stream and decodes it using the Sun JPEG codec.
	 *
	 * @param inputStream
	 *                an inputStream to be decoded.
	 * @return a DrawableImage.
	 * @see ImageDecoder
	 */
	public DrawableImage decode(final InputStream inputStream)
		throws IOException {
		DrawableImage drawable = null;
		try {
			// Each call replaces the stored decoder, so overlapping calls on one instance share
			// the field.
			decoder = JPEGCodec.createJPEGDecoder(inputStream);

			final BufferedImage image = decoder.decodeAsBufferedImage();

			drawable = new AwtImageWrapper(image);
		} catch (final IOException e) {
			// IOExceptions pass through as they are. Any other Exception from the codec becomes an
			// IOException with its text.
			throw e;
		} catch (final Exception e) {
			throw new IOException(Strings.toString(e));
		}

		return drawable;

	}

	/**
	 * @return null; no headers are provided
	 */
	public byte[][] getHeaders() {
		// This returns null rather than an empty array.
		return (byte[][])null;
	}

	/**
	 * Implements Object.toString().
	 *
	 * @return short description of this JPEGDecoder.
	 */
	public String toString() {
		return "JPEGDecoder";
	}

	

}
