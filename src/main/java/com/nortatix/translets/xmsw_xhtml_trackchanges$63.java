/*
 * Passes a candidate node when BasisLibrary.compare, using code 0, matches the nodes of its typed
 * step (axis 2, type 20) against a clone of the parent node set.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$63 implements CurrentNodeListFilter
{
    public DTMAxisIterator parent;
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        // Cloning on each call keeps the stored parent iterator from being consumed. parent must
        // be set beforehand, or a NullPointerException results.
        return BasisLibrary.compare(_dom.getTypedAxisIterator(2, 20).setStartNode(node), this.parent.cloneIterator(), 0, _dom);
    }
}
