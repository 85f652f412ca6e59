/*
 * Drops nodes named margin, margin-left, margin-right, margin-top or margin-bottom, and keeps all
 * others.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$8
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // Each && stops at the first matching name. A node named margin-top fails at the fourth
        // test, while padding passes all five, and the full name is compared, so prefixed forms
        // pass.
        return !dom.getNodeNameX(i).equals("margin") && !dom.getNodeNameX(i).equals("margin-left") && !dom.getNodeNameX(i).equals("margin-right") && !dom.getNodeNameX(i).equals("margin-top") && !dom.getNodeNameX(i).equals("margin-bottom");
    }
}
