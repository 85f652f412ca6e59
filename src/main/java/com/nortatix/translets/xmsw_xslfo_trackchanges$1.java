/*
 * Passes only the first node, position 1, of the current node list it filters.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$1 implements CurrentNodeListFilter {
    public xmsw_xslfo_trackchanges$1() {
    }

    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo_trackchanges)translet)._dom;
        // With positions 1, 2 and 3, only position 1 passes, and an empty list yields nothing.
        return position == 1;
    }
}
