/*
 * Node-list filter that steps from the tested node through a type-167 iterator on axis 3, then a
 * type-168 iterator on axis 2. It keeps the node when that finds nothing, or finds nodes that
 * compare with the string false.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$5 implements CurrentNodeListFilter
{


	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
final xmsw_xslfo_trackchanges ver = (xmsw_xslfo_trackchanges)translet;
        final DOM dom = ((xmsw_xslfo_trackchanges)ver)._dom;
        // Two separate StepIterators are built because next() consumes the first one. A result
        // below 0 means the set is empty, and || then returns true without running the comparison.
        return (((((DTMAxisIterator) new StepIterator(dom.getTypedAxisIterator(3, 167), dom.getTypedAxisIterator(2, 168))).setStartNode(node).next() < 0) || BasisLibrary.compare(((DTMAxisIterator) new StepIterator(dom.getTypedAxisIterator(3, 167), dom.getTypedAxisIterator(2, 168))).setStartNode(node), "false", 0, dom)));
    }

}
