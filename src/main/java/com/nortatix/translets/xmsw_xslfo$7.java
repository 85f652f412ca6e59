/*
 * Predicate filter that keeps a candidate node when its DOM type-22 attribute matches, under XPath
 * node-set equality, a type-22 attribute reached from the XSLT current node passed in as current.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo$7 implements CurrentNodeListFilter {

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator) {
        DOM dom = ((xmsw_xslfo) translet)._dom;
        // A StepIterator over a singleton of current steps onto that node's type-22 attributes,
        // and orderNodes puts them in document order before the comparison.
        DTMAxisIterator currentAttributes = new StepIterator(new SingletonIterator(current), dom.getTypedAxisIterator(2, 22));
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 22).setStartNode(node), dom.orderNodes(currentAttributes, node).setStartNode(node), 0, dom);
    }
}
