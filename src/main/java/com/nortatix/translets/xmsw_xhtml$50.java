/*
 * Keeps a node when its axis-2 nodes of type 20 compare, under operator code 0, with style, which
 * the caller assigns before filtering; position, last and current play no part in the result.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$50
    implements CurrentNodeListFilter {

        public Object style;

        public xmsw_xhtml$50() {}

        public final boolean test(int node, int position, int last, int current,
                AbstractTranslet translet, DTMAxisIterator iterator) {
            org.apache.xalan.xsltc.DOM dom = ((xmsw_xhtml) translet)._dom;

            boolean t0;

            DTMAxisIterator p0 = dom.getTypedAxisIterator(2, 20);
            p0.setStartNode(node);
            // The result of this single comparison is the whole outcome of the filter.
            t0 = BasisLibrary.compare(p0, style,  0, dom);

            return t0;
               
        }

}
