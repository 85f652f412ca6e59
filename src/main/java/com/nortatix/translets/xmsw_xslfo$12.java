/*
 * Accepts a node only if two comparisons hold in turn: its (2, 18) nodes against the nodes one (2,
 * 24) step from the context node xsltc_cur, placed by orderNodes, and then its (2, 19) nodes
 * against the string value of listLevel.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$12 implements CurrentNodeListFilter {
    /**
     * Read only after the first comparison succeeds, so it has to be set before any node can get
     * that far.
     */
    public DOM listLevel;
    
    public final boolean test(int node, int position, int last, int xsltc_cur, AbstractTranslet xsltc_trans, DTMAxisIterator xsltc_iter) {
        final DOM xsltc_dom = ((xmsw_xslfo)xsltc_trans)._dom;
        return BasisLibrary.compare(xsltc_dom.getTypedAxisIterator(2, 18).setStartNode(node), xsltc_dom.orderNodes(new StepIterator(new SingletonIterator(xsltc_cur), xsltc_dom.getTypedAxisIterator(2, 24)), node).setStartNode(node), 0, xsltc_dom) && BasisLibrary.compare(xsltc_dom.getTypedAxisIterator(2, 19).setStartNode(node), this.listLevel.getStringValue(), 0, xsltc_dom);
    }
}
