/*
 * Compares, with BasisLibrary.compare and code 0, the candidate node's typed-step nodes (axis 2,
 * type 20) against the nodes that a different typed step (axis 2, type 23) reaches from the
 * current node, after orderNodes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$64 implements CurrentNodeListFilter
{
    /**
     * The positional arguments and the iterator are not read; only node and current shape the
     * result.
     */
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        return BasisLibrary.compare(_dom.getTypedAxisIterator(2, 20).setStartNode(node), _dom.orderNodes(new StepIterator(new SingletonIterator(current), _dom.getTypedAxisIterator(2, 23)), node).setStartNode(node), 0, _dom);
    }
}
