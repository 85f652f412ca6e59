package com.nortatix.transformer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerOutputFile;
import com.nortatix.transformer.TransformerOutputStream;
import com.nortatix.transformer.TransformerParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The RTF jobs as the registry runs them, after its licence check: the Word documents that
 * LibreOffice wrote and XMSW, with data merge, to RTF that RtfParser reads back with its text;
 * then the translet's rules for escaping, lists, tables and links on rules.xmsw.
 */
public class XMSWToRTFTransformerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * input and data are classpath resource names. A null data leaves the fifth argument null, so
     * no data merge is done.
     */
    static String rtf(AbstractTransformer t, String input, TransformerParameters params, String data) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.transformDocument(new TransformerInputFile(resource(input)), params,
            new TransformerOutputStream(out, "application/rtf"), null, data == null ? null : new TransformerInputFile(resource(data)));
        // Under US-ASCII decoding, any byte above 127 becomes a replacement character, so raw
        // non-ASCII output would break the string comparisons.
        return out.toString("US-ASCII");
    }

    static File resource(String name) throws Exception
    {
        return new File(XMSWToRTFTransformerTest.class.getResource(name).toURI());
    }

    /**
     * Parameters with links allowed. With the defaults, the XMSW job writes a link as its plain
     * text, as the last test shows.
     */
    static TransformerParameters links()
    {
        TransformerParameters params = new TransformerParameters();
        params.setAllowLinks(Boolean.TRUE);
        return params;
    }

    /** The text of each paragraph as the RTF job reads the RTF back. */
    List<String> readBack(String rtf) throws Exception
    {
        // createTempFile gives unique names, unlike newFile with a fixed name, so readBack can be
        // called more than once in a test. The folder rule still deletes the files.
        File in = File.createTempFile("back", ".rtf", folder.getRoot());
        File out = File.createTempFile("back", ".xmsw", folder.getRoot());
        // Written back as US-ASCII, the same charset rtf decoded with, so the bytes match the
        // job's output.
        Files.write(in.toPath(), rtf.getBytes(StandardCharsets.US_ASCII));
        new RTFToXMSWTransformer().transformDocument(new TransformerInputFile(in), new TransformerParameters(),
            new TransformerOutputFile(out), null, null);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document d = f.newDocumentBuilder().parse(out);
        NodeList ps = d.getElementsByTagNameNS("http://www.nortatix.com/offisor/3.1/xmsw", "p");
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < ps.getLength(); i++)
            texts.add(ps.item(i).getTextContent());
        return texts;
    }

    @Test
    public void wordDocumentKeepsItsStylesPagesHeadersListsTablesLinksAndNotes() throws Exception
    {
        String rtf = rtf(new DOCToRTFTransformer(), "/doc/report.doc", links(), null);
        assertTrue(rtf, rtf.startsWith("{\\rtf1\\ansi\\ansicpg1252\\uc1\\deff0\n{\\fonttbl{\\f0\\fnil Times New Roman;}"));
        assertTrue(rtf, rtf.contains("{\\f3\\fnil Liberation Serif;}"));
        assertTrue(rtf, rtf.contains("{\\colortbl;\\red0\\green0\\blue0;\\red0\\green0\\blue128;}"));
        assertTrue(rtf, rtf.contains("{\\s1\\sbasedon0\\f3\\fs32\\b Heading 1;}"));
        assertTrue(rtf, rtf.contains("\\sectd\\pgwsxn12240\\pghsxn15840\\marglsxn1440\\margrsxn1440\\margtsxn1435\\margbsxn1435\n"
            + "{\\header \\pard\\plain\\s0 {\\f3\\fs24 Report header}\n}\n{\\footer "));
        assertTrue(rtf, rtf.contains("{\\f3\\fs24\\ul underlined words}{\\f3\\fs24 .}{\\super\\chftn}"
            + "{\\footnote \\pard\\plain\\s0 {\\f3\\fs24 Footnote text here.}\n}\\par"));
        assertTrue(rtf, rtf.contains("{\\listtext 1.\\tab}\\pard\\plain\\s0\\li720\\fi-360\\ls2\\ilvl0 {\\f3\\fs24 First numbered}\\par"));
        assertTrue(rtf, rtf.contains("{\\field{\\*\\fldinst HYPERLINK \"http://example.com/\"}{\\fldrslt {\\f3\\fs24\\ul\\cf2 the example site}}}"));
        // The first row's merged cell ends where the next rows' second cell does.
        StringBuilder edges = new StringBuilder();
        // Collects every \cellx value and marks each \row with "| ", giving one group of right
        // cell edges per row. "4800 8640 | " is the first row, whose merged cell ends at 4800, the
        // second cell's edge in the later rows.
        for (Matcher m = Pattern.compile("\\\\cellx(\\d+)|\\\\row").matcher(rtf); m.find();)
            edges.append(m.group(1) == null ? "| " : m.group(1) + " ");
        assertEquals("4800 8640 | 2880 4800 8640 | 2880 4800 8640 | ", edges.toString());
        assertTrue(rtf, rtf.contains("\\clvertalt\\clbrdrt\\brdrs\\brdrw10\\brdrcf1\\clbrdrl\\brdrs\\brdrw10\\brdrcf1"));

        // RtfParser keeps the note's text in the paragraph that refers to it.
        assertEquals(Arrays.asList("Report header", "Report footer", "Annual Summary",
            "Plain start, bold words, italic words and underlined words.Footnote text here.", "Lists",
            "1.First numbered", "2.Second numbered", "\u2022Apple bullet", "\u2022Pear bullet", "Table",
            "Merged A1B1", "C1", "A2", "B2", "C2", "A3", "B3", "C3", "Visit the example site today.",
            "Picture:  end.", "Shapes follow.", "Closing line."), readBack(rtf));
    }

    @Test
    public void deletedRunsAreLeftOut() throws Exception
    {
        // The expected text has the inserted words but not the deleted run.
        String rtf = rtf(new DOCToRTFTransformer(), "/doc/changes.doc", new TransformerParameters(), null);
        assertEquals(Arrays.asList("Kept text inserted words and the end."), readBack(rtf));
    }

    @Test
    public void xmswSectionsBreakBetweenChapters() throws Exception
    {
        String rtf = rtf(new XMSWToRTFTransformer(), "/xmsw/doc1.xmsw", new TransformerParameters(), null);
        // \sect\sectd starts the second XMSW section, and the closing brace after its paragraph
        // ends the document group.
        assertTrue(rtf, rtf.contains("\\pard\\plain {Last paragraph}\\par\n\\sect\\sectd\n\\pard\\plain {Second section}\\par\n}"));
        // Cells without edges share 6.5 inches.
        assertTrue(rtf, rtf.contains("\\trowd\\trgaph108\\trleft0\\clvertalt\\cellx4680\\clvertalt\\cellx9360\n"));
        assertEquals(Arrays.asList("First paragraph, second run", "A1", "B1", "A2", "B2", "Item one", "Item two",
            "Last paragraph", "Second section"), readBack(rtf));
    }

    @Test
    public void dataMergeFillsTheFieldsAndRepeatsTheRows() throws Exception
    {
        String rtf = rtf(new XMSWToRTFTransformer(), "/xmsw/template.xmsw", new TransformerParameters(), "/xmsw/data.xml");
        // The data file fills the field after "City:" and yields one repeated row per record,
        // followed by the template's total row and its last paragraph.
        assertEquals(Arrays.asList("City: Helsinki", "Product", "Qty", "Apples", "3", "Pears", "5", "Total", "8", "End"),
            readBack(rtf));
    }

    @Test
    public void escapesRtfSpecialsAndWritesOtherCharactersAsUnicode() throws Exception
    {
        String rtf = rtf(new XMSWToRTFTransformer(), "/xmsw/rules.xmsw", new TransformerParameters(), null);
        // A character beyond 16 bits is its two surrogates, as signed numbers.
        assertTrue(rtf, rtf.contains("\\pard\\plain {Back\\\\slash \\{braces\\} caf\\u233? \\u8364? \\u-10188?\\u-8930?}\\par"));
        // Reading the RTF back restores every character, including the surrogate pair.
        assertEquals("Back\\slash {braces} caf\u00e9 \u20ac \ud834\udd1e", readBack(rtf).get(0));
        // Without fonts there is no default font.
        assertTrue(rtf, rtf.startsWith("{\\rtf1\\ansi\\ansicpg1252\\uc1\n{\\fonttbl}\n"));
    }

    @Test
    public void listsGetTheirLevelsAndParagraphsTheirLabels() throws Exception
    {
        String rtf = rtf(new XMSWToRTFTransformer(), "/xmsw/rules.xmsw", new TransformerParameters(), null);
        // In \leveltext the first byte is the text's length: \'02 counts the level-0 number
        // placeholder \'00 and the dot. \levelstartat3 is why the first item's label below reads
        // III.
        assertTrue(rtf, rtf.contains("{\\*\\listtable\n{\\list\\listtemplateid4"
            + "{\\listlevel\\levelnfc1\\leveljc0\\levelstartat3\\levelfollow0{\\leveltext\\'02\\'00.;}{\\levelnumbers\\'01;}}\n"
            + "{\\listlevel\\levelnfc23\\leveljc0\\levelstartat1\\levelfollow0{\\leveltext\\'01\\u8226 ?;}{\\levelnumbers;}}\n"
            + "\\listid4}\n}\n{\\*\\listoverridetable{\\listoverride\\listid4\\listoverridecount0\\ls4}}\n"));
        // \listtext holds the already computed label and a tab, and \ilvl selects the level within
        // list override \ls4.
        assertTrue(rtf, rtf.contains("{\\listtext III.\\tab}\\pard\\plain\\ls4\\ilvl0 {Third}\\par\n"
            + "{\\listtext \\u8226?\\tab}\\pard\\plain\\ls4\\ilvl1 {Inner}\\par\n"));
    }

    @Test
    public void tablesMergeCellsDrawBordersAndEndCellsWithCell() throws Exception
    {
        String rtf = rtf(new XMSWToRTFTransformer(), "/xmsw/rules.xmsw", new TransformerParameters(), null);
        // Red is colour-table entry 1, after the empty default entry, which is why the border uses
        // \brdrcf1.
        assertTrue(rtf, rtf.contains("{\\colortbl;\\red255\\green0\\blue0;}"));
        // The first cell starts a vertical merge (\clvmgf), continued by \clvmrg in the next row.
        // Cells 2 and 3 merge horizontally (\clmgf, \clmrg). The merged-away third cell is still
        // written, as an empty paragraph and \cell. The right edges step by 1440 twips: 1440,
        // 2880, 4320.
        assertTrue(rtf, rtf.contains("\\trowd\\trgaph108\\trleft0\\clvmgf\\clvertalt\\clbrdrt\\brdrdb\\brdrw30\\brdrcf1\\cellx1440"
            + "\\clmgf\\clvertalt\\cellx2880\\clmrg\\clvertalt\\cellx4320\n"
            + "\\pard\\plain\\intbl {Tall}\n\\cell\n\\pard\\plain\\intbl {Wide}\n\\cell\n\\pard\\plain\\intbl \\cell\n\\row\n"
            + "\\trowd\\trgaph108\\trleft0\\clvmrg\\clvertalt\\cellx1440"));
        // Paragraphs in a cell end with \par but the last, which \cell ends.
        assertTrue(rtf, rtf.contains("\\pard\\plain\\intbl {C2}\\par\n\\pard\\plain\\intbl {C2 second}\n\\cell\n\\row\n"));
    }

    @Test
    public void hyperlinksAreFieldsOnlyWhereLinksAreAllowed() throws Exception
    {
        String rtf = rtf(new XMSWToRTFTransformer(), "/xmsw/rules.xmsw", new TransformerParameters(), null);
        // With default parameters the link is written as the paragraph's plain text, with no
        // field.
        assertTrue(rtf, rtf.contains("\\pard\\plain {link}\\par"));
        rtf = rtf(new XMSWToRTFTransformer(), "/xmsw/rules.xmsw", links(), null);
        assertTrue(rtf, rtf.contains("\\pard\\plain {\\field{\\*\\fldinst HYPERLINK \"http://example.com/\"}{\\fldrslt {link}}}\\par"));
    }
}
