/*
 * Filters a node on its name: getNodeNameX gives the name, and BasisLibrary.compare checks it
 * against the attribute field under operator code 0, using the translet's _dom.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$20 implements CurrentNodeListFilter {
    /**
     * Right operand of that comparison, read on each call and never set by this class.
     */
    public Object attribute;
    
    public final boolean test(int node, int position, int last, int xsltc_cur, AbstractTranslet xsltc_trans, DTMAxisIterator xsltc_iter) {
        final DOM xsltc_dom = ((xmsw_xslfo)xsltc_trans)._dom;
        return BasisLibrary.compare(xsltc_dom.getNodeNameX(node), this.attribute, 0, xsltc_dom);
    }
}
