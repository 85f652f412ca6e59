/*
 * Drives HtmlParser over byte arrays and a temporary file, and checks the XHTML or event text it
 * produces. The helpers chain together as parser, then xhtml, then body. parser builds an instance
 * that varies only by encoding, forced flag, unknown tag mode and base URI. xhtml attaches an
 * XmlWriterHandler, parses, and parses the output again as XML, so a malformed result fails the
 * test. body cuts out what lies between the body tags, and most tests compare that string with
 * exact markup.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

/**
 * HtmlParser's command line, and the rules the HTML jobs rest on: implied end tags, entities,
 * unknown tags, encoding detection, the base URI, misplaced table content and cut input.
 */
public class HtmlParserTest
{
    /**
     * Each test gets a fresh directory for the command line test's input and output files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A parser with fixups as the transformers make it, in the given unknown tag mode. */
    static HtmlParser parser(String encoding, boolean forced, int unknownTagMode, String baseURI)
    {
        // Every argument except the encoding, the forced flag, the unknown tag mode and the base
        // URI is held fixed, so results differ only by those four.
        return new HtmlParser(false, null, encoding, forced, 1024, true, false, false, false, unknownTagMode, baseURI,
            null, null, null, 1, null);
    }

    /** The XHTML the parser makes of the bytes, checked to be well-formed. */
    static String xhtml(HtmlParser parser, byte[] html) throws Exception
    {
        StringWriter out = new StringWriter();
        // The writer receives the parser's events only if it is installed before parse is called.
        parser.setContentHandler(new XmlWriterHandler(out, true));
        parser.parse(new InputSource(new ByteArrayInputStream(html)));
        // The DOM that this second parse builds is thrown away; the parse is there only to throw
        // when the written XHTML is not well-formed.
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(out.toString())));
        return out.toString();
    }

    /** What the XHTML body holds. */
    static String body(HtmlParser parser, String html) throws Exception
    {
        String xhtml = xhtml(parser, html.getBytes(StandardCharsets.UTF_8));
        // The offset 6 is the length of "<body>", so for "<body><p>x</p></body>" the result is
        // "<p>x</p>"; this needs a body tag with no attributes.
        return xhtml.substring(xhtml.indexOf("<body>") + 6, xhtml.indexOf("</body>"));
    }

    static String body(String html) throws Exception
    {
        // Uses no given encoding, no forcing, unknown tag mode 0 (unknown tags kept as escaped
        // text, as a test below shows) and no base URI.
        return body(parser(null, false, 0, null), html);
    }

    @Test
    public void mainWritesTheEventsAndWarnsOfUnknownTags() throws Exception
    {
        File in = folder.newFile("in.html");
        Files.write(in.toPath(), "<html><body><p>one<blink>two</blink><ul><li>three</ul>".getBytes(StandardCharsets.UTF_8));
        File out = folder.newFile("out.txt");
        // System.err is swapped for a buffer to catch the warnings main prints, and the finally
        // block restores it even if main throws.
        PrintStream err = System.err;
        ByteArrayOutputStream warnings = new ByteArrayOutputStream();
        System.setErr(new PrintStream(warnings, true, "UTF-8"));
        try
        {
            // main takes the input as a URI string and the output as a file path, and writes one
            // line per event.
            HtmlParser.main(new String[] {in.toURI().toString(), out.getPath()});
        }
        finally
        {
            System.setErr(err);
        }
        String events = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertTrue(events, events.contains("START OF ELEMENT: p\nCHARACTERS: one\nCHARACTERS: two\nEND OF ELEMENT: p\n"
            + "START OF ELEMENT: ul\nSTART OF ELEMENT: li\nCHARACTERS: three\nEND OF ELEMENT: li\nEND OF ELEMENT: ul\n"));
        // The blink tags give no events; their text "two" still comes out as its own CHARACTERS
        // line inside p.
        assertFalse(events.contains("blink"));
        String log = warnings.toString("UTF-8");
        assertTrue(log, log.contains("Invalid '<blink'") && log.contains("Invalid '</blink'"));
    }

    @Test
    public void closesTheElementsWhoseEndTagIsLeftOut() throws Exception
    {
        // Each li, dt, dd and p is closed by its next sibling or by the end tag of its list, and
        // the trailing select comes out wrapped in a p.
        assertEquals("<ul><li>a</li><li>b</li></ul><dl><dt>t</dt><dd>d</dd><dt>u</dt></dl><p>x</p><p>y</p><div>z</div>"
            + "<p><select><option>1</option><option>2</option></select></p>",
            body("<ul><li>a<li>b</ul><dl><dt>t<dd>d<dt>u</dl><p>x<p>y<div>z</div><select><option>1<option>2</select>"));
        // An inline element ends with the block around it, a block not with an inline element around it.
        assertEquals("<div><b>bold</b></div><div><span>a<div>bc</div>d</span></div>",
            body("<div><b>bold</div><div><span>a<div>b</span>c</div>d</div>"));
        // A p found in the head, with no body tag in the input, lands in the body and is closed
        // when the input ends.
        assertEquals("<p>x</p>", body("<html><head><title>t</title><p>x"));
    }

    @Test
    public void resolvesEntitiesInTextAndAttributes() throws Exception
    {
        // Named, decimal and hex references all give é. An unknown name and a bare & stay as text
        // with the & escaped, and &copy without a semicolon is still resolved. The unquoted value
        // &lt;x&gt; runs up to the > and is written in single quotes.
        assertEquals("<p title='a &amp; b \u00e9' alt='&lt;x&gt;'>&amp; &lt; \u00e9 \u00e9 \u00e9 \u00a0|&amp;unknown; "
            + "&amp; alone \u00a9 2</p>",
            body("<p title=\"a &amp; b &eacute;\" alt=&lt;x&gt;>&amp; &lt; &eacute; &#233; &#xE9; &nbsp;|&unknown; "
                + "& alone &copy 2</p>"));
    }

    @Test
    public void unknownTagsAreDroppedInModeOnAndTextOtherwise() throws Exception
    {
        String html = "<p>a <blink a=\"1\">b</blink> c</p>";
        // Mode 1 drops the blink tags, with their attribute, and keeps the text between them.
        assertEquals("<p>a b c</p>", body(parser(null, false, 1, null), html));
        assertEquals("<p>a &lt;blink a=&quot;1&quot;&gt;b&lt;/blink&gt; c</p>", body(html));
    }

    @Test
    public void readsTheEncodingOfTheMetaTagUnlessOneIsForced() throws Exception
    {
        String html = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=ISO-8859-1'>"
            + "<title>Caf\u00e9</title></head><body></body></html>";
        // The bytes are Latin-1 and no encoding is given, so é comes out right only if the charset
        // named in the meta tag is used.
        assertTrue(xhtml(parser(null, false, 0, null), html.getBytes(StandardCharsets.ISO_8859_1))
            .contains("<title>Caf\u00e9</title>"));
        // The bytes are now UTF-8 while the meta tag still says ISO-8859-1; only the forced
        // encoding gives é rather than two characters.
        assertTrue(xhtml(parser("UTF-8", true, 0, null), html.getBytes(StandardCharsets.UTF_8))
            .contains("<title>Caf\u00e9</title>"));
    }

    @Test
    public void theBaseUriStandsInTheHeadForTheDocumentsOwn() throws Exception
    {
        String base = "http://example.test/dir/";
        // The base URI given to the parser replaces the document's own base href, and is cut back
        // to its directory: ".../dir/page.html" gives ".../dir/". The img is also wrapped in a p.
        assertTrue(xhtml(parser(null, false, 0, base + "page.html"),
            "<html><head><base href='http://other.test/'></head><body><img src='a.png'></body></html>".getBytes())
            .contains("<head><base href='" + base + "'/></head><body><p><img src='a.png'/></p></body>"));
        // A base URI that is already a directory is kept as it is, and a head holding it is added
        // to a document that had none.
        assertTrue(xhtml(parser(null, false, 0, base), "<html><body>x</body></html>".getBytes())
            .contains("<head><base href='" + base + "'/></head><body>x</body>"));
    }

    @Test
    public void movesTableContentOutsideCellsIntoAnAddedRow() throws Exception
    {
        // Text and inline markup standing in the table before any cell move into an added row,
        // placed after the real row, with one cell of colspan 0. The td after </table> is dropped
        // and its text is kept.
        assertEquals("<table><tr><td>a</td><td>b</td></tr><tr added='added'><td colspan='0'>text <i>it</i></td></tr></table>"
            + "orphan", body("<table>text <i>it</i><td>a<td>b</table><td>orphan</td>"));
    }

    /**
     * The timeout ends the test if the parser never returns on input that stops inside a quoted
     * value.
     */
    @Test(timeout = 10000)
    public void endsWellFormedWhenTheInputIsCut() throws Exception
    {
        // The value read up to the end of the input is kept, and the open p is closed as an empty
        // element.
        assertEquals("<p class='cut'/>", body("<html><body><p class=\"cut"));
    }
}
