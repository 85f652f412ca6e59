/*
 * Filters the current node list by comparing each node's qualified name, taken from the translet's
 * DOM, with the public attribute value.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$16
implements CurrentNodeListFilter {
    /**
     * The right operand of the name comparison, which must be assigned before test runs.
     */
    public Object attribute;

    public xmsw_xslfo_trackchanges$16() {
    }

    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo_trackchanges)translet)._dom;
        return BasisLibrary.compare(dom.getNodeNameX(node), this.attribute, 0, dom);
    }
}
