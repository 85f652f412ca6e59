/*
 * Accepts only the candidate at position 3, the third node when positions count from 1 as in
 * XPath. The node's content is not inspected.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$56 implements CurrentNodeListFilter
{
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        return position == 3;
    }
}
