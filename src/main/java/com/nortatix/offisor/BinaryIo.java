package com.nortatix.offisor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Utility functions for reading Microsoft Office binary format data.
	Multi-byte values are stored with the least significant byte first.
*/
public class BinaryIo
{
public static final int FLAG_ONE = 1;
public static final int FLAG_TWO = 2;
public static final int FLAG_FOUR = 4;
public static final int FLAG_EIGHT = 8;
/**
 * Same value as FLAG_FOUR, so both test the same bit.
 */
public static final int FLAG_FOUR_ALT = 4;

private BinaryIo()
{
// Can't instantiate this class. 
}

private static String toHex2( int i )
{
// Pads to two digits for 0..255: 10 gives "0a".
return ( i < 16 ? "0" : "" ) + Integer.toHexString( i );
}

private static String toHexUpper( int i )
{
return toHex2( i ).toUpperCase();

}

public static void dumpDebug( 
	String s, OLEStream.Input rfs, long offset, long len )
throws IOException
{
System.err.println( "MSIO:debugStream:comment:" + s );
System.err.println( "MSIO:debugStream:start:" + offset );
System.err.println( "MSIO:debugStream:length:" + len );
rfs.seek( offset );
for( int i = 0; i < len; ++i )
{
System.err.print( " " + Unsigned.unsignedByte( rfs.readByte() ) );
}
System.err.println();
}

public static void dumpDebug( 
	String s, InputStream in, long offset, long len )
throws IOException
{
System.err.println( "MSIO:debugStream:comment:" + s );
System.err.println( "MSIO:debugStream:start:" + offset );
System.err.println( "MSIO:debugStream:length:" + len );
// Seeking is required, so plain streams are rejected.
if( !( in instanceof Seekable ) )
{
throw new IOException( "MSIO:debugStream:The passed input stream must be of type RandomAccessStream" );
}
((Seekable)in).seek( offset );
for( int i = 0; i < len; ++i )
{
// Past the end, read returns -1, which is printed as is.
System.err.print( " " + in.read() );
}
System.err.println();
}

public static boolean isBitSet( int data, int bit )
{
return ( data & ( 1 << bit ) ) != 0;
}

public static void readFully( byte data[], InputStream in )
	throws IOException
{
// A null array is a no-op. On early end of stream, the bytes read so far stay in data.
if( data == null )
return;
for( int i = 0; i < data.length; ++i )
{
int j = in.read();

if( j < 0 )
throw new EOFException( "MSIO:readFully:EOF" );
data[i] = (byte)j;
}
}

public static byte readByte( InputStream in ) 
	throws IOException
{
byte[] data = new byte[1];
BinaryIo.readFully( data, in );
return byteAt( data, 0 );
}

public static byte byteAt(byte bytes[], int off) {
    // Masking and casting back to byte returns the same signed value: 0xFF stays -1.
    return (byte)(0x000000FF & (int)bytes[off]);
}

/** Formats 16 bytes as a GUID string.
*/
public static String formatGuid(byte[] data, int i )
{
// Needs 16 bytes from i. The first three groups are byte-reversed and the last two keep stored
// order. For example, bytes 00 11 22 33 give "33221100".
return toHexUpper(0xFF & data[i+3])
			+ toHexUpper(0xFF & data[i+2])
			+ toHexUpper(0xFF & data[i+1])
			+ toHexUpper(0xFF & data[i]) + "-"
			+ toHexUpper(0xFF & data[i+5])
			+ toHexUpper(0xFF & data[i+4]) + "-"
			+ toHexUpper(0xFF & data[i+7])
			+ toHexUpper(0xFF & data[i+6]) + "-"
			+ toHexUpper(0xFF & data[i+8])
			+ toHexUpper(0xFF & data[i+9]) + "-"
			+ toHexUpper(0xFF & data[i+10])
			+ toHexUpper(0xFF & data[i+11])
			+ toHexUpper(0xFF & data[i+12])
			+ toHexUpper(0xFF & data[i+13])
			+ toHexUpper(0xFF & data[i+14])
			+ toHexUpper(0xFF & data[i+15]);
}

/** Reads a 16.16 fixed point number.
*/ 
public static float readFixed(byte data[], int i)
{
	// The integer half is read signed and the fraction unsigned. Integer bytes 01 00 with
	// fraction bytes 00 80 give 1 + (32768/65536) = 1.5.
	return (float)bytesToShort(data, i)
		+ ((float)bytesToUShortAsInt(data, i+2))/65536f;
}

/** Reads a signed integer from the stream.
*/ 
public static int readInt(InputStream in)
	throws IOException {
byte[] data = new byte[4];
BinaryIo.readFully( data, in );
return bytesToInt( data, 0 );
}
public static int bytesToInt(byte bytes[], int offset)
{
// Little-endian: bytes 01 00 00 80 give 0x80000001, a negative int.
return 0xff & bytes[offset] |
	   0xff00 & ( bytes[offset + 1] << 8 ) |
	   0xff0000 & ( bytes[offset + 2] << 16 ) |
	   0xff000000 & ( bytes[offset + 3] << 24 );
}

/** Reads a signed long from the stream.
*/ 
public static long readLong(InputStream in) 
	throws IOException {
byte[] data = new byte[8];
BinaryIo.readFully( data, in );
return bytesToLong( data, 0 );
}

public static long bytesToLong(byte bytes[], int i)
{
// Little-endian over 8 bytes. Each byte is masked before shifting, so sign bits do not spread.
return bytes[i] & 255L | (long)(bytes[i + 1] & 255) << 8 | (long)(bytes[i + 2] & 255) << 16 | (long)(bytes[i + 3] & 255) << 24 | (long)(bytes[i + 4] & 255) << 32 | (long)(bytes[i + 5] & 255) << 40 | (long)(bytes[i + 6] & 255) << 48 | (long)(bytes[i + 7] & 255) << 56;
}

/** Reads a signed short from the stream.
*/ 
public static short readShort(InputStream in)
	throws IOException {
byte[] data = new byte[2];
BinaryIo.readFully( data, in );
return bytesToShort( data, 0 );
}

public static short bytesToShort(byte bytes[], int offset)
{
// Bytes FF 7F give 0x7FFF = 32767. Bytes 00 80 give -32768.
return (short)(0xff & bytes[offset]
	| 0xff00 & (bytes[offset + 1] << 8));
}

/** Like bytesToShort, but returns 0 for a missing array or a negative
	offset and reads only the bytes present in the array.
*/
public static short bytesToShortSafe(byte bytes[], int offset) {
// Reads only the bytes present. {0x34} alone gives 0x34. A null array or negative offset gives 0.
short value = 0;
if ( bytes == null || offset < 0 ) {
return value;
}
int listOffset = offset;

listOffset += 1;
if (bytes.length > offset) {
value = (short)(0xff & (int)bytes[offset]);
}
if (bytes.length > listOffset) {
int shiftedVal = 0xff & (int)bytes[listOffset];
shiftedVal = shiftedVal << 8;
value |= (short)shiftedVal;
}
return value;
}


/**
* Reads an unsigned byte.
* @return short, The unsigned byte value.
*/
public static short readUShort(InputStream in)
	throws IOException 
{
// Reads one byte and returns it as 0..255.
return Unsigned.unsignedByte( BinaryIo.readByte( in ) );
}
public static short bytesToUShort( byte data[], int offset )
{
return Unsigned.unsignedByte( BinaryIo.byteAt( data, offset ) );
}

/**
* Reads an unsigned integer.
* @return long, The unsigned integer value.
*/
public static long readUInt(InputStream in)
	throws IOException {
// Four bytes as 0..4294967295.
return Unsigned.unsignedInt( BinaryIo.readInt( in ) );
}
public static long bytesToUInt( byte data[], int offset )
{
return Unsigned.unsignedInt( BinaryIo.bytesToInt( data, offset ) );
}

/**
* Reads an unsigned short.
* @return int, The unsigned short value.
*/
public static int readUShortAsInt( InputStream in ) 
	throws IOException {
return Unsigned.unsignedShort( BinaryIo.readShort( in ) );
}

/** Reads an unsigned short from the byte array.
* @return int, The unsigned short value.
*/
public static int bytesToUShortAsInt(byte bytes[], int i)
{
return Unsigned.unsignedShort( bytesToShort( bytes, i ) );
}

}
// end of BinaryIo.java
