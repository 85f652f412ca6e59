/*
 * Predicate filter that keeps a candidate node when its name equals the caller-set side field
 * under XPath equality, since operator code 0 passed to BasisLibrary.compare is the equality test.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$67 implements CurrentNodeListFilter {

    public Object side;

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo) translet)._dom;
        return BasisLibrary.compare(dom.getNodeNameX(node), this.side, 0, dom);
    }
}
