/*
 * Dumps an OLE storage tree as SAX events: parse2 wraps a recursive walk of the configured storage
 * in startDocument and endDocument. Each storage becomes a "storage" element carrying its name and
 * size. Streams named like the CompObj or Ole streams are decoded by their dedicated parsers and
 * emitted as those parsers' toString text. Other streams are emitted byte by byte in hex, inflated
 * first when inflateSize is positive. Non-stream storages recurse into their children, so the
 * element nesting mirrors the storage tree.
 */
package com.nortatix.ms.ole;

import com.nortatix.core.MismatchException;
import com.nortatix.core.Strings;
import com.nortatix.ms.MSParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.AttributeMap;
import com.nortatix.offisor.OLEStream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.zip.Inflater;

import org.xml.sax.SAXException;

/**
 * Raw readable dump of an OLE.
 */
public class DebugOLEParser extends AbstractOLEParser {

    /**
     * The storage tag.
     */
    public static final String STORAGE_NAME = "storage";

    /**
     * The debug inflate amount. if this is not specified,
     * then the streams are assumed not to be compressed
     */
    public int inflateSize;

    /**
     * Default constructor.
     */
    public
    DebugOLEParser() {
        // Storage is left null here, so setStorage must be called before parse2, because
        // dumpStorage starts by reading the storage's name.
        super(false, null, null, null);
    }

    /**
     * Main constructor.
     */
    public
    DebugOLEParser(boolean validating, URLParameters parameters,
                   MSParser.Storage storage,
                   OutputStream output) {
        super(validating, parameters, storage, output);
    }

    /**
     * Debug constructor.
     */
    public DebugOLEParser
    (boolean validating, URLParameters parameters,
     MSParser.Storage storage,
     OutputStream output,
     int inflateSize) {
        super(validating, parameters, storage, output);
        // A value of zero or less means streams are read raw; a positive value makes dumpStorage
        // read through getInflatedStream with a fresh Inflater.
        this.inflateSize = inflateSize;
    }


    /**
     * Dumps a storage, and all it's child storages
     */
    public void
    dumpStorage(MSParser.Storage storage) throws IOException, SAXException {
        String name = storage.getName();
        AttributeMap am = new AttributeMap();
        am.addAttribute("name", name);
        am.addAttribute("size", "" + storage.getSize());
        // The element is opened before any content, so child storages and stream text nest inside
        // it; the matching endElement runs after either branch.
        startElement(STORAGE_NAME, am);
        if (storage.isStream()) {
            // dump the stream contents
            if (name.equalsIgnoreCase(CompObjStreamParser.STREAM_NAME)) {
                // The decoded fields are emitted through toString as character data, not as nested
                // elements, so no output stream is needed here.
                OLEParser parser = new CompObjStreamParser(false, null,
                        storage, null);
                parser.parse2();
                characters(parser.toString());
            } else if (name.equalsIgnoreCase(OLEStreamParser.OLE_STREAM_NAME)) {
                // This branch passes on this parser's own validating flag and parameters, while
                // the CompObj branch uses false and null.
                OLEParser parser = new OLEStreamParser(validating, parameters, storage, null);
                parser.parse2();
                characters(parser.toString());
            } else {
                try {
                    OLEStream.Input stream;
                    // Each stream gets its own Inflater, so no inflation state carries over
                    // between sibling streams.
                    if (inflateSize <= 0) {
                        stream = storage.getStream();
                    } else {
                        stream = storage.getInflatedStream(new Inflater(),
                                inflateSize);
                    }
                    // read() returns a negative value at end of stream; each byte becomes its own
                    // two-character hex chunk with no separator between bytes.
                    for (int r = stream.read(); r >= 0; r = stream.read()) {
                        characters(Strings.toHexString(r, 2));
                    }
                } catch (MismatchException e) {
                    // A MismatchException is written into the dump as text instead of ending it,
                    // so later storages are still dumped.
                    characters(e.toString());
                }
            }
        } else {
            // dump each of the storages
            Iterator i = storage.getChildren();
            // Recursion depth equals the depth of the storage tree, and each child is cast to
            // MSParser.Storage.
            while (i.hasNext()) {
                dumpStorage((MSParser.Storage) i.next());
            }
        }
        endElement(STORAGE_NAME);
    }

    //
    // Abstract implementations
    //

    /**
     * @return The content type
     */
    public String
    getContentType() {
        return "application/octet-stream";
    }

    /**
     * Parser implementation method.
     */
    public void
    parse2() throws IOException, SAXException {
        startDocument();
        dumpStorage(storage);
        endDocument();
    }
}
