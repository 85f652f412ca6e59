package com.nortatix.graphics.codec;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.AwtImageWrapper;
import com.nortatix.offisor.CodecFactory;
import com.nortatix.offisor.DrawableImage;
import com.nortatix.offisor.ExposedByteArrayStream;
import com.nortatix.offisor.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class for GIF decoder usage.
 */
public class GIFDecoder
	implements Dynamic, ImageDecoder {
	// ////////////////////////////////////////////
	//
	//		Methods
	//

	/******************************
	 * This decoder does not claim any image by its header; always returns
	 * false.
	 *****************************************/
	public boolean canDecode(final byte[] data) {
		// Always returning false means header sniffing never picks this decoder, so it must be
		// selected by other means.
		return false;
	}

	/**
	 * Reads the given inputStream and decodes it into a DrawableImage.
	 *
	 * @param inputStream
	 *                an inputStream to be decoded.
	 * @return a DrawableImage.
	 * @see ImageDecoder
	 */
	public DrawableImage decode(final InputStream inputStream)
		throws IOException {
		ExposedByteArrayStream baos;
		try {
			baos = new ExposedByteArrayStream(inputStream);
		} catch (final IOException e) {
			// Read failures become a new IOException carrying only the cause's text.
			throw new IOException("GIFDecoder:decode: Error reading "
				+ "InputStream:" + e);
		}
		final AwtImageWrapper gif = CodecFactory.decodeWithAwt(baos);
		// A null result from the AWT decode becomes an IOException, so callers never receive null.
		if (gif == null) {
			throw new IOException("GIFDecoder:decode: Error in decoding image");

		}

		return gif;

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
	 * @return short description of this GIFDecoder.
	 */
	public String toString() {
		return "GIFDecoder";
	}
	

}
