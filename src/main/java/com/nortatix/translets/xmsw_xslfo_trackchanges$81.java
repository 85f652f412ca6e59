/*
 * Keeps a node when its type-16 attribute equals the type-22 attribute of the current node
 * (nodeTemp) and its type-17 attribute has the same numeric value as the string value of
 * listLevel. The string test runs first, and the numeric test runs only for nodes that pass it.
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
 * Filter matching an attribute against the current node and a numeric attribute against listLevel.
 */
public class xmsw_xslfo_trackchanges$81 implements CurrentNodeListFilter {
  /**
   * Set by the caller before the filter runs; only its string value is read, and it is turned into
   * a number.
   */
  public DOM listLevel;

  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    if (BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 16).setStartNode(node),
                dom.orderNodes(new StepIterator(new SingletonIterator(nodeTemp), dom.getTypedAxisIterator(Axis.ATTRIBUTE, 22)), node).setStartNode(node), 0, dom)) {
      // next() yields the first type-17 attribute, or a negative value when the node has none.
      int level = dom.getTypedAxisIterator(Axis.ATTRIBUTE, 17).setStartNode(node).next();
      // A missing attribute counts as the empty string
      if (BasisLibrary.stringToReal(level >= 0 ? dom.getStringValueX(level) : "") == BasisLibrary.stringToReal(listLevel.getStringValue())) {
        // Reached only when the numbers are equal. For example, '2' against a listLevel of '2.0'
        // gives 2.0 == 2.0. A missing attribute turns the empty string into NaN, which equals
        // nothing, so such a node never gets here.
        return true;
      }
    }
    return false;
  }
}
