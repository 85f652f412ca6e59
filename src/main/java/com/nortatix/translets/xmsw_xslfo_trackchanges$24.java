/*
 * Keeps a node of the current node list when its type 38 nodes on axis 2 compare true with the
 * nodes reached from the current node by type 110 on axis 2.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$24
implements CurrentNodeListFilter {
    public xmsw_xslfo_trackchanges$24() {
    }

    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo_trackchanges)translet)._dom;
        // The right operand is put in document order by orderNodes, and an empty set on either
        // side makes the comparison false.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 38).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 110)), node).setStartNode(node), 0, dom);
    }
}
