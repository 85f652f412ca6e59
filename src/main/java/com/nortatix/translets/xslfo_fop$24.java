/*
 * Drops nodes named role, height or content-height and keeps all others.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$24
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // Matching uses the full name string, so a prefixed name is not dropped. A node named
        // height gives false, and one named width gives true.
        return !(dom.getNodeNameX(i).equals("role") || dom.getNodeNameX(i).equals("height") || dom.getNodeNameX(i).equals("content-height"));
    }
}
