/*
 * Passes only the node at position 1 of the current node list, so a list of any length is cut down
 * to its first node and an empty list yields nothing.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xhtml$45
    implements CurrentNodeListFilter {


        public xmsw_xhtml$45() {}

        public final boolean test(int node, int position, int last, int current,
                AbstractTranslet translet, DTMAxisIterator iterator) {
            org.apache.xalan.xsltc.DOM dom = ((xmsw_xhtml) translet)._dom;

            return position == 1;
        }

}
