/*
 * Keeps every node of the current node list except the last one.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$2 implements CurrentNodeListFilter {
    public xmsw_xslfo_trackchanges$2() {
    }

    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo_trackchanges)translet)._dom;
        // With last equal to 3, positions 1 and 2 pass; a one-node list yields nothing, since 1 <
        // 1 is false.
        return position < last;
    }
}
