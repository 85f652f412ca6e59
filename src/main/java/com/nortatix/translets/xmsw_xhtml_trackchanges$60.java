/*
 * Accepts a candidate node when its typed-step nodes (axis 2, type 20) match, under
 * BasisLibrary.compare with code 0, the string value of the listStyle tree.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$60 implements CurrentNodeListFilter
{
    /**
     * Read through getStringValue on every call, so a null value here throws NullPointerException.
     */
    public DOM listStyle;
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        return BasisLibrary.compare(_dom.getTypedAxisIterator(2, 20).setStartNode(node), this.listStyle.getStringValue(), 0, _dom);
    }
}
