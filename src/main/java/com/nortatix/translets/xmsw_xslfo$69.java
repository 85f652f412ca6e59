/*
 * Predicate filter that keeps only nodes with no child of DOM type 97 (axis 3 is the child axis),
 * because next() returns a negative end marker on an empty iterator.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$69 implements CurrentNodeListFilter {

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        return ((xmsw_xslfo) translet)._dom.getTypedAxisIterator(3, 97).setStartNode(node).next() < 0;
    }
}
