/*
 * Filters nodes by comparing, under operator code 0, the typed-axis set of node against the same
 * kind of set reached from current, sorted into document order by orderNodes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$13 implements CurrentNodeListFilter
{
    public final boolean test(int node, int position, int last,
                              int current, AbstractTranslet translet,
                              DTMAxisIterator iterator) {
        DOM dom = ((xmsw_html_trackchanges)translet)._dom;
        // The right-hand set comes from a StepIterator wrapped around a SingletonIterator over
        // current; with node sets on both sides, one matching pair is enough for true.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 24).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 24)), node).setStartNode(node), 0, dom);
    }
}
