/*
 * Supplies the sort key for a node: extractValueFromDOM returns its string value from
 * getStringValueX, so nodes with equal text get equal keys.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.NodeSortRecord;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;

/* Sorts nodes by their string value. */
public final class xmsw_rtf$16 extends NodeSortRecord {
    @Override
    public final String extractValueFromDOM(DOM dom, int current, int level, AbstractTranslet translet, int last) {
        Object value = null;
        return dom.getStringValueX(current);
    }
}
