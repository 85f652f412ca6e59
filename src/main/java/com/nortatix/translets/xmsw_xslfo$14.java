/*
 * Two-part node filter joined by a short-circuit and: the node's (2, 18) nodes must compare under
 * code 0 with the nodes stepped to through (2, 24) from the context node xsltc_cur, and then its
 * (2, 19) nodes with listLevel's string value.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$14 implements CurrentNodeListFilter {
    /**
     * Needed only once the first comparison is true; a null value fails at getStringValue in that
     * case.
     */
    public DOM listLevel;
    
    public final boolean test(int node, int position, int last, int xsltc_cur, AbstractTranslet xsltc_trans, DTMAxisIterator xsltc_iter) {
        final DOM xsltc_dom = ((xmsw_xslfo)xsltc_trans)._dom;
        return BasisLibrary.compare(xsltc_dom.getTypedAxisIterator(2, 18).setStartNode(node), xsltc_dom.orderNodes(new StepIterator(new SingletonIterator(xsltc_cur), xsltc_dom.getTypedAxisIterator(2, 24)), node).setStartNode(node), 0, xsltc_dom) && BasisLibrary.compare(xsltc_dom.getTypedAxisIterator(2, 19).setStartNode(node), this.listLevel.getStringValue(), 0, xsltc_dom);
    }
}
