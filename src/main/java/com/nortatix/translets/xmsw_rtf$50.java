/*
 * Supplies the sort key for node sorting. extractValueFromDOM returns the string value of node
 * current from dom and ignores level, translet and last, so every sort level gets that same key.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.NodeSortRecord;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;

public final class xmsw_rtf$50 extends NodeSortRecord
{

    public final String extractValueFromDOM(DOM dom, int current, int level, AbstractTranslet translet, int last)
    {
        Object unused = null;
        return dom.getStringValueX(current);
    }

}
