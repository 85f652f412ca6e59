/*
 * Passes a node only when the node-sets reached from it and from the current node compare true,
 * and its type 17 nodes on axis 2 compare true with the string "0".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$19
implements CurrentNodeListFilter {
    public xmsw_xslfo_trackchanges$19() {
    }

    @Override
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo_trackchanges)translet)._dom;
        // The second comparison runs only if the first holds, and a node-set side succeeds when
        // any single node matches.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 16).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 22)), node).setStartNode(node), 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 17).setStartNode(node), "0", 0, dom);
    }
}
