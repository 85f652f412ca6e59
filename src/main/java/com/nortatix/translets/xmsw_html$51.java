/*
 * Keeps a node when its name, read with `getNodeNameX`, compares under operator code 0 with
 * `attribute`.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

// Inner class used by xmsw_html
public class xmsw_html$51 implements CurrentNodeListFilter {
  /**
   * Must be set outside this class before `test` runs.
   */
  public Object attribute;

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
  	// The node's list position and the context node take no part.
  	return BasisLibrary
  	.compare(dom.getNodeNameX(node), attribute, 0, dom);
  }
}
