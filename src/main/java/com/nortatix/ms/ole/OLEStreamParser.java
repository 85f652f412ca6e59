package com.nortatix.ms.ole;

import com.nortatix.ms.MSParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.OLEStream;
import com.nortatix.offisor.SaxChainedException;

import java.io.IOException;
import java.io.OutputStream;

import org.xml.sax.SAXException;

/**
 * <i>OLE</i> stream parser.
 */
public class OLEStreamParser extends AbstractOLEParser {

    /**
     * The <i>Ole</i> stream name.
     */
    public static final String OLE_STREAM_NAME = "\u0001Ole";

    /**
     * The OLE version.
     */

    public int version;

    // Flags, update and moniker
    public int flags;
    public int update;
    public int moniker;

    /**
     * The default constructor.
     */
    public
    OLEStreamParser() {
        super(false, null, null, null);
    }

    /**
     * Main constructor. Identical to the super class one. Here to permit
     * <code>Dynamic</code> use.
     */
    public
    OLEStreamParser(boolean validating, URLParameters parameters,
                    MSParser.Storage storage,
                    OutputStream output) {
        super(validating, parameters, storage, output);
    }

    /**
     * Returns the string containing the values of this node.
     */
    public String
    toString() {
        return "<ole" + " version=\"" + version + "\"" + " flags=\"" + flags + "\"" + " update=\"" + update + "\"" + " moniker=\"" + moniker + "\"" + ">";
    }

    /**
     * @return The content type
     */
    public String
    getContentType() {
        return "text/plain";
    }

    /**
     * Parser implementation method.
     */
    public void
    parse2() throws IOException, SAXException {
        try {
            OLEStream.Input stream = storage.getStream();
            try {
                version = stream.readInt();
                flags = stream.readInt();
                update = stream.readInt();
                // skipped value
                stream.readInt();
                moniker = stream.readInt();
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            throw new SaxChainedException("OLEStreamParser:parse:Parsing failed", e);
        }
    }
}
