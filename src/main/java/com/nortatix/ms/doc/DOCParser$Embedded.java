package com.nortatix.ms.doc;

import com.nortatix.core.NotFoundException;
import com.nortatix.ms.MSParserContext;
import com.nortatix.ms.ole.OLEParser;
import com.nortatix.offisor.BinaryIo;
import com.nortatix.offisor.OLEStream;
import com.nortatix.offisor.Seekable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

/**
 * Class encapsulating an embedded object contained within
 * a MSWord document.
 */
public abstract class DOCParser$Embedded
  implements OLEParser
{
    public long offset;
    public long size;
    public int headerSize;
    public transient InputStream input;
    public transient OutputStream output;
    final private DOCParser parser;


    public DOCParser$Embedded(final DOCParser parser, final InputStream input, final long offset)
    {
        this.parser = parser;

        // A negative size makes init read the size and header size from the stream.
        this.size = -1; // unknown, used to force reading in the stream.
        this.headerSize = -1; // unknown, used to force reading in the stream.
        this.input = input;
        this.offset = offset;
    }


    public DOCParser$Embedded(final DOCParser parser, final InputStream input,
                                  final long offset, final long size,
                                  final int headerSize)
    {
        this.parser = parser;

        // The arguments below overwrite these values. A caller passing a negative size still makes
        // init read the header.
        this.size = -1; // unknown, used to force reading in the stream.
        this.headerSize = -1; // unknown, used to force reading in the stream.
        this.input = input;
        this.offset = offset;
        this.size = size;
        this.headerSize = headerSize;
    }


    public OLEParser getParser(final String childName)
      throws IOException, NotFoundException
    {
        // There are no sub-components; every name throws.
        throw new NotFoundException(
            "DOCParser.Embedded:getParser:No such sub-component:" +
            childName);
    }

    public void setOutput(final OutputStream output)
      throws IOException
    {
        // The previous output is closed before it is replaced. Passing null just closes it, and
        // getOutput then falls back to the parser's default output.
        if (this.output != null)
            this.output.close();

        this.output = output;
    }

    public void parse(final MSParserContext context)
      throws IOException, SAXException {}
    public void setContentHandler(final ContentHandler handler) {}
    public void setDTDHandler(final DTDHandler handler) {}
    public void setDocumentHandler(final DocumentHandler handler) {}
    public void setEntityResolver(final EntityResolver resolver) {}
    public void setErrorHandler(final ErrorHandler handler) {}

    public OutputStream getOutput()
    {
        return output != null ? output : parser.getDefaultOutput();
    }

    public void init()
      throws IOException
    {
        if (size < 0)
        {
            // If input is not Seekable, the header is read from the current position, so such a
            // stream must already sit at offset. The header is a 4-byte size then a 2-byte header
            // size.
            if( input instanceof Seekable )
            {
                ((Seekable)input).seek(offset);
            }

            // Read the fixed header for this embedded object.
            size = BinaryIo.readInt(input);
            headerSize = BinaryIo.readShort(input);

            // Sanity-check the data.
            if (size < 0)
                throw new IOException(
                    "DOCParser.Embedded:init:Invalid size:" + size);

            if (headerSize < 0)
                throw new IOException(
                                "DOCParser.Embedded:init:Invalid header size:" +
                                headerSize);
        }
        else
        {
            // A non-seekable stream is left where it is.
            if( input instanceof Seekable )
            {
                // Skip past the header.
                ((Seekable)input).seek(offset + headerSize);
            }
        }
    }

    /**
     * Create a new file for the image stream of this embedded object.
     *
     * @param rid Name of the image file, or null to clear the output.
     */
    public void setFileOutput(final String rid)
      throws IOException
    {
        FileOutputStream out = null;

        if (rid != null)
        {
            // Allocate filename for the stream about to be written.
            final String prefix = parser.getOutputPrefix();
            // Example: prefix "out/" and rid "img1" give out/img1.png.
            final String filename = prefix + rid + ".png";

            if ( DOCParser.isDebugFileOutput() )
                System.err.println(
                    "DOCParser:setFileOutput:path:" + filename);

            // An existing file with this name is truncated.
            out = new FileOutputStream(filename);
        }

        setOutput(out);
    }


    /**
     * Creates a stream for reading the object.
     *
     * @return the stream to be read.
     */
    public InputStream getInputStream()
      throws IOException
    {
        // Force initialization of this embedded object.
        init();

        InputStream result;

        // A sub-stream covering the size - headerSize bytes after the header, independent of
        // input's position.
        if (input instanceof OLEStream.Source)
        {
            result = ((OLEStream.Source)input).subStream(offset +
                headerSize, size - headerSize);
        }

        // Otherwise, reset the stream and return it for reading.
        else if (input instanceof Seekable)
        {
            // The same stream as input is returned. Reading it moves this object's input position
            // too.
            result = input;
            ((Seekable)input).seek(offset + headerSize);
        }

        // Only one use for the underlying stream. So after that,
        // deallocate it.
        else
        {
            // A plain stream is handed out only once. Later calls find input null and return null.
            result = input;
            input = null;
        }

        return result;
    }


    public long getOffset()
    {
        return offset;
    }

}
