/*
 * Node-list filter that compares two node sets with BasisLibrary.compare under operator code 0.
 * The first set is the type-38 nodes reached from the tested node. The second is the type-112
 * nodes reached from current.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$30 implements CurrentNodeListFilter
{


	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
// The cast throws ClassCastException unless the translet passed in is an xmsw_xslfo_trackchanges,
// whose _dom supplies every iterator used here.
final xmsw_xslfo_trackchanges ver = (xmsw_xslfo_trackchanges)translet;
        final DOM dom = ((xmsw_xslfo_trackchanges)ver)._dom;
        // The right side wraps current in a SingletonIterator, steps it through the type-112
        // iterator, puts the result in order with orderNodes and starts it at node.
        return (BasisLibrary.compare(dom.getTypedAxisIterator(2, 38).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 112)), node).setStartNode(node), 0, dom));
    }

}
