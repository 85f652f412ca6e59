/*
 * Runs the DOC and XMSW to HTML and XHTML transformers on resource documents and checks the
 * output. HTML is checked as text, by substrings and their order; XHTML is parsed and queried with
 * XPath. The static run helper writes each result to a path in one temporary folder shared by the
 * whole class, and side files such as exported pictures land beside it. Optional merge data goes
 * in as a second input file, and parameters switch on highlighted changes, links, disabled
 * positioning or the SVG export mode.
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

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The HTML and XHTML jobs as the registry runs them, after its licence check: DOC (report.doc,
 * changes.doc, spans.doc, merge.doc, written by LibreOffice from the .fodt beside them) and XMSW to
 * HTML and XHTML, with and without the changes highlighted, and data merge on to HTML, into an XMSW
 * template and into a DOC's merge fields; then the rules they rest on: styles, lists, table spans,
 * links, positioning, revision marks.
 */
public class DOCToHTMLTransformerTest
{
    /**
     * As a class rule the folder lasts for all tests of the class, so each test writes to its own
     * output path to avoid clashes.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static String run(AbstractTransformer t, String input, String out, TransformerParameters params,
        String data) throws Exception
    {
        // mkdirs creates the subfolder named in the output path, such as html for
        // html/report.html, before the transform writes into it.
        File f = new File(folder.getRoot(), out);
        f.getParentFile().mkdirs();
        // The log argument is null; the last argument is the merge data file, or null when no data
        // is given.
        t.transformDocument(new TransformerInputFile(resource(input)), params, new TransformerOutputFile(f), null,
            data == null ? null : new TransformerInputFile(resource(data)));
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static File resource(String name) throws Exception
    {
        // Resources are looked up from the class path root and converted through a URI to a File;
        // a missing resource makes getResource return null and the call fails.
        return new File(DOCToHTMLTransformerTest.class.getResource("/" + name).toURI());
    }

    static TransformerParameters highlighted()
    {
        TransformerParameters params = new TransformerParameters();
        params.setHighlightChanges(Boolean.TRUE);
        return params;
    }

    /** Parses XHTML without fetching its DTD; XPath then reads it without namespaces. */
    static XPath xhtml(String xml, Document[] parsed) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // The parsed document goes back through the one-element array, because the method already
        // returns the XPath; callers pass a fresh Document[1].
        parsed[0] = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml.getBytes("UTF-8")));
        return XPathFactory.newInstance().newXPath();
    }

    static void assertOrder(String html, String... parts)
    {
        // The search starts at the first part, and each later part must start strictly after the
        // start of the part before it. Example: for parts A and B in "xAyB", A is at 1 and B at 3,
        // so the check passes; a B found only before A fails.
        for (int i = 1, at = html.indexOf(parts[0]); i < parts.length; i++)
        {
            // Checks that the previous part was found at all, since indexOf from -1 would search
            // from the beginning.
            assertTrue(parts[i - 1], at >= 0);
            int next = html.indexOf(parts[i], at);
            assertTrue(parts[i] + " after " + parts[i - 1], next > at);
            at = next;
        }
    }

    @Test
    public void docToHtmlWritesTheChapterBetweenHeaderAndFooterThenTheNotes() throws Exception
    {
        String html = run(new DOCToHTMLTransformer(), "doc/report.doc", "html/report.html", new TransformerParameters(), null);
        assertTrue(html.startsWith("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01//EN\""));
        assertOrder(html, "<title>Quarterly Report</title>", "<div class=\"header\">", "Report header",
            "Annual Summary", "<sup id=\"ref-fn1\">1</sup>", "Closing line.", "<div class=\"footer\">",
            "Report footer", "<hr>", "<div id=\"fn1\" class=\"footnote\">", "<sup>1</sup>", "Footnote text here.");
        // Export mode 5: pictures and drawings as PNG files beside the page.
        assertTrue(html.contains("<img src=\"pic255.png\" alt=\"\" style=\"width:36pt;height:24pt;\">"));
        // The drawing is written as its own PNG file in the html subfolder, beside the page that
        // refers to it.
        assertTrue(new File(folder.getRoot(), "html/draw262.png").length() > 0);
        // Links only when allowed.
        assertFalse(html.contains("<a "));
        // Without allowLinks the link text keeps its underline and colour in a span but gets no
        // anchor.
        assertTrue(html.contains("text-decoration:underline;color:#000080;\">the example site</span>"));
    }

    @Test
    public void docToXhtmlWritesWellFormedXhtml() throws Exception
    {
        String xml = run(new DOCToXHTMLTransformer(), "doc/report.doc", "xhtml/report.xhtml", new TransformerParameters(), null);
        Document[] d = new Document[1];
        XPath x = xhtml(xml, d);
        // The namespace reads as a plain xmlns attribute, because the factory is left at its
        // default of not namespace-aware.
        assertEquals("http://www.w3.org/1999/xhtml", d[0].getDocumentElement().getAttribute("xmlns"));
        assertEquals("Quarterly Report", x.evaluate("/html/head/title", d[0]));
        // evaluate turns the numeric count into the string "3".
        assertEquals("3", x.evaluate("count(//table/tr)", d[0]));
        assertEquals("Annual Summary", x.evaluate("/html/body/div/p[1]", d[0]));
    }

    @Test
    public void highlightedChangesAreMarkedAndOtherwiseAccepted() throws Exception
    {
        String plain = run(new DOCToXHTMLTransformer(), "doc/changes.doc", "changes/plain.xhtml", new TransformerParameters(), null);
        // Without highlighting, the inserted words stay as ordinary text, the deleted words are
        // dropped, and no ins or del element is written.
        assertTrue(plain.contains(">inserted words </span>"));
        assertFalse(plain.contains("removed words"));
        assertFalse(plain.contains("<ins") || plain.contains("<del"));

        String xml = run(new DOCToXHTMLTransformer(), "doc/changes.doc", "changes/marked.xhtml", highlighted(), null);
        Document[] d = new Document[1];
        XPath x = xhtml(xml, d);
        // The title of each mark holds the author and time of the change.
        assertEquals("inserted words ", x.evaluate("//ins[@title='Alice Editor, 2023-04-05 10:20']", d[0]));
        assertEquals("removed words ", x.evaluate("//del[@title='Bob Reviewer, 2023-05-06 11:30']", d[0]));
        // The paragraph's text holds both marked runs in place, so the deletion stays visible when
        // highlighted.
        assertEquals("Kept text inserted words and removed words the end.", x.evaluate("//p", d[0]));

        String html = run(new DOCToHTMLTransformer(), "doc/changes.doc", "changes/marked.html", highlighted(), null);
        assertTrue(html.startsWith("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01//EN\""));
        // HTML output under its 4.01 doctype uses the same del element and title as the XHTML.
        assertTrue(html.contains("<del title=\"Bob Reviewer, 2023-05-06 11:30\">"));
    }

    @Test
    public void xmswToHtmlAndXhtml() throws Exception
    {
        String html = run(new XMSWToHTMLTransformer(), "xmsw/doc1.xmsw", "xmsw/doc1.html", new TransformerParameters(), null);
        // The run texts, a table cell, a list and the second section appear in document order.
        assertOrder(html, "<p style=\"margin:0;\">First paragraph, second run</p>", "<td><p style=\"margin:0;\">B2</p></td>",
            "<ul><li>Item one</li><li>Item two</li></ul>", "<div class=\"section\"><p style=\"margin:0;\">Second section");

        String xml = run(new XMSWToXHTMLTransformer(), "xmsw/doc1.xmsw", "xmsw/doc1.xhtml", new TransformerParameters(), null);
        Document[] d = new Document[1];
        XPath x = xhtml(xml, d);
        // The two sections of the XMSW give two section divs directly in the body.
        assertEquals("2", x.evaluate("count(/html/body/div[@class='section'])", d[0]));
        assertEquals("B2", x.evaluate("//tr[2]/td[2]", d[0]));
    }

    @Test
    public void aRunBothUnderlinedAndStruckThroughShowsBoth() throws Exception
    {
        String html = run(new XMSWToHTMLTransformer(), "xmsw/decoration.xmsw", "decoration/both.html", new TransformerParameters(), null);
        // Both decorations share one text-decoration declaration, since a second separate
        // declaration would replace the first in CSS.
        assertTrue(html.contains("<span style=\"text-decoration:underline line-through;\">both</span>"));
    }

    @Test
    public void dataMergeRunsBeforeTheHtmlTranslet() throws Exception
    {
        String html = run(new XMSWToHTMLTransformer(), "xmsw/template.xmsw", "merge/merged.html", new TransformerParameters(),
            "xmsw/data.xml");
        // The order shows that the data filled the template before the HTML was written: the city,
        // then each item with its quantity, then the total.
        assertOrder(html, "City: Helsinki", "Apples", "3", "Pears", "5", "Total");
    }

    @Test
    public void docMergeFieldsTakeTheDataAndShowTheirTextWithout() throws Exception
    {
        String html = run(new DOCToHTMLTransformer(), "doc/merge.doc", "merge/doc.html", new TransformerParameters(),
            "doc/merge-data.xml");
        // With data, the name field shows the value from the data file, and the item rows follow
        // in data order.
        assertOrder(html, "Dear </span>Ada<", ">Lamp</p>", ">Stool</p>", ">Total<");
        // Without data, the field shows its own text, with the angle brackets escaped as entities.
        assertTrue(run(new DOCToHTMLTransformer(), "doc/merge.doc", "merge/plain.html", new TransformerParameters(), null)
            .contains(">&lt;name&gt;</span>"));
    }

    @Test
    public void stylesApplyBeforeTheParagraphsOwnProperties() throws Exception
    {
        // The Normal style's font comes first and Heading 1's own font after it, so the later
        // declarations win in CSS where they repeat.
        String html = run(new DOCToHTMLTransformer(), "doc/report.doc", "styles/report.html", new TransformerParameters(), null);
        // Heading 1 is based on Normal.
        assertTrue(html.contains("<p style=\"margin:0;font-family:'Liberation Serif';font-size:12pt;"
            + "font-family:'Liberation Serif';font-size:16pt;font-weight:bold;\">"));
        // Each border side is written as separate colour, style and width declarations.
        assertTrue(html.contains("border-top-color:#000000;border-top-style:solid;border-top-width:0.5pt;"));
    }

    @Test
    public void listsKeepTheDocumentsLabelsAndNestInItems() throws Exception
    {
        String xml = run(new DOCToXHTMLTransformer(), "doc/spans.doc", "spans/spans.xhtml", new TransformerParameters(), null);
        Document[] d = new Document[1];
        XPath x = xhtml(xml, d);
        // list-style-type none hides the browser's marks, because the document's labels are
        // written into the item text, followed by a no-break space.
        assertEquals("list-style-type:none", x.evaluate("/html/body/div/ol/@style", d[0]));
        assertEquals("I.\u00a0Top one", x.evaluate("/html/body/div/ol/li[1]", d[0]));
        // The inner list sits in an li of its own between the two top entries, which is why the
        // second top entry is li[3].
        assertEquals("b)\u00a0Inner two", x.evaluate("/html/body/div/ol/li[2]/ol/li[2]", d[0]));
        assertEquals("II.\u00a0Top two", x.evaluate("/html/body/div/ol/li[3]", d[0]));

        String html = run(new DOCToHTMLTransformer(), "doc/report.doc", "lists/report.html", new TransformerParameters(), null);
        // In HTML the label's no-break space is written as the nbsp entity and the bullet as the
        // bull entity.
        assertTrue(html.contains("<ol style=\"list-style-type:none\"><li style=\"font-family:'Liberation Serif';font-size:12pt;\">1.&nbsp;"));
        assertTrue(html.contains("<ul style=\"list-style-type:none\"><li style=\"font-family:'Liberation Serif';font-size:12pt;\">&bull;&nbsp;"));
        // Without labels the list shows its own marks.
        assertTrue(run(new XMSWToHTMLTransformer(), "xmsw/doc1.xmsw", "lists/doc1.html", new TransformerParameters(), null)
            .contains("<ul><li>"));
    }

    @Test
    public void cellsSpanTheColumnsWithinTheirEdgesAndTheRowsMergedIntoThem() throws Exception
    {
        Document[] d = new Document[1];
        XPath x = xhtml(run(new DOCToXHTMLTransformer(), "doc/report.doc", "spans/report.xhtml", new TransformerParameters(), null), d);
        // The merged first cell spans two columns, so the next td of the row is the cell C1.
        assertEquals("2", x.evaluate("//tr[1]/td[1]/@colspan", d[0]));
        assertEquals("C1", x.evaluate("//tr[1]/td[2]", d[0]));
        // No cell of the second row carries a colspan.
        assertEquals("0", x.evaluate("count(//tr[2]/td/@colspan)", d[0]));

        x = xhtml(run(new DOCToXHTMLTransformer(), "doc/spans.doc", "spans/rows.xhtml", new TransformerParameters(), null), d);
        // A cell merged downward gets rowspan 2, so the row under it has only one td of its own.
        assertEquals("2", x.evaluate("//tr[1]/td[1]/@rowspan", d[0]));
        assertEquals("Tall", x.evaluate("//tr[1]/td[1]", d[0]));
        assertEquals("1", x.evaluate("count(//tr[2]/td)", d[0]));
        // The third row is past the merge and has no rowspan.
        assertEquals("0", x.evaluate("count(//tr[3]/td/@rowspan)", d[0]));
    }

    @Test
    public void linksWhenAllowedAndDrawingsPlacedUnlessPositioningIsDisabled() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        // Both switches are on together, so one output checks the anchors and the absence of any
        // CSS position.
        params.setAllowLinks(Boolean.TRUE);
        params.setDisablePositioning(Boolean.TRUE);
        String html = run(new DOCToHTMLTransformer(), "doc/report.doc", "links/report.html", params, null);
        assertTrue(html.contains("<a href=\"http://example.com/\"><span"));
        // The footnote reference and the note link to each other through the ids ref-fn1 and fn1.
        assertTrue(html.contains("<sup id=\"ref-fn1\"><a href=\"#fn1\">1</a></sup>"));
        assertTrue(html.contains("<sup><a href=\"#ref-fn1\">1</a></sup>"));
        assertFalse(html.contains("position:"));

        // By default drawings are placed: the paragraph becomes the relative container, and the
        // image is absolutely positioned inside it at its offsets in points.
        html = run(new DOCToHTMLTransformer(), "doc/report.doc", "placed/report.html", new TransformerParameters(), null);
        assertTrue(html.contains("position:relative;\"><img src=\"draw262.png\" alt=\"\" "
            + "style=\"width:86.4pt;height:43.2pt;position:absolute;left:14.4pt;top:7.2pt;\">"));
    }

    @Test
    public void aDrawingWithinAFieldIsPlacedFromTheParagraphThatHoldsIt() throws Exception
    {
        // The drawing sits inside a field in the XMSW, yet the relative position goes on the
        // paragraph that encloses the field.
        String html = run(new XMSWToHTMLTransformer(), "xmsw/placed.xmsw", "placed/placed.html", new TransformerParameters(), null);
        assertTrue(html.contains("<p style=\"margin:0;position:relative;\">Bed layout: <img src=\"draw1.png\" alt=\"\" "
            + "style=\"width:64pt;height:40pt;position:absolute;left:0pt;top:0pt;\">"));
    }

    @Test
    public void inlineSvgModeCopiesTheDrawings() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        // In svg mode drawings are copied inline as svg elements rather than written as image
        // files, so no img remains.
        params.setExportMode("svg");
        Document[] d = new Document[1];
        XPath x = xhtml(run(new DOCToXHTMLTransformer(), "doc/report.doc", "svg/report.xhtml", params, null), d);
        assertEquals("3", x.evaluate("count(//p/svg)", d[0]));
        assertEquals("0", x.evaluate("count(//img)", d[0]));
    }
}
