/*
 * Keeps a candidate node when its (2, 22) nodes compare, under operator code 0, with the nodes
 * reached from the context node xsltc_cur by the same (2, 22) step. So the candidate is tested
 * against the context node through matching paths.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$22 implements CurrentNodeListFilter {
    public final boolean test(int node, int position, int last, int xsltc_cur, AbstractTranslet xsltc_trans, DTMAxisIterator xsltc_iter) {
        final DOM xsltc_dom = ((xmsw_xslfo)xsltc_trans)._dom;
        // The right operand is built from xsltc_cur, not node, and orderNodes arranges it before
        // the comparison.
        return BasisLibrary.compare(xsltc_dom.getTypedAxisIterator(2, 22).setStartNode(node), xsltc_dom.orderNodes(new StepIterator(new SingletonIterator(xsltc_cur), xsltc_dom.getTypedAxisIterator(2, 22)), node).setStartNode(node), 0, xsltc_dom);
    }
}
