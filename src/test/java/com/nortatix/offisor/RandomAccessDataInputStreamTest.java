/*
 * Checks that RandomAccessDataInputStream, over a plain stream and with 100 as its second
 * argument, tracks its position through reads and seeks back and forward.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;

import org.junit.Test;

public class RandomAccessDataInputStreamTest
{
    @Test
    public void aMarkedStreamCountsEveryReadAndSeeksBack() throws Exception
    {
        RandomAccessDataInputStream in = new RandomAccessDataInputStream(
            new ByteArrayInputStream(new byte[] {0, 0, 0, 7, 1, 2, 3, 9}), 100);
        // Bytes 0, 0, 0, 7 read big-endian give 7; three more bytes leave the pointer at 7.
        assertEquals(7, in.readInt());
        in.readFully(new byte[3]);
        assertEquals(7, in.getFilePointer());
        in.seek(2);
        // After seek(2), readShort takes bytes 0 and 7, giving 7 and pointer 4.
        assertEquals(7, in.readShort());
        assertEquals(4, in.getFilePointer());

        // A buffered stream skips no further than its buffer at a time
        in = new RandomAccessDataInputStream(new BufferedInputStream(
            new ByteArrayInputStream(new byte[] {0, 0, 0, 0, 0, 0, 0, 7}), 4), 100);
        in.read();
        // From position 1 the seek moves 5 bytes through a 4-byte buffer; bytes 6 and 7 then give
        // 7.
        in.seek(6);
        assertEquals(7, in.readShort());
    }
}
