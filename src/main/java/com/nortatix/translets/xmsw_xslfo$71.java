/*
 * Predicate filter that keeps a node when its string value equals that of any node in leftEdge.
 * cloneIterator gives each call a fresh copy, so the shared field's iterator is never advanced.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$71 implements CurrentNodeListFilter {

    public DTMAxisIterator leftEdge;

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo) translet)._dom;
        return BasisLibrary.compare(node, this.leftEdge.cloneIterator(), 0, dom);
    }
}
