/*
 * Keeps a node when its (2, 38) typed-axis nodes compare true against the string "list". Only if
 * that holds does it check whether its (2, 30) typed-axis nodes compare true against the number 1.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$49
    implements CurrentNodeListFilter
{

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        DOM dom = ((xmsw_rtf) (translet))._dom;
        // No fields are read, so the answer for a node depends only on the DOM. The values of
        // position, last, current and iterator are ignored.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 38).setStartNode(node), "list", 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 30).setStartNode(node), 1, 0, dom);
    }

    public xmsw_rtf$49()
    {
    }
}
