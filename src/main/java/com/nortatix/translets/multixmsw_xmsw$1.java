/*
 * Match test for the duplicate check in template$dot$3, run once per candidate node, with current
 * being the type-21 element under consideration. It reads the DOM through the translet's _dom, so
 * transform must already have set it.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class multixmsw_xmsw$1 implements CurrentNodeListFilter
{
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        DOM document=((multixmsw_xmsw)translet)._dom;
        // Operator 0 is equality: true when the type-23 attribute values match and the candidate
        // either has no type-24 attribute (next() below zero) or that value matches as well.
        return (BasisLibrary.compare(document.getTypedAxisIterator(2,23).setStartNode(node),document.orderNodes(new StepIterator(new SingletonIterator(current),document.getTypedAxisIterator(2,23)),node).setStartNode(node),0,document)&&((document.getTypedAxisIterator(2,24).setStartNode(node).next()<0)||BasisLibrary.compare(document.getTypedAxisIterator(2,24).setStartNode(node),document.orderNodes(new StepIterator(new SingletonIterator(current),document.getTypedAxisIterator(2,24)),node).setStartNode(node),0,document)));
    }
}
