/*
 * While storing, each byte read through this stream is also saved in buffer. Once buffer is full,
 * read returns -1 even if the underlying stream has more. stopStoring switches to replay, after
 * which buffered bytes are returned from replayIndex and then reads pass to in. buffer is released
 * once replay is drained or the stream is closed.
 */
package com.nortatix.offisor;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An input stream that stores what is read up to a specified buffer size.
  * After storing is stopped, the stored data is replayed first and
  * further reads are handled by the underlying stream.
  */
public class CachingInputStream extends FilterInputStream {

    /** Binary storage buffer.
      * Its size is the configured store or cache limit.
      */
    public char[] buffer;

    /** Number of stored characters.
      */
    public int bufferCount = 0;

    /**
     * Position of the next buffered byte during replay, running from 0 up to bufferCount.
     */
    public int replayIndex = 0;

    /** Caching predicate.
      */
    public boolean storing = true;

    public CachingInputStream(InputStream in, int size) {
        super(in);
        buffer = new char[size];
    }

    /**
     * While storing, the count is capped at the free buffer space, since read stops there: 5
     * available with 8 of 10 slots used gives 2. After storing stops, the unreplayed bytes are
     * added.
     */
    public int available()
    throws IOException {
        int n = in.available();
        if (storing) {
            int na = buffer.length - bufferCount;
            if (na < n) n = na;
        } else {
            if (buffer != null) {
                n += (bufferCount - replayIndex);
            }
        }
        return n;
    }

    public void close()
    throws IOException {
        buffer = null;
        in.close();
    }
    public void mark(int readlimit) {
        throw new UnsupportedOperationException("SecondChangeInputStream:mark");
    }

    public boolean isReplaying() {
        return false;
    }

    public int read()
    throws IOException {
        int c;
        if (storing) {
            // A null or full buffer ends input while storing.
            if (buffer != null && bufferCount < buffer.length) {
                c = in.read();
                if (c >= 0) {
                    buffer[bufferCount++] = (char)c;
                }
            } else {
                c = -1;
            }
        } else if (buffer != null) {
            if (replayIndex < bufferCount) {
                c = buffer[replayIndex++];
                if (c < 0) {
                    buffer = null;
                }
            } else {
                // Drops the buffer so later reads take the direct path below.
                buffer = null;
                c = in.read();
            }
        } else {
            c = in.read();
        }
        return c;
    }
    public int read(byte[] b)
    throws IOException {
        return read(b, 0, b.length);
    }
    /**
     * Reads byte by byte through read, so storing and replay apply here too. If the stream ends
     * after 2 of 4 requested bytes, this returns 2. If it ends before any byte, it returns -1.
     */
    public int read(byte[] b, int off, int len)
    throws IOException {
        int i = off, iLast = off + len;
        for (int c; i < iLast; i++) {
            c = read();
            if (c < 0) {
                return i == off ? -1 : i - off;
            } else {
                b[i] = (byte)c;
            }
        }
        return len;
    }
    public void reset()
    throws IOException {
        throw new UnsupportedOperationException("SecondChangeInputStream:mark");
    }
    /**
     * Skipping reads each byte, so skipped bytes are stored or replayed like read ones.
     */
    public long skip(long n)
    throws IOException {
        for (int i = 0, c; i < n; i++) {
            c = read();
            if (c < 0) return i;
        }
        return n;
    }

    /**
     * One-way switch: a second call throws.
     */
    public void stopStoring()
    throws IOException {
        if (storing) {
            storing = false;
        } else {
            throw new IOException("CachingInputStream:stopStoring:Stream has already been restarted.");
        }
    }
}

/* End of file */
