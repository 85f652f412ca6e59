/*
 * Predicate filter that keeps a node when its DOM type-167 children carry no type-168 attribute at
 * all, or when any such attribute equals the string false.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$79 implements CurrentNodeListFilter {

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo) translet)._dom;
        // The emptiness check runs first and short-circuits. The second StepIterator is built anew
        // because next() has already advanced the first one.
        if (new StepIterator(dom.getTypedAxisIterator(3, 167), dom.getTypedAxisIterator(2, 168)).setStartNode(node).next() < 0 || BasisLibrary.compare(new StepIterator(dom.getTypedAxisIterator(3, 167), dom.getTypedAxisIterator(2, 168)).setStartNode(node), "false", 0, dom)) {
            return true;
        }
        return false;
    }
}
