/*
 * Keeps a node only when style compares true with a node on axis 2 of type 16 and listLevel with a
 * node on axis 2 of type 17, both found from that node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$56 implements CurrentNodeListFilter {
    /**
     * Together with listLevel, this must be assigned before filtering, since test reads both on
     * each node.
     */
    public Object style;
    public Object listLevel;
    
    public final boolean test(int location, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parent) {
        xmsw_xslfo_trackchanges translet2 = (xmsw_xslfo_trackchanges)translet;
        DOM document = translet2._dom;
        
        // When the first comparison fails, && skips the second, and its iterator is never built.
        return 
                BasisLibrary.compare(document.getTypedAxisIterator(2, 16).setStartNode(location), this.style, 0, document)
                && BasisLibrary.compare(document.getTypedAxisIterator(2, 17).setStartNode(location), this.listLevel, 0, document);
    }
}
