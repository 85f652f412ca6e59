/*
 * Keeps a candidate node only when two operator-0 comparisons both succeed: its type-29 nodes
 * against the type-35 nodes built from current, then its type-30 nodes against listLevel's string
 * value.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

/* Matches nodes whose attribute of type 29 equals the current node's attribute of type 35 and whose attribute of type 30 equals the list level. */
public class xmsw_rtf$3 implements CurrentNodeListFilter {
    /**
     * Needs a value before test runs; getStringValue is called on it again for every node that
     * passes the first check.
     */
    public DOM listLevel;

    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        xmsw_rtf rtfTranslet = (xmsw_rtf) translet;
        DOM dom = rtfTranslet._dom;
        DTMAxisIterator nodeAttributes = dom.getTypedAxisIterator(2, 29).setStartNode(node);
        // The right side wraps current in a one-node iterator, steps along axis 2 to type 35, and
        // orderNodes puts it in document order before it restarts at node.
        DTMAxisIterator currentAttributes = dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 35)), node).setStartNode(node);
        // The && skips the listLevel comparison for any node whose type-29 comparison fails.
        return BasisLibrary.compare(nodeAttributes, currentAttributes, 0, rtfTranslet._dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 30).setStartNode(node), this.listLevel.getStringValue(), 0, rtfTranslet._dom);
    }
}
