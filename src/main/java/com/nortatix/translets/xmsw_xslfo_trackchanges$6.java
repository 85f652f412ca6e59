/*
 * Keeps a node when its name, as getNodeNameX gives it, compares true with attribute through
 * BasisLibrary.compare.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$6 implements CurrentNodeListFilter {
    /**
     * Must be set before filtering; it is compared against the node's name, not the node's
     * content.
     */
    public Object attribute;
    
    public final boolean test(int location, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parent) {
        xmsw_xslfo_trackchanges translet2 = (xmsw_xslfo_trackchanges)translet;
        DOM document = translet2._dom;
        
        // A cast to any other translet type throws ClassCastException here.
        return BasisLibrary.compare(document.getNodeNameX(location), this.attribute, 0, document);
    }
}
