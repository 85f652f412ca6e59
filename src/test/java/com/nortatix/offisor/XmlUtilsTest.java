/*
 * Builds a p element with a quoted attribute, a text node and a CDATA section, and checks that
 * writeElement writes quotes as &quot;, < as &lt; and the CDATA's & as &amp;, with no CDATA block.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlUtilsTest
{
    @Test
    public void writesTextAndAttributesEscaped() throws Exception
    {
        Document d = XmlUtils.createDocument();
        Element e = d.createElement("p");
        e.setAttribute("title", "a \"b\"");
        e.appendChild(d.createTextNode("x < y "));
        e.appendChild(d.createCDATASection("& z"));
        StringWriter out = new StringWriter();
        XmlUtils.writeElement(e, out);
        assertEquals("<p title=\"a &quot;b&quot;\">x &lt; y &amp; z</p>", out.toString());
    }
}
