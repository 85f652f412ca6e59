/*
 * Renders DOC documents to PNG pages through DOCToPNGTransformer and inspects their pixels. It
 * also checks the XSL-FO that the xmsw-xslfo translets write before rendering. The output file
 * holds PNG images back to back, which pages splits at each IEND chunk. render sets the canvas
 * resolution to 72, so one pixel is one point and a US Letter page measures 612 by 792. The pixel
 * helpers count exact colours or dark pixels in bands of rows, and the FO helpers run a translet
 * into a DOM and collect elements of the FO namespace.
 */
package com.nortatix.transformer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortatix.doc.PageConfiguration;
import com.nortatix.offisor.ContentHandlerFactory;
import com.nortatix.offisor.TransformerHandlers;
import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerOutputFile;
import com.nortatix.transformer.TransformerParameters;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Word pages as PNG, run as the registry runs the job after its licence check: report.doc,
 * changes.doc, pages.doc and pictures.doc through the xslfo translets and FOP at 72 dpi, where a
 * pixel is a point; a drawing exported alone; and the rules the pages rest on.
 */
public class DOCToPNGTransformerTest
{
    /**
     * Namespace URI used for every FO element lookup in the helpers and the inline FO document.
     */
    static final String FO = "http://www.w3.org/1999/XSL/Format";

    /**
     * A plain rule rather than a class rule, so each test gets a fresh folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The images of the output, one after the other, each ending with its IEND chunk. */
    static List<BufferedImage> pages(byte[] png) throws Exception
    {
        List<BufferedImage> pages = new ArrayList<BufferedImage>();
        // ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets in the PNG
        // data.
        String text = new String(png, "ISO-8859-1");
        // The IEND type is followed by its 4-byte CRC, so an image ends 8 bytes after the start of
        // "IEND" and the next image starts there. Example: IEND at 1000 gives bytes 0 to 1007 for
        // the first image, and the search resumes at 1008. No IEND gives an empty list.
        for (int start = 0, end; (end = text.indexOf("IEND", start)) >= 0; start = end + 8)
            pages.add(ImageIO.read(new ByteArrayInputStream(png, start, end + 8 - start)));
        return pages;
    }

    /**
     * Writes into a fresh temporary file; the log and the merge data are null.
     */
    File run(String doc, TransformerParameters params) throws Exception
    {
        File out = folder.newFile();
        new DOCToPNGTransformer().transformDocument(new TransformerInputFile(DOCToXMSWTransformerTest.resource(doc)),
            params, new TransformerOutputFile(out), null, null);
        return out;
    }

    List<BufferedImage> render(String doc, TransformerParameters params) throws Exception
    {
        // Sets the resolution on the caller's parameters object, so the caller's parameters keep
        // it afterwards.
        params.setCanvasResolution(new Integer(72));
        return pages(Files.readAllBytes(run(doc, params).toPath()));
    }

    static int count(BufferedImage image, int rgb)
    {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) & 0xffffff) == rgb)
                    n++;
        return n;
    }

    /** Pixels darker than mid grey in the rows from y0 up to y1. */
    static int ink(BufferedImage image, int y0, int y1)
    {
        int n = 0;
        for (int y = y0; y < y1; y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) & 0xff) < 0x80)
                    n++;
        return n;
    }

    @Test
    public void reportIsOneLetterPageWithItsHeaderTextDrawingsAndFooter() throws Exception
    {
        List<BufferedImage> pages = render("report.doc", new TransformerParameters());
        // One page of 612 by 792 pixels, a US Letter page at one pixel per point.
        assertEquals(1, pages.size());
        BufferedImage page = pages.get(0);
        assertEquals(612, page.getWidth());
        assertEquals(792, page.getHeight());
        // Header in the top margin, text below it, nothing under the footer in the bottom margin
        assertTrue(ink(page, 36, 72) > 50);
        assertTrue(ink(page, 72, 300) > 2000);
        assertTrue(ink(page, 720, 756) > 50);
        assertEquals(0, ink(page, 756, 792));
        // The red rectangle and the green ellipse
        assertTrue(count(page, 0xff0000) > 2000);
        assertTrue(count(page, 0x00a000) > 1500);
    }

    @Test
    public void aPictureInLineIsDrawnInItsLine() throws Exception
    {
        // pictures.doc: "In line: " and a red picture half an inch square, which LibreOffice wrote as
        // a drawing in a SHAPE field, then " end."
        BufferedImage page = render("pictures.doc", new TransformerParameters()).get(0);
        // Half an inch at 72 dpi is 36 pixels, so there are exactly 36 by 36 red pixels and no red
        // anywhere else.
        assertEquals(36 * 36, count(page, 0xff0000));
        int x = 0, y = 0;
        // Scans row by row from the top left, so x and y stop at the picture's top-left corner.
        while ((page.getRGB(x, y) & 0xffffff) != 0xff0000)
            if (++x == page.getWidth())
            {
                x = 0;
                y++;
            }
        // After "In line: ", level with it
        assertTrue(x > 80 && x < 120);
        assertTrue(ink(page, y, y + 10) > 20);
    }

    @Test
    public void highlightedChangesAreMarkedAndListedWhereThePlainPageLeavesDeletionsOut() throws Exception
    {
        BufferedImage plain = render("changes.doc", new TransformerParameters()).get(0);
        TransformerParameters params = new TransformerParameters();
        params.setHighlightChanges(Boolean.TRUE);
        BufferedImage marked = render("changes.doc", params).get(0);

        // An A4 page at 72 dpi, 595 by 842 pixels.
        assertEquals(595, plain.getWidth());
        assertEquals(842, plain.getHeight());
        // Neither mark colour appears on the plain page, and both appear more than 20 times when
        // changes are highlighted.
        assertEquals(0, count(plain, 0xc00000));
        assertEquals(0, count(plain, 0x0000c0));
        assertTrue(count(marked, 0xc00000) > 20);
        assertTrue(count(marked, 0x0000c0) > 20);
        // One line of text, against the text and the list of changes under a heading and two authors
        assertEquals(0, ink(plain, 90, 842));
        assertTrue(ink(marked, 90, 842) > 500);
    }

    @Test
    public void drawingComponentIsItsOwnPng() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        // With a component id, only the drawing draw262 is exported, as a single image.
        params.setComponentID("draw262");
        List<BufferedImage> images = pages(Files.readAllBytes(run("report.doc", params).toPath()));
        assertEquals(1, images.size());
        // run is called directly here, so the canvas resolution is not set to 72; the pixel at the
        // centre of the 115 by 58 image is opaque red.
        assertEquals(115, images.get(0).getWidth());
        assertEquals(58, images.get(0).getHeight());
        assertEquals(0xffff0000, images.get(0).getRGB(57, 29));
    }

    @Test
    public void pagesFollowEachOtherEachFittedIntoTheCanvas() throws Exception
    {
        // Two pages of 400pt square into a canvas of 300 by 200 with 10pt margins: 180 pixels each way
        PageConfiguration canvas = new PageConfiguration("300pt,200pt", new Integer(72));
        canvas.setMargins("10pt");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        // Namespaces are on so the handler receives the FO namespace URI with each element.
        reader.setFeature("http://xml.org/sax/features/namespaces", true);
        // The handler turns the FO events straight into PNG images written to out, sized by the
        // canvas.
        reader.setContentHandler(ContentHandlerFactory.createContentHandler(out, null, null, null, canvas, false));
        reader.parse(new InputSource(new StringReader(
            "<fo:root xmlns:fo='" + FO + "'><fo:layout-master-set>"
            + "<fo:simple-page-master master-name='p' page-width='400pt' page-height='400pt'><fo:region-body/>"
            + "</fo:simple-page-master></fo:layout-master-set><fo:page-sequence master-reference='p'>"
            + "<fo:flow flow-name='xsl-region-body'><fo:block background-color='#000000'>one</fo:block>"
            + "<fo:block break-before='page'>two</fo:block></fo:flow></fo:page-sequence></fo:root>")));

        List<BufferedImage> pages = pages(out.toByteArray());
        assertEquals(2, pages.size());
        BufferedImage first = pages.get(0);
        assertEquals(300, first.getWidth());
        assertEquals(200, first.getHeight());
        // Black at x 100 inside the page, white at x 195 past its right edge at 10 + 180 = 190,
        // and white at y 5 in the top margin.
        assertEquals(0xff000000, first.getRGB(100, 12));
        assertEquals(0xffffffff, first.getRGB(195, 12));
        assertEquals(0xffffffff, first.getRGB(100, 5));
        // The second page is fitted into the same 200-pixel canvas height.
        assertEquals(200, pages.get(1).getHeight());
    }

    static Document transform(Transformer translet, Object source) throws Exception
    {
        DOMResult result = new DOMResult();
        // A File is read as a stream and a Document as a DOM source, so FO from one translet can
        // be fed to another.
        translet.transform(
            source instanceof File ? new StreamSource((File)source) : new javax.xml.transform.dom.DOMSource((Document)source), result);
        return (Document)result.getNode();
    }

    static List<Element> fo(Object parent, String name)
    {
        // getElementsByTagNameNS lists all matching descendants in document order, so indexes into
        // the list count across nesting.
        NodeList nodes = parent instanceof Document ? ((Document)parent).getElementsByTagNameNS(FO, name)
            : ((Element)parent).getElementsByTagNameNS(FO, name);
        List<Element> list = new ArrayList<Element>();
        for (int i = 0; i < nodes.getLength(); i++)
            list.add((Element)nodes.item(i));
        return list;
    }

    /** The FO the translet writes from the XMSW of a document of the tests. */
    Document xslfo(String doc, String translet) throws Exception
    {
        File xmsw = folder.newFile();
        new DOCToXMSWTransformer().transformDocument(new TransformerInputFile(DOCToXMSWTransformerTest.resource(doc)),
            new TransformerParameters(), new TransformerOutputFile(xmsw), null, null);
        // The DOC is first turned into XMSW in a temporary file; the named translet then turns
        // that XMSW into FO as a DOM.
        return transform(new TransformerParameters().getTransformer(translet), xmsw);
    }

    @Test
    public void pageBreaksStartNewPagesWithOrWithoutTheChangesHighlighted() throws Exception
    {
        // pages.doc gives three pages with or without the changes highlighted.
        assertEquals(3, render("pages.doc", new TransformerParameters()).size());
        TransformerParameters params = new TransformerParameters();
        params.setHighlightChanges(Boolean.TRUE);
        assertEquals(3, render("pages.doc", params).size());
    }

    @Test
    public void alignmentStrikeThroughAndSuperscriptAreWrittenAsFo() throws Exception
    {
        // The plain and the track-changes translets must produce the same FO for these properties.
        for (String translet : new String[] {"xmsw-xslfo", "xmsw-xslfo-trackchanges"})
        {
            Document fo = xslfo("pages.doc", translet);
            assertEquals("center", fo(fo, "block").get(0).getAttribute("text-align"));
            List<Element> runs = fo(fo, "inline");
            // Inline elements in document order: the third holds the superscript 2, the fifth the
            // struck-through word, and the sixth, after it, has no decoration.
            assertEquals("2", runs.get(2).getTextContent());
            assertEquals("super", runs.get(2).getAttribute("vertical-align"));
            assertEquals("old", runs.get(4).getTextContent());
            assertEquals("line-through", runs.get(4).getAttribute("text-decoration"));
            // An absent attribute reads as the empty string in DOM.
            assertEquals("", runs.get(5).getAttribute("text-decoration"));
        }
    }

    @Test
    public void aRunBothUnderlinedAndStruckThroughKeepsBoth() throws Exception
    {
        // The XMSW resource is used directly, with no DOC step.
        File xmsw = DOCToHTMLTransformerTest.resource("xmsw/decoration.xmsw");
        for (String translet : new String[] {"xmsw-xslfo", "xmsw-xslfo-trackchanges"})
            assertEquals("underline line-through",
                fo(transform(new TransformerParameters().getTransformer(translet), xmsw), "inline").get(0).getAttribute("text-decoration"));
    }

    @Test
    public void aNestedListIsInTheBodyOfTheItemBeforeIt() throws Exception
    {
        for (String translet : new String[] {"xmsw-xslfo", "xmsw-xslfo-trackchanges"})
        {
            List<Element> lists = fo(xslfo("spans.doc", translet), "list-block");
            // Two list blocks: the outer list and the nested one.
            assertEquals(2, lists.size());
            for (Element list : lists)
                for (org.w3c.dom.Node item = list.getFirstChild(); item != null; item = item.getNextSibling())
                    assertEquals("list-item", item.getLocalName());
            Element body = (Element)lists.get(1).getParentNode();
            assertEquals("list-item-body", body.getLocalName());
            // getTextContent joins the labels and texts without spaces: the body of the outer item
            // holds its own text and the whole inner list.
            assertEquals("Top onea)Inner oneb)Inner two", body.getTextContent());
        }
    }

    @Test
    public void foHasTheColumnsHeadersNotesAndDrawingsThatFopCanLayOut() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        // svg mode, so the drawings reach the FO inline as foreign objects.
        params.setExportMode("svg");
        File xmsw = folder.newFile("report.xmsw");
        new DOCToXMSWTransformer().transformDocument(new TransformerInputFile(DOCToXMSWTransformerTest.resource("report.doc")),
            params, new TransformerOutputFile(xmsw), null, null);
        TransformerParameters heights = new TransformerParameters();
        // The 24pt header height is passed to the translet through its own parameters object.
        heights.setHeaderHeight("24pt");
        Document fo = transform(heights.getTransformer("xmsw-xslfo"), xmsw);

        // The header takes the given height next to the body, the footer the inner half of its margin
        assertEquals("47.75pt", fo(fo, "simple-page-master").get(0).getAttribute("margin-top"));
        assertEquals("24pt", fo(fo, "region-before").get(0).getAttribute("extent"));
        assertEquals("35.875pt", fo(fo, "region-after").get(0).getAttribute("extent"));

        // Every cell edge of any row starts a column; the merged cell spans the first two
        List<Element> columns = fo(fo, "table-column");
        // Three columns from the cell edges of all rows, the second 96pt wide.
        assertEquals(3, columns.size());
        assertEquals("96pt", columns.get(1).getAttribute("column-width"));
        assertEquals("2", fo(fo, "table-cell").get(0).getAttribute("number-columns-spanned"));
        assertEquals("", fo(fo, "table-cell").get(1).getAttribute("number-columns-spanned"));
        // Labels at indentLeft + indentFirst, text at indentLeft (list 0 is the note's)
        assertEquals("18pt", fo(fo, "list-block").get(1).getAttribute("start-indent"));
        assertEquals("18pt", fo(fo, "list-block").get(1).getAttribute("provisional-distance-between-starts"));
        // The sections the chapter names as header and footer, the note its reference names
        List<Element> statics = fo(fo, "static-content");
        // The first static content goes to the region-before, that is, the header.
        assertEquals("xsl-region-before", statics.get(0).getAttribute("flow-name"));
        assertEquals("Report header", statics.get(0).getTextContent());
        assertEquals("Report footer", statics.get(1).getTextContent());
        // The note body starts with its number 1, directly followed by the text.
        assertEquals("1Footnote text here.", fo(fo, "footnote-body").get(0).getTextContent());
        assertEquals("Heading 1 is bold", "bold", fo(fo, "block").get(2).getAttribute("font-weight"));
        // From the first translet, placed drawings come out as absolutely positioned block
        // containers.
        assertEquals("absolute", fo(fo, "block-container").get(0).getAttribute("absolute-position"));

        // For FOP: placed drawings become indented blocks, content sizes move to the SVG root
        Document fop = transform(TransformerHandlers.createTransformer("xslfo-fop", false), fo);
        assertEquals(0, fo(fop, "block-container").size());
        Element picture = fo(fop, "instream-foreign-object").get(0);
        // The first foreign object is the inline picture, now sized on its SVG root at 36 by 24pt.
        assertEquals("36pt", ((Element)picture.getFirstChild()).getAttribute("width"));
        assertEquals("24pt", ((Element)picture.getFirstChild()).getAttribute("height"));
        // The placed drawing's foreign object sits two levels inside the block that now carries
        // its offsets as start-indent and space-before, with no left attribute.
        Element drawing = (Element)fo(fop, "instream-foreign-object").get(1).getParentNode().getParentNode();
        assertEquals("14.4pt", drawing.getAttribute("start-indent"));
        assertEquals("7.2pt", drawing.getAttribute("space-before"));
        assertEquals("", drawing.getAttribute("left"));
    }
}
