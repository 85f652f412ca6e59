/*
 * Predicate filter that keeps a node only when its DOM type-18 attribute equals style and its
 * type-19 attribute equals listLevel, both under XPath equality, with both fields set by the
 * caller before iterating.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$54 implements CurrentNodeListFilter {

    public Object listLevel;

    public Object style;

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo) translet)._dom;
        // The && short-circuits, so the listLevel attribute is read only after the style
        // comparison has already passed.
        if (BasisLibrary.compare(dom.getTypedAxisIterator(2, 18).setStartNode(node), this.style, 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 19).setStartNode(node), this.listLevel, 0, dom)) {
            return true;
        }
        return false;
    }
}
