/*
 * Predicate filter that keeps a node whose DOM type-40 attribute equals, under XPath rules, the
 * text of the caller-set idRef tree.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$66 implements CurrentNodeListFilter {

    public DOM idRef;

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo) translet)._dom;
        // getStringValue flattens idRef into one string, so this is a node-set against string test
        // that passes when any such attribute has exactly that text.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 40).setStartNode(node), this.idRef.getStringValue(), 0, dom);
    }
}
