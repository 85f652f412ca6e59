package com.nortatix.offisor;

import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
*  A <b>BetterBufferedImage</b> is a {@link ScalableImage} backed by an {@link IntBuffer}, using a direct buffer
*  where the platform supports one with a backing array.
*/
public class BetterBufferedImage extends ScalableImage
{
	/**
	*  Packed 32-bit sRGB {@link ColorModel} with one byte per band.
	*/
	public static final ColorModel colorModel =
		new DirectColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), 32, 0x000000FF, 0x0000FF00, 0x00FF0000, 0xFF000000, false, DataBuffer.TYPE_INT);

	/**
	*  Bit masks of the four packed bands, lowest byte first.
	*/
	public static final int[] bandMasks = new int[]
	{
		0x000000FF,
		0x0000FF00,
		0x00FF0000,
		0xFF000000
	};

	/**
	*  {@link IntBuffer} holding img data.
	*/
	public IntBuffer buffer;

	/**
	 * Set once by the static block below and read by allocateBuffer.
	 */
	private static boolean directBufferSupported;




	static {
	    // A direct buffer is usable only if it also exposes a backing array, because createRaster
	    // needs array(). This probe runs once per class load.
	    IntBuffer intBuffer = ByteBuffer.allocateDirect(4).asIntBuffer();
	    directBufferSupported = intBuffer.isDirect() && intBuffer.hasArray();
	}




	/**
	*  Construct a <b>BetterBufferedImage</b>.
	*/
	public BetterBufferedImage(int width, int height)
	{
		// One int per pixel. For example, 640x480 needs 307200 ints, or 1228800 bytes when direct.
		this(width, height, allocateBuffer(width * height));
	}


	private BetterBufferedImage(int width, int height, IntBuffer buffer)
	{
		// The raster wraps the buffer's own int array, so pixels written through buffer and
		// through the raster are shared.
		super(colorModel, createRaster(width, height, buffer), false, null);

		this.buffer = buffer;

		//DEBUG
			System.err.println("BetterBufferedImage:<init>:raster:" + getRaster());
			System.err.println("BetterBufferedImage:<init>:dataBuffer:" + getRaster().getDataBuffer());
			System.err.println("BetterBufferedImage:<init>:data:" + ((DataBufferInt) getRaster().getDataBuffer()).getData());
			System.err.println("BetterBufferedImage:<init>:intBuffer:" + buffer);
	}




	// ====================================================================
	// BetterBufferedImage
	// ======================================================================

	/**
	*  Return the {@link IntBuffer} holding the uncompressed data for this bit-mapped image in memory.
	*/
	public IntBuffer getBuffer()
	{
		return buffer;
	}




	// ====================================================================
	// Private
	// ======================================================================

	private static IntBuffer allocateBuffer(int size)
	{
		// Direct allocation is sized in bytes, hence 4 bytes per int. A heap IntBuffer is sized in
		// ints.
		IntBuffer intBuffer = directBufferSupported ? ByteBuffer.allocateDirect(4 * size).asIntBuffer() : IntBuffer.allocate(size);

		return intBuffer;
	}


	private static WritableRaster createRaster(int width, int height, IntBuffer intBuffer)
	{
		// array() throws if the buffer has no accessible array, which is why direct buffers are
		// used only when hasArray() was true.
		int[] dataArray = intBuffer.array();

		//DEBUG
			System.err.println("BetterBufferedImage:createWritableRaster:dataArray:" + dataArray);
			
		// The scanline stride equals width, so rows have no padding. The band masks match the
		// color model's masks.
		WritableRaster writableRaster =
			Raster.createPackedRaster(new DataBufferInt(dataArray, dataArray.length), width, height, width, bandMasks, null);

		return writableRaster;
	}

}
