/*
 * Keeps the node whose position equals cellIndex, so with cellIndex 2 only the second node passes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$57 implements CurrentNodeListFilter
{
    /**
     * Set before filtering; position is compared to it exactly, with no conversion or range check.
     */
    public int cellIndex;
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        return position == this.cellIndex;
    }
}
