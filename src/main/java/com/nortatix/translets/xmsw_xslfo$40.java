/*
 * Predicate test that passes a node when none of its type-167 children carries a type-168
 * attribute, or when some such attribute reads "false".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$40
  implements CurrentNodeListFilter
{
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    // The child-then-attribute iterator is built twice because next() in the first check consumes
    // it; a result below zero means the set is empty, and || runs the comparison only when a node
    // was found.
    DOM dom = ((xmsw_xslfo)translet)._dom;
    // Passes when the attribute is absent or equals "false"
    return (new StepIterator(dom.getTypedAxisIterator(3, 167), dom.getTypedAxisIterator(2, 168)).setStartNode(node).next() < 0) || (BasisLibrary.compare(new StepIterator(dom.getTypedAxisIterator(3, 167), dom.getTypedAxisIterator(2, 168)).setStartNode(node), "false", 0, dom));
  }
}
