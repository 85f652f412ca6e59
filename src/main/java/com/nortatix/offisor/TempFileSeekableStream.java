package com.nortatix.offisor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Seekable input stream whose data is cached in a temporary file on disk.
 */
public final class TempFileSeekableStream extends MarkableDataInput {
    /** Source data. */
    private InputStream strm;

    /** Temporary file. */
    private File file;

    /** 
     * Random access view of the temporary file holding the cached data.
     */
    private RandomAccessFile tmpAccess;
    /**
     * Chunk size for copying from the source. buffer2 is sized from it once, at construction.
     */
    private int bufferSize=1024;

    /** Buffer. */
    private byte buffer2[] = new byte[bufferSize];

    /** Amount of data written to temporary file. */
    private long length = 0L;

    /** Current position. */
    private long curr = 0L;

    /** Flag specifying that the end of the source data has been reached. */
    private boolean foundEOS = false;

    /** Constructor. */
    public TempFileSeekableStream(InputStream strm) throws IOException {
        this.strm = strm;
        // Deleted on close, and when the JVM exits otherwise.
        file = File.createTempFile("jai-FCSS-", ".tmp");
        file.deleteOnExit();
        tmpAccess = new RandomAccessFile(file, "rw");
    }

    /**
     * Read ahead in the source data as necessary to ensure that a
     * desired absolute stream position is valid if the end of the
     * stream has not been encountered.
     *
     * @return position up to which data is available.
     * @throws IOException if an I/O error occurs.
     */
    private long ensureAvailable(long available) throws IOException {
        // Do nothing if enough data are available.
        if (available < length) {
            // A request equal to length falls through; toRead is then 0, nothing is read, and
            // available is returned.
            return available;
        }

        // Return EOS position if at the end.
        if (foundEOS) {
            return length;
        }

        // Set possible bytes to read ahead.
        long toRead = available - length;

        // Seek to end of file.
        tmpAccess.seek(length);

        // Read the desired number of bytes, storing them in the file.
        while (toRead > 0L) {
            // Try to read all requested data.
            long read = (long)strm.read(buffer2, 0, (int)Math.min(toRead, (long)bufferSize));

            // EOS has no intrinsic length.
            if (read == -1L) {
                foundEOS = true;
                // Can be below the requested position, so callers compare the result with their
                // target.
                return length;
            }

            // Update length of file.
            tmpAccess.setLength(tmpAccess.length() + read);

            // Write to file.
            tmpAccess.write(buffer2, 0, (int)read);

            // Update bytes left to read.
            toRead -= read;

            // Update available data length.
            length += read;
        }

        return available;
    }

    public boolean supportsMark() { return true; }

    public long getPosition() { return curr; }

    /**
     * Seeking past the cached data is allowed. The gap is copied from the source on the next read.
     */
    public void seek(long pos) throws IOException {
        if (pos < 0L) {
            throw new IOException(
                "Offset position "+pos+" is negative.");
        }

        curr = pos;
    }

    public int read() throws IOException {
        long desiredPosition = curr + 1L;
        long available = ensureAvailable(desiredPosition);
        // Returns -1 once the source has ended before curr + 1.
        if (available >= desiredPosition) {
            tmpAccess.seek(curr++);
            return tmpAccess.read();
        } else {
            return -1;
        }
    }

    public int read(byte b[], int off, int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        } else if (off < 0 || len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }

        if (len == 0) {
            return 0;
        }

        // Ensure availability of desired data.
        long desiredPosition = curr + len;
        // With curr 10 and len 100 on a source that ends after 50 bytes, available is 50 and only
        // 40 bytes are read.
        long available = ensureAvailable(desiredPosition);

        // Calculate number of bytes to read.
        len = (int)Math.min((long)len, available - curr);

        // Read as many bytes as are available.
        if (len > 0) {
            tmpAccess.seek(curr);
            tmpAccess.readFully(b, off, len);
            curr += len;
            return len;
        } else {
            // Reached when curr is at or beyond the end of the cached data.
            return -1;
        }
    }

    public void close() throws IOException {
        super.close();
        tmpAccess.close();
        // Removed right after its handle is closed, rather than waiting for JVM exit.
        file.delete();
    }

}
