/*
 * Predicate filter that keeps the node whose 1-based position in the candidate list equals
 * cellIndex; position is widened to double before comparing, so a cellIndex of 3 keeps only the
 * third node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$70 implements CurrentNodeListFilter {

    public int cellIndex;

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        double pos = (double) position;
        DOM dom = ((xmsw_xslfo) translet)._dom;
        if (pos == this.cellIndex) {
            return true;
        }
        return false;
    }
}
