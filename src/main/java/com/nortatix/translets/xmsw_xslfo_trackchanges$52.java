/*
 * Drops a node whose name, as getNodeNameX reports it, is exactly indentLeft, indentFirst or
 * labelFont, and keeps every other node.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$52 implements CurrentNodeListFilter {
    
    public final boolean test(int location, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parent) {
        xmsw_xslfo_trackchanges translet2 = (xmsw_xslfo_trackchanges)translet;
        DOM document = translet2._dom;
        
        // String.equals is exact and case-sensitive, so a node reported as IndentLeft passes, and
        // || stops at the first matching name.
        return ( (document.getNodeNameX(location).equals("indentLeft")) || (document.getNodeNameX(location).equals("indentFirst")) || (document.getNodeNameX(location).equals("labelFont")) ) == false;
    }
}
