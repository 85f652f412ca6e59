/*
 * Rejects nodes whose name is one of seven fixed names: the two spanned counts and the five margin
 * names. Every other node passes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$10
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // Names from getNodeNameX are compared as whole strings, so a prefixed form such as
        // x:margin is not rejected. The chain of && stops at the first name that matches, and the
        // name is read again for each test until then.
        return !dom.getNodeNameX(i).equals("number-columns-spanned") && !dom.getNodeNameX(i).equals("number-rows-spanned") && !dom.getNodeNameX(i).equals("margin") && !dom.getNodeNameX(i).equals("margin-left") && !dom.getNodeNameX(i).equals("margin-right") && !dom.getNodeNameX(i).equals("margin-top") && !dom.getNodeNameX(i).equals("margin-bottom");
    }
}
