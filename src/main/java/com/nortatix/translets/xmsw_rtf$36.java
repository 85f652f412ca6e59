/*
 * Keeps only the entry whose position argument is 1, so a list filtered through it shrinks to its
 * first entry. The values of node, last, current and iterator play no part in the result.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsw_rtf$36
    implements CurrentNodeListFilter
{

    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        DOM dom = ((xmsw_rtf) (translet))._dom;
        return position == 1;
    }

    public xmsw_rtf$36()
    {
    }
}
