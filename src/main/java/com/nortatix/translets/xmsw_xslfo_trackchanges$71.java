/*
 * Drops a node whose name is one of eighteen border property names, made of the Color, Type and
 * Width forms for bar, between, bottom, left, right and top borders, and keeps all other nodes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$71 implements CurrentNodeListFilter {
    
    /**
     * Called once per node in the list, and each call reads only the name of the node under test.
     */
    public final boolean test(int location, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator parent) {
        xmsw_xslfo_trackchanges translet2 = (xmsw_xslfo_trackchanges)translet;
        DOM document = translet2._dom;
        
        // Each test calls getNodeNameX again, and || stops at the first match; matching is exact
        // and case-sensitive, so leftBorderColor is dropped, while leftBorderStyle or
        // LeftBorderColor is kept, and == false turns any match into rejection.
        return ( (document.getNodeNameX(location).equals("barBorderColor")) || (document.getNodeNameX(location).equals("barBorderType")) || (document.getNodeNameX(location).equals("barBorderWidth")) || (document.getNodeNameX(location).equals("betweenBorderColor")) || (document.getNodeNameX(location).equals("betweenBorderType")) || (document.getNodeNameX(location).equals("betweenBorderWidth")) || (document.getNodeNameX(location).equals("bottomBorderColor")) || (document.getNodeNameX(location).equals("bottomBorderType")) || (document.getNodeNameX(location).equals("bottomBorderWidth")) || (document.getNodeNameX(location).equals("leftBorderColor")) || (document.getNodeNameX(location).equals("leftBorderType")) || (document.getNodeNameX(location).equals("leftBorderWidth")) || (document.getNodeNameX(location).equals("rightBorderColor")) || (document.getNodeNameX(location).equals("rightBorderType")) || (document.getNodeNameX(location).equals("rightBorderWidth")) || (document.getNodeNameX(location).equals("topBorderColor")) || (document.getNodeNameX(location).equals("topBorderType")) || (document.getNodeNameX(location).equals("topBorderWidth")) ) == false;
    }
}
