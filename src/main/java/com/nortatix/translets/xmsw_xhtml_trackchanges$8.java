/*
 * Joins two conditions with &&. First, the candidate's typed-step nodes (axis 2, type 20) must
 * match the nodes reached from the current node (axis 2, type 26). Second, its typed-step nodes
 * (axis 2, type 21) must match the string value of listLevel.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$8 implements CurrentNodeListFilter
{
    public DOM listLevel;
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        // Because && short-circuits, listLevel is read only when the first comparison succeeds, so
        // a null listLevel throws only in that case.
        return BasisLibrary.compare(_dom.getTypedAxisIterator(2, 20).setStartNode(node), _dom.orderNodes(new StepIterator(new SingletonIterator(current), _dom.getTypedAxisIterator(2, 26)), node).setStartNode(node), 0, _dom) && BasisLibrary.compare(_dom.getTypedAxisIterator(2, 21).setStartNode(node), this.listLevel.getStringValue(), 0, _dom);
    }
}
