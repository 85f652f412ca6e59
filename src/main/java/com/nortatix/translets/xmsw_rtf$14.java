/*
 * Keeps only the candidate at position 1, so in a three-node list the first passes and the other
 * two are dropped.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

/* Matches the first node of the list. */
public class xmsw_rtf$14 implements CurrentNodeListFilter {
    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        xmsw_rtf rtfTranslet = (xmsw_rtf) translet;
        DOM dom = rtfTranslet._dom;
        // node, last and current play no part; position alone decides.
        return position == 1;
    }
}
