/*
 * Predicate filter that keeps only the last node of the candidate list by comparing position with
 * last; in a list of 4 nodes only position 4 passes, and a one-node list keeps its node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$78 implements CurrentNodeListFilter {

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        double pos = (double) position;
        DOM dom = ((xmsw_xslfo) translet)._dom;
        double lastPos = (double) last;
        if (pos == lastPos) {
            return true;
        }
        return false;
    }
}
