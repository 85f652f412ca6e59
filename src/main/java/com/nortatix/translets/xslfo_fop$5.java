/*
 * Keeps a node when its name from getNodeNameX compares true against the value held in attribute,
 * under comparison code 0.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xslfo_fop$5
    implements CurrentNodeListFilter {

    public final boolean test(int i, int j, int k, int l, AbstractTranslet abstracttranslet, DTMAxisIterator dtmaxisiterator)
    {
        xslfo_fop xslfo_fop = (xslfo_fop)abstracttranslet;
        DOM dom = xslfo_fop._dom;
        // The library dispatches on the runtime type of attribute, so a node-set value is compared
        // node by node.
        return BasisLibrary.compare(dom.getNodeNameX(i), attribute, 0, dom);
    }

    /**
     * Has to be assigned before filtering, since test reads it on each call.
     */
    public Object attribute;

}
