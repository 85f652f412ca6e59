/*
 * Accepts a node only when the number read from its first typed-axis node falls in the half-open
 * range from start, inclusive, to stop, exclusive.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$0 implements CurrentNodeListFilter
{
    /**
     * Both bounds must be set before test is called; each call converts them again with numberF
     * against the same DOM.
     */
    public Object start, stop;
    public final boolean test(int node, int position, int last,
                              int current, AbstractTranslet translet,
                              DTMAxisIterator iterator) {
        DOM dom = ((xmsw_html_trackchanges)translet)._dom;
        // a missing attribute counts as the empty string
        int value = dom.getTypedAxisIterator(2, 104).setStartNode(node).next();
        // Missing or non-numeric text becomes NaN, which fails both tests; a value of "3" with
        // start 1 and stop 5 passes, while "5" fails the upper bound.
        if (BasisLibrary.stringToReal(value >= 0 ? dom.getStringValueX(value) : "") >= BasisLibrary.numberF(start, dom)) {
            int value1 = dom.getTypedAxisIterator(2, 104).setStartNode(node).next();
            if (BasisLibrary.stringToReal(value1 >= 0 ? dom.getStringValueX(value1) : "") < BasisLibrary.numberF(stop, dom)) {
                return true;
            }
        }
        return false;
    }
}
