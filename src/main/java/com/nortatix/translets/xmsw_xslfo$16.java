/*
 * Filters a candidate node with two comparisons joined by a short-circuit and. First, the node's
 * (2, 18) nodes are compared with those one (2, 24) step from the context node xsltc_cur. Second,
 * its (2, 19) nodes are compared with "0".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$16 implements CurrentNodeListFilter {
    
    public final boolean test(int node, int position, int last, int xsltc_cur, AbstractTranslet xsltc_trans, DTMAxisIterator xsltc_iter) {
        final DOM xsltc_dom = ((xmsw_xslfo)xsltc_trans)._dom;
        // The second operand is the fixed string "0", so no field has to be set before test runs.
        return BasisLibrary.compare(xsltc_dom.getTypedAxisIterator(2, 18).setStartNode(node), xsltc_dom.orderNodes(new StepIterator(new SingletonIterator(xsltc_cur), xsltc_dom.getTypedAxisIterator(2, 24)), node).setStartNode(node), 0, xsltc_dom) && BasisLibrary.compare(xsltc_dom.getTypedAxisIterator(2, 19).setStartNode(node), "0", 0, xsltc_dom);
    }
}
