/*
 * Accepts a candidate node when BasisLibrary.compare, with code 0, matches the node itself, passed
 * as an int, against the node set in leftEdge.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$58 implements CurrentNodeListFilter
{
    public DTMAxisIterator leftEdge;
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        // cloneIterator gives each call its own copy, so walking it here leaves the leftEdge
        // iterator in place for later candidates. A null leftEdge throws NullPointerException.
        return BasisLibrary.compare(node, this.leftEdge.cloneIterator(), 0, _dom);
    }
}
