/*
 * Keeps only the first node of the candidate list. `position` counts from 1, so in a list of three
 * only the node at position 1 passes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

// Inner class used by xmsw_html
public class xmsw_html$36 implements CurrentNodeListFilter {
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
  	// No DOM lookup is needed. The answer depends solely on `position`.
  	return position == 1;
  }
}
