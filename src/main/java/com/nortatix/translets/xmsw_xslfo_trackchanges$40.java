/*
 * Node-list filter joining two comparisons with &&. The tested node's type-16 nodes are compared
 * with the type-22 nodes reached from current, then its type-17 nodes with the string value of
 * listLevel.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$40 implements CurrentNodeListFilter
{

/**
 * Must be set before filtering starts. It is dereferenced only after the first comparison
 * succeeds, and throws NullPointerException there if still null.
 */
public DOM listLevel;

	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
final xmsw_xslfo_trackchanges ver = (xmsw_xslfo_trackchanges)translet;
        final DOM dom = ((xmsw_xslfo_trackchanges)ver)._dom;
        // The type-22 side starts as a SingletonIterator over current, then goes through
        // StepIterator and orderNodes before being started at node.
        return (BasisLibrary.compare(dom.getTypedAxisIterator(2, 16).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 22)), node).setStartNode(node), 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 17).setStartNode(node), listLevel.getStringValue(), 0, dom));
    }

}
