/*
 * Filters nodes by comparing, under operator code 0, the typed-axis set of node with the set
 * reached from current through a different typed axis step, sorted into document order by
 * orderNodes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_html_trackchanges$2 implements CurrentNodeListFilter
{
    public final boolean test(int node, int position, int last,
                              int current, AbstractTranslet translet,
                              DTMAxisIterator iterator) {
        DOM dom = ((xmsw_html_trackchanges)translet)._dom;
        // The left set starts at node and the right set starts from current, so the result depends
        // on both nodes; an empty set on either side gives false.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 77).setStartNode(node), dom.orderNodes(new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 97)), node).setStartNode(node), 0, dom);
    }
}
