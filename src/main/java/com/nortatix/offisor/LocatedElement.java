package com.nortatix.offisor;

import java.util.Map;

import org.xml.sax.Locator;

/**
 * An element created with a document <code>Locator</code>.
 */
public class LocatedElement
extends BasicElement
implements SvgMarker {

    /**
     * Create a <code>LocatedElement</code>.
     *
     * @param namespaceURI namespace URI of the element.
     * @param qualifiedName qualified name of the element.
     * @param attrs the attributes of the element.
     * @param marker the marker passed to the superclass.
     * @param locator the document locator.
     */
    public LocatedElement(String namespaceURI, String qualifiedName,
                          Map attrs, Marker marker,
                          Locator locator) {
        // All arguments, the locator included, go straight to BasicElement. This class adds the
        // SvgMarker type and no state.
        super(namespaceURI, qualifiedName, attrs, marker, locator);
    }
}
