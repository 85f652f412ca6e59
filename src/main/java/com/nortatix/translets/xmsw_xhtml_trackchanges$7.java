/*
 * Compares two node sets built from the same typed step (axis 2, type 24). One is taken from the
 * candidate node, the other from the current node through StepIterator and orderNodes, and
 * BasisLibrary.compare with code 0 decides.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$7 implements CurrentNodeListFilter
{
    /**
     * position, last and iterator are ignored, so the outcome does not depend on where the node
     * sits in the list.
     */
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        return BasisLibrary.compare(_dom.getTypedAxisIterator(2, 24).setStartNode(node), _dom.orderNodes(new StepIterator(new SingletonIterator(current), _dom.getTypedAxisIterator(2, 24)), node).setStartNode(node), 0, _dom);
    }
}
