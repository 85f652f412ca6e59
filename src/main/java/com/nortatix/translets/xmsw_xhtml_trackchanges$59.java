/*
 * Passes a candidate node when BasisLibrary.compare, using code 0, matches that node against the
 * node set held in rightEdge.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$59 implements CurrentNodeListFilter
{
    /**
     * Must be set before test runs; each call compares against a clone of it, so the stored
     * iterator's own position is not consumed.
     */
    public DTMAxisIterator rightEdge;
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        return BasisLibrary.compare(node, this.rightEdge.cloneIterator(), 0, _dom);
    }
}
