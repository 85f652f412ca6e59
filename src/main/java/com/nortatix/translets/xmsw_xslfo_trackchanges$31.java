/*
 * Node-list filter that keeps a node when its first type-51 node has the string value chapter and
 * its first type-105 node does not have the string value none.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$31 implements CurrentNodeListFilter
{


	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
final xmsw_xslfo_trackchanges ver = (xmsw_xslfo_trackchanges)translet;
        final DOM dom = ((xmsw_xslfo_trackchanges)ver)._dom;
        // A missing node reads as the empty string. So a node with no type-51 node gives false,
        // while a node with no type-105 node passes the second test.
        return (((dom.getTypedAxisIterator(2, 51).setStartNode(node).next() >= 0) ? dom.getStringValueX(dom.getTypedAxisIterator(2, 51).setStartNode(node).next()) : "").equals("chapter") && !((dom.getTypedAxisIterator(2, 105).setStartNode(node).next() >= 0) ? dom.getStringValueX(dom.getTypedAxisIterator(2, 105).setStartNode(node).next()) : "").equals("none"));
    }

}
