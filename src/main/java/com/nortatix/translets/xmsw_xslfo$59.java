/*
 * Predicate filter that keeps a node when any of its DOM type-18 attributes (axis 2 is the
 * attribute axis) has a string value equal, under XPath rules, to the caller-set style field.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$59 implements CurrentNodeListFilter {

    public Object style;

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo) translet)._dom;
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 18).setStartNode(node), this.style, 0, dom);
    }
}
