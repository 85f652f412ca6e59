/*
 * Keeps a candidate when its type-29 nodes compare under operator 0 with the type-35 nodes built
 * from current, and its type-30 nodes compare with the fixed string "0".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

/* Matches nodes whose attribute of type 29 equals the current node's attribute of type 35 and whose attribute of type 30 is "0". */
public class xmsw_rtf$11 implements CurrentNodeListFilter {
    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        xmsw_rtf rtfTranslet = (xmsw_rtf) translet;
        DOM dom = rtfTranslet._dom;
        DTMAxisIterator nodeAttributes = dom.getTypedAxisIterator(2, 29).setStartNode(node);
        // The right side starts from current in a one-node iterator, steps along axis 2 to type 35
        // and is sorted by orderNodes, then restarted at node.
        DTMAxisIterator currentAttributes = dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 35)), node).setStartNode(node);
        // Because of &&, the comparison with "0" runs only for nodes that passed the first
        // comparison.
        return BasisLibrary.compare(nodeAttributes, currentAttributes, 0, rtfTranslet._dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 30).setStartNode(node), "0", 0, rtfTranslet._dom);
    }
}
