package com.nortatix.offisor;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the streams that decode a transfer encoding on reading. Subclasses decode in read();
 * reads into an array go through it too, so their checks apply to every byte.
 */
public class DecoderInputStream extends FilterInputStream {

    /** Name of the encoding decoded. */
    public final String encoding;

    public DecoderInputStream(String encoding) {
        this(encoding, null);
    }

    public DecoderInputStream(String encoding, InputStream in) {
        super(in);
        this.encoding = encoding;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        int n = 0;
        for (int c; n < len && (c = read()) >= 0; n++) {
            b[off + n] = (byte) c;
        }
        return n == 0 && len > 0 ? -1 : n;
    }
}
