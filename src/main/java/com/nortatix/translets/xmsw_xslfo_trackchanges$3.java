/*
 * Node-list filter whose test keeps a node only when it is first in the list being filtered.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$3 implements CurrentNodeListFilter
{


	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
final xmsw_xslfo_trackchanges ver = (xmsw_xslfo_trackchanges)translet;
        final DOM dom = ((xmsw_xslfo_trackchanges)ver)._dom;
        // Positions start at 1, so any later position returns false.
        return (position == 1);
    }

}
