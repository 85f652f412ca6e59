/*
 * Accepts a node when the number read from its first typed-axis node is strictly greater than the
 * number read from the first node of firstRow.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$26 implements CurrentNodeListFilter
{
    /**
     * Must be assigned before test runs; each call clones it, so firstRow's own position is never
     * advanced and every call sees the same first node.
     */
    public DTMAxisIterator firstRow;
    public final boolean test(int node, int position, int last,
                              int current, AbstractTranslet translet,
                              DTMAxisIterator iterator) {
        DOM dom = ((xmsw_html_trackchanges)translet)._dom;
        // a missing node counts as the empty string
        int value = dom.getTypedAxisIterator(2, 55).setStartNode(node).next();
        double number = BasisLibrary.stringToReal(value >= 0 ? dom.getStringValueX(value) : "");
        int firstValue = firstRow.cloneIterator().next();
        // A missing node or non-numeric text becomes NaN and fails; a value of "4" against a first
        // row of "2" gives true, while equal values give false.
        return (number > BasisLibrary.stringToReal(firstValue >= 0 ? dom.getStringValueX(firstValue) : ""));
    }
}
