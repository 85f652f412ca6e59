/*
 * Runs DOCToXMSWTransformer over Word files from the test resources and checks the XMSW it writes,
 * parsing it with a namespace-aware DOM parser and looking up elements in the XMSW namespace.
 * reportAsXmsw converts report.doc once before any test. The parsed xmsw document and its file are
 * shared by the tests that only read them, while the others call run with their own parameters and
 * output names. All outputs go under one class-wide temporary folder, so each run needs a distinct
 * output path. PNG files written beside an output land in that output's directory.
 */
package com.nortatix.transformer.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerOutputFile;
import com.nortatix.transformer.TransformerParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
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
 * The Word jobs as the registry runs them, after its licence check, on documents that LibreOffice
 * wrote from report.fodt, changes.fodt and pictures.fodt: XMSW in the reference, SVG and PNG export
 * modes, pictures and text boxes, component export, and the XMSW on to text.
 */
public class DOCToXMSWTransformerTest
{
    /**
     * The namespace URI that every lookup in elements uses; elements in other namespaces, such as
     * the SVG inside a drawing, are not found by it.
     */
    static final String XMSW = "http://www.nortatix.com/offisor/3.1/xmsw";

    /**
     * Static and a class rule, so that the report written in reportAsXmsw stays on disk for every
     * test of the class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static File report;
    static Document xmsw;

    /**
     * Resolves a file under /doc/ on the test class path, and is also used by
     * DOCToSVGTransformerTest. A missing resource gives a NullPointerException, because
     * getResource then returns null.
     */
    static File resource(String name) throws Exception
    {
        return new File(DOCToXMSWTransformerTest.class.getResource("/doc/" + name).toURI());
    }

    /**
     * Writes the transformed document to out inside the shared folder and returns the written
     * file. Subdirectories are created first, so names such as svg/report.xmsw work; the last two
     * transformDocument arguments are left null.
     */
    static File run(AbstractTransformer t, String doc, String out, TransformerParameters params)
        throws Exception
    {
        File f = new File(folder.getRoot(), out);
        f.getParentFile().mkdirs();
        t.transformDocument(new TransformerInputFile(resource(doc)), params, new TransformerOutputFile(f), null, null);
        return f;
    }

    static Document parse(File f) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getElementsByTagNameNS and getLocalName would not match the
        // XMSW elements.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(f);
    }

    /** The xmsw elements of the name within a document or element. */
    static List elements(Object parent, String name)
    {
        // getElementsByTagNameNS searches all descendants, not only children, in document order,
        // so indexes in the tests count nested elements too.
        NodeList nodes = parent instanceof Document ? ((Document)parent).getElementsByTagNameNS(XMSW, name)
            : ((Element)parent).getElementsByTagNameNS(XMSW, name);
        List list = new ArrayList();
        for (int i = 0; i < nodes.getLength(); i++)
            list.add(nodes.item(i));
        return list;
    }

    /**
     * Throws IndexOutOfBoundsException when no such element exists, which fails the calling test.
     */
    static Element first(Object parent, String name)
    {
        return (Element)elements(parent, name).get(0);
    }

    /**
     * Searches every section of the shared report, so it works only after reportAsXmsw has run;
     * header, footer and note sections are found through the id that the referring element names.
     */
    static Element section(String id) throws Exception
    {
        for (Object s : elements(xmsw, "section"))
            if (id.equals(((Element)s).getAttribute("id")))
                return (Element)s;
        throw new AssertionError("no section " + id);
    }

    @BeforeClass
    public static void reportAsXmsw() throws Exception
    {
        report = run(new DOCToXMSWTransformer(), "report.doc", "report.xmsw", new TransformerParameters());
        xmsw = parse(report);
    }

    @Test
    public void writesWellFormedXmswWithTheDocumentsParts() throws Exception
    {
        Element root = xmsw.getDocumentElement();
        assertEquals(XMSW, root.getNamespaceURI());
        assertEquals("xmsw", root.getLocalName());
        String title = null;
        // The title is the text of the head property whose propertyType is title; if several
        // match, the last one wins.
        for (Object p : elements(first(root, "head"), "property"))
            if ("title".equals(((Element)p).getAttribute("propertyType")))
                title = ((Element)p).getTextContent();
        assertEquals("Quarterly Report", title);
        assertEquals("http://example.com/", first(root, "hyperlink").getAttribute("fieldValue"));
        assertEquals("the example site", first(root, "hyperlink").getTextContent());
        Element image = first(root, "image");
        assertEquals("pic255", image.getAttribute("id"));
        assertEquals("image/png", image.getAttribute("mime"));
        assertEquals("36pt", image.getAttribute("width"));
        assertEquals(2, elements(root, "drawing").size());
        Element chapter = section("s1");
        assertEquals("chapter", chapter.getAttribute("sectionType"));
        assertEquals("612pt", chapter.getAttribute("width"));
        // oddHeader and oddFooter hold section ids, which section resolves to the header and
        // footer text.
        assertEquals("Report header", section(chapter.getAttribute("oddHeader")).getTextContent());
        assertEquals("Report footer", section(chapter.getAttribute("oddFooter")).getTextContent());
    }

    @Test
    public void paragraphsCarryTheirStyleAndRunsTheirCharacterProperties() throws Exception
    {
        Element heading = first(xmsw, "p");
        assertEquals("Heading 1", heading.getAttribute("style"));
        assertEquals("Annual Summary", heading.getTextContent());
        Element style = null;
        for (Object s : elements(xmsw, "style"))
            if ("Heading 2".equals(((Element)s).getAttribute("name")))
                style = (Element)s;
        assertEquals("13pt", style.getAttribute("fontSize"));
        assertEquals("true", style.getAttribute("italic"));
        assertEquals("Normal", style.getAttribute("parent"));

        // The runs of the second paragraph alternate plain and formatted text, so indexes 1, 3 and
        // 5 are the bold, italic and underlined runs and index 0 is the plain start.
        List runs = elements(xmsw.getElementsByTagNameNS(XMSW, "p").item(1), "c");
        assertEquals("bold words", ((Element)runs.get(1)).getTextContent());
        assertEquals("true", ((Element)runs.get(1)).getAttribute("bold"));
        // getAttribute returns an empty string for an absent attribute, so this checks that the
        // bold run has no italic attribute at all.
        assertEquals("", ((Element)runs.get(1)).getAttribute("italic"));
        assertEquals("true", ((Element)runs.get(3)).getAttribute("italic"));
        assertEquals("single", ((Element)runs.get(5)).getAttribute("underline"));
        assertEquals("12pt", ((Element)runs.get(0)).getAttribute("fontSize"));
    }

    @Test
    public void listParagraphsAreNumberedPerListInTheirOwnLists() throws Exception
    {
        // Only list paragraphs are grouped into list elements: the numbered list comes first, then
        // the bullet list.
        List lists = elements(xmsw, "list");
        assertEquals(2, lists.size());
        List numbered = elements(lists.get(0), "p");
        assertEquals("1.", ((Element)numbered.get(0)).getAttribute("label"));
        assertEquals("2.", ((Element)numbered.get(1)).getAttribute("label"));
        assertEquals("Second numbered", ((Element)numbered.get(1)).getTextContent());
        List bullets = elements(lists.get(1), "p");
        assertEquals("\u2022", ((Element)bullets.get(1)).getAttribute("label"));
        // Headings take part in outline numbering with no number, and stay out of lists.
        assertEquals("", first(xmsw, "p").getAttribute("label"));
    }

    @Test
    public void tableCellsSpanBetweenTheirEdgesWithTheirBorders() throws Exception
    {
        Element table = first(xmsw, "table");
        List rows = elements(table, "row");
        // The first row has one cell fewer than the second because its first cell covers two
        // columns.
        assertEquals(3, rows.size());
        List top = elements(rows.get(0), "cell");
        List second = elements(rows.get(1), "cell");
        assertEquals(2, top.size());
        assertEquals(3, second.size());
        // The merged cell ends where the second column does.
        Element merged = (Element)top.get(0);
        assertEquals("Merged A1B1", merged.getTextContent());
        // The span is expressed through edges rather than a span count: the merged cell's right
        // edge equals that of the second row's middle cell.
        assertEquals(((Element)second.get(1)).getAttribute("rightEdge"), merged.getAttribute("rightEdge"));
        assertEquals("single", merged.getAttribute("topBorderType"));
        assertEquals("#000000", merged.getAttribute("leftBorderColor"));
        assertEquals("C2", ((Element)second.get(2)).getTextContent());
    }

    @Test
    public void noteReferencesPointAtTheirNoteSections() throws Exception
    {
        Element ref = first(xmsw, "footnoteReference");
        assertEquals("fn1", ref.getAttribute("idRef"));
        // Empty means the attribute is absent, which marks a footnote rather than an endnote.
        assertEquals("", ref.getAttribute("endnote"));
        Element note = section("fn1");
        assertEquals("footnote", note.getAttribute("sectionType"));
        assertEquals("Footnote text here.", note.getTextContent());
    }

    @Test
    public void revisionMarksCarryTheirAuthorAndDate() throws Exception
    {
        // changes.doc is converted here on its own, apart from the shared report.
        Document d = parse(run(new DOCToXMSWTransformer(), "changes.doc", "changes.xmsw", new TransformerParameters()));
        List runs = elements(d, "c");
        // Index 1 is the inserted run and index 3 the deleted one.
        Element inserted = (Element)runs.get(1), deleted = (Element)runs.get(3);
        assertEquals("inserted words ", inserted.getTextContent());
        assertEquals("true", inserted.getAttribute("inserted"));
        assertEquals("Alice Editor", inserted.getAttribute("author"));
        // The revision date is split into separate attributes, one for each field.
        assertEquals("2023", inserted.getAttribute("year"));
        assertEquals("4", inserted.getAttribute("month"));
        assertEquals("removed words ", deleted.getTextContent());
        assertEquals("true", deleted.getAttribute("deleted"));
        assertEquals("Bob Reviewer", deleted.getAttribute("author"));
        assertEquals("30", deleted.getAttribute("minute"));
    }

    @Test
    public void contentRangeKeepsTheParagraphsWithinIt() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        // The table runs from character 144 to 180.
        params.setContentBegin(144);
        params.setContentEnd(180);
        // The range cuts the chapter down to the single table element, with no paragraph before or
        // after it.
        Element chapter = first(parse(run(new DOCToXMSWTransformer(), "report.doc", "range.xmsw", params)), "section");
        assertEquals(1, chapter.getChildNodes().getLength());
        assertEquals("table", chapter.getFirstChild().getLocalName());
    }

    @Test
    public void svgModeDrawsPicturesAndDrawingsInline() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        params.setExportMode("svg");
        Document d = parse(run(new DOCToXMSWTransformer(), "report.doc", "svg/report.xmsw", params));
        // The second drawing is the ellipse; in SVG mode its first child is an SVG root element in
        // the SVG namespace.
        Element ellipse = (Element)elements(d, "drawing").get(1);
        Element svg = (Element)ellipse.getFirstChild();
        assertEquals("http://www.w3.org/2000/svg", svg.getNamespaceURI());
        // The fill sits on the circle's parent element, not on the circle itself.
        assertEquals("rgb(0,160,0)", ((Element)svg.getElementsByTagNameNS(svg.getNamespaceURI(), "circle").item(0).getParentNode()).getAttribute("fill"));
        // In SVG mode a picture is also written as inline SVG instead of being referenced.
        assertEquals("svg", first(d, "image").getFirstChild().getLocalName());
    }

    @Test
    public void pngModeWritesFilesBesideTheOutput() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        params.setExportMode("png");
        File out = run(new DOCToXMSWTransformer(), "report.doc", "png/report.xmsw", params);
        Element image = first(parse(out), "image");
        // src is relative to the directory of the XMSW output, where the PNG is written.
        assertEquals("pic255.png", image.getAttribute("src"));
        byte[] png = Files.readAllBytes(new File(out.getParentFile(), "pic255.png").toPath());
        // Bytes 1 to 3 of the PNG signature spell PNG.
        assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
        // Byte 19 is the lowest byte of the width in the IHDR header, so the picture is 24 pixels
        // wide.
        assertEquals(24, png[19]);
        // The drawing is rasterised too, into a non-empty file next to the output.
        assertTrue(new File(out.getParentFile(), "draw262.png").length() > 0);
    }

    @Test
    public void anAnchoredPictureIsItsDrawingWrittenWithThePicturesBytes() throws Exception
    {
        // pictures.doc: a red picture in line, a blue one anchored to its paragraph, a text box
        TransformerParameters params = new TransformerParameters();
        params.setExportMode("png");
        File out = run(new DOCToXMSWTransformer(), "pictures.doc", "pictures/pictures.xmsw", params);
        Document d = parse(out);
        // The picture that LibreOffice writes beside the drawing of the one in line holds nothing.
        assertEquals(0, elements(d, "image").size());
        // The second drawing is the anchored picture; its src names the PNG that holds the
        // picture's own bytes.
        Element anchored = (Element)elements(d, "drawing").get(1);
        assertEquals("216pt", anchored.getAttribute("leftEdge"));
        byte[] png = Files.readAllBytes(new File(out.getParentFile(), anchored.getAttribute("src")).toPath());
        assertEquals(73, png.length);
        // The top-left pixel is opaque blue in ARGB.
        assertEquals(0xff0000ff, javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(png)).getRGB(0, 0));
    }

    @Test
    public void theTextOfATextBoxFollowsItsDrawingInATextbox() throws Exception
    {
        // Converted without an export mode and into the folder root, unlike the PNG run of the
        // same file.
        Document d = parse(run(new DOCToXMSWTransformer(), "pictures.doc", "pictures.xmsw", new TransformerParameters()));
        Element textbox = first(d, "textbox");
        assertEquals("Shed", textbox.getTextContent());
        assertEquals("p", first(textbox, "p").getLocalName());
        // The textbox comes directly after its drawing, as its next sibling.
        assertEquals("drawing", textbox.getPreviousSibling().getLocalName());
        // The text of the text box and the paragraph's own text join with no separator in the
        // parent.
        assertEquals("ShedBoxed.", textbox.getParentNode().getTextContent());
    }

    @Test
    public void componentExportWritesThePicturesBytes() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        params.setComponentID("pic255");
        // With a component ID, the output file holds only that picture's bytes, not XMSW.
        byte[] png = Files.readAllBytes(run(new DOCToXMSWTransformer(), "report.doc", "report-pic255.png", params).toPath());
        assertEquals(727, png.length);
        assertArrayEquals(new byte[] {(byte)0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));

        // The same parameters are reused with an ID that the document lacks, which must throw
        // TransformerException.
        params.setComponentID("pic9999");
        try
        {
            run(new DOCToXMSWTransformer(), "report.doc", "none.png", params);
            fail("no such component");
        }
        catch (TransformerException expected)
        {
        }
    }

    @Test
    public void xmswGoesOnToTextInDocumentOrder() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the report file written by reportAsXmsw and writes plain text to memory, which is
        // decoded as UTF-8 below.
        new XMSWToTXTTransformer().transformDocument(new TransformerInputFile(report), new TransformerParameters(),
            new com.nortatix.transformer.TransformerOutputStream(out, "text/plain"), null, null);
        String text = out.toString("UTF-8");
        // Each paragraph ends in a newline, and list items start with an asterisk whatever their
        // numbering. Table cells are separated by tabs, with one line for each row; the header
        // comes first and the footer last.
        assertTrue(text, text.startsWith("Report header\nAnnual Summary\nPlain start, bold words, italic words and underlined words.\nLists\n"
            + "*First numbered\n*Second numbered\n*Apple bullet\n*Pear bullet\nTable\nMerged A1B1\tC1\nA2\tB2\tC2\nA3\tB3\tC3\n"));
        assertTrue(text, text.endsWith("Closing line.\nReport footer\n"));
    }
}
