/*
 * Keeps a node when either of two typed lookups from it (types 26 and 27 on axis 2) has a node
 * that compares true against an empty string under comparison code 1.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$6
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // An empty lookup makes its comparison false, so a node with neither lookup populated is
        // dropped. The second lookup is built only when the first comparison fails.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 26).setStartNode(i), "", 1, dom) || BasisLibrary.compare(dom.getTypedAxisIterator(2, 27).setStartNode(i), "", 1, dom);
    }
}
