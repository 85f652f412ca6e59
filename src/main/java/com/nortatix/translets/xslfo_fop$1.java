/*
 * Passes only the node whose position in the current list equals the list's last position, so only
 * the final node passes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$1
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // Under the filter interface, the second and third arguments are the position and the last
        // position. In a list of 3, only position 3 passes.
        return j == k;
    }
}
