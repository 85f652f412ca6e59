/*
 * Keeps a node only when two typed lookups from it, for types 61 and 62 on axis 2, each contain a
 * node that compares true against the literal 0pt under comparison code 0.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$32
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // An empty lookup makes its half of the test false, so the node is dropped. The second
        // lookup is built only when the first comparison holds.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 61).setStartNode(i), "0pt", 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 62).setStartNode(i), "0pt", 0, dom);
    }
}
