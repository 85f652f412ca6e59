/*
 * Keeps a candidate node when its expanded type ID from the DOM is 198 or 189, ignoring position,
 * last and current.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

/* Matches nodes of either of two expanded types. */
public class xmsw_rtf$13 implements CurrentNodeListFilter {
    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_rtf) translet)._dom;
        // A node of ID 189 fails the first test, passes the second and is kept; a node of ID 190
        // fails both.
        return dom.getExpandedTypeID(node) == 198 || dom.getExpandedTypeID(node) == 189;
    }
}
