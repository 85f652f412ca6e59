/*
 * Keeps candidate nodes whose name, as returned by getNodeNameX, matches attribute under
 * BasisLibrary.compare with code 0.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$53 implements CurrentNodeListFilter
{
    public Object attribute;
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        // The cast ties this filter to xmsw_xhtml_trackchanges, and another translet type raises
        // ClassCastException.
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        return BasisLibrary.compare(_dom.getNodeNameX(node), this.attribute, 0, _dom);
    }
}
