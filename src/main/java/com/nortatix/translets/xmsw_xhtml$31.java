/*
 * Filters nodes by three values read through axis 2 from node: the first node of type 71 must
 * numerically equal leftEdge, the first node of type 145 must equal rightEdge, and the nodes of
 * type 180 must compare with the string "true". Each check runs only after the one before it
 * passed, and a failure at any step returns false.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$31
    implements CurrentNodeListFilter {
        
        public Object leftEdge;
        public Object rightEdge;
        
        public xmsw_xhtml$31() {}

        public final boolean test(int node, int position, int last, int current,
                AbstractTranslet translet, DTMAxisIterator iterator) {
            org.apache.xalan.xsltc.DOM dom = ((xmsw_xhtml) translet)._dom;

            org.apache.xml.dtm.DTMAxisIterator it = dom.getTypedAxisIterator(2, 71);
            it.setStartNode(node);
            int ni = it.next();

            // When no node is found the empty string is used, which converts to NaN under XPath
            // number rules, and NaN never equals anything, so the test fails.
            String nb = ni>=0 ? dom.getStringValueX(ni) : "";
            if (BasisLibrary.stringToReal(nb) == BasisLibrary.numberF(leftEdge, dom)) {

                it = dom.getTypedAxisIterator(2, 145);
                it.setStartNode(node);
                ni = it.next();

                String ne = ni>=0 ? dom.getStringValueX(ni) : "";
                // Same rule as above: a missing type-145 node gives NaN and the node is rejected.
                if (BasisLibrary.stringToReal(ne) == BasisLibrary.numberF(rightEdge, dom)) {

                    DTMAxisIterator flagIterator = dom.getTypedAxisIterator(2, 180);
                    flagIterator.setStartNode(node);
                    return BasisLibrary.compare(flagIterator, "true", 0, dom);
                }

            }

            return false; 
        }

}
