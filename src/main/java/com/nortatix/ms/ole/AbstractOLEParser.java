package com.nortatix.ms.ole;

import com.nortatix.core.NotFoundException;
import com.nortatix.ms.MSParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.AbstractXmlParser;

import java.io.IOException;
import java.io.OutputStream;

import org.xml.sax.SAXException;

/**
 * Base class for OLE parsers
 */
public abstract class AbstractOLEParser extends AbstractXmlParser implements OLEParser {

    /**
     * Excluded from serialization. Set by the constructor or setOutput; may be null, as the
     * no-argument subclass constructors pass null.
     */
    public transient OutputStream output;
    /**
     * The storage that parse2 reads. Excluded from serialization and may be null until setStorage
     * is called.
     */
    public transient MSParser.Storage storage;

    /**
     * Sole constructor for this class used by subclasses. Identical to the super class. Here
     * to permit <code>Dynamic</code> use.
     *
     * @param validating True if the parser should be validating.
     *
     * @param parameters URL parameters.
     */
    public
    AbstractOLEParser(boolean validating, URLParameters parameters,
                      MSParser.Storage storage,
                      OutputStream output) {
        super(validating, parameters);
        this.storage = storage;
        this.output = output;
    }

    /**
     * Raises <code>NotFoundException</code> expection for all input parameters
     * since parser does not overide this method.
     * @exception NotFoundException
     */
    public OLEParser
    getParser(String name) throws IOException, NotFoundException {
        // Always throws. Only a subclass that overrides this method can return a component parser.
        throw new NotFoundException("AbstractOLEParser:getParser:No such component:" + name);
    }

    /**
     * Sets the output for this parser to the provided value.
     * @param i The output for this parser.
     */
    public void
    setOutput(OutputStream i) {
        output = i;
    }

    /**
     * Sets the storage for this parser to the provided value.
     * @param i The storage for this parser.
     * @exception IOException
     * @exception SAXException
     */
    public void
    setStorage(MSParser.Storage i) throws IOException, SAXException {
        // Only stores the reference; nothing is read here, so the declared exceptions never arise
        // in this class.
        storage = i;
    }
}
