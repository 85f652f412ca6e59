/*
 * Rejects a node only when its getNodeNameX name equals "indentLeft", "indentFirst" or
 * "labelFont"; all other nodes pass. For example, "indentFirst" yields false and "fontSize" yields
 * true.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$3 implements CurrentNodeListFilter {
    public final boolean test(int node, int position, int last, int xsltc_cur, AbstractTranslet xsltc_trans, DTMAxisIterator xsltc_iter) {
        final DOM xsltc_dom = ((xmsw_xslfo)xsltc_trans)._dom;
        // Matching is exact and case-sensitive, so "IndentLeft" still passes. The || stops at the
        // first matching name.
        return !(xsltc_dom.getNodeNameX(node).equals("indentLeft") || xsltc_dom.getNodeNameX(node).equals("indentFirst") || xsltc_dom.getNodeNameX(node).equals("labelFont"));
    }
}
