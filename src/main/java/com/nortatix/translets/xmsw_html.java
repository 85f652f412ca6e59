package com.nortatix.translets;

/**
 * Renders an xmsw document as HTML 4.01 Strict: xmsw_xhtml with the html output method.
 */
public class xmsw_html extends xmsw_xhtml
{
    public xmsw_html()
    {
        htmlOutput();
    }
}
