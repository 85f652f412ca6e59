/*
 * Checks the typed-step nodes (axis 2, type 20) of each candidate node against style with
 * BasisLibrary.compare and code 0, and test returns that result.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$54 implements CurrentNodeListFilter
{
    public Object style;
    /**
     * The result depends only on node and style; position, last, current and iterator are not
     * read.
     */
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        return BasisLibrary.compare(_dom.getTypedAxisIterator(2, 20).setStartNode(node), this.style, 0, _dom);
    }
}
