/*
 * Keeps a node when its (2, 29) typed-axis nodes compare true against style and its (2, 30)
 * typed-axis nodes compare true against listLevel. The second comparison is skipped once the first
 * fails.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$39
    implements CurrentNodeListFilter
{

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        DOM dom = ((xmsw_rtf) (translet))._dom;
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 29).setStartNode(node), style, 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 30).setStartNode(node), listLevel, 0, dom);
    }

    /**
     * Public fields read on every test call, so changing them between calls changes which nodes
     * pass.
     */
    public Object style;
    public Object listLevel;

    public xmsw_rtf$39()
    {
    }
}
