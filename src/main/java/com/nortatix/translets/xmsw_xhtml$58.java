/*
 * Predicate filter keeping only the first node of the current list, with positions starting at 1.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$58
  implements CurrentNodeListFilter
{
  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xhtml)translet)._dom;
    // Given three candidates, only position 1 passes and positions 2 and 3 are dropped.
    return position == 1;
  }
}
