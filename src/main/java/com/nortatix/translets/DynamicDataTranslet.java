package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;

/**
 * Base of the data merge translet (xmsw_ddxmsw). Its node list filters read the document through
 * this class, so the translet sets <code>_dom</code> before any template runs.
 */
public abstract class DynamicDataTranslet extends AbstractTranslet
{
    public DOM _dom;
}
