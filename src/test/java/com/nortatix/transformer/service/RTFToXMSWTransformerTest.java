/*
 * Converts RTF test resources to XMSW with RTFToXMSWTransformer, then checks that XMSW in two
 * ways: directly, through a namespace-aware DOM, and indirectly, through the XMSW jobs to text,
 * XHTML, RTF, HTML and XSL-FO. toXmsw and output share the per-test temporary folder. toXmsw
 * writes the XMSW file that each test hands on, and output runs a further job on that file and
 * reads the result back as UTF-8. The XSL-FO checks call the static transform and fo helpers of
 * DOCToPNGTransformerTest, so this class depends on those staying reachable from the package.
 */
package com.nortatix.transformer.service;

import static org.junit.Assert.assertEquals;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The RTF job as the registry runs it, after its licence check, on a document LibreOffice wrote
 * (src/test/resources/rtf/sample.fodt): RTF to XMSW, and that XMSW on to text; of hand-written
 * ones, the header and footer (rtf/headers.rtf) in each output and the character flags
 * (flags.rtf) through HTML, XHTML and XSL-FO.
 */
public class RTFToXMSWTransformerTest
{
    /**
     * Namespace URI of the XMSW vocabulary. Lookups go through getElementsByTagNameNS with it, so
     * elements in any other namespace are not counted.
     */
    static final String XMSW = "http://www.nortatix.com/offisor/3.1/xmsw";

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards. newFile throws if the
     * name already exists, so a test may convert a given resource with toXmsw only once.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Converts the classpath resource /rtf/<name>.rtf into <name>.xmsw in the temporary folder and
     * returns that file. The last argument is the merge data input, left null here. If the
     * resource is missing, getResource returns null and the call ends in a NullPointerException.
     */
    File toXmsw(String name) throws Exception
    {
        File xmsw = folder.newFile(name + ".xmsw");
        new RTFToXMSWTransformer().transformDocument(
            new TransformerInputFile(new File(getClass().getResource("/rtf/" + name + ".rtf").toURI())),
            new TransformerParameters(), new TransformerOutputFile(xmsw), null, null);
        return xmsw;
    }

    /** The output of the XMSW job on the XMSW, as UTF-8 text. */
    String output(AbstractTransformer job, File xmsw) throws Exception
    {
        // A newFile without a name gets a unique one, so output can run several jobs on the same
        // XMSW within one test.
        File out = folder.newFile();
        job.transformDocument(new TransformerInputFile(xmsw), new TransformerParameters(), new TransformerOutputFile(out), null, null);
        // Decoding as UTF-8 matters because the expected strings contain non-ASCII characters such
        // as the accented e and the bullet.
        return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void writesEachParagraphRunListItemAndCell() throws Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getNamespaceURI returns null and getElementsByTagNameNS
        // finds nothing, so the assertions below would all fail.
        f.setNamespaceAware(true);
        Document d = f.newDocumentBuilder().parse(toXmsw("sample"));
        assertEquals(XMSW, d.getDocumentElement().getNamespaceURI());
        List<String> paragraphs = new ArrayList<String>();
        NodeList ps = d.getElementsByTagNameNS(XMSW, "p");
        for (int i = 0; i < ps.getLength(); i++)
        {
            Element p = (Element) ps.item(i);
            // Each entry is the parent section's sectionType, the paragraph's styleID and its
            // whole text, e.g. "chapter:Title:Sample title". An absent attribute gives an empty
            // field, because getAttribute returns "" for it.
            paragraphs.add(((Element) p.getParentNode()).getAttribute("sectionType") + ":" + p.getAttribute("styleID") + ":" + p.getTextContent());
        }
        // The list items keep a leading space and a bullet in their text. Each table cell comes
        // out as its own paragraph, in document order.
        assertEquals("[header:Normal:Page header, chapter:Title:Sample title, chapter:Normal:Plain, bold and italic text.,"
            + " chapter:Note:A note about the caf\u00e9., chapter:Normal: \u2022First item, chapter:Normal: \u2022Second item,"
            + " chapter:Normal:Cell A1, chapter:Normal:Cell B1, chapter:Normal:Cell A2, chapter:Normal:Cell B2,"
            + " chapter:Normal:Last paragraph.]", paragraphs.toString());
        NodeList cs = d.getElementsByTagNameNS(XMSW, "c");
        List<String> formatted = new ArrayList<String>();
        for (int i = 0; i < cs.getLength(); i++)
        {
            Element c = (Element) cs.item(i);
            // Only runs with a bold or italic attribute are kept. Each entry is the run text
            // followed by both attribute values, an absent one adding nothing, so "bold1" is the
            // run "bold" with bold="1" and no italic.
            if (c.hasAttribute("bold") || c.hasAttribute("italic"))
                formatted.add(c.getTextContent() + c.getAttribute("bold") + c.getAttribute("italic"));
        }
        assertEquals("[bold1, italic1]", formatted.toString());
    }

    @Test
    public void itsXmswGivesTheTextInOrder() throws Exception
    {
        File txt = folder.newFile("sample.txt");
        new XMSWToTXTTransformer().transformDocument(new TransformerInputFile(toXmsw("sample")), new TransformerParameters(),
            new TransformerOutputFile(txt), null, null);
        // Every paragraph ends in a newline. The header's text comes first, matching its place as
        // the first paragraph in the XMSW order checked above.
        assertEquals("Page header\nSample title\nPlain, bold and italic text.\nA note about the caf\u00e9.\n \u2022First item\n \u2022Second item\n"
            + "Cell A1\nCell B1\nCell A2\nCell B2\nLast paragraph.\n",
            new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theChapterNamesItsHeaderAndFooterSoEveryOutputShowsThem() throws Exception
    {
        // \header is the odd (every) page's header, \footerf the first page's footer
        File xmsw = toXmsw("headers");
        // The text job writes the header before the body and the footer after it.
        assertEquals("Running head\nBody\nFirst footer\n", output(new XMSWToTXTTransformer(), xmsw));
        assertTrue(output(new XMSWToXHTMLTransformer(), xmsw).contains("<div class=\"header\"><p style=\"margin:0;\">Running head</p></div>"
            + "<p style=\"margin:0;\">Body</p><div class=\"footer\"><p style=\"margin:0;\">First footer</p></div>"));
        String rtf = output(new XMSWToRTFTransformer(), xmsw);
        // The first argument to assertTrue is the whole RTF, so a failure prints it. \titlepg
        // appears because the only footer is a first-page footer.
        assertTrue(rtf, rtf.contains("\\margtsxn2880\\margbsxn1440\\titlepg\n{\\header \\pard\\plain {Running head}\n}\n{\\footerf \\pard\\plain {First footer}\n}\n"));
        // The page's header region, on the way to PNG: the top margin's inner half (\margt2880 is
        // 144pt), on the one page of the chapter; \sectd before the header leaves an empty chapter
        // that has no page.
        Document fo = DOCToPNGTransformerTest.transform(new TransformerParameters().getTransformer("xmsw-xslfo"), xmsw);
        List<Element> statics = DOCToPNGTransformerTest.fo(fo, "static-content");
        assertEquals("xsl-region-before", statics.get(0).getAttribute("flow-name"));
        assertEquals("Running head", statics.get(0).getTextContent());
        // Index 1 is the second region-before in document order. Its extent of 72pt is half of the
        // 144pt top margin.
        assertEquals("72pt", DOCToPNGTransformerTest.fo(fo, "region-before").get(1).getAttribute("extent"));
        List<Element> sequences = DOCToPNGTransformerTest.fo(fo, "page-sequence");
        assertEquals(1, sequences.size());
        assertEquals("s2", sequences.get(0).getAttribute("master-reference"));
    }

    @Test
    public void boldItalicAndUnderlineAreOnOnlyWhereTheRtfSetsThem() throws Exception
    {
        File xmsw = toXmsw("flags");
        // RtfParser writes '1' where the RTF sets a flag and '0' where it switches it off (b0, ulnone)
        String line = "<p style=\"margin:0;\">Plain <span style=\"font-weight:bold;\">bold</span>, "
            + "<span style=\"font-style:italic;\">italic</span>, <span style=\"text-decoration:underline;\">underlined</span>"
            + " and plain again.</p>";
        // HTML and XHTML are checked against the same string, so both jobs must write identical
        // markup for this paragraph and its spans.
        assertTrue(output(new XMSWToHTMLTransformer(), xmsw).contains(line));
        assertTrue(output(new XMSWToXHTMLTransformer(), xmsw).contains(line));

        List<Element> runs = DOCToPNGTransformerTest.fo(
            DOCToPNGTransformerTest.transform(new TransformerParameters().getTransformer("xmsw-xslfo"), xmsw), "inline");
        // The fo:inline elements are listed in document order, and indexes 0 and 1 are not
        // checked. Each flag's run is followed by a run where the flag is switched off, and that
        // run gets an explicit normal or none rather than no attribute.
        assertEquals("bold", runs.get(2).getAttribute("font-weight"));
        assertEquals("normal", runs.get(3).getAttribute("font-weight"));
        assertEquals("italic", runs.get(4).getAttribute("font-style"));
        assertEquals("normal", runs.get(5).getAttribute("font-style"));
        assertEquals("underline", runs.get(6).getAttribute("text-decoration"));
        assertEquals("none", runs.get(7).getAttribute("text-decoration"));
    }
}
