/*
 * Keeps a candidate node when BasisLibrary.compare, under operator code 0, matches the node's name
 * from getNodeNameX against the attribute field, looked up in the _dom of the translet passed in.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$11 implements CurrentNodeListFilter {
    /**
     * Right operand of the name comparison; test reads it and never assigns it.
     */
    public Object attribute;
    
    public final boolean test(int node, int position, int last, int xsltc_cur, AbstractTranslet xsltc_trans, DTMAxisIterator xsltc_iter) {
        final DOM xsltc_dom = ((xmsw_xslfo)xsltc_trans)._dom;
        return BasisLibrary.compare(xsltc_dom.getNodeNameX(node), this.attribute, 0, xsltc_dom);
    }
}
