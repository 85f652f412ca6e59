/*
 * Turns RTF strings into XMSW through RtfParser and an XmlWriterHandler, reads the result back as
 * a namespace-aware DOM, and checks the paragraphs, their styleID attributes and the runs, each
 * run being a c element's text followed by its attributes. One test starts RtfParser's main in
 * another JVM over a sample file and a folder named like an RTF file.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * RtfParser's command line, and the reading rules the RTF jobs rest on: codepages, the style and
 * list tables, the order of text around groups and the document's parts.
 */
public class RtfParserTest
{
    /**
     * Every lookup by namespace uses this URI, so it must match the written namespace exactly.
     */
    static final String XMSW = "http://www.nortatix.com/offisor/3.1/xmsw";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Parses the RTF as RtfParser's main does, into XMSW read back as a DOM. */
    static Document parse(String rtf) throws Exception
    {
        StringWriter out = new StringWriter();
        RtfParser parser = new RtfParser(false, null);
        parser.setContentHandler(new XmlWriterHandler(out, true));
        parser.parse(new InputSource(new StringReader(rtf)));
        return read(out.toString());
    }

    static Document read(String xml) throws Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getElementsByTagNameNS would find nothing.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /** The text of each run, with its attributes, as "text" or "text[name=value]". */
    static List<String> runs(Document d)
    {
        List<String> runs = new ArrayList<String>();
        // Elements come back in document order, so the list follows the reading order of the text.
        NodeList cs = d.getElementsByTagNameNS(XMSW, "c");
        for (int i = 0; i < cs.getLength(); i++)
        {
            Element c = (Element) cs.item(i);
            String run = c.getTextContent();
            for (int a = 0; a < c.getAttributes().getLength(); a++)
                run += "[" + c.getAttributes().item(a).getNodeName() + "=" + c.getAttributes().item(a).getNodeValue() + "]";
            runs.add(run);
        }
        return runs;
    }

    @Test
    public void mainWritesEachFileAsXmswAndReportsAnUnreadableOne() throws Exception
    {
        String sample = new File(getClass().getResource("/rtf/sample.rtf").toURI()).getPath();
        // A directory named like an RTF file cannot be read as one.
        File unreadable = folder.newFolder("unreadable.rtf");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            "com.nortatix.offisor.RtfParser", sample, unreadable.getPath()).start();
        // The XMSW goes to standard output and the error messages to standard error, which are
        // read separately.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        // Status 1 because one of the two inputs failed, while the output of the sample is still
        // complete XML.
        assertEquals(err, 1, p.waitFor());
        Document d = read(out);
        assertEquals(XMSW, d.getDocumentElement().getNamespaceURI());
        assertTrue(out, runs(d).contains("Sample title"));
        assertTrue(err, err.contains("No such file") && err.contains(unreadable.getPath()));
    }

    @Test
    public void bytesDecodeThroughTheDeclaredCodepageAndFollowUnicodeCharactersUnread() throws Exception
    {
        // 0x80 is the euro sign in Windows-1252; the byte after a Unicode character only stands in for it.
        assertEquals("[\u20ac caf\u00e9, na\u00efve]",
            runs(parse("{\\rtf1\\ansi\\ansicpg1252 \\'80 caf\\'e9, na\\u239\\'efve\\par}")).toString());
    }

    @Test
    public void styleAndListTablesAreReadAndStylesNameTheParagraphs() throws Exception
    {
        // The style sheet names s0 Normal and s1 Heading, the list table holds one level with a
        // bullet, and the second paragraph's listtext group carries the bullet.
        Document d = parse("{\\rtf1{\\fonttbl{\\f0 Arial;}}{\\stylesheet{\\s0 Normal;}{\\s1\\b Heading;}}"
            + "{\\*\\listtable{\\list{\\listlevel{\\leveltext \\'01\\u8226 ?;}\\f0}\\listid7}}"
            + "\\sectd\\pard\\s1 Title\\par\\pard\\s0 {\\listtext \\u8226\\'95}Item\\par}");
        NodeList ps = d.getElementsByTagNameNS(XMSW, "p");
        // Two \par give two p elements.
        assertEquals(2, ps.getLength());
        assertEquals("Heading", ((Element) ps.item(0)).getAttribute("styleID"));
        assertEquals("Normal", ((Element) ps.item(1)).getAttribute("styleID"));
        assertEquals("[Title, \u2022, Item]", runs(d).toString());
    }

    @Test
    public void anIgnoredGroupInTheStylesheetLeavesTheStylesBeforeItNamed() throws Exception
    {
        // Every RTF that LibreOffice writes has such a {\*\cs10 ...} group
        Document d = parse("{\\rtf1{\\fonttbl{\\f0 Arial;}}{\\stylesheet{\\s0 Normal;}{\\s1 Heading One;}{\\*\\cs10 Default Paragraph Font;}}"
            + "\\sectd\\pard\\s1 Title\\par\\pard\\s0 Text\\par}");
        // The style groups before the ignored \* group keep their names.
        NodeList ps = d.getElementsByTagNameNS(XMSW, "p");
        assertEquals("Heading One", ((Element) ps.item(0)).getAttribute("styleID"));
        assertEquals("Normal", ((Element) ps.item(1)).getAttribute("styleID"));
    }

    @Test
    public void propertiesAtTheDocumentsOwnLevelAreTheContentsBeforeAndAfterItsFirstText() throws Exception
    {
        // Neither \sectd nor a group has begun the body when the first style and flag come
        Document d = parse("{\\rtf1{\\stylesheet{\\s0 Normal;}{\\s1 Head;}}\\pard\\s1\\b Title\\b0\\par\\pard\\s0 Plain \\i it\\i0\\par}");
        // The style and the bold flag set before the first text still apply to it.
        assertEquals("Head", ((Element) d.getElementsByTagNameNS(XMSW, "p").item(0)).getAttribute("styleID"));
        // \b0 gives bold=0 on the runs that follow, and \i splits "Plain " from "it", adding
        // italic=1.
        assertEquals("[Title[bold=1], Plain [bold=0], it[bold=0][italic=1]]", runs(d).toString());
    }

    @Test
    public void textBeforeANestedGroupComesBeforeTheGroupsText() throws Exception
    {
        // The text before, inside and after the group keeps its order, spaces included.
        assertEquals("[Hello , it[italic=1],  world]", runs(parse("{\\rtf1 Hello {\\i it} world\\par}")).toString());
    }

    @Test
    public void textBeforeASymbolComesBeforeTheSymbol() throws Exception
    {
        // \~ becomes U+00A0 and \_ becomes U+2011, each a run of its own between the text around
        // it.
        assertEquals("[Two, \u00a0, words and, \u2011, hyphen]",
            runs(parse("{\\rtf1 Two\\~words and\\_hyphen\\par}")).toString());
    }

    @Test
    public void aDocumentOfTablesOnlyHasAnEmptyBody() throws Exception
    {
        // With only a font table, the head holds the font and the body has no children.
        Document d = parse("{\\rtf1{\\fonttbl{\\f0 Arial;}}}");
        assertEquals(1, d.getElementsByTagNameNS(XMSW, "head").getLength());
        assertEquals(0, d.getElementsByTagNameNS(XMSW, "body").item(0).getChildNodes().getLength());
        assertEquals("Arial", d.getElementsByTagNameNS(XMSW, "font").item(0).getTextContent());
    }
}
