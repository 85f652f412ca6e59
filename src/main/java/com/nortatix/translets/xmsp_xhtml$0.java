/*
 * Keeps a candidate node only when the string value of its attribute of expanded type 20 equals
 * the string value of any node in slideID, which the caller must set before the first test.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTMAxisIterator;

public class xmsp_xhtml$0 implements CurrentNodeListFilter
{
public DTMAxisIterator slideID;

public final boolean test(int node, int position, int last, int current, AbstractTranslet translet, DTMAxisIterator iterator)
{
DOM document = ((xmsp_xhtml)translet)._dom;
return BasisLibrary.compare(document.getTypedAxisIterator(2, 20).setStartNode(node),slideID.cloneIterator(), 0, document);
}
}
