/*
 * Predicate filter that keeps a node when its axis-2, type-20 nodes compare by operator 0 with the
 * node-set held in parent.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$61
  implements CurrentNodeListFilter
{
  public DTMAxisIterator parent;

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xhtml)translet)._dom;
    // A clone is passed, so each test walks parent from its start and the stored iterator is not
    // advanced.
    return BasisLibrary.compare(dom.getTypedAxisIterator(2, 20).setStartNode(node), this.parent.cloneIterator(), 0, dom);
  }
}
