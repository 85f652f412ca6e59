/*
 * Node-list filter that steps from the tested node through a type-167 iterator on axis 3, then a
 * type-168 iterator on axis 2. It keeps the node when those nodes compare with the string true.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$4 implements CurrentNodeListFilter
{


	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
final xmsw_xslfo_trackchanges ver = (xmsw_xslfo_trackchanges)translet;
        final DOM dom = ((xmsw_xslfo_trackchanges)ver)._dom;
        // If the steps find no node, the left side is an empty node set and the comparison returns
        // false.
        return (BasisLibrary.compare(((DTMAxisIterator) new StepIterator(dom.getTypedAxisIterator(3, 167), dom.getTypedAxisIterator(2, 168))).setStartNode(node), "true", 0, dom));
    }

}
