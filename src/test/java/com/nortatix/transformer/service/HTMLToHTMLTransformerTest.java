/*
 * Runs the HTML to HTML transformer end to end on fixture pages and checks the HTML it writes.
 * Each test writes to a fresh file from the temporary-folder rule and reads it back as UTF-8. The
 * merge test reuses the merge inputs and the text helpers of HTMLToXHTMLTransformerTest. It parses
 * the merged output as namespace-aware XML, so that output must be well-formed, and it expects the
 * same title and section texts as the XHTML merge.
 */
package com.nortatix.transformer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerOutputFile;
import com.nortatix.transformer.TransformerParameters;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The HTML to HTML jobs as the registry runs them: the tag-soup page of src/test/resources/html,
 * and the merge of merge1.html to merge3.html, which goes through the XHTML merge.
 */
public class HTMLToHTMLTransformerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesTheRepairedPageAsHtml() throws Exception
    {
        File out = folder.newFile();
        new HTMLToHTMLTransformer().transformDocument(
            new TransformerInputFile(new File(getClass().getResource("/html/soup.html").toURI())),
            new TransformerParameters(), new TransformerOutputFile(out), null, null);
        // Whitespace runs are collapsed and the base href, which holds the resource directory's
        // location on this machine, is cut to a bare tag. For example, "<base
        // href='file:/x/html/'>" becomes "<base>", so the expected string does not depend on where
        // the build runs.
        String html = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8)
            .replaceAll("\\s+", " ").trim().replaceAll("<base href='[^']*'>", "<base>");
        // The expected page has named entity references, single-quoted attributes and no end tags
        // on br, img and input. So the whole serialisation is pinned, not only the structure.
        assertEquals("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\"> "
            + "<html xmlns='http://www.w3.org/1999/xhtml' xmlns:x='http://www.nortatix.com/offisor/3.1/xhtml'> "
            + "<head> <title>Caf&eacute; &amp; Bar</title> <style type='text/css'>p.note { color: red }</style> <base></head> "
            + "<body bgcolor='white'> <h1 style='font-size:20pt'>Menu &copy; 2004</h1> "
            + "<p class='note'>Prices &lt;with&gt; tax&nbsp;in &euro; &amp; euros</p> "
            + "<p>Open <b>daily <i>except</i></b> Monday</p> "
            + "<ul> <li>coffee</li> <li>tea &amp; cake</li> </ul> "
            + "<table border='1'> <tr> <td>small</td> <td>2</td> </tr> "
            + "<tr> <td colspan='2'><img src='pic.png' alt='A &quot;picture&quot;' width='2' height='2'></td> </tr> </table> "
            + "<form action='/order?a=1&amp;b=2' method='post'> <input type='text' name='q' value='x &quot;y&quot;'> "
            + "<select name='s'> <option>a</option> <option selected=''>b</option> </select></form> "
            + "<p>Last line<br>after break</p> </body> </html>", html);
    }

    @Test
    public void textComesOutAsThePageShowsIt() throws Exception
    {
        File in = folder.newFile("pre.html"), out = folder.newFile();
        // The page is written inline so that each case is exact: a raw ">" inside style, a double
        // space inside pre, a trailing space inside b, and a character outside the Basic
        // Multilingual Plane, which Java holds as a surrogate pair.
        Files.write(in.toPath(), ("<html><head><style>ul > li {}</style></head><body><pre>if a  &lt;b&gt; &amp; c</pre>"
            + "<p><b>Note: </b>smile \ud83d\ude00</p></body></html>").getBytes(StandardCharsets.UTF_8));
        new HTMLToHTMLTransformer().transformDocument(new TransformerInputFile(in), new TransformerParameters(),
            new TransformerOutputFile(out), null, null);
        String html = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        // Only these fragments are checked. The space moves out of the b element, and the
        // surrogate pair must come out as one decimal character reference rather than two.
        assertTrue(html, html.contains("<style>ul > li {}</style>") && html.contains("<pre>if a  &lt;b&gt; &amp; c</pre>")
            && html.contains("<b>Note:</b> smile &#128512;"));
    }

    @Test
    public void documentMergeWritesOneDocumentWithEveryBodyInOrder() throws Exception
    {
        File out = folder.newFile();
        TransformerParameters params = new TransformerParameters();
        // XML merge mode makes the three inputs one document, the same path that the XHTML merge
        // test takes.
        params.setMergeMode(TransformerParameters.MERGEMODE_XML);
        new HTMLToHTMLTransformer().transformDocument(HTMLToXHTMLTransformerTest.mergeInputs(), params,
            new TransformerOutputFile(out), null, null);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        // Parsing the file as XML fails the test if the merged HTML output is not well-formed.
        Document d = f.newDocumentBuilder().parse(out);
        assertEquals("[First & main]", HTMLToXHTMLTransformerTest.texts(d, "title").toString());
        assertEquals("[Part one alphabeta onetwo, gammadelta bold c1c2, epsilon \u00e9]",
            HTMLToXHTMLTransformerTest.sections(d).toString());
    }
}
