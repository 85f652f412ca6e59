/*
 * Keeps a node when the string value of the first result of a typed lookup (axis 2, type 57)
 * starts with the string value of the first node in masterReference.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$26
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // A missing node on either side is read as an empty string. The typed lookup is built
        // twice, once to test for a node and once to read it.
        return (dom.getTypedAxisIterator(2, 57).setStartNode(i).next() < 0?"":dom.getStringValueX(dom.getTypedAxisIterator(2, 57).setStartNode(i).next())).startsWith(masterReference.cloneIterator().next() < 0?"":dom.getStringValueX(masterReference.cloneIterator().next()));
    }

    /**
     * Must be set before test is called. This code advances only clones of it, so the shared
     * iterator's position does not move here.
     */
    public DTMAxisIterator masterReference;

}
