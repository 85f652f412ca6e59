package com.nortatix.offisor;

import java.io.FilterOutputStream;
import java.io.OutputStream;

/**
 * Base of the streams that apply a transfer encoding on writing. Subclasses encode in
 * write(int), through which all writes pass.
 */
public class EncoderOutputStream extends FilterOutputStream {

    /** Name of the encoding applied. */
    public final String encoding;

    public EncoderOutputStream(String encoding) {
        this(encoding, null);
    }

    public EncoderOutputStream(String encoding, OutputStream out) {
        super(out);
        this.encoding = encoding;
    }
}
