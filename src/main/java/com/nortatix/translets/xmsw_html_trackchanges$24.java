/*
 * Combines two comparisons with &&: the node's typed-axis set against the ordered set one step
 * from current, then another typed-axis set of node against the constant string "0".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$24 implements CurrentNodeListFilter
{
    public final boolean test(int node, int position, int last,
                              int current, AbstractTranslet translet,
                              DTMAxisIterator iterator) {
        DOM dom = ((xmsw_html_trackchanges)translet)._dom;
        // Because the second operand is a constant, the filter holds no fields and its result
        // depends only on node, current and the DOM.
        return (BasisLibrary.compare(dom.getTypedAxisIterator(2, 20).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 26)), node).setStartNode(node), 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 21).setStartNode(node), "0", 0, dom));
    }
}
