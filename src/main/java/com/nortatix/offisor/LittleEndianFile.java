/*
 * Reads 2, 4 and 8 byte integers stored least significant byte first. Each read fills a
 * per-instance scratch array with readFully and assembles the value with shifts. Each call
 * overwrites its array, so a buffer holds only the latest read.
 */
package com.nortatix.offisor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** A Little-Endian version of the Extended Random Access File
  */
public class LittleEndianFile extends ExtendedRandomAccessFile {
    public transient byte[] shortBuffer = new byte[2];
    public transient byte[] intBuffer = new byte[4];
    public transient byte[] longBuffer = new byte[8];
    public LittleEndianFile(File file, String mode)
        throws FileNotFoundException {
            super(file, mode);
        }

    public LittleEndianFile(String name, String mode)
        throws FileNotFoundException {
            super(name, mode);
        }

    public short readRawShort()
        throws IOException {
            this.readFully(this.shortBuffer);
            // Each byte is masked with 0xff to stop sign extension. Bytes 0x34 then 0x12 give
            // 0x1234.
            return (short)((this.shortBuffer[0] & 0xff) |
                    ((this.shortBuffer[1] & 0xff) << 8));
        }

    public int readRawInt()
        throws IOException {
            this.readFully(this.intBuffer);
            // The last byte lands in the sign bit, so a final byte of 0x80 or above yields a
            // negative int.
            return (this.intBuffer[0] & 0xff) |
                ((this.intBuffer[1] & 0xff) << 8) |
                ((this.intBuffer[2] & 0xff) << 16) |
                ((this.intBuffer[3] & 0xff) << 24);
        }


    public long readRawLong()
        throws IOException {
            this.readFully(this.longBuffer);
            // Masking with 0xffL makes each term a long, so shifts of 32 and more keep their bits.
            return (this.longBuffer[0] & 0xffL) |
                ((this.longBuffer[1] & 0xffL) << 8) |
                ((this.longBuffer[2] & 0xffL) << 16) |
                ((this.longBuffer[3] & 0xffL) << 24) |
                ((this.longBuffer[4] & 0xffL) << 32) |
                ((this.longBuffer[5] & 0xffL) << 40) |
                ((this.longBuffer[6] & 0xffL) << 48) |
                ((this.longBuffer[7] & 0xffL) << 56);
        }
}
/* End of file */
