/*
 * Node-list filter that compares the tested node's name, taken with getNodeNameX, with the
 * attribute field under operator code 0 via BasisLibrary.compare.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_xslfo_trackchanges$43 implements CurrentNodeListFilter
{

/**
 * The caller assigns this before filtering. compare receives it as Object and acts on its runtime
 * type.
 */
public Object attribute;

	public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
final xmsw_xslfo_trackchanges ver = (xmsw_xslfo_trackchanges)translet;
        final DOM dom = ((xmsw_xslfo_trackchanges)ver)._dom;
        return (BasisLibrary.compare(dom.getNodeNameX(node), attribute, 0, dom));
    }

}
