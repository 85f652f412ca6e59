/*
 * Keeps a candidate node when its name, taken from the DOM by getNodeNameX, passes
 * BasisLibrary.compare with operator 0 against attribute.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

/* Matches nodes whose name equals the given attribute value. */
public class xmsw_rtf$21 implements CurrentNodeListFilter {
    /**
     * Typed as Object, so the value stored here decides how compare treats the right side.
     */
    public Object attribute;

    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        xmsw_rtf rtfTranslet = (xmsw_rtf) translet;
        DOM dom = rtfTranslet._dom;
        return BasisLibrary.compare(dom.getNodeNameX(node), this.attribute, 0, rtfTranslet._dom);
    }
}
