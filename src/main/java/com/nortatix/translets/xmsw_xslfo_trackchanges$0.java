/*
 * Keeps only the node at position 1 of the current node list being filtered.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$0 implements CurrentNodeListFilter {
    public xmsw_xslfo_trackchanges$0() {
    }

    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo_trackchanges)translet)._dom;
        // Positions start at 1, so from a list of three nodes only the first one passes.
        return position == 1;
    }
}
