/*
 * Drops nodes whose local name is line-height and keeps all others.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$19
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // getLocalName strips any prefix from the name first, so both line-height and
        // p:line-height are dropped, while line-height-shift passes.
        return !BasisLibrary.getLocalName(dom.getNodeName(i)).equals("line-height");
    }
}
