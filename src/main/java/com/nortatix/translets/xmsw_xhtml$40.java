/*
 * Keeps a node when its name, taken from getNodeNameX, compares under operator code 0 with the
 * value held in attribute.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$40
    implements CurrentNodeListFilter {

        /**
         * Assigned by the caller before filtering; test reads it on every call.
         */
        public Object attribute;

        public xmsw_xhtml$40() {}

        public final boolean test(int node, int position, int last, int current,
                AbstractTranslet translet, DTMAxisIterator iterator) {
            org.apache.xalan.xsltc.DOM dom = ((xmsw_xhtml) translet)._dom;
            java.lang.String nodeName = dom.getNodeNameX(node);
            return BasisLibrary.compare(nodeName, attribute,  0, dom);
        }

}
