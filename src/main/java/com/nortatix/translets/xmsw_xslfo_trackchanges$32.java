package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.NodeSortRecord;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;

/**
 * Sort record with six key levels, 0 to 5. Each level reads the first type-207 to type-212 item of
 * the node as a string.
 */
public final class xmsw_xslfo_trackchanges$32 extends NodeSortRecord
{

    /**
     * Extracts the value(s) of a sort element within the current node (DOM).  
     * Values extracted are treated as strings by default.
     */
    public final String extractValueFromDOM(DOM dom, int current, int level, AbstractTranslet translet, final int size)
    {
        // Each case builds its iterator twice: the first only checks that a node exists, the
        // second restarts from current to read it. A missing item gives an empty key, as does any
        // level outside 0 to 5.
        switch (level)
        {
            case 0:
            // Expression for the first sort level
                return ((dom.getTypedAxisIterator(2, 207).setStartNode(current).next() >= 0) ? dom.getStringValueX(dom.getTypedAxisIterator(2, 207).setStartNode(current).next()) : "");
            case 1:
            // Expression for the second sort level
                return ((dom.getTypedAxisIterator(2, 208).setStartNode(current).next() >= 0) ? dom.getStringValueX(dom.getTypedAxisIterator(2, 208).setStartNode(current).next()) : "");
            case 2:
            // Expression for the third sort level
                return ((dom.getTypedAxisIterator(2, 209).setStartNode(current).next() >= 0) ? dom.getStringValueX(dom.getTypedAxisIterator(2, 209).setStartNode(current).next()) : "");
            case 3:
            // Expression for the fourth sort level
                return ((dom.getTypedAxisIterator(2, 210).setStartNode(current).next() >= 0) ? dom.getStringValueX(dom.getTypedAxisIterator(2, 210).setStartNode(current).next()) : "");
            case 4:
            // Expression for the fifth sort level
                return ((dom.getTypedAxisIterator(2, 211).setStartNode(current).next() >= 0) ? dom.getStringValueX(dom.getTypedAxisIterator(2, 211).setStartNode(current).next()) : "");
            case 5:
            // Expression for the sixth sort level
                return ((dom.getTypedAxisIterator(2, 212).setStartNode(current).next() >= 0) ? dom.getStringValueX(dom.getTypedAxisIterator(2, 212).setStartNode(current).next()) : "");
        }
        // Unknown sort level
        return "";
    }

}
