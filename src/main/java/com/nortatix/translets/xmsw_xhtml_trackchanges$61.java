/*
 * Reads the first node of a typed step (axis 2, type 55) from the candidate and turns its string
 * value into a number. The candidate is accepted when that number equals columnIndex.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml_trackchanges$61 implements CurrentNodeListFilter
{
    public double columnIndex;
    public final boolean test(final int node, final int position, final int last, final int current, final AbstractTranslet translet, final DTMAxisIterator iterator) {
        final DOM _dom = ((xmsw_xhtml_trackchanges)translet)._dom;
        final int attributeNode = _dom.getTypedAxisIterator(2, 55).setStartNode(node).next();
        // next returns a negative value (END) when the step is empty, and then the empty string is
        // converted instead. A value of "4" gives 4.0 and passes when columnIndex is 4.0.
        return BasisLibrary.stringToReal((attributeNode >= 0) ? _dom.getStringValueX(attributeNode) : "") == this.columnIndex;
    }
}
