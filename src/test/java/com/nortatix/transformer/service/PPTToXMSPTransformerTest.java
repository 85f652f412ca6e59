/*
 * Converts a fixture PowerPoint deck with the XMSP, HTML and XHTML transformers and checks the
 * results. The class rule keeps one temporary folder for the whole class. The @BeforeClass method
 * converts the deck once into the static xmsp element, which most tests read. The other tests run
 * their own conversions into named files. The helpers chain: run writes a file, parse reads it
 * into a root element, elements collects descendants by XMSP name, and paragraphs picks one
 * slide's p elements. assertSlidesInOrder is shared by the HTML and XHTML tests and checks text
 * order plus a count of tables.
 */
package com.nortatix.transformer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerOutputFile;
import com.nortatix.transformer.TransformerParameters;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The PowerPoint jobs as the registry runs them, after its licence check, on deck.ppt, which
 * LibreOffice wrote from deck.fodp (its preview picture then dropped from the summary
 * information): three titled slides, two of them with bulleted text at two levels and notes, the
 * first with bold and italic runs, and a master with a text box of its own.
 */
public class PPTToXMSPTransformerTest
{
    static final String XMSP = "http://www.nortatix.com/offisor/3.1/xmsp";

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set once before the tests and only read afterwards, so no test may change it.
     */
    static Element xmsp;

    static File run(AbstractTransformer t, String out, TransformerParameters params) throws Exception
    {
        File f = new File(folder.getRoot(), out);
        File deck = new File(PPTToXMSPTransformerTest.class.getResource("/ppt/deck.ppt").toURI());
        // Each call overwrites the named file in the shared folder, so tests use distinct names.
        t.transformDocument(new TransformerInputFile(deck), params, new TransformerOutputFile(f), null, null);
        return f;
    }

    static Element parse(File f) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // Turning off external DTD loading lets the output parse without fetching any DTD that its
        // doctype names.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return factory.newDocumentBuilder().parse(f).getDocumentElement();
    }

    static List<Element> elements(Element parent, String name)
    {
        // getElementsByTagNameNS searches all descendants in document order, so nested elements
        // are included.
        NodeList nodes = parent.getElementsByTagNameNS(XMSP, name);
        List<Element> list = new ArrayList<Element>();
        for (int i = 0; i < nodes.getLength(); i++)
            list.add((Element)nodes.item(i));
        return list;
    }

    /** The p elements of the slide of the index. */
    static List<Element> paragraphs(int slide)
    {
        // The index is zero-based over every slide element, the master included.
        return elements(elements(xmsp, "slide").get(slide), "p");
    }

    @BeforeClass
    public static void deckAsXmsp() throws Exception
    {
        xmsp = parse(run(new PPTToXMSPTransformer(), "deck.xmsp", new TransformerParameters()));
    }

    @Test
    public void writesXmspWithTheSlidesNotesAndMaster() throws Exception
    {
        assertEquals(XMSP, xmsp.getNamespaceURI());
        assertEquals("xmsp", xmsp.getLocalName());
        String title = null;
        for (Element p : elements(xmsp, "property"))
            if ("title".equals(p.getAttribute("propertyType")))
                title = p.getTextContent();
        assertEquals("Quarterly Review", title);

        List<Element> slides = elements(xmsp, "slide");
        // Three slides plus the master, which comes last.
        assertEquals(4, slides.size());
        String[] titles = {"Welcome", "Agenda", "Questions", "Company confidential"};
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], elements(slides.get(i), "textArea").get(0).getTextContent());
        assertEquals("Plain and bold text", paragraphs(0).get(1).getTextContent());
        // getAttribute gives "" when the attribute is absent, so ordinary slides carry no
        // slideType.
        assertEquals("", slides.get(0).getAttribute("slideType"));
        assertEquals("mainMaster", slides.get(3).getAttribute("slideType"));
        assertEquals("2147483648", slides.get(3).getAttribute("id"));
    }

    @Test
    public void notesFollowTheirSlideByItsId() throws Exception
    {
        List<Element> slides = elements(xmsp, "slide");
        List<Element> notes = elements(xmsp, "notes");
        // The third slide's notes page is empty, and gives no notes.
        assertEquals(2, notes.size());
        // Index i pairs notes with slide i only because the first two slides have notes and the
        // third has none.
        for (int i = 0; i < notes.size(); i++)
        {
            assertEquals(xmsp, notes.get(i).getParentNode());
            // A notes element points back to its slide through masterID, which holds the slide's
            // id.
            assertEquals(slides.get(i).getAttribute("id"), notes.get(i).getAttribute("masterID"));
            // The notes must be the slide's immediate previous sibling, so each slide is directly
            // followed by its own notes.
            assertEquals(slides.get(i), notes.get(i).getPreviousSibling());
        }
        assertEquals("Notes for the welcome", notes.get(0).getTextContent());
        assertEquals("Notes for the agenda", notes.get(1).getTextContent());
    }

    @Test
    public void contentRangeKeepsTheSlidesWithinItAndTheirNotes() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        params.setContentBegin(2);
        params.setContentEnd(3);
        // With begin 2 and end 3, the expected result is slide 2 with its notes, plus the master,
        // and without slide 3.
        Element range = parse(run(new PPTToXMSPTransformer(), "range.xmsp", params));
        List<Element> slides = elements(range, "slide");
        assertEquals(2, slides.size());
        assertEquals("Agenda", elements(slides.get(0), "textArea").get(0).getTextContent());
        assertEquals("mainMaster", slides.get(1).getAttribute("slideType"));
        assertEquals(1, elements(range, "notes").size());
        assertEquals(slides.get(0).getAttribute("id"), elements(range, "notes").get(0).getAttribute("masterID"));
    }

    @Test
    public void paragraphsCarryTheirBulletAndIndentation() throws Exception
    {
        List<Element> ps = paragraphs(1);
        // The title has no bullet; the body has bullets at two levels.
        assertEquals("", ps.get(0).getAttribute("bullet"));
        assertEquals("", ps.get(0).getAttribute("bulletCharacter"));
        assertEquals("0", ps.get(0).getAttribute("indentation"));
        String[] texts = {"Results", "Sales", "Costs", "Outlook"};
        String[] bullets = {"\u2022", "\u2013", "\u2013", "\u2022"};
        // Left margins in master units (576 an inch): 0.9cm, and 1.5cm more.
        String[] indents = {"204", "544", "544", "204"};
        for (int i = 0; i < texts.length; i++)
        {
            Element p = ps.get(i + 1);
            assertEquals(texts[i], p.getTextContent());
            assertEquals("true", p.getAttribute("bullet"));
            assertEquals(bullets[i], p.getAttribute("bulletCharacter"));
            assertEquals(indents[i], p.getAttribute("indentation"));
            assertEquals("#000000", p.getAttribute("bulletColor"));
            assertEquals("45", p.getAttribute("bulletHeight"));
        }
        assertEquals("-1", ps.get(1).getAttribute("bulletUpperDist"));
        assertEquals("-91", ps.get(2).getAttribute("bulletUpperDist"));

        // An optional attribute is left out when its switch is off.
        System.setProperty("PPTParser.upperDist", "false");
        try
        {
            Element off = parse(run(new PPTToXMSPTransformer(), "nodist.xmsp", new TransformerParameters()));
            Element p = elements(elements(off, "slide").get(1), "p").get(2);
            assertFalse(p.hasAttribute("bulletUpperDist"));
            // Other bullet attributes are still written when this switch is off.
            assertEquals("93", p.getAttribute("bulletLineFeed"));
        }
        finally
        {
            System.clearProperty("PPTParser.upperDist");
        }
    }

    @Test
    public void runsCarryTheirCharacterProperties() throws Exception
    {
        // The second paragraph of the first slide splits into three runs: "Plain and ", "bold" and
        // " text".
        List<Element> runs = elements(paragraphs(0).get(1), "c");
        assertEquals(3, runs.size());
        Element bold = runs.get(1);
        assertEquals("bold", bold.getTextContent());
        assertEquals("true", bold.getAttribute("bold"));
        assertEquals("Times New Roman", bold.getAttribute("font"));
        assertEquals("24pt", bold.getAttribute("fontSize"));
        assertEquals("#000000", bold.getAttribute("textColor"));
        // The plain run has no bold attribute at all, rather than one set to false.
        assertFalse(runs.get(0).hasAttribute("bold"));
        Element italic = elements(paragraphs(0).get(2), "c").get(1);
        assertEquals("italic", italic.getTextContent());
        assertEquals("true", italic.getAttribute("italic"));
        assertEquals("28pt", italic.getAttribute("fontSize"));
        assertFalse(italic.hasAttribute("bold"));
    }

    /**
     * The texts in order, with the header that each slide and each notes gets.
     */
    static final String[] ORDER = {"Slide 1/4", "Welcome", "italic</span>", "Notes", "Notes for the welcome",
        "Slide 2/4", "Agenda", "Costs", "Notes", "Notes for the agenda", "Slide 3/4", "Questions",
        "Slide 4/4 (Main master)", "Company confidential"};

    static void assertSlidesInOrder(String html)
    {
        // Both the entity and the raw no-break space become plain spaces, so the headers match in
        // either output form.
        String text = html.replace("&nbsp;", " ").replace('\u00a0', ' ');
        int at = 0;
        for (String part : ORDER)
        {
            // Each search starts after the previous match, so the parts must appear in this order
            // and may not overlap.
            int next = text.indexOf(part, at);
            // indexOf gives -1 when the part is missing, which also fails here.
            assertTrue(part + ": " + html, next >= at);
            at = next + part.length();
        }
        // One header table for each slide and each notes, and the closing one.
        assertEquals(html, 4 + 2 + 1, html.split("<table").length - 1);
    }

    @Test
    public void htmlHasATablePerSlideWithItsNotesAfterIt() throws Exception
    {
        File html = run(new PPTToHTMLTransformer(), "deck.html", new TransformerParameters());
        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        // The HTML transformer writes an HTML 4.01 doctype rather than XHTML.
        assertTrue(text, text.startsWith("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01//EN\""));
        assertSlidesInOrder(text);
        assertTrue(text, text.contains("<p><span>Plain and </span><span>bold</span><span> text</span></p>"));
    }

    @Test
    public void xhtmlIsWellFormedWithATablePerSlide() throws Exception
    {
        File xhtml = run(new PPTToXHTMLTransformer(), "deck.xhtml", new TransformerParameters());
        Element html = parse(xhtml);
        assertEquals("html", html.getNodeName());
        // Same 7 tables as the HTML count: one per slide and per notes, plus the closing one.
        assertEquals(7, html.getElementsByTagName("table").getLength());
        assertEquals(4 + 5 + 1 + 1 + 1 + 1, html.getElementsByTagName("p").getLength());
        assertSlidesInOrder(new String(Files.readAllBytes(xhtml.toPath()), StandardCharsets.UTF_8));
    }
}
