/*
 * Keeps a node when its (2, 29) typed-axis nodes compare true, under operator code 0, against
 * styleName, which is passed as it is, without cloning.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$51
    implements CurrentNodeListFilter
{

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        DOM dom = ((xmsw_rtf) (translet))._dom;
        // styleName is an Object handed straight to BasisLibrary.compare, so its runtime type
        // decides how that comparison treats it.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 29).setStartNode(node), styleName, 0, dom);
    }

    public Object styleName;

    public xmsw_rtf$51()
    {
    }
}
