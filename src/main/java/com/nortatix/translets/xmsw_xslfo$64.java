/*
 * Predicate filter that rejects nodes named indentLeft, indentFirst or labelFont and keeps every
 * other node; String.equals is exact and case-sensitive, so a prefixed name such as x:indentLeft
 * still passes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$64 implements CurrentNodeListFilter {

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo) translet)._dom;
        return !(dom.getNodeNameX(node).equals("indentLeft") || dom.getNodeNameX(node).equals("indentFirst") || dom.getNodeNameX(node).equals("labelFont"));
    }
}
