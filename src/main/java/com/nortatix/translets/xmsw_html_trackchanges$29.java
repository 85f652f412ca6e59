/*
 * Combines two comparisons with &&: one typed-axis set of node against the style field, then a
 * second typed-axis set against the listLevel field.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$29 implements CurrentNodeListFilter
{
    /**
     * Must hold values before test runs; because && short-circuits, a failed style comparison
     * means listLevel is never read.
     */
    public Object style, listLevel;
    public final boolean test(int node, int position, int last,
                              int current, AbstractTranslet translet,
                              DTMAxisIterator iterator) {
        DOM dom = ((xmsw_html_trackchanges)translet)._dom;
        return (BasisLibrary.compare(dom.getTypedAxisIterator(2, 20).setStartNode(node), style, 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 21).setStartNode(node), listLevel, 0, dom));
    }
}
