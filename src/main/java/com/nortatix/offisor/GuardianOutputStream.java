package com.nortatix.offisor;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A filtered output stream that writes a header before the first write and a trailer on close.
 * If nothing was written, neither the header nor the trailer is written.
 */
public class GuardianOutputStream extends FilterOutputStream {
	public GuardianOutputStream(OutputStream out) {
		super(out);
	}

	public GuardianOutputStream(OutputStream out, byte[] header, byte[] trailer) {
		this(out);
		this.header = header;
		this.trailer = trailer;
	}

	private boolean headerWritten;
	private boolean closed; //True once closed
	private byte[] header;
	private byte[] trailer;

	/**
	 * Writes the trailer once, only if a header went out. With no prior write, the stream is just
	 * marked closed, so an untouched stream yields no bytes.
	 */
	public void writeTrailer() throws IOException {
		synchronized (this) {
			if (headerWritten) {
				if (!closed) {
					try {
						if (trailer != null) {
							// This write re-enters write(byte[], int, int) and so writeHeader,
							// which passes because closed is still false here.
							super.write(trailer);
							super.flush();
						}
					} finally {
						// Set in finally, so a failed trailer write is not retried on a second
						// close.
						closed = true;
					}
				}
			} else {
				headerWritten = true; //Nothing was written: close without header or trailer
				closed = true;
			}
		}
	}

	/**
	 * The first write emits the header. Writes after close throw.
	 */
	public void writeHeader() throws IOException {
		synchronized (this) {
			if (!headerWritten) {
				// Set before writing the header, because super.write calls back into the
				// overridden write methods and would otherwise write the header again.
				headerWritten = true;
				if (header != null)
					super.write(header);
			} else if (closed) {
				throw new IOException("GuardianOutputStream:write:" + "The output stream is closed");
			}
		}
	}

	public void close() throws IOException {
		writeTrailer();
		//NOTE Do not close the enclosed output stream!
	}

	public void write(byte[] b) throws IOException {
		writeHeader();
		super.write(b);
	}

	public void write(byte[] b, int off, int len) throws IOException {
		writeHeader();
		super.write(b, off, len);
	}

	public void write(int b) throws IOException {
		writeHeader();
		super.write(b);
	}
}
