/*
 * Keeps a candidate node when BasisLibrary.compare, with operator 0, succeeds between the type-33
 * nodes found from it along axis 2 and the nodes built from the current node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

/* Matches nodes whose attribute of type 33 equals that of the current node. */
public class xmsw_rtf$0 implements CurrentNodeListFilter {
    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        // The cast throws ClassCastException for any translet other than xmsw_rtf, whose _dom
        // serves every lookup below.
        xmsw_rtf rtfTranslet = (xmsw_rtf) translet;
        DOM dom = rtfTranslet._dom;
        DTMAxisIterator nodeAttributes = dom.getTypedAxisIterator(2, 33).setStartNode(node);
        // The right side wraps current in a one-node iterator, steps along axis 2 to type 33, then
        // orderNodes puts it in document order before it is restarted at node.
        return BasisLibrary.compare(nodeAttributes, dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 33)), node).setStartNode(node), 0, rtfTranslet._dom);
    }
}
