package com.nortatix.offisor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Properties;

public class Message2 extends Message {

    /**
     * Build a <tt>Message</tt> with the given type.
     */
    public Message2(int type) {
        setType(type);
    }

    /**
     * Build a <tt>Message</tt> with the given type and payload.
     */
    public Message2(int type, String payload) {
        setType(type);
        setPayload(payload);
    }

    /**
     * Build a <tt>Message</tt> from the byte stream read from this
     * <i>InputStream</i>.
     */
    public Message2(InputStream in) throws IOException {
        readFrom(in);
    }

    /**
     * Build a <tt>Message</tt> from the byte stream read from this
     * <i>Socket</i>.
     *
     * @see #readFrom(Socket)
     */
    public Message2(Socket socket) throws IOException {
        readFrom(socket.getInputStream());
    }

    /**
     * Build a <tt>Message</tt> with the properties/fields from this
     * <i>Properties</i> object.
     *
     * @see #setProperties
     */
    public Message2(Properties p) {
        setProperties(p);
    }

    //
    // Public methods
    //

    /**
     * Set this <tt>Message</tt> type.
     */
    public Message setType(int type) {
        this.code = type;
        return(this);
    }

    /**
     * Return this <tt>Message</tt> type.
     */
    public int getType() {
        return(this.code);
    }

    /**
     * Set this <tt>Message</tt> payload.
     */
    public Message setPayload(String text) {
        this.text = text;
        return(this);
    }

    /**
     * Return this <tt>Message</tt> payload.
     */
    public String getPayload() {
        return(this.text);
    }

    /**
     * Send this <tt>Message</tt> to this <tt>Socket</tt>.
     *
     * @see #writeTo(OutputStream)
     */
    public Message2 writeTo(Socket socket) throws IOException {

        return(writeTo(socket.getOutputStream()));
    }

    /**
     * Send this <tt>Message</tt> to this <tt>OutputStream</tt>.
     */
    public Message2 writeTo(OutputStream out) throws IOException {

        // Locking the stream keeps each message's bytes together when several threads share one
        // stream.
        synchronized (out) {

            if (text != null && text.length() > 65535) {
                throw new IOException("Payload too long: " + text.length() + " chars");
            }
            // Type is sent as two bytes, high byte first, e.g. 300 gives 1 and 44. Only values
            // 0..65535 fit.
            out.write(code / 256);
            out.write(code % 256);

            int n = (text != null ? text.length() : 0);

            // The length is a count of chars, not bytes, held in two bytes (0..65535). A null
            // payload is sent as length 0.
            out.write(n / 256);
            out.write(n % 256);

            for (int i = 0; i < n; i++) {

                // Write each char as two bytes, high byte first

                char uc = text.charAt(i);
                // e.g. 'é' (0x00E9) is written as 0 and 233.
                out.write(uc / 256);
                out.write(uc % 256);
            }
        }
        return(this);
    }

    
    /**
     * Read the byte stream for this <tt>Message</tt> from this
     * <tt>Socket</tt>.
     *
     * @see #readFrom(InputStream)
     */
    public Message2 readFrom(Socket socket) throws IOException {

        return(readFrom(socket.getInputStream()));
    }

    /**
     * Read the byte stream for a <tt>Message</tt> from this
     * <tt>InputStream</tt>.
     *
     * @see #readFrom(Socket)
     */
    public Message2 readFrom(InputStream in) throws IOException {

        // Locking keeps one message's bytes together when several threads read the same stream.
        synchronized (in) {

            this.header[0] = in.read();
            this.header[1] = in.read();
            this.header[2] = in.read();
            this.header[3] = in.read();

            // read() returns -1 at end of stream. Only the fourth byte is tested before the header
            // is used.
            if (this.header[3] < 0) {
                throw new EOFException();
            }

            // Rebuilds the two-byte type, e.g. 1 and 44 give 300.
            this.code = this.header[0] * 256 + this.header[1];

            int n = this.header[2] * 256 + this.header[3];
            StringBuffer s = new StringBuffer(n);

            // Sets the length so setCharAt can fill positions 0..n-1.
            s.setLength(n);

            for (int i = 0; i < n; i++) {

                // Combine two bytes, high byte first, into a char

                this.header[0] = in.read();
                this.header[1] = in.read();

                // Only the low byte of each pair is tested for end of stream.
                if (this.header[1] < 0) {
                    throw new EOFException();
                }

                s.setCharAt(i, (char) (this.header[0] * 256 + this.header[1]));
            }
            // A length of 0 gives an empty payload, never null, so a null payload that was sent
            // comes back as "".
            this.text = s.toString();
        }
        return(this);
    }

    //
    // Private fields
    //
    private int code;

    private String text;

    /**
     * Scratch buffer for the bytes read by readFrom.
     */
    private int[] header = new int[4];
}
