/*
 * Predicate filter that turns the node's string value into a number with stringToReal and keeps
 * the node when any node in a cloned copy of leftEdge has that numeric value; non-numeric text
 * gives NaN, which equals nothing.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$73 implements CurrentNodeListFilter {

    public DTMAxisIterator leftEdge;

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo) translet)._dom;
        return BasisLibrary.compare(this.leftEdge.cloneIterator(), BasisLibrary.stringToReal(dom.getStringValueX(node)), 0, dom);
    }
}
