/*
 * Keeps a node when some node on axis 2 of type 16, started from it, compares true with name
 * through BasisLibrary.compare.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$66 implements CurrentNodeListFilter {
    /**
     * Read on each call to test, so it must hold the value to compare before filtering.
     */
    public Object name;
    
    public final boolean test(int location, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parent) {
        xmsw_xslfo_trackchanges translet2 = (xmsw_xslfo_trackchanges)translet;
        DOM document = translet2._dom;
        
        // When name is a string or number, one matching node among the iterator's nodes is enough.
        return BasisLibrary.compare(document.getTypedAxisIterator(2, 16).setStartNode(location), this.name, 0, document);
    }
}
