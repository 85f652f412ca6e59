/*
 * Keeps a node when its type-16 attribute equals the current node's type-22 attribute and its
 * type-17 attribute converts to the number zero. The attribute comparison is evaluated first and
 * gates the numeric test.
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
 * Filter matching an attribute against the current node and a numeric attribute against 0.
 */
public class xmsw_xslfo_trackchanges$84 implements CurrentNodeListFilter {
  public final boolean test(int node, int iteratorPosition,
                            int iteratorLast, int nodeTemp,
                            AbstractTranslet aTranslet,
                            DTMAxisIterator nodeSet) {
    xmsw_xslfo_trackchanges translet = (xmsw_xslfo_trackchanges)aTranslet;
    DOM dom = translet._dom;
    if (BasisLibrary.compare(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 16).setStartNode(node),
                dom.orderNodes(new StepIterator(new SingletonIterator(nodeTemp), dom.getTypedAxisIterator(Axis.ATTRIBUTE, 22)), node).setStartNode(node), 0, dom)) {
      // Only the first type-17 attribute counts; a negative result from next() means there is
      // none.
      int level = dom.getTypedAxisIterator(Axis.ATTRIBUTE, 17).setStartNode(node).next();
      // A missing attribute counts as the empty string
      if (BasisLibrary.stringToReal(level >= 0 ? dom.getStringValueX(level) : "") == 0.0) {
        // Text such as '0' or '0.0' yields 0.0 and passes. An absent attribute becomes NaN through
        // the empty string and fails, since NaN equals no number.
        return true;
      }
    }
    return false;
  }
}
