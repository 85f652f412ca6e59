/*
 * Predicate filter that keeps only the first node of the candidate list: positions count from 1,
 * so position 1 returns true and positions 2, 3 and later return false.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$77 implements CurrentNodeListFilter {

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        double pos = (double) position;
        DOM dom = ((xmsw_xslfo) translet)._dom;
        if (pos == 1.0d) {
            return true;
        }
        return false;
    }
}
