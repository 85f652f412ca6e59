/*
 * Keeps every node except those whose getNodeNameX name is exactly indentLeft, indentFirst or
 * labelFont.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$69 implements CurrentNodeListFilter {
    
    public final boolean test(int location, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parent) {
        xmsw_xslfo_trackchanges translet2 = (xmsw_xslfo_trackchanges)translet;
        DOM document = translet2._dom;
        
        // With == false the result is inverted, so a node named indentFirst fails and one named
        // indentRight passes.
        return ( (document.getNodeNameX(location).equals("indentLeft")) || (document.getNodeNameX(location).equals("indentFirst")) || (document.getNodeNameX(location).equals("labelFont")) ) == false;
    }
}
