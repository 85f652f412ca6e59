/*
 * Keeps nodes named fo:block, fo:table or fo:list-block in every case, and fo:block-container only
 * when it has an absolute-position attribute. test checks names in order and calls
 * hasAbsolutePosition only for the container case.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$3
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // The attribute scan runs only after the fo:block-container name matches. For example, a
        // fo:block-container with just a width attribute returns false, and fo:table returns true
        // without any scan.
        return dom.getNodeNameX(i).equals("fo:block") || (dom.getNodeNameX(i).equals("fo:block-container") && hasAbsolutePosition(dom, i)) || dom.getNodeNameX(i).equals("fo:table") || dom.getNodeNameX(i).equals("fo:list-block");
    }

    /**
     * Iterates the node's attribute axis until END and returns true at the first attribute whose
     * full name is absolute-position. The value is not read, and a node with no attributes returns
     * false.
     */
    private static boolean hasAbsolutePosition(DOM dom, int node)
    {
        DTMAxisIterator attrs = dom.getAxisIterator(Axis.ATTRIBUTE).setStartNode(node);
        for (int a = attrs.next(); a != DTMAxisIterator.END; a = attrs.next()) {
            if (dom.getNodeNameX(a).equals("absolute-position")) {
                return true;
            }
        }
        return false;
    }
}
