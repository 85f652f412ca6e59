/*
 * Predicate test that passes a node when its type-18 attribute equals some type-24 attribute on
 * the current() node and its type-19 attribute equals the string "0".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$31
  implements CurrentNodeListFilter
{
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xslfo)translet)._dom;
    // The && skips the second check once the first fails; the second check compares strings, so a
    // value of "0" passes while "00" does not.
    return (BasisLibrary.compare(dom.getTypedAxisIterator(2, 18).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 24)), node).setStartNode(node), 0, dom)) && (BasisLibrary.compare(dom.getTypedAxisIterator(2, 19).setStartNode(node), "0", 0, dom));
  }
}
