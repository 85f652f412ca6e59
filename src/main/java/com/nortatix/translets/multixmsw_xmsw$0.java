/*
 * Attribute filter for template$dot$4: a node passes only when the translet's DOM reports its name
 * as anything other than listID, so that one attribute is skipped.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.DTMAxisIterator;

public class multixmsw_xmsw$0 implements CurrentNodeListFilter
{
    public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
    {
        return (!((multixmsw_xmsw)translet)._dom.getNodeNameX(node).equals("listID"));
    }
}
