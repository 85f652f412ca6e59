/*
 * Keeps a node only when a typed lookup on axis 2 for type 35, started at that node, finds at
 * least one node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$20
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // Existence is the only test: next() returns a negative value when nothing is found, which
        // drops the node.
        return dom.getTypedAxisIterator(2, 35).setStartNode(i).next() >= 0;
    }
}
