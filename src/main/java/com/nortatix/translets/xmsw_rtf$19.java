/*
 * Keeps a candidate node when BasisLibrary.compare with operator 0 succeeds between that node and
 * the nodes of the rightEdge iterator.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

/* Matches nodes whose value equals the right edge. */
public class xmsw_rtf$19 implements CurrentNodeListFilter {
    public DTMAxisIterator rightEdge;

    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        xmsw_rtf rtfTranslet = (xmsw_rtf) translet;
        DOM dom = rtfTranslet._dom;
        // The clone lets each candidate be compared against rightEdge from its start, since
        // walking the shared field itself would carry its position into later calls.
        return BasisLibrary.compare(node, this.rightEdge.cloneIterator(), 0, rtfTranslet._dom);
    }
}
