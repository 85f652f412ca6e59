/*
 * Keeps only the candidate whose position equals cellIndex; with cellIndex set to 3, the third
 * node of the list passes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

/* Matches the node at the given cell index. */
public class xmsw_rtf$17 implements CurrentNodeListFilter {
    /**
     * Holds 0 until set, and since XPath positions count from 1, a zero or negative value lets no
     * node through.
     */
    public int cellIndex;

    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        xmsw_rtf rtfTranslet = (xmsw_rtf) translet;
        DOM dom = rtfTranslet._dom;
        return position == this.cellIndex;
    }
}
