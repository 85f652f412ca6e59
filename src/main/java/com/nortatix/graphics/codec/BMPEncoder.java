package com.nortatix.graphics.codec;

import com.nortatix.core.Dynamic;
import com.nortatix.offisor.EncodeOptions;
import com.nortatix.offisor.ExposedByteArrayStream;
import com.nortatix.offisor.LittleEndianWriter;
import com.nortatix.offisor.OctreeColorReducer;
import com.nortatix.offisor.PaletteFilter;

import java.awt.Color;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <code>BMPEncoder</code> does the actual work of encoding a BMP image. It
 * writes uncompressed and, optionally, RLE8-compressed BMP files.
 */
public class BMPEncoder
	extends LittleEndianWriter
	implements Dynamic {
	// ////////////////////////////////////////////
	//
	//		Constants
	//

	/**
	 * BMP File Header length.
	 */
	public static final short FILE_HEADER_SIZE = 14;

	/**
	 * BMP Bitmap Header Length.
	 */
	public static final short INFO_HEADER_SIZE = 40;

	/**
	 * BMP uncompressed no-bits constant.
	 */
	public static final short ZERO_BITS = 0;

	/**
	 * BMP uncompressed 1-bit constant.
	 */
	public static final short ONE_BIT = 1;

	/**
	 * BMP uncompressed 4-bit constant.
	 */
	public static final short FOUR_BITS = 4;

	/**
	 * BMP uncompressed 8-bit constant.
	 */
	public static final short EIGHT_BITS = 8;

	/**
	 * BMP uncompressed 16-bit constant.
	 */
	public static final short SIXTEEN_BITS = 16;

	/**
	 * BMP uncompressed 24-bit constant.
	 */
	public static final short TWENTY_FOUR_BITS = 24;

	/**
	 * BMP uncompressed 32-bit constant.
	 */
	public static final short THIRTY_TWO_BITS = 32;

	/**
	 * BMP uncompressed image data.
	 */
	public static final int COMPRESSION_NONE = 0;

	/**
	 * BMP RLE8 compressed image data.
	 */
	public static final int COMPRESSION_RLE8 = 1;

	/**
	 * BMP RLE4 compressed image data.
	 */
	public static final int COMPRESSION_RLE4 = 2;

	/**
	 * Currently not supported.
	 */
	public static final int COMPRESSION_BITFIELDS = 3;

	/**
	 * Currently not supported.
	 */
	public static final int COMPRESSION_JPEG = 4;

	/**
	 * No Transparency defined.
	 */
	public static final int TRANSPARENCY_NONE = 0;

	/**
	 * Alpha transparency.
	 */
	public static final int TRANSPARENCY_ALPHA = 1;

	/**
	 * Key color transparency.
	 */
	public static final int TRANSPARENCY_KEY = 2;

	/**
	 * Mask transparency.
	 */
	public static final int TRANSPARENCY_MASK = 3;

	// ////////////////////////////////////////////
	//
	//		Fields
	//

	/**
	 * Bitmap Signature.
	 */
	private static final byte[] BITMAP_SIGNATURE = { 'B', 'M' };

	/**
	 * Placeholder for zero byte
	 */
	private static final byte ZERO_BYTE = 0;

	/**
	 * Placeholder for one byte
	 */
	private static final byte ONE_BYTE = 1;

	/**
	 * Placeholder for two bytes
	 */
	private static final byte TWO_BYTE = 2;

	/**
	 * Placeholder for three bytes
	 */
	private static final byte THREE_BYTE = 3;

	/**
	 * Default behavior for encoding BMP images. Set this to <code>false</code>
	 * to create uncompressed BMP files.
	 */
	private static boolean defaultCompression;

	/**
	 * Default color.
	 */
	private static int defaultColor = 0xffffffff;

	static {
		try {
			// Boolean.getBoolean is true only when the property is "true", ignoring case. Any
			// failure to read it, such as a security restriction, leaves compression enabled.
			defaultCompression = !Boolean
				.getBoolean("BMPEncoder.disallowCompression");
		} catch (final Throwable e) {
			defaultCompression = true;
		}
	}

	/**
	 * Compression flag of this encoder; if null, the current default
	 * compression flag, as provided by <code>setDefaultCompression</code>, is
	 * respected.
	 */
	private Boolean compression;

	/**
	 * Index of the first pixel
	 */
	private static final int PIXEL_ZERO = 0;

	/**
	 * Index of the first row
	 */
	private static final int ROW_ZERO = 0;

	/**
	 * Index of the second pixel
	 */
	private static final int PIXEL_ONE = 1;

	/**
	 * Index of the third pixel
	 */
	private static final int PIXEL_TWO = 2;

	/**
	 * Index of the palette index
	 */
	private static final int PALETTE_INDEX_ZERO = 0;

	// ////////////////////////////////////////////
	//
	//		Constructors
	//

	/**
	 * Standard constructor; encoding of this method will respect the current
	 * default compression flag, as provided by
	 * <code>setDefaultCompression</code>.
	 */
	public BMPEncoder() {
		this((Boolean) null);
	}

	/**
	 * Standard constructor.
	 *
	 * @param compression
	 *                true indicates to use RLE8 compression, if possible.
	 */
	public BMPEncoder(final boolean compression) {
		this(compression ? Boolean.TRUE : Boolean.FALSE);
	}

	/**
	 * Standard constructor.
	 *
	 * @param compression
	 *                a Boolean indicating to use RLE8 compression, if possible;
	 *                if null, then respects the current default compression
	 *                flag, as provided by
	 *                <code>setDefaultCompression</code>.
	 */
	public BMPEncoder(final Boolean compression) {
		this.compression = compression;
	}

	// ////////////////////////////////////////////
	//
	//		Methods
	//

	/**
	 * Write a BMP file.
	 *
	 */
	public void encode(final RenderedImage src, final EncodeOptions encd,
		final OutputStream ostream) throws IOException {
		final int width = src.getWidth();
		final int height = src.getHeight();

		short bits;
		int compression;
		byte[][] palette;
		int scanlineSize;

		final ColorModel cm = src.getColorModel();

		// get and adjust transparency options
		final boolean compressed = isCompressed(encd);
		// The compression decision comes from isCompressed, and it picks RLE below; the background
		// colour is filled in for fully transparent pixels and palette entries.
		final int transparentRGB = getBackgroundRgb(encd);

		// determine the colors of the source image
		short numColors;
		if (cm instanceof IndexColorModel) {
			final IndexColorModel icm = (IndexColorModel) cm;

			numColors = (short) icm.getMapSize();
			if (numColors <= 2) {
				bits = ONE_BIT;
				// One bit per pixel rounded up to whole bytes: width 10 gives 2 bytes.
				scanlineSize = (width + 7) / 8;
				compression = COMPRESSION_NONE;
			} else if (numColors <= 16) {
				bits = FOUR_BITS;
				scanlineSize = (width + 1) / 2;
				compression = COMPRESSION_NONE;
			} else if (numColors <= 256) {
				bits = EIGHT_BITS;
				scanlineSize = width;
				compression = compressed ? COMPRESSION_RLE8
					: COMPRESSION_NONE;
			} else {
				// A map with more than 256 entries is written as 24-bit direct colour; numColors 0
				// means no colour table.
				bits = TWENTY_FOUR_BITS;
				scanlineSize = width * 3;
				compression = COMPRESSION_NONE;
				numColors = 0;
			}

			if (numColors > 0) {
				// Rows are indexed blue 0, red 1, green 2, alpha 3; writeInfoHeader reads them by
				// these same indices.
				palette = new byte[4][numColors];
				icm.getReds(palette[ONE_BYTE]);
				icm.getGreens(palette[TWO_BYTE]);
				icm.getBlues(palette[ZERO_BYTE]);
				icm.getAlphas(palette[THREE_BYTE]);
			} else {
				palette = null;
			}
		} else if (src.getSampleModel().getNumBands() == 1) {
			// A single band without an index model gets a null palette, which makes
			// writeInfoHeader write a 256-entry grey ramp.
			bits = EIGHT_BITS;
			scanlineSize = width;
			numColors = 256;
			compression = compressed ? COMPRESSION_RLE8
				: COMPRESSION_NONE;
			palette = null;
		} else {
			bits = TWENTY_FOUR_BITS;
			scanlineSize = width * 3;
			numColors = 0;
			compression = COMPRESSION_NONE;
			palette = null;
		}

		PaletteFilter quantizerColorFilter = null;

		// quantize colors of a 24-bit source into a palette; RLE8 is used only
		// if the palette represents the image without error
		if ((bits == TWENTY_FOUR_BITS) && compressed) {
			// The quantized palette replaces 24-bit output only when its error is exactly zero;
			// otherwise the image stays uncompressed 24-bit.
			quantizerColorFilter = new PaletteFilter(256, src);
			final OctreeColorReducer tree = quantizerColorFilter.getPalette();
			if (tree.getError() == 0.0f) {
				final IndexColorModel icm = tree.getColorModel();
				numColors = (short) icm.getMapSize();
				palette = new byte[4][numColors];
				icm.getReds(palette[ONE_BYTE]);
				icm.getGreens(palette[TWO_BYTE]);
				icm.getBlues(palette[ZERO_BYTE]);
				icm.getAlphas(palette[THREE_BYTE]);
				bits = EIGHT_BITS;
				// Compressed output has no padded scanlines, so this size is not used after
				// switching to RLE8.
				scanlineSize = 0;
				compression = COMPRESSION_RLE8;
			}
		}

		int imageSize;
		ExposedByteArrayStream baos;
		short padding;
		switch (compression) {
			case COMPRESSION_RLE8:
				// uses quantizerColorFilter if defined
				baos = encodeWithRle8(src, quantizerColorFilter);
				imageSize = baos.size();
				padding = 0;
			break;

			// encodeWithRle4 always throws; 4-bit images are written uncompressed, so encode
			// does not select this case.
			case COMPRESSION_RLE4:
				// uses quantizerColorFilter if defined
				baos = encodeWithRle4(src, quantizerColorFilter);
				imageSize = baos.size(); // compressed image size
				padding = 0;
			break;

			default: // no compression
				baos = null;

				// Lines are padded to the next 4 bytes
				padding = (short) (scanlineSize % 4);
				if (padding > 0) {
					padding = (short) (4 - padding);
				}

				// With 32 bytes per padded line, a height of 5 gives 160 bytes.
				imageSize = (height * (scanlineSize + padding));
			break;
		}

		// Write the file header
		writeFileHeader(imageSize, numColors, ostream);

		// Write the information header
		writeInfoHeader(imageSize, numColors, src, palette, compression,
			bits, transparentRGB, ostream);

		// Write the image data
		writeImageData(src, baos, padding, // used with uncompressed only
			compression, bits, // may not correspond to source bits
			transparentRGB, ostream);

		// flush
		ostream.flush();
	}

	/**
	 * Implements Object.toString().
	 *
	 * @return short description of BMPEncoder.
	 */
	public String toString() {
		return "BMPEncoder";
	}

	/**
	 * Check if encoding options require compression.
	 * 
	 * @param encd
	 *                encoding options to check
	 * @return boolean true if the options ask for compression, or if they
	 *         do not specify it and compression is enabled for this encoder
	 */
	public boolean isCompressed(final EncodeOptions encd) {
		// A compression value in the options overrides the encoder, with zero meaning off. Without
		// options or a value, the encoder's own flag applies, then the static default.
		final Integer compressed = (encd != null) ? encd.getCompression() : null;
		return compressed != null ? compressed.intValue() != 0
			: isCompressed();
	}

	/**
	 * RLE4 compression is not supported.
	 * 
	 * @param img
	 *            the source image to be encoded
	 * @param quantizerColorFilter
	 *            palette if image is not already indexed
	 * @return never returns normally
	 * @throws UnsupportedOperationException
	 *             always
	 */
	public ExposedByteArrayStream encodeWithRle4(final RenderedImage img,
		final PaletteFilter quantizerColorFilter) {
		// This method never returns normally.
		throw new UnsupportedOperationException("BMPEncoder:encodeImageWithRLE4");
	}

	/**
	 * Write the image data as RLE8 compressed data, reading the rows tile by
	 * tile from the bottom row up.
	 * <p>
	 * Runs of equal indices are written as a count followed by the index;
	 * other sequences are written in absolute mode as 0, count and the
	 * indices, padded to an even length. Each row ends with 0 0 and the
	 * bitmap with 0 1.
	 * 
	 * @param img
	 *            the source image to be encoded
	 * @param quantizerColorFilter
	 *            palette filter mapping colors to indices, or null
	 * @return ExposedByteArrayStream with compressed image data
	 */
	public ExposedByteArrayStream encodeWithRle8(final RenderedImage img,
		final PaletteFilter quantizerColorFilter) {
		// image data values
		final int w = img.getWidth();
		final int h = img.getHeight();

		// used for extracting raster values
		final int tileW = img.getTileWidth();
		final int tileH = img.getTileHeight();
		final int wt = img.getNumXTiles();

		img.getNumYTiles();
		final int tx0 = img.getTileGridXOffset();

		final int ty0 = img.getTileGridYOffset();
		final ColorModel cm = img.getColorModel();

		// raster used to extract pixels
		Raster r;

		img.getSampleModel();

		// raster data
		Object pixel = null;

		// sets up and initializes RLE8 encoding variables
		final byte[] runBuf = new byte[255]; // byte run buffer
		int i; // buffer index
		int runCnt; // length of color runs

		boolean runMode; // true: color run, false: unique

		// Each row starts at the bottom of the image, as BMP stores rows bottom-up.
		final ExposedByteArrayStream baos = new ExposedByteArrayStream(w * h / 2);

		int value;
		byte pel;

		int y0;
		int xt, yt, xr, yr;
		int first, last;

		// iterate by row
		for (yr = (h - 1); yr >= 0; yr--) {
			// determine if the row is located in the next tile
			yt = 0 + ((yr - ty0) / tileH);
			// yt is the tile row and y0 the row inside that tile.
			y0 = ((yr - ty0) % tileH);

			// reset encode values for new line
			i = -1;
			runCnt = 0;
			runMode = false;

			// iterate by column
			for (xt = 0; xt < wt; xt++) {
				r = img.getTile(xt, yt);
				first = (xt * tileW);
				last = (first + tileW - 1);

				// adjust for beginning left
				if (xt == 0) {
					first = first - tx0;
				}
				// adjust for tile edge at right
				if (w <= last) {
					last = w - 1;
				}

				// positions within the tile
				first = first % tileW;
				last = last % tileW;

				// iterate by pixel
				for (xr = first; xr <= last; xr++) {
					pixel = r.getDataElements(xr, y0, pixel);
					value = cm.getRGB(pixel);
					if (quantizerColorFilter != null) {
						value = quantizerColorFilter.toIndex(value);
					} else if (cm instanceof IndexColorModel) {
						value = r.getSample(xr, y0, 0);
					}
					// the low byte is the palette index (or the grey level)
					pel = (byte) (value & 0xff);

					switch (i) {
						case -1:
							// Init the encoded byte buffer
							i++;
							runBuf[i] = pel;
						break;

						case 0:
							// The second value decides the mode: equal to the first starts a run,
							// different starts absolute mode.
							runMode = (pel == runBuf[PIXEL_ZERO]);
							i++;
							runBuf[i] = pel;
							runCnt = 0;
						break;

						// At i 254 the buffer holds 255 values and the current one has not been
						// added yet. A run is written as count 255 and the value. Absolute mode is
						// written as 0, 255, the 255 values and one zero pad byte for the odd
						// length.
						case (255 - 1):
							// The buffer is full
							if (runMode) {
								// Writes a repeat of the same value
								baos.write(255);
								baos.write(runBuf[0]);
							} else {
								// Write the whole buffer uncompressed
								baos.write(0);
								baos.write(255);
								baos.write(runBuf, 0, 255);
								baos.write(0);
							}

							i = 0;
							runBuf[0] = pel;
						break;

						default:
							if (runMode) {
								if (pel == runBuf[0]) {
									runBuf[++i] = pel;
								} else {
									// A run ends with its count i + 1 followed by the value.
									baos.write(i + 1);
									baos.write(runBuf[PIXEL_ZERO]);

									i = 0;
									runBuf[i] = pel;
								}
							} else /* uncompressed mode */{
								// runCnt counts how often the value repeated the previous one. At
								// 3, the current value plus the three equal values at the buffer's
								// tail make four, which is enough to switch to a run.
								if (pel == runBuf[i]) {
									// Increment the count for the same value
									runCnt++;

									// Check if the last 3 indices contain the same value
									if (runCnt >= 3) {
										// This is the number of buffered values ahead of the
										// three-value tail.
										int unencodedNumber = ((i - runCnt + 1));

										if (unencodedNumber == 1) {
											baos.write(1);
											baos.write(runBuf[0]);

											/* state update */
											runBuf[0] = pel;
											// A single leading value goes out as a run of 1, since
											// absolute mode cannot hold it. With i = 3, the new
											// run holds four values.
											i = runCnt;
											runMode = true;

											continue; // bypasses the rest
										}

										// case for 2 and 3
										if (unencodedNumber < 4) {
											// Absolute counts 1 and 2 would read as escapes, so
											// values are taken from the tail to write 4. With 2
											// leading values, 4 are written and the run keeps 2;
											// with 3 leading values, it keeps 3.
											final int pad = 4 - unencodedNumber;

											unencodedNumber += pad;
											runCnt -= pad;
										}

										// write out unencoded output
										baos.write(0);
										baos.write(unencodedNumber);
										baos.write(runBuf, 0, unencodedNumber);

										// Absolute mode data must be word aligned
										if ((unencodedNumber % 2) == 1) {
											baos.write(0);
										}

										// continue with a color run
										i = runCnt;
										runBuf[0] = pel;
										runMode = true;
									} else {
										runBuf[++i] = pel;
									}
								} else {
									runCnt = 0; // Reset count
									runBuf[++i] = pel; // Add to the end of buffer
								}
							} // end uncompressed mode
						break;
					} // END SWITCH
				}
			}

			switch (i) {
				case -1:
					break;

				case 0:
					baos.write(1);
					baos.write(runBuf[PIXEL_ZERO]);
				break;

				default:
					if (runMode) {
						baos.write(i + 1);
						baos.write(runBuf[PIXEL_ZERO]);
					} else /* unencoded mode */{
						// Fewer than three leftover values are written as runs of 1, because
						// absolute mode needs at least three.
						if (i < 2) {
							// Absolute mode needs at least 3 values
							for (int c = 0; c <= i; c++) {
								baos.write(1);
								baos.write(runBuf[c]);
							}
						} else {
							baos.write(0);
							i++;
							baos.write(i);
							baos.write(runBuf, 0, i);

							// Must be word alligned
							if ((i % 2) == 1) {
								baos.write(0);
							}
						}
					}
				break;

			}
			// Each row ends with 0 0, and the bitmap ends with 0 1 after the last row.
			baos.write(0x00); // write end of line
			baos.write(0x00); // write end of line

		}
		baos.write(0x00); // write end of bmp
		baos.write(0x01); // write end of bmp

		return baos;// compressed data

	}

	/**
	 * Gets the DPI (dots-per-inch) setting desired for this encoded image,
	 * written as the resolution into the information header.
	 * 
	 * Subclasses may override this to provide a specific DPI value to be
	 * applied.
	 * 
	 * @param image
	 *            original source image which can be evaluated for DPI
	 * @return dpi of the encoded image
	 */
	public float getDpi(final RenderedImage image) {
		// 96 dpi becomes 3779 pixels per metre in the info header.
		return 96.0f;
	}

	/**
	 * Gets the background int RGB color.
	 * 
	 * @param encd
	 *            encoder options
	 * @return int RGB color representation.
	 */
	public int getBackgroundRgb(final EncodeOptions encd) {
		final Color color = encd != null ? encd.getTransparentColor() : null;

		// Without a background in the options, the static default is used, which starts as opaque
		// white.
		return color != null ? color.getRGB() : getDefaultColor();
	}

	/**
	 * Write the Bitmap File Header.
	 */
	public void writeFileHeader(final int imageSize, final short numColours,
		final OutputStream ostream) throws IOException {
		final int fileSize; // Calculate file size.

		// With 256 colours and 1000 bytes of pixels: 14 + 40 + 1024 + 1000 = 2078.
		fileSize = INFO_HEADER_SIZE + FILE_HEADER_SIZE
			+ (4 * numColours) + imageSize;

		// Signature occuppies two bytes
		ostream.write(BITMAP_SIGNATURE);// Write BMP File signature ie "BM"

		writeInt(ostream, fileSize); // Write size of BMP file
		// A single zero int covers both 16-bit reserved fields.
		writeInt(ostream, 0x00); // 2 Reserved values

		// Calculate offset
		final int offSetSize = FILE_HEADER_SIZE
			+ INFO_HEADER_SIZE + (4 * numColours);

		writeInt(ostream, offSetSize); // Write offset of image data
	}

	/**
	 * Write the image data, either read from the image uncompressed or taken
	 * from the compressed buffer.
	 * 
	 */
	public void writeImageData(final RenderedImage img,
		final ExposedByteArrayStream baos, final short padding,
		final int compression, final short bits, final int transparancyRGB,
		final OutputStream ostream) throws IOException {
		// Write the Bitmap Data

		switch (compression) {
			case COMPRESSION_NONE: {
				// image data values
				final int w = img.getWidth();
				final int h = img.getHeight();
				final int tileW = img.getTileWidth();
				final int tileH = img.getTileHeight();
				final int wt = img.getNumXTiles();
				img.getNumYTiles();
				final int tx0 = img.getTileGridXOffset();
				final int ty0 = img.getTileGridYOffset();
				final ColorModel cm = img.getColorModel();

				img.getSampleModel();

				byte b;
				int value;

				// raster data
				Object pixel = null;

				int y0;

				int xt, yt, xr, yr;
				int last, first;

				// raster used to extract pixels
				Raster r;

				byte offset;
				// Write the pixels row by row;
				// rows are scanned from the bottom to the top in
				// BMP format
				for (yr = (h - 1); yr >= 0; yr--) {
					b = 0;
					offset = 0;

					// determine if the row is located in the next tile
					yt = 0 + ((yr - ty0) / tileH);
					y0 = ((yr - ty0) % tileH);

					for (xt = 0; xt < wt; xt++) {
						r = img.getTile(xt, yt);
						first = (xt * tileW);
						last = (first + tileW - 1);

						// adjust for beginning left
						if (xt == 0) {
							first = first - tx0;
						}
						// adjust for tile edge at right
						if (w <= last) {
							last = w - 1;
						}

						// positions within the tile
						first = first % tileW;
						last = last % tileW;

						// iterate by pixel
						for (xr = first; xr <= last; xr++) {
							pixel = r.getDataElements(xr, y0, pixel);
							value = cm.getRGB(pixel);

							// fully transparent pixels take the background color
							if ((value & 0xff000000) == 0) {
								// Pixels with zero alpha are replaced by the background colour
								// before packing.
								value = transparancyRGB;
							}
							// an indexed pixel is written as its palette index
							if (cm instanceof IndexColorModel && bits != TWENTY_FOUR_BITS) {
								value = r.getSample(xr, y0, 0);
							}

							switch (bits) {
								case 1:
									// The first pixel goes to bit 7, so pixel order matches the
									// BMP bit order from the top bit down.
									b |= ((value & 0x01) << (7 - offset));
									offset++;
									if (offset == 8) {
										ostream.write(b);
										b = 0;
										offset = 0;
									}
								break;

								case 4:
									// The first pixel of a pair goes to the high nibble.
									b |= ((value & 0x0F) << (4 - offset));
									offset += 4;
									if (offset == 8) {
										ostream.write(b);
										b = 0;
										offset = 0;
									}
								break;

								case 8: {
									ostream.write(value & 0xff);
								}
								break;

								case TWENTY_FOUR_BITS:
									// The bytes go out blue, green, red, from the low byte of the
									// ARGB value upward.
									ostream.write((byte) (value & 0xff));
									ostream.write((byte) ((value >> 8) & 0xff));
									ostream.write((byte) ((value >> 16) & 0xff));
								break;

								case THIRTY_TWO_BITS:
									ostream.write((byte) (value & 0xff));
									ostream.write((byte) ((value >> 8) & 0xff));
									ostream.write((byte) ((value >> 16) & 0xff));
									ostream.write(0);// alpha is not written
								break;

								default:
									throw new IOException(
										"BMPEncoder:writeImage:Unsupported number of bits:"
											+ bits);
							}

						}
					}

					// Write any remaining value
					if (offset > 0) {
						ostream.write(b);
					}
					// Write pad
					for (int pi = 0; pi < padding; pi++) {
						ostream.write(0x00);
					}
				}
			}
			break;

			case COMPRESSION_RLE8:
			case COMPRESSION_RLE4:
				// The buffer already contains the end-of-line and end-of-bitmap markers.
				ostream.write(baos.getBuffer(), 0, baos.size());
			break;

			default:
				throw new IOException(
					"BMPEncoder:writeImage:Unsupported compression method:"
						+ compression);
		}

	}

	/**
	 * Write the Bitmap Information Header, followed by the colour table if
	 * the image uses one.
	 */
	public void writeInfoHeader(
		final int imageSize, final short numColours, final RenderedImage img,
		final byte[][] palette, final int compression, final short bits,
		final int transparencyRGB, final OutputStream ostream)
		throws IOException {
		final int h = img.getHeight();
		final int w = img.getWidth();

		// DWORD biSize; /* size of this structure (excluding colour table) */
		// LONG biWidth; /* image width */
		// LONG biHeight; /* image height */
		// WORD biPlanes; /* bitmap planes */
		// WORD biBitCount; /* bits per pixel */
		// DWORD biCompression;
		// DWORD biSizeImage; /* size of the image data (including rounding to
		// uint32) */
		// LONG biXPelsPerMeter; /* X and Y resolution */
		// LONG biYPelsPerMeter;
		// DWORD biClrUsed; /* number of colours used */
		// DWORD biClrImportant; /* number of important colours */
		writeInt(ostream, INFO_HEADER_SIZE);

		writeInt(ostream, w);
		// A positive height declares bottom-up rows, matching the order the pixels are written in.
		writeInt(ostream, h);

		writeShort(ostream, (short) 1);
		writeShort(ostream, bits);

		writeInt(ostream, compression);
		writeInt(ostream, imageSize);

		// Resolution is in pixels per meter,
		// converted from dots per inch
		final int resolution = (int) Math.floor(getDpi(img) / 2.54 * 100.0);

		writeInt(ostream, resolution); // horizontal resolution
		writeInt(ostream, resolution); // vertical resolution

		writeInt(ostream, numColours); // Colors Used
		writeInt(ostream, numColours); // Colors Important

		// Write the colour table if indexed colours
		if (numColours > 0) {
			// blue, green, red and reserved byte of a grey entry
			final byte[] bwValues = new byte[4];

			if (palette != null) {
				final byte bb = (byte) (transparencyRGB & 0xff);
				final byte bg = (byte) ((transparencyRGB >> 8) & 0xff);
				final byte br = (byte) ((transparencyRGB >> 16) & 0xff);
				int offset;
				for (offset = 0; offset < numColours; offset++) {
					// if transparent, set palette value to the target
					// transparent RGB value
					if (palette[THREE_BYTE][offset] == 0x00) {
						ostream.write(bb);
						ostream.write(bg);
						ostream.write(br);
					} else {
						// write the palette entry if not transparent
						ostream.write(palette[PALETTE_INDEX_ZERO][offset]);
						ostream.write(palette[TWO_BYTE][offset]);
						ostream.write(palette[ONE_BYTE][offset]);
					}
					// The fourth byte of every entry is reserved and always written as zero.
					ostream.write(0x00);
				}
			}
			// write generic greyscale values
			else {
				// Entry n has blue, green and red all equal to n; the fourth byte stays zero.
				for (int offset = 0; offset < 256; offset++) {
					bwValues[0] = (byte) offset;
					bwValues[2] = bwValues[0];
					bwValues[1] = bwValues[0];
					ostream.write(bwValues);
				}
			}
		}
	}

	/**
	 * Gets the compression flag. If this setting has not been explicitly set,
	 * then the default compression setting is returned.
	 * 
	 * @return true if compression is enabled
	 */
	public boolean isCompressed() {
		return compression != null ? compression.booleanValue()
			: getDefaultCompression();
	}

	/**
	 * Sets whether compression is enabled, overriding the default compression
	 * setting; true will enable RLE8 compression, if possible.
	 * 
	 * @param compression
	 *                true for compression
	 */
	public void setCompressed(final boolean compression) {
		setCompressed(compression ? Boolean.TRUE : Boolean.FALSE);
	}

	/**
	 * Sets whether compression is enabled, overriding the default compression
	 * setting;
	 * 
	 * @param compression
	 *                a Boolean indicating compression; if true, RLE8
	 *                compression is enabled, if possible; if null, the default
	 *                compression setting is used
	 */
	public void setCompressed(final Boolean compression) {
		this.compression = compression;
	}

	/**
	 * Gets the default compression flag.
	 * 
	 * @return true if compression is enabled by default on new BMPEncoders
	 */
	public static boolean getDefaultCompression() {
		return defaultCompression;
	}

	/**
	 * Sets the default compression flag. It is used by encoders whose own
	 * compression flag has not been set. Its initial value is taken from the
	 * system property "BMPEncoder.disallowCompression": if not present,
	 * compression defaults to being enabled; if set to true, compression
	 * defaults to being disabled.
	 * 
	 * @param defaultCompression
	 *                true if compression is to be enabled by default
	 */
	public static void setDefaultCompression(final boolean defaultCompression) {
		BMPEncoder.defaultCompression = defaultCompression;
	}

	/**
	 * Gets the default background color.
	 * 
	 * @return default background color.
	 */
	public static int getDefaultColor() {
		return BMPEncoder.defaultColor;
	}

	/**
	 * Sets the default background color.
	 * 
	 * @param color
	 *                color used for transparent pixels
	 */
	public static void setDefaultColor(final int color) {
		BMPEncoder.defaultColor = color;
	}
}
