/*
 * Predicate test that passes a node when some type-168 attribute on one of its type-167 children
 * has the string value "true".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$39
  implements CurrentNodeListFilter
{
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xslfo)translet)._dom;
    // The StepIterator walks the child axis and then each child's attribute axis; an empty result,
    // such as when no type-167 child exists, makes the comparison false.
    return BasisLibrary.compare(new StepIterator(dom.getTypedAxisIterator(3, 167), dom.getTypedAxisIterator(2, 168)).setStartNode(node), "true", 0, dom);
  }
}
