/*
 * Keeps a node when its type-16 attribute equals the type-22 attribute of the current node
 * (nodeTemp) and its type-17 attribute equals, as a string, the string value of listLevel.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;

/**
 * Filter matching an attribute against the current node and another attribute against listLevel.
 */
public class xmsw_xslfo_trackchanges$9 implements CurrentNodeListFilter {
  /**
   * Must be set before test runs; only its string value is compared.
   */
  public DOM listLevel;

  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    // The && skips the listLevel test when the first comparison fails. Both tests are string
    // comparisons, so unlike a numeric test, a type-17 value of '2' does not match a listLevel of
    // '2.0'. A missing attribute on any side fails.
    return ((BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 16).setStartNode(node),
                    dom.orderNodes(new StepIterator(new SingletonIterator(nodeTemp), dom.getTypedAxisIterator(Axis.ATTRIBUTE, 22)), node).setStartNode(node), 0, dom)
                &&
                (BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 17).setStartNode(node), listLevel.getStringValue(), 0, dom))));
  }
}
