/*
 * Decides for each candidate node whether it passes this filter: the nodes reached from it through
 * typed axis iterator (2, 18) are compared with the value in name, using BasisLibrary's node-set
 * comparison under operator code 0.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$0 implements CurrentNodeListFilter {
    /**
     * Right-hand operand of the comparison; test reads it on every call and never changes it.
     */
    public Object name;
    
    public final boolean test(int node, int position, int last, int xsltc_cur, AbstractTranslet xsltc_trans, DTMAxisIterator xsltc_iter) {
        final DOM xsltc_dom = ((xmsw_xslfo)xsltc_trans)._dom;
        return BasisLibrary.compare(xsltc_dom.getTypedAxisIterator(2, 18).setStartNode(node), this.name, 0, xsltc_dom);
    }
}
