/*
 * Keeps a node when its axis-2 nodes of type 20 compare, under operator code 0, with style and its
 * axis-2 nodes of type 21 compare with listLevel. Both fields are set by the caller and passed to
 * BasisLibrary.compare as they are.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$46
    implements CurrentNodeListFilter {

        public Object style;
        public Object listLevel;

        public xmsw_xhtml$46() {}

        public final boolean test(int node, int position, int last, int current,
                AbstractTranslet translet, DTMAxisIterator iterator) {
            org.apache.xalan.xsltc.DOM dom = ((xmsw_xhtml) translet)._dom;



            boolean t0;

            DTMAxisIterator p0 = dom.getTypedAxisIterator(2, 20);
            p0.setStartNode(node);
            t0 = BasisLibrary.compare(p0, style,  0, dom);
            // Returning here skips building the second iterator when the style check fails.
            if (!t0) {
                return false;
            }

            boolean t1;
            DTMAxisIterator p1 = dom.getTypedAxisIterator(2, 21);
            p1.setStartNode(node);
            t1 = BasisLibrary.compare(p1, listLevel,  0, dom);

            return t1;
               
        }

}
