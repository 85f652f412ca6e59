/*
 * Predicate filter that drops nodes named indentLeft or indentFirst and keeps every other node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$60
  implements CurrentNodeListFilter
{
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xhtml)translet)._dom;
    // Names are matched as whole strings, so a prefixed name such as w:indentLeft is kept.
    return (!dom.getNodeNameX(node).equals("indentLeft")) && (!dom.getNodeNameX(node).equals("indentFirst"));
  }
}
