/*
 * Keeps a node when a typed node set reached from it compares true against the node set held in
 * table, using comparison code 0 of the runtime library.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$12
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // When both sides are node sets, the result is true if some pair of nodes satisfies the
        // comparison. An empty set on either side gives false. table is cloned so that its own
        // position is not used up.
        return BasisLibrary.compare(dom.getTypedAxisIterator(10, 50).setStartNode(i), table.cloneIterator(), 0, dom);
    }

    /**
     * Must be assigned before test runs, because a null value fails on cloneIterator.
     */
    public DTMAxisIterator table;

}
