/*
 * Takes the candidate node's typed-step nodes (axis 2, type 77) and compares them, through
 * BasisLibrary.compare with code 0, to the nodes that a typed step (axis 2, type 64) reaches from
 * the current node after orderNodes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$65 implements CurrentNodeListFilter
{
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        // Fails with ClassCastException for any translet other than xmsw_xhtml_trackchanges.
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        return BasisLibrary.compare(_dom.getTypedAxisIterator(2, 77).setStartNode(node), _dom.orderNodes(new StepIterator(new SingletonIterator(current), _dom.getTypedAxisIterator(2, 64)), node).setStartNode(node), 0, _dom);
    }
}
