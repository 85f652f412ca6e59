/*
 * Predicate filter that keeps a node when any of its DOM type-87 attributes equals, under XPath
 * node-set equality, a node of defaultValue; cloning lets every call read defaultValue from its
 * start without advancing the field.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$76 implements CurrentNodeListFilter {

    public DTMAxisIterator defaultValue;

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo) translet)._dom;
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 87).setStartNode(node), this.defaultValue.cloneIterator(), 0, dom);
    }
}
