/*
 * Runs DOCXToXMSWTransformer over DOCX files from the test resources, and over small DOCX files
 * built with Apache POI during the tests, then checks the XMSW through namespace-aware DOM
 * lookups. reportAsXmsw converts report.docx once into the shared xmsw document. The other cases
 * convert their own inputs through run, which always uses a new transformer. The last case passes
 * a data file as the fifth argument of transformDocument, then hands the merged XMSW to
 * XMSWToTXTTransformer to check the resulting text.
 */
package com.nortatix.transformer.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerKeys;
import com.nortatix.transformer.TransformerOutputFile;
import com.nortatix.transformer.TransformerOutputStream;
import com.nortatix.transformer.TransformerParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The DOCX job as the registry runs it, after its licence check, on documents that LibreOffice
 * wrote from doc/report.fodt, doc/changes.fodt, doc/merge.fodt and doc/pictures.fodt (the sources
 * of the DOC tests): XMSW with the parts, lists, tables, notes and revision marks, the content
 * range, the pictures, in the PNG export mode and as a component, the merge fields filled by a data
 * merge on to text.
 */
public class DOCXToXMSWTransformerTest
{
    /**
     * The namespace that elements uses, so only XMSW elements are found.
     */
    static final String XMSW = "http://www.nortatix.com/offisor/3.1/xmsw";

    /**
     * One folder for the whole class, so every run in it needs its own output name.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static Document xmsw;

    /**
     * Wraps a file under /docx/ on the class path; a missing resource gives a
     * NullPointerException.
     */
    static TransformerInput input(String name) throws Exception
    {
        return new TransformerInputFile(new File(DOCXToXMSWTransformerTest.class.getResource("/docx/" + name).toURI()));
    }

    /**
     * Creates missing parent directories so that outputs such as png/report.xmsw can be written,
     * and leaves the last two transformDocument arguments null.
     */
    static File run(TransformerInput in, String out, TransformerParameters params) throws Exception
    {
        File f = new File(folder.getRoot(), out);
        f.getParentFile().mkdirs();
        new DOCXToXMSWTransformer().transformDocument(in, params, new TransformerOutputFile(f), null, null);
        return f;
    }

    static Document parse(File f) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(f);
    }

    /**
     * Collects all descendant XMSW elements of the given name, in document order, into a typed
     * list.
     */
    static List<Element> elements(Object parent, String name)
    {
        NodeList nodes = parent instanceof Document ? ((Document)parent).getElementsByTagNameNS(XMSW, name)
            : ((Element)parent).getElementsByTagNameNS(XMSW, name);
        List<Element> list = new ArrayList<Element>();
        for (int i = 0; i < nodes.getLength(); i++)
            list.add((Element)nodes.item(i));
        return list;
    }

    /**
     * Takes the document to search, so it also works on outputs other than the shared report.
     */
    static Element section(Document d, String id)
    {
        for (Element s : elements(d, "section"))
            if (id.equals(s.getAttribute("id")))
                return s;
        throw new AssertionError("no section " + id);
    }

    @BeforeClass
    public static void reportAsXmsw() throws Exception
    {
        xmsw = parse(run(input("report.docx"), "report.xmsw", new TransformerParameters()));
    }

    @Test
    public void writesXmswWithTheDocumentsPartsStylesAndRuns() throws Exception
    {
        DOCXToXMSWTransformer t = new DOCXToXMSWTransformer();
        // The transformer reports its formats without converting anything.
        assertEquals("application/vnd.microsoft-word", t.getInputMimeType());
        assertEquals("application/vnd.nortatix.xmsw+xml", t.getOutputMimeType());
        assertEquals("docx", t.getInputFormat());
        assertEquals("1.5", t.getVersion());

        Element root = xmsw.getDocumentElement();
        assertEquals("xmsw", root.getLocalName());
        // The first property is expected to be the title.
        Element title = elements(root, "property").get(0);
        assertEquals("title", title.getAttribute("propertyType"));
        assertEquals("Quarterly Report", title.getTextContent());
        // Index 2 depends on the order of the style definitions in the output.
        Element heading2 = elements(root, "style").get(2);
        assertEquals("Heading 2", heading2.getAttribute("name"));
        assertEquals("Normal", heading2.getAttribute("parent"));
        assertEquals("13pt", heading2.getAttribute("fontSize"));
        assertEquals("true", heading2.getAttribute("italic"));

        Element first = elements(root, "p").get(0);
        assertEquals("Heading 1", first.getAttribute("style"));
        assertEquals("Annual Summary", first.getTextContent());
        List<Element> runs = elements(elements(root, "p").get(1), "c");
        assertEquals("bold words", runs.get(1).getTextContent());
        assertEquals("true", runs.get(1).getAttribute("bold"));
        assertEquals("true", runs.get(3).getAttribute("italic"));
        assertEquals("single", runs.get(5).getAttribute("underline"));
        Element link = elements(root, "hyperlink").get(0);
        assertEquals("http://example.com/", link.getAttribute("fieldValue"));
        assertEquals("the example site", link.getTextContent());
        Element image = elements(root, "image").get(0);
        assertEquals("image1", image.getAttribute("id"));
        assertEquals("image/png", image.getAttribute("mime"));
        assertEquals("36pt", image.getAttribute("width"));

        Element chapter = section(xmsw, "s1");
        assertEquals("chapter", chapter.getAttribute("sectionType"));
        assertEquals("612pt", chapter.getAttribute("width"));
        assertEquals("Report header", section(xmsw, chapter.getAttribute("oddHeader")).getTextContent());
        assertEquals("Report footer", section(xmsw, chapter.getAttribute("oddFooter")).getTextContent());
        Element ref = elements(root, "footnoteReference").get(0);
        assertEquals("fn1", ref.getAttribute("idRef"));
        assertEquals("footnote", section(xmsw, "fn1").getAttribute("sectionType"));
        assertEquals("Footnote text here.", section(xmsw, "fn1").getTextContent());
        // The font list is positional too; the fourth font name is the one checked.
        assertEquals("Liberation Serif", elements(root, "font").get(3).getTextContent());
    }

    @Test
    public void listParagraphsAreLabelledInTheirOwnListsAndOutlineNumberingIsNot() throws Exception
    {
        List<Element> lists = elements(xmsw, "list");
        assertEquals(2, lists.size());
        List<Element> numbered = elements(lists.get(0), "p");
        assertEquals("1.", numbered.get(0).getAttribute("label"));
        assertEquals("2.", numbered.get(1).getAttribute("label"));
        assertEquals("Second numbered", numbered.get(1).getTextContent());
        assertEquals("\u2022", elements(lists.get(1), "p").get(1).getAttribute("label"));
        // The heading's label is empty, because outline numbering gives it no label.
        assertEquals("", elements(xmsw, "p").get(0).getAttribute("label"));
        // The tenth listAttributes element in the document carries decimal numbering.
        assertEquals("decimal", elements(xmsw, "listAttributes").get(9).getAttribute("listStyle"));
    }

    @Test
    public void aCellSpanningGridColumnsEndsWhereTheLastOfThemEnds() throws Exception
    {
        List<Element> rows = elements(elements(xmsw, "table").get(0), "row");
        List<Element> top = elements(rows.get(0), "cell"), second = elements(rows.get(1), "cell");
        assertEquals(2, top.size());
        assertEquals(3, second.size());
        assertEquals("Merged A1B1", top.get(0).getTextContent());
        // The merged cell shares its right edge with the second row's middle cell, and the next
        // top cell starts where the second row's last cell does.
        assertEquals(second.get(1).getAttribute("rightEdge"), top.get(0).getAttribute("rightEdge"));
        assertEquals(second.get(2).getAttribute("leftEdge"), top.get(1).getAttribute("leftEdge"));
        assertEquals("#000000", top.get(0).getAttribute("leftBorderColor"));
    }

    @Test
    public void revisionMarksCarryTheirAuthorAndDate() throws Exception
    {
        List<Element> runs = elements(parse(run(input("changes.docx"), "changes.xmsw", new TransformerParameters())), "c");
        Element inserted = runs.get(1), deleted = runs.get(3);
        assertEquals("inserted words ", inserted.getTextContent());
        assertEquals("true", inserted.getAttribute("inserted"));
        assertEquals("Alice Editor", inserted.getAttribute("author"));
        assertEquals("2023", inserted.getAttribute("year"));
        assertEquals("4", inserted.getAttribute("month"));
        // The weekday of the revision date is written as well.
        assertEquals("3", inserted.getAttribute("weekday"));
        assertEquals("removed words ", deleted.getTextContent());
        assertEquals("true", deleted.getAttribute("deleted"));
        assertEquals("30", deleted.getAttribute("minute"));
    }

    @Test
    public void contentRangeCountsTheParagraphsAndTablesOfTheMainText() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        // Here the range counts the paragraphs and tables of the main text, not characters; 8 to 9
        // leaves only the table in the chapter.
        params.setContentBegin(8);
        params.setContentEnd(9);
        Element chapter = section(parse(run(input("report.docx"), "range.xmsw", params)), "s1");
        assertEquals(1, chapter.getChildNodes().getLength());
        assertEquals("table", chapter.getFirstChild().getLocalName());
    }

    @Test
    public void aBodyWithoutSectionPropertiesIsWrittenAsOneSection() throws Exception
    {
        // A document made by POI, as by other libraries, carries no w:sectPr in its body
        XWPFDocument docx = new XWPFDocument();
        // A one-paragraph document is written to disk, so the transformer has to create section s1
        // by itself.
        docx.createParagraph().createRun().setText("Made by a library");
        File f = new File(folder.getRoot(), "library.docx");
        FileOutputStream out = new FileOutputStream(f);
        docx.write(out);
        out.close();
        Element chapter = section(parse(run(new TransformerInputFile(f), "library.xmsw", new TransformerParameters())), "s1");
        assertEquals("Made by a library", chapter.getTextContent());
    }

    @Test
    public void hiddenTextIsShownByShowHiddenAlone() throws Exception
    {
        XWPFDocument docx = new XWPFDocument();
        XWPFParagraph p = docx.createParagraph();
        p.createRun().setText("Shown");
        XWPFRun hidden = p.createRun();
        hidden.setText(" hidden");
        // addNewVanish sets the hidden property in the run's properties.
        hidden.getCTR().addNewRPr().addNewVanish();
        File f = new File(folder.getRoot(), "hidden.docx");
        FileOutputStream out = new FileOutputStream(f);
        docx.write(out);
        out.close();
        TransformerParameters params = new TransformerParameters();
        // highlightChanges alone must not reveal hidden text.
        params.setHighlightChanges(Boolean.TRUE);
        assertEquals("Shown", section(parse(run(new TransformerInputFile(f), "hidden.xmsw", params)), "s1").getTextContent());
        params = new TransformerParameters();
        // PARAMETER_SHOWHIDDEN is set through the generic put, since no setter is used for it.
        params.put(TransformerKeys.PARAMETER_SHOWHIDDEN, Boolean.TRUE);
        assertEquals("Shown hidden", section(parse(run(new TransformerInputFile(f), "shown.xmsw", params)), "s1").getTextContent());
    }

    @Test
    public void picturesWithinAlternateContentAreFound() throws Exception
    {
        // LibreOffice wrote both pictures of doc/pictures.fodt in mc:AlternateContent
        List<Element> images = elements(parse(run(input("pictures.docx"), "pictures.xmsw", new TransformerParameters())), "image");
        // Both pictures are found even though each sits inside mc:AlternateContent.
        assertEquals(2, images.size());
        assertEquals("image/png", images.get(0).getAttribute("mime"));
        assertEquals("36pt", images.get(1).getAttribute("width"));
    }

    @Test
    public void thePictureIsExportedAloneOrBesideTheOutput() throws Exception
    {
        TransformerInput in = input("report.docx");
        TransformerParameters params = new TransformerParameters();
        params.setComponentID("image1");
        // The component output holds only the picture's bytes, 727 of them, starting with the PNG
        // signature.
        byte[] png = Files.readAllBytes(run(in, "report-image1.png", params).toPath());
        assertEquals(727, png.length);
        assertArrayEquals(new byte[] {(byte)0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
        // The parser the component export attached to the input reads the whole document next.
        assertEquals("xmsw", parse(run(in, "again.xmsw", new TransformerParameters())).getDocumentElement().getLocalName());

        // An unknown ID on the same input must throw TransformerException.
        params.setComponentID("image9");
        try
        {
            run(in, "none.png", params);
            fail("no such component");
        }
        catch (TransformerException expected)
        {
        }

        params = new TransformerParameters();
        params.setExportMode("png");
        // The external file directory is prefixed to src, and the PNG is written in that
        // subdirectory of the output's directory. It has the same 727 bytes as the component
        // export.
        params.setExternalFileDirectory("img");
        File out = run(input("report.docx"), "png/report.xmsw", params);
        assertEquals("img/image1.png", elements(parse(out), "image").get(0).getAttribute("src"));
        assertEquals(727, new File(out.getParentFile(), "img/image1.png").length());
    }

    @Test
    public void mergeFieldsTakeTheDataAndShowTheirTextWithout() throws Exception
    {
        File template = run(input("merge.docx"), "merge.xmsw", new TransformerParameters());
        // In the plain conversion, a merge field keeps its name and shows it in angle brackets as
        // its text.
        Element field = elements(parse(template), "mergeField").get(0);
        assertEquals("name", field.getAttribute("fieldName"));
        assertEquals("<name>", field.getTextContent());

        // The data merged into the XMSW: LibreOffice wrote the bookmark across the rows as an empty
        // one at each end, both named rows, and the rows between them are repeated for each entry.
        File merged = new File(folder.getRoot(), "merged.xmsw");
        // The data file goes in as the fifth argument of transformDocument, while the fourth stays
        // null.
        new DOCXToXMSWTransformer().transformDocument(input("merge.docx"), new TransformerParameters(), new TransformerOutputFile(merged),
            null, new TransformerInputFile(new File(getClass().getResource("/doc/merge-data.xml").toURI())));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMSWToTXTTransformer().transformDocument(new TransformerInputFile(merged), new TransformerParameters(),
            new TransformerOutputStream(out, "text/plain"), null, null);
        // The field takes the name from the data, and the repeated rows give one line for each of
        // the two entries. Then come the total line and an empty paragraph.
        assertEquals("Dear Ada,\nLamp\nStool\nTotal\n\n", out.toString("UTF-8"));
    }
}
