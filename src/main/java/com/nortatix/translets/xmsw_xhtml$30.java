/*
 * Filters the current node list by position: a node passes when its position in that list, boxed
 * as an Integer, compares under operator code 0 with the value held in row.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$30
    implements CurrentNodeListFilter {
        /**
         * Set by the caller before test runs and handed to BasisLibrary.compare unchanged.
         */
        public Object row;

        public xmsw_xhtml$30() {}

        public final boolean test(int node, int position, int last, int current, 
                AbstractTranslet translet, DTMAxisIterator iterator) {
            org.apache.xalan.xsltc.DOM dom = ((xmsw_xhtml) translet)._dom;
            return BasisLibrary.compare(new Integer(position), row,  0, dom);
        }
}
