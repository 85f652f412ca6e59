/*
 * Text-equality test used by template$dot$9 on type-36 candidates: operator 0 makes compare
 * succeed when any text child of the candidate has the same string value as a text child reached
 * from current.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class multixmsw_xmsw$3 implements CurrentNodeListFilter
{
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        DOM document=((multixmsw_xmsw)translet)._dom;
        return (BasisLibrary.compare(document.getTypedAxisIterator(3,3).setStartNode(node),document.orderNodes(new StepIterator(new SingletonIterator(current),document.getTypedAxisIterator(3,3)),node).setStartNode(node),0,document));
    }
}
