/*
 * Predicate filter that keeps a node when its qualified name compares by operator 0 with
 * attribute.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$6
  implements CurrentNodeListFilter
{
  public Object attribute;

  public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
  {
    DOM dom = ((xmsw_xhtml)translet)._dom;
    // attribute is read on every call, so it has to be set before filtering starts.
    return BasisLibrary.compare(dom.getNodeNameX(node), this.attribute, 0, dom);
  }
}
