/*
 * Keeps the node passed as the first argument when either of two typed axis lookups that start
 * from it yields a node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$0
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // next() returns a negative value once an axis has no more nodes, so >= 0 means at least
        // one match. The second lookup is built only when the first finds nothing.
        return dom.getTypedAxisIterator(10, 47).setStartNode(i).next() >= 0 || dom.getTypedAxisIterator(10, 48).setStartNode(i).next() >= 0;
    }
}
