/*
 * Keeps only the candidate whose position equals last, so in a list of four the node at position 4
 * passes and positions 1 to 3 do not.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

/* Matches the last node of the list. */
public class xmsw_rtf$15 implements CurrentNodeListFilter {
    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        xmsw_rtf rtfTranslet = (xmsw_rtf) translet;
        DOM dom = rtfTranslet._dom;
        // In a one-node list position and last are both 1, so that single node passes.
        return position == last;
    }
}
