/*
 * Tests a node with two comparisons joined by &&. The first compares its (2, 29) typed-axis nodes
 * against an iterator built from current. Only if that passes, the second compares its (2, 30)
 * typed-axis nodes against the string value of the DOM held in listLevel.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$5
    implements CurrentNodeListFilter
{

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        DOM dom = ((xmsw_rtf) (translet))._dom;
        // The first right side wraps current in a SingletonIterator, steps it through the (2, 35)
        // typed-axis iterator, orders it with dom.orderNodes and starts it at node.
        // listLevel.getStringValue() throws NullPointerException if listLevel is null.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 29).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 35)), node).setStartNode(node), 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 30).setStartNode(node), listLevel.getStringValue(), 0, dom);
    }

    /**
     * Holds a DOM rather than a string, so its whole string value is taken on every call that
     * reaches the second comparison.
     */
    public DOM listLevel;

    public xmsw_rtf$5()
    {
    }
}
