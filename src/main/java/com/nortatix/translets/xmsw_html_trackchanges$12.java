/*
 * Accepts or rejects a node according to BasisLibrary.compare, operator code 0, applied to the
 * node's qualified name and the attribute field.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$12 implements CurrentNodeListFilter
{
    /**
     * Must hold a value before test runs, since nothing in test assigns it.
     */
    public Object attribute;
    public final boolean test(int node, int position, int last,
                              int current, AbstractTranslet translet,
                              DTMAxisIterator iterator) {
        DOM dom = ((xmsw_html_trackchanges)translet)._dom;
        return BasisLibrary.compare(dom.getNodeNameX(node), attribute, 0, dom);
    }
}
