/*
 * Converts a fixture PPTX deck to XMSP and checks the slides, notes and master, one-slide export
 * and the content range. Every test reads the same resource through deck(), writes to a fresh
 * temporary file with run and parses it namespace-aware. sheets summarises each direct child of
 * the root as one line, so the whole order is compared as a single string. The first test also
 * feeds the XMSP through the xmsp-html translet to check that each slide is shown with its own
 * notes. The component test reuses one input across runs to check that a second run still reads
 * the whole presentation.
 */
package com.nortatix.transformer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortatix.offisor.TransformerHandlers;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerOutputFile;
import com.nortatix.transformer.TransformerParameters;

import java.io.File;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The PPTX job as the registry runs it, after its licence check, on a presentation that LibreOffice
 * wrote from deck.fodp: two slides with their notes and the master, to XMSP, one slide as a
 * component, and the content range.
 */
public class PPTXToXMSPTransformerTest
{
    static final String XMSP = "http://www.nortatix.com/offisor/3.1/xmsp";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    TransformerInput deck() throws Exception
    {
        // Each call makes a new input object; only the component test shares one across runs.
        return new TransformerInputFile(new File(getClass().getResource("/pptx/deck.pptx").toURI()));
    }

    File run(TransformerInput in, TransformerParameters params) throws Exception
    {
        File out = folder.newFile();
        new PPTXToXMSPTransformer().transformDocument(in, params, new TransformerOutputFile(out), null, null);
        return out;
    }

    static Document parse(File f) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(f);
    }

    /** The slides and notes, each as its id, type and the text of its first text area. */
    static String sheets(Document d)
    {
        StringBuilder b = new StringBuilder();
        // Every child of the root is cast to Element, so the output must have no text nodes
        // between sheets.
        NodeList sheets = d.getDocumentElement().getChildNodes();
        for (int i = 0; i < sheets.getLength(); i++)
        {
            Element e = (Element)sheets.item(i);
            // id and masterID are both appended because slides carry id and notes carry masterID.
            // slideType follows with no space, as in "2147483648mainMaster".
            b.append(e.getLocalName()).append(' ').append(e.getAttribute("id")).append(e.getAttribute("masterID"))
                .append(e.getAttribute("slideType")).append(": ").append(e.getFirstChild().getTextContent()).append('\n');
        }
        return b.toString();
    }

    @Test
    public void writesEachSlideWithItsTextAndThenTheNotesOfEach() throws Exception
    {
        PPTXToXMSPTransformer t = new PPTXToXMSPTransformer();
        assertEquals("application/vnd.microsoft-powerpoint", t.getInputMimeType());
        assertEquals("application/vnd.nortatix.xmsp+xml", t.getOutputMimeType());
        assertEquals("pptx", t.getInputFormat());
        assertEquals("xmsp", t.getOutputExtension());
        File xmsp = run(deck(), new TransformerParameters());
        Document d = parse(xmsp);
        assertEquals(XMSP, d.getDocumentElement().getNamespaceURI());
        assertEquals("slide 256: Quarter in review\nnotes 256: Open with the headline number.\nslide 257: Next steps\n"
            + "notes 257: Ask for questions.\nslide 2147483648mainMaster: Click to edit the title text format\n", sheets(d));
        // Item 0 is the first slide's title, so item 1 is the first bulleted paragraph.
        Element bullet = (Element)d.getElementsByTagNameNS(XMSP, "p").item(1);
        assertEquals("true", bullet.getAttribute("bullet"));
        assertEquals("\u2022", bullet.getAttribute("bulletCharacter"));
        // The left margin of 0.6in, in master units.
        assertEquals("345", bullet.getAttribute("indentation"));
        Element grew = (Element)bullet.getElementsByTagNameNS(XMSP, "c").item(1);
        assertEquals("true", grew.getAttribute("bold"));
        assertEquals("#c00000", grew.getAttribute("textColor"));
        assertEquals("18pt", grew.getAttribute("fontSize"));

        // The presentation translet shows each slide with its own notes.
        StringWriter html = new StringWriter();
        TransformerHandlers.createTransformer("xmsp-html", false).transform(new StreamSource(xmsp), new StreamResult(html));
        String text = html.toString().replace("&nbsp;", " ");
        int at = 0;
        for (String part : new String[] {"Slide 1/3", "Quarter in review", "Open with the headline number.", "Slide 2/3",
            "Next steps", "Ask for questions.", "Slide 3/3 (Main master)"})
        {
            int next = text.indexOf(part, at);
            assertTrue(part + ": " + text, next >= at);
            // at moves to the match start, not its end, so the parts need only start in order.
            at = next;
        }
    }

    @Test
    public void aSlideIsExportedAloneWithItsNotes() throws Exception
    {
        TransformerInput in = deck();
        TransformerParameters params = new TransformerParameters();
        // 257 is the second slide's id; the result keeps that slide, its notes and the master.
        params.setComponentID("257");
        assertEquals("slide 257: Next steps\nnotes 257: Ask for questions.\nslide 2147483648mainMaster: Click to edit the title text format\n",
            sheets(parse(run(in, params))));
        // The parser the export attached to the input reads the whole presentation next.
        assertEquals(5, parse(run(in, new TransformerParameters())).getDocumentElement().getChildNodes().getLength());

        // No slide has id 300, so the transformer is expected to throw rather than write an empty
        // result.
        params.setComponentID("300");
        try
        {
            run(in, params);
            fail("no such slide");
        }
        catch (TransformerException expected)
        {
        }
    }

    @Test
    public void contentRangeCountsSlidesFromOne() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        // Begin 2 with no end keeps the second slide onward, with its notes and the master.
        params.setContentBegin(2);
        assertEquals("slide 257: Next steps\nnotes 257: Ask for questions.\nslide 2147483648mainMaster: Click to edit the title text format\n",
            sheets(parse(run(deck(), params))));
    }
}
