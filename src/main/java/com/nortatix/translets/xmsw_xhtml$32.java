/*
 * Keeps a node when its axis-2 nodes of type 24 compare, under operator code 0, with the axis-2
 * nodes of type 24 reached from the current node. The class has no fields, so every call builds
 * fresh iterators from node and current.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$32
    implements CurrentNodeListFilter {

        public xmsw_xhtml$32() {}

        public final boolean test(int node, int position, int last, int current,
                AbstractTranslet translet, DTMAxisIterator iterator) {
            org.apache.xalan.xsltc.DOM dom = ((xmsw_xhtml) translet)._dom;

            DTMAxisIterator p0 = dom.getTypedAxisIterator(2, 24);
            p0.setStartNode(node);

            // Wrapping current in a singleton makes the StepIterator walk axis 2, type 24, from
            // that one node; orderNodes then puts the result in document order before it is
            // started at node.
            SingletonIterator singletoniterator = new SingletonIterator(current);
            DTMAxisIterator stepIterator =
                new StepIterator(singletoniterator, dom.getTypedAxisIterator(2, 24));
            stepIterator = dom.orderNodes(stepIterator, node);
            stepIterator.setStartNode(node);

            return BasisLibrary.compare(p0, stepIterator, 0, dom);
               
        }

}
