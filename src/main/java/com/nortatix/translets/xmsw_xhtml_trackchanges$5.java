/*
 * Sort-key extractor: for each sort level it reads one attribute of the node being sorted and
 * returns that attribute's string value as the key. The NodeSortRecord superclass then uses these
 * keys to order nodes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.NodeSortRecord;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.Axis;

/**
 * Sharable inner class that extracts orderBy values from instances of xmsw_xhtml_trackchanges.
 *
 */
public final class xmsw_xhtml_trackchanges$5 extends NodeSortRecord {
  /**
   * Extracts value of a given sort key from a given node.
   */
  public final String extractValueFromDOM(DOM dom, int current, int level, AbstractTranslet translet, int last) 
  {        
    // Levels 0 to 5 map in order to attribute types 194 through 199, so level 3 reads type 197.
    switch (level)
    {
      // The iterator is built twice: once to check that next() is non-negative, meaning the
      // attribute exists, and once to fetch its node. A missing attribute gives the key "".
      case 0: return dom.getTypedAxisIterator(Axis.ATTRIBUTE, 194).setStartNode(current).next() >= 0 ? dom.getStringValueX(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 194).setStartNode(current).next()): "";
      case 1: return dom.getTypedAxisIterator(Axis.ATTRIBUTE, 195).setStartNode(current).next() >= 0 ? dom.getStringValueX(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 195).setStartNode(current).next()): "";
      case 2: return dom.getTypedAxisIterator(Axis.ATTRIBUTE, 196).setStartNode(current).next() >= 0 ? dom.getStringValueX(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 196).setStartNode(current).next()): "";
      case 3: return dom.getTypedAxisIterator(Axis.ATTRIBUTE, 197).setStartNode(current).next() >= 0 ? dom.getStringValueX(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 197).setStartNode(current).next()): "";
      case 4: return dom.getTypedAxisIterator(Axis.ATTRIBUTE, 198).setStartNode(current).next() >= 0 ? dom.getStringValueX(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 198).setStartNode(current).next()): "";
        case 5: return dom.getTypedAxisIterator(Axis.ATTRIBUTE, 199).setStartNode(current).next()  >= 0 ? dom.getStringValueX(dom.getTypedAxisIterator(Axis.ATTRIBUTE, 199).setStartNode(current).next()) : "";
    }
    // A level outside 0 to 5 also returns "", so every node gets the same empty key at that level.
    return "";
  }
}
