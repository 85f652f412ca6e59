/*
 * Node-list filter that keeps a node only if its type-51 nodes compare with the string chapter
 * under operator code 0 and the node is first in the list.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$34 implements CurrentNodeListFilter
{


	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
final xmsw_xslfo_trackchanges ver = (xmsw_xslfo_trackchanges)translet;
        final DOM dom = ((xmsw_xslfo_trackchanges)ver)._dom;
        // The comparison runs before the position check, so being at position 1 is not enough. A
        // node with no type-51 node is an empty node set, which gives false.
        return (BasisLibrary.compare(dom.getTypedAxisIterator(2, 51).setStartNode(node), "chapter", 0, dom) && (position == 1));
    }

}
