/*
 * Predicate test that passes a node only when its type-51 attribute is "chapter" and its type-105
 * attribute is anything other than "none".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$51
  implements CurrentNodeListFilter
{
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xslfo)translet)._dom;
    int attributeNode;
    // A missing attribute yields the empty string
    String firstValue = (attributeNode = dom.getTypedAxisIterator(2, 51).setStartNode(node).next()) >= 0 ? dom.getStringValueX(attributeNode) : "";
    // Any value but "chapter", absent included, rejects the node before the second attribute is
    // read.
    if (!(firstValue).equals("chapter"))
      return false;
    String secondValue = (attributeNode = dom.getTypedAxisIterator(2, 105).setStartNode(node).next()) >= 0 ? dom.getStringValueX(attributeNode) : "";
    // An absent type-105 attribute reads as "" and so passes; only the exact value "none" rejects
    // the node.
    if (!(secondValue).equals("none"))
      return true;
    return false;
  }
}
