/*
 * Passes or rejects a candidate node by comparing the nodes its typed axis iterator (2, 18) yields
 * with the name field, through BasisLibrary.compare under operator code 0 and the translet's _dom.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$1 implements CurrentNodeListFilter {
    /**
     * Right-hand operand of that comparison; it is only read here, once per call to test.
     */
    public Object name;
    
    public final boolean test(int node, int position, int last, int xsltc_cur, AbstractTranslet xsltc_trans, DTMAxisIterator xsltc_iter) {
        final DOM xsltc_dom = ((xmsw_xslfo)xsltc_trans)._dom;
        return BasisLibrary.compare(xsltc_dom.getTypedAxisIterator(2, 18).setStartNode(node), this.name, 0, xsltc_dom);
    }
}
