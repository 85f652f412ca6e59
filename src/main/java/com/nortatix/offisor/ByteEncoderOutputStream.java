package com.nortatix.offisor;

import java.io.OutputStream;

/**
 * Base of the encoders that write each byte on its own, checked against the encoding's range.
 */
public class ByteEncoderOutputStream extends EncoderOutputStream {

    public ByteEncoderOutputStream(String encoding) {
        super(encoding);
    }

    public ByteEncoderOutputStream(String encoding, OutputStream out) {
        super(encoding, out);
    }
}
