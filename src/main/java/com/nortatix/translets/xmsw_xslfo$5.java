/*
 * Predicate test that passes a node only when its name, from getNodeNameX, matches none of 18
 * fixed names covering border colour, type and width for the bar, between, bottom, left, right and
 * top sides.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$5
  implements CurrentNodeListFilter
{
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    // The && chain stops at the first matching name and returns false; the check is exact and
    // case-sensitive, so "leftBorderColor" fails while "leftbordercolor" or "leftBorderStyle"
    // passes, and getNodeNameX is called again for each listed name.
    DOM dom = ((xmsw_xslfo)translet)._dom;
    // Rejects every border attribute
    return (!(dom.getNodeNameX(node).equals("barBorderColor"))) && (!(dom.getNodeNameX(node).equals("barBorderType"))) && (!(dom.getNodeNameX(node).equals("barBorderWidth"))) && (!(dom.getNodeNameX(node).equals("betweenBorderColor"))) && (!(dom.getNodeNameX(node).equals("betweenBorderType"))) && (!(dom.getNodeNameX(node).equals("betweenBorderWidth"))) && (!(dom.getNodeNameX(node).equals("bottomBorderColor"))) && (!(dom.getNodeNameX(node).equals("bottomBorderType"))) && (!(dom.getNodeNameX(node).equals("bottomBorderWidth"))) && (!(dom.getNodeNameX(node).equals("leftBorderColor"))) && (!(dom.getNodeNameX(node).equals("leftBorderType"))) && (!(dom.getNodeNameX(node).equals("leftBorderWidth"))) && (!(dom.getNodeNameX(node).equals("rightBorderColor"))) && (!(dom.getNodeNameX(node).equals("rightBorderType"))) && (!(dom.getNodeNameX(node).equals("rightBorderWidth"))) && (!(dom.getNodeNameX(node).equals("topBorderColor"))) && (!(dom.getNodeNameX(node).equals("topBorderType"))) && (!(dom.getNodeNameX(node).equals("topBorderWidth")));
  }
}
