/*
 * Keeps a node when its (2, 29) typed-axis nodes compare true against styleName. Only if that
 * passes does it check whether its (2, 38) typed-axis nodes compare true against the string
 * "inline".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$35
    implements CurrentNodeListFilter
{

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        DOM dom = ((xmsw_rtf) (translet))._dom;
        // styleName is cloned on each call so the comparison does not move the stored iterator,
        // which stays usable for every node tested.
        return BasisLibrary.compare(dom.getTypedAxisIterator(2, 29).setStartNode(node), styleName.cloneIterator(), 0, dom) && BasisLibrary.compare(dom.getTypedAxisIterator(2, 38).setStartNode(node), "inline", 0, dom);
    }

    /**
     * Must be assigned before test runs, since a null value throws NullPointerException at the
     * cloneIterator call.
     */
    public DTMAxisIterator styleName;

    public xmsw_rtf$35()
    {
    }
}
