package com.nortatix.graphics.codec;

import com.nortatix.core.Dynamic;
import com.nortatix.core.NotFoundException;
import com.nortatix.offisor.CodecFactory;
import com.nortatix.offisor.Constants;
import com.nortatix.offisor.EncodeOptions;
import com.nortatix.offisor.ExposedByteArrayStream;
import com.nortatix.offisor.LittleEndianWriter;
import com.nortatix.offisor.NumericCodes;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A simple encoder that turns an image into a WMF holding the uncompressed
 * BMP encoding of the image in a single bitmap record.
 * A placeable header can optionally be written before the metafile.
 */
public class WMFEncoder extends LittleEndianWriter implements Dynamic, NumericCodes, Constants {

	private static final short WORDS_13 = 13;
	private static final short WORDS_3 = 3;
	private static final short WORDS_9 = 9;
	private static final short PLACEABLE_HEADER_BYTES = 20;
	private static final short BYTES_PER_WORD = 2;
	private static final short WORDS_5 = 5;
	private static final short WORDS_4 = 4;
	
	private static final short MODE_768 = 768;

	//  fields
	private boolean placeable;

	//  constructors
	/** Constructs a new WMFEncoder. */
	public WMFEncoder() {
		this(false);
	}

	/** Constructs a new WMFEncoder. The placeable parameter specifies if a placeable header should be included. */
	public WMFEncoder(boolean newPlaceable) {
		this.placeable = newPlaceable;
	}

	/** Writes the image. */
	public void encode(RenderedImage image, EncodeOptions options, OutputStream output) throws IOException {
		int width = image.getWidth();
		int height = image.getHeight();
		if ((width > Short.MAX_VALUE) || (height > Short.MAX_VALUE))
			throw new IOException("WMFEncoder:encoder:Too large image:Max size is " + Short.MAX_VALUE + "x" + Short.MAX_VALUE);

		ExposedByteArrayStream bmpBuffer = new ExposedByteArrayStream((width * height) / 2);
		try {
			CodecFactory.writeImage(image, "image/bmp", options, bmpBuffer);
		} catch (NotFoundException ex) {
			throw new IOException("WMFEncoder:encode:BMP encoder not found:" + ex);
		}

		int bmpSize = bmpBuffer.size();
		//  Pad to word boundary 
		if ((bmpSize % BYTES_PER_WORD) != 0) {
			bmpBuffer.write(0);
			bmpSize++;
		}
		int bmpWords = (bmpSize - 14) / BYTES_PER_WORD;
		int length = WORDS_13 + bmpWords;
		//  The header and the setup records take 36 words, the end record 3 
		int metaSize = 36 + length + WORDS_3;
		
		if (placeable) {
			ExposedByteArrayStream placeableHeader = new ExposedByteArrayStream(PLACEABLE_HEADER_BYTES);
			writeInt(placeableHeader, 0x9aC6cDD7);  //  Required magic number 
			writeShort(placeableHeader, (short) 0);  //  HMF 
			writeShort(placeableHeader, (short) 0);  //  Left 
			writeShort(placeableHeader, (short) 0);  //  Top 
			writeShort(placeableHeader, (short) width);  //  Right 
			writeShort(placeableHeader, (short) height);  //  Bottom 
			//  Units / inch 
			writeShort(placeableHeader, (short) 1440);
			writeInt(placeableHeader, 0);  //  Reserved 
			
			//  Calculate checksum 
			byte bytes[] = placeableHeader.getBuffer();
			byte checksum[] = new byte[2];
			for (short i = 0; i < PLACEABLE_HEADER_BYTES; i += 2) {
				checksum[0] ^= bytes[i];
				checksum[1] ^= bytes[i + 1];
			}
			output.write(bytes, 0, PLACEABLE_HEADER_BYTES);
			output.write(checksum, 0, 2);
		}
		
		writeShort(output, (short) 1);  //  In memory WMF 
		writeShort(output, WORDS_9);  //  WMF header size in Words 
		writeShort(output, MODE_768);  //  Windows Version 3.0 
		writeInt(output, metaSize);  //  Total size of metafile in words 
		writeShort(output, (short) 0);  //  No objects 
		writeInt(output, length);  //  Size of the largest record in words 
		writeShort(output, (short) 0);  //  Not used 
		
		writeRecord259(output, (short) 8);
		writeRecord523(output, (short) 0, (short) 0);
		writeRecord524(output, (short) width, (short) height);
		writeRecord260(output, (short) 13);
		writeRecord263(output, (short) 3);
		writeRecord532(output, (short) 0, (short) 0);

		//  Write the BMP data without its 14-byte file header into a bitmap record 
		writeInt(output, length);
		writeShort(output, (short) 2881);
		writeInt(output, 0x00CC0020);  //  SRCCOPY 
		writeShort(output, (short) height);
		writeShort(output, (short) width);
		writeShort(output, (short) 0);
		writeShort(output, (short) 0);
		writeShort(output, (short) height);
		writeShort(output, (short) width);
		writeShort(output, (short) 0);
		writeShort(output, (short) 0);
		output.write(bmpBuffer.getBuffer(), 14, bmpWords * BYTES_PER_WORD);
		
		writeEndRecord(output);
		output.flush();
		bmpBuffer.reset();
	}

	/** Returns string representation of this object. */
	public String toString() {
		return "WMFEncoder";
	}

	/** Writes the End record. End is defined to be 3 words and has no parameters. */
	public void writeEndRecord(OutputStream output) throws IOException {
		writeInt(output, WORDS_3);
		writeShort(output, (short) 0);
	}

	/** Writes record 532 with two parameters, the last one first. */
	public void writeRecord532(OutputStream output, short y, short x) throws IOException {
		writeInt(output, WORDS_5);
		writeShort(output, (short) 532);
		writeShort(output, x);
		writeShort(output, y);
	}

	/** Writes record 259 with one parameter. */
	public void writeRecord259(OutputStream output, short b) throws IOException {
		writeInt(output, WORDS_4);
		writeShort(output, (short) 259);
		writeShort(output, b);
	}

	/** Writes record 523 with two parameters, the last one first. */
	public void writeRecord523(OutputStream output, short x, short y) throws IOException {
		writeInt(output, WORDS_5);
		writeShort(output, (short) 523);
		writeShort(output, y);
		writeShort(output, x);
	}

	/** Writes record 260 with one parameter. */
	public void writeRecord260(OutputStream output, short mode) throws IOException {
		writeInt(output, WORDS_4);
		writeShort(output, (short) 260);
		writeShort(output, mode);
	}

	/** Writes record 263 with one parameter. */
	public void writeRecord263(OutputStream output, short pen) throws IOException {
		writeInt(output, WORDS_4);
		writeShort(output, (short) 263);
		writeShort(output, pen);
	}

	/** Writes record 524 with two parameters, the last one first. */
	public void writeRecord524(OutputStream output, short width, short height) throws IOException {
		writeInt(output, WORDS_5);
		writeShort(output, (short) 524);
		writeShort(output, height);
		writeShort(output, width);
	}

}
