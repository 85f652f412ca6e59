/*
 * Drops nodes named fo:table-column or fo:table-cell and passes all others unchanged.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$23
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // Names are compared as whole strings. For example, fo:table-row passes, while
        // fo:table-cell fails after the second comparison.
        return !(dom.getNodeNameX(i).equals("fo:table-column") || dom.getNodeNameX(i).equals("fo:table-cell"));
    }
}
