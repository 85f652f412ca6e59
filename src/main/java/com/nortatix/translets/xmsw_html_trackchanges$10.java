/*
 * Filters nodes by comparing, under operator code 0, the node's typed-axis set with the set one
 * step of the same typed axis away from current, ordered through orderNodes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$10 implements CurrentNodeListFilter
{
    public final boolean test(int node, int position, int last,
                              int current, AbstractTranslet translet,
                              DTMAxisIterator iterator) {
        DOM dom = ((xmsw_html_trackchanges)translet)._dom;
        // Both operands use the same axis and type, so the left side starts at node while the
        // right side starts at current; an empty set on either side makes the comparison false.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 199).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 199)), node).setStartNode(node), 0, dom);
    }
}
