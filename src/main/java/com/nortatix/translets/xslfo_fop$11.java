/*
 * Keeps a node when a typed lookup on axis 7 for type 83, started at that node, returns any node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$11
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // A negative result from next() means the lookup is empty, and the node is dropped.
        return dom.getTypedAxisIterator(7, 83).setStartNode(i).next() >= 0;
    }
}
