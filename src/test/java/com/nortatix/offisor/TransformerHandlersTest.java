/*
 * Resolves stylesheet names through TransformerHandlers and TransformerFactoryHelper, and runs the
 * resulting Transformers over XMSW and XMSP resources. A plain name gives the same Templates on
 * each lookup, a dd name gives a ChainTemplates whose chain lists its steps, and an unknown name
 * fails with NotFoundException naming the translet class looked for. TransformerFactoryHelper
 * reports such failures as TransformerConfigurationException.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortatix.core.NotFoundException;
import com.nortatix.xml.xsl.ChainTemplates;

import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/**
 * Stylesheet names to translets: plain names, data merge and chain names, unknown names, and the
 * xmsp translets, which no service reaches without a PPT reader.
 */
public class TransformerHandlersTest
{
    static String resource(String name)
    {
        // The URL string serves both as the StreamSource system ID and as the DATAURI parameter.
        return TransformerHandlersTest.class.getResource("/xmsw/" + name).toExternalForm();
    }

    static String transform(Transformer t, String name) throws Exception
    {
        StringWriter out = new StringWriter();
        t.transform(new StreamSource(resource(name)), new StreamResult(out));
        return out.toString();
    }

    @Test
    public void namesResolveToTransletsAndChains() throws Exception
    {
        // The same object for both lookups shows that Templates are kept after the first lookup.
        assertSame(TransformerHandlers.lookupTemplates("xmsw-txt"), TransformerHandlers.lookupTemplates("xmsw-txt"));
        // "xmsw-dd-txt" expands into the merge step followed by the text step.
        assertArrayEquals(new String[] { "xmsw-ddxmsw", "xmsw-txt" },
            ((ChainTemplates) TransformerHandlers.lookupTemplates("xmsw-dd-txt")).chain);

        // A chain of one still hands its parameters to the translet.
        Transformer t = TransformerHandlers.createTransformer("xmsw-ddxmsw,", true);
        // The city "Helsinki" appears only if DATAURI reaches the single ddxmsw step.
        t.setParameter("DATAURI", resource("data.xml"));
        assertTrue(transform(t, "template.xmsw").contains("<c>City: </c>Helsinki<"));
    }

    @Test
    public void unknownNamesAreRefused() throws Exception
    {
        try {
            TransformerHandlers.createTransformer("xmsw-txt-trackchanges", false);
            fail();
        }
        catch (NotFoundException e) {
            // The name's hyphens become underscores in the class looked for.
            assertTrue(e.toString(), e.toString().contains("com.nortatix.translets.xmsw_txt_trackchanges"));
        }
        try {
            TransformerFactoryHelper.getTransformer("xmsw-nosuch", false);
            fail();
        }
        catch (TransformerConfigurationException e) {
            assertTrue(e.getCause() instanceof NotFoundException);
        }
        try {
            TransformerFactoryHelper.createTransformerHandler("xmsw-dd-nosuch", false);
            fail();
        }
        catch (TransformerConfigurationException e) {
            // A chain with an unknown step fails with "Invalid component" rather than a
            // NotFoundException cause.
            assertTrue(e.getMessage(), e.getMessage().contains("Invalid component"));
        }
    }

    @Test
    public void xmspTransletsWriteEachSlideWithItsNotes() throws Exception
    {
        for (String name : new String[] { "xmsp-html", "xmsp-xhtml" }) {
            String html = transform(TransformerHandlers.createTransformer(name, false), "slides.xmsp");
            String text = html.replace("&nbsp;", " ").replace('\u00a0', ' ');
            int at = 0;
            // Each part must be found after the one before it, so the check fixes the order and
            // not just the presence.
            for (String part : new String[] { "Slide 1/2", "Welcome", "Notes for one", "Slide 2/2 (Main master)", "Agenda", "Notes for two" }) {
                int next = text.indexOf(part, at);
                // next > at also needs the first part to lie after position 0, which holds because
                // the HTML starts with markup.
                assertTrue(name + " " + part + ": " + html, next > at);
                at = next;
            }
            // One header table per slide and per notes, and the closing one.
            assertEquals(html, 5, html.split("<table").length - 1);
        }
    }
}
