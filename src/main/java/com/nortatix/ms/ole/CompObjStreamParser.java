package com.nortatix.ms.ole;

import com.nortatix.ms.MSParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.OLEStream;
import com.nortatix.offisor.SaxChainedException;

import java.io.IOException;
import java.io.OutputStream;

import org.xml.sax.SAXException;

/**
 * <i>CompObj</i> stream parser.
 */
public class CompObjStreamParser extends AbstractOLEParser {

    /**
     * The <i>CompObj</i> Ole stream name.
     */
    public static final String STREAM_NAME = "\u0001CompObj";

    /**
     * The class identifier.
     */
    public String classId;

    /**
     * The user type.
     */
    public String userType;

    /**
     * The clipboard format.
     */
    public String clipboardFormat;

    /**
     * The program identifier.
     */
    public String programId;

    private static boolean DEBUG = false;

    /**
     * The default constructor.
     */
    public
    CompObjStreamParser() {
        super(false, null, null, null);
    }

    /**
     * Main constructor. Identical to the super class one. Here to permit
     * <code>Dynamic</code> use.
     */
    public
    CompObjStreamParser(boolean validating, URLParameters parameters, MSParser.Storage storage,
                        OutputStream output) {
        super(validating, parameters, storage, output);
    }

    /**
     * Returns the string containing the values of this node.
     */
    public String
    toString() {
        return "<CompObj" + " classID=\"" + classId + "\"" + " userType=\"" + userType + "\"" + " clipboardFormat=\"" + clipboardFormat + "\"" + " programID=\"" + programId + "\"" + ">";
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
                int n;
                short version = stream.readShort();
                short byteOrder = stream.readShort();
                int format = stream.readInt();
                int unused = stream.readInt();
                classId = stream.readClassId();
                int userTypeLength = stream.readInt();
                userType = stream.readString(userTypeLength);
                n = stream.readInt();
                if (DEBUG) {
                    System.err.println("CompObjStreamParser:parse:version:" + version);
                    System.err.println("CompObjStreamParser:parse:byteOrder:" + byteOrder);
                    System.err.println("CompObjStreamParser:parse:format:" + format);
                    System.err.println("CompObjStreamParser:parse:unused:" + unused);
                    System.err.println("CompObjStreamParser:parse:classID:" + classId);
                    System.err.println("CompObjStreamParser:parse:userTypeLength:" + userTypeLength);
                    System.err.println("CompObjStreamParser:parse:userType:" + userType);
                    System.err.println("CompObjStreamParser:parse:clipboardFormatLength:" + n);
                }
                if (n == -1) {
                    long code = stream.readUnsignedInt();
                    clipboardFormat = "Windows format code " + code;
                } else if (n == -2) {
                    long code = stream.readUnsignedInt();
                    clipboardFormat = "Macintosh format code " + code;
                } else {
                    clipboardFormat = stream.readString(n);
                }
                n = stream.readInt();
                programId = stream.readString(n);
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            throw new SaxChainedException("CompObjStreamParser:parse:Parsing failed", e);
        }
    }
}
