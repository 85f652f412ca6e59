/*
 * Keeps a node when its set for axis code 2 and type code 20 compares under operator code 0 with
 * the string value of the `listStyle` DOM.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

// Inner class used by xmsw_html
public class xmsw_html$54 implements CurrentNodeListFilter {
  /**
   * Only its string value is used. It must be set before `test` runs.
   */
  public DOM listStyle;

  public final boolean test(	
  	int node, 
  	int position, 
  	int last, 
  	int current,
  	AbstractTranslet translet,
  	DTMAxisIterator iterator )
  {
  	final xmsw_html translet2 = (xmsw_html)translet;
  	final DOM dom = translet2._dom;
  	// `getStringValue` is called on every test rather than cached.
  	return BasisLibrary
  	.compare(dom.getTypedAxisIterator(2, 20).setStartNode(node),
  	listStyle.getStringValue(), 0, dom);
  }
}
