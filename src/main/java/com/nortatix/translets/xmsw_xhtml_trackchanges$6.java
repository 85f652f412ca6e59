/*
 * Compares two node sets with BasisLibrary.compare and code 0. One set holds the nodes of a typed
 * step (axis 2, type 199) from the candidate node. The other comes from a StepIterator that takes
 * the same step from the current node and is ordered with orderNodes. test returns the result of
 * that comparison.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$6 implements CurrentNodeListFilter
{
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        return BasisLibrary.compare(_dom.getTypedAxisIterator(2, 199).setStartNode(node), _dom.orderNodes(new StepIterator(new SingletonIterator(current), _dom.getTypedAxisIterator(2, 199)), node).setStartNode(node), 0, _dom);
    }
}
