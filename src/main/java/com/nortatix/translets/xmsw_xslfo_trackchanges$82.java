/*
 * Keeps a node whose type-16 attribute equals the type-22 attribute of the current node (nodeTemp)
 * and whose type-17 attribute is numerically equal to the string value of listLevel. The numeric
 * check runs only after the attribute comparison succeeds.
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
public class xmsw_xslfo_trackchanges$82 implements CurrentNodeListFilter {
  /**
   * Must be set by the caller before filtering; its string value is converted with stringToReal.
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
      // Takes only the first type-17 attribute; next() gives a negative value when there is none.
      int level = dom.getTypedAxisIterator(Axis.ATTRIBUTE, 17).setStartNode(node).next();
      // A missing attribute counts as the empty string
      if (BasisLibrary.stringToReal(level >= 0 ? dom.getStringValueX(level) : "") == BasisLibrary.stringToReal(listLevel.getStringValue())) {
        // Both sides go through stringToReal, so '3' matches a listLevel of '3.0'. A non-numeric
        // or missing value becomes NaN, and NaN never compares equal, so such a node falls through
        // to false.
        return true;
      }
    }
    return false;
  }
}
