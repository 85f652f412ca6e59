package com.nortatix.ms.doc;

import com.nortatix.offisor.AttributeMap;

import org.xml.sax.SAXException;

/**
 * Abstract implementation for writing an Element of the document. The
 * various implementations should provide an implementation for the
 * write() method.
 */
public abstract class ElementWriter
{
    final private DOCParser parser;

    public ElementWriter(DOCParser parser)
    {
        this.parser = parser;
    }

    /**
     * Writes out the element and any XML attributes. Implementation
     * classes would call any other writers to create nested elements.
     *
     * @param attributes The element attributes to write.
     */
    public abstract void write(AttributeMap attributes)
      throws SAXException;

    /**
     * @return True Then the item has children items that need to be written
     */
    public boolean hasChildren()
    {
        // Writers with nested elements must override this. The default reports none.
        return false;
    }
}
