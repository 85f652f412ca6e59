/*
 * Node-list filter with two tests joined by &&. The first compares the tested node's type-16 nodes
 * with the type-22 nodes reached from current. The second compares its type-17 nodes with
 * listLevel's string value.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$38 implements CurrentNodeListFilter
{

/**
 * Has to be assigned before test is called. Its string value is read only when the first
 * comparison holds, and a null value then throws NullPointerException.
 */
public DOM listLevel;

	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
final xmsw_xslfo_trackchanges ver = (xmsw_xslfo_trackchanges)translet;
        final DOM dom = ((xmsw_xslfo_trackchanges)ver)._dom;
        // current goes into a SingletonIterator, is stepped through the type-22 iterator, ordered
        // by orderNodes and started at node.
        return (BasisLibrary.compare(dom.getTypedAxisIterator(2, 16).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 22)), node).setStartNode(node), 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 17).setStartNode(node), listLevel.getStringValue(), 0, dom));
    }

}
