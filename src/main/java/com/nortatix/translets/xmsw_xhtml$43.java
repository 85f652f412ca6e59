/*
 * Keeps a node when its axis-2 nodes of type 20 compare, under operator code 0, with the type-26
 * nodes reached from the current node, and its axis-2 nodes of type 21 compare with the literal
 * string "0". No fields are involved, and the second check runs only when the first passed.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$43
    implements CurrentNodeListFilter {

        public xmsw_xhtml$43() {}

        public final boolean test(int node, int position, int last, int current,
                AbstractTranslet translet, DTMAxisIterator iterator) {
            org.apache.xalan.xsltc.DOM dom = ((xmsw_xhtml) translet)._dom;

            DTMAxisIterator p0 = dom.getTypedAxisIterator(2, 20);
            p0.setStartNode(node);
            // The StepIterator walks from the single node current; orderNodes puts its nodes in
            // document order before it is started at node.
            SingletonIterator singletoniterator = new SingletonIterator(current);
            DTMAxisIterator stepIterator =
                new StepIterator(singletoniterator, dom.getTypedAxisIterator(2, 26));
            stepIterator = dom.orderNodes(stepIterator, node);
            stepIterator.setStartNode(node);

            boolean t0 = BasisLibrary.compare(p0, stepIterator, 0, dom);
            if (!t0) {
                return false;
            }

            DTMAxisIterator p1 = dom.getTypedAxisIterator(2, 21);
            p1.setStartNode(node);

            boolean t1 = BasisLibrary.compare(p1, "0", 0, dom);

            return t1;
               
        }

}
