package com.nortatix.translets;

/**
 * Renders an xmsw document as HTML 4.01 Strict with its revisions shown: xmsw_xhtml_trackchanges
 * with the html output method.
 */
public class xmsw_html_trackchanges extends xmsw_xhtml_trackchanges
{
    public xmsw_html_trackchanges()
    {
        htmlOutput();
    }
}
