/*
 * Runs the HTML to XHTML transformer end to end and inspects the result as a namespace-aware DOM.
 * The transform helper writes each result to a temporary file and parses it. The element lookups
 * all go through the XHTML namespace. The served tests start a JDK HttpServer on the loopback
 * address with an ephemeral port. It records each request's path, user agent and cookie, so the
 * tests can check what the transformer fetched and in what order. The merge helpers are static so
 * that HTMLToHTMLTransformerTest can reuse them. The last test drives the merge stylesheet
 * directly to set a parameter that the merge itself never sets.
 */
package com.nortatix.transformer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortatix.net.Cookies;
import com.nortatix.offisor.TransformerFactoryHelper;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerInputList;
import com.nortatix.transformer.TransformerInputURL;
import com.nortatix.transformer.TransformerOutputFile;
import com.nortatix.transformer.TransformerParameters;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The HTML to XHTML job as the registry runs it, on a tag-soup page (src/test/resources/html):
 * from a file, and from a URL served here on the loopback address together with its image; and
 * the merge of several pages into one (merge1.html to merge3.html).
 */
public class HTMLToXHTMLTransformerTest
{
    /**
     * Every lookup is by namespace, so elements written outside the XHTML namespace would not be
     * found.
     */
    static final String XHTML = "http://www.w3.org/1999/xhtml";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Namespace awareness is needed so that getElementsByTagNameNS matches. Parsing the output
     * also fails the test if the written XHTML is not well-formed.
     */
    Document transform(TransformerInput input, TransformerParameters params) throws Exception
    {
        File out = folder.newFile();
        new HTMLToXHTMLTransformer().transformDocument(input, params, new TransformerOutputFile(out), null, null);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(out);
    }

    /** The text of each element of the name, its whitespace runs made single spaces (the writer adds line ends). */
    static List<String> texts(Document d, String name)
    {
        List<String> texts = new ArrayList<String>();
        NodeList es = d.getElementsByTagNameNS(XHTML, name);
        for (int i = 0; i < es.getLength(); i++)
            texts.add(es.item(i).getTextContent().replaceAll("\\s+", " ").trim());
        return texts;
    }

    /** The three pages of the document merge, in this order. */
    static TransformerInputList mergeInputs() throws Exception
    {
        TransformerInputList list = new TransformerInputList();
        for (int i = 1; i <= 3; i++)
            list.add(new TransformerInputFile(new File(HTMLToXHTMLTransformerTest.class.getResource("/html/merge" + i + ".html").toURI())));
        return list;
    }

    /** The text of each section that the merge made of a page, as texts gives it. */
    static List<String> sections(Document d)
    {
        List<String> texts = texts(d, "div");
        NodeList divs = d.getElementsByTagNameNS(XHTML, "div");
        // Every div must carry the section class, so a stray div in the output fails here even if
        // the texts match.
        for (int i = 0; i < divs.getLength(); i++)
            assertEquals("section", ((Element) divs.item(i)).getAttribute("class"));
        return texts;
    }

    /**
     * Returns null when no element of the name exists, so a caller then fails with a
     * NullPointerException.
     */
    static Element first(Document d, String name)
    {
        return (Element) d.getElementsByTagNameNS(XHTML, name).item(0);
    }

    @Test
    public void repairsTagSoupIntoWellFormedXhtml() throws Exception
    {
        Document d = transform(new TransformerInputFile(new File(getClass().getResource("/html/soup.html").toURI())),
            new TransformerParameters());
        List<String> body = new ArrayList<String>();
        // Only element children are collected, so whitespace text between them does not count.
        for (Node n = first(d, "body").getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) body.add(n.getLocalName());
        assertEquals("[h1, p, p, ul, table, form, p]", body.toString());
        assertEquals("[Caf\u00e9 & Bar]", texts(d, "title").toString());
        assertEquals("[Prices <with> tax\u00a0in \u20ac & euros, Open daily except Monday, Last line after break]",
            texts(d, "p").toString());
        assertEquals("except", texts(d, "i").get(0));
        assertEquals("[coffee, tea & cake]", texts(d, "li").toString());
        assertEquals(2, texts(d, "tr").size());
        // The third cell holds only the image, so its text is empty.
        assertEquals("[small, 2, ]", texts(d, "td").toString());
        assertEquals("font-size:20pt", first(d, "h1").getAttribute("style"));
        assertEquals("A \"picture\"", first(d, "img").getAttribute("alt"));
        assertEquals("/order?a=1&b=2", first(d, "form").getAttribute("action"));
        assertEquals("x \"y\"", first(d, "input").getAttribute("value"));
        assertEquals("[a, b]", texts(d, "option").toString());
        // Comparing as File objects makes equivalent spellings of the same file URI equal.
        assertEquals(new File(getClass().getResource("/html/").toURI()),
            new File(URI.create(first(d, "base").getAttribute("href"))));
    }

    @Test
    public void aBaseUriWithoutPathStandsForTheServersRoot() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        params.setBaseURI("http://example.test");
        Document d = transform(new TransformerInputFile(new File(getClass().getResource("/html/soup.html").toURI())), params);
        // A base URI with no path is expected to gain a trailing slash, so relative links resolve
        // from the root.
        assertEquals("http://example.test/", first(d, "base").getAttribute("href"));
    }

    /**
     * Serves the test pages under /site/ on the loopback address, and any .png as a small picture,
     * noting each request's path, user agent and cookies.
     */
    HttpServer serve(final List<String> requests) throws Exception
    {
        // One 2×2 PNG is made up front and sent for every request ending in .png, whatever its
        // name.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] image = png.toByteArray();
        // Port 0 lets the system choose a free port; the tests read it back from
        // server.getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/site/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // A missing header is appended as "null", so a request without the user agent or
            // cookie would show up in the recorded string.
            requests.add(path + " " + exchange.getRequestHeaders().getFirst("User-Agent") + " | "
                + exchange.getRequestHeaders().getFirst("Cookie"));
            byte[] body = image;
            if (!path.endsWith(".png"))
                try { body = Files.readAllBytes(new File(getClass().getResource("/html/" + path.substring(6)).toURI()).toPath()); }
                catch (Exception e) { throw new java.io.IOException(e); }
            // The exact length is sent so the response has a fixed Content-Length and closing the
            // exchange ends it.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Parameters with the user agent and cookies that the served tests look for. */
    static TransformerParameters served()
    {
        TransformerParameters params = new TransformerParameters();
        params.setUserAgent("OffisorTest/1.0");
        params.setCookies(new Cookies("session=42"));
        return params;
    }

    @Test
    public void readsAServedPageAndItsRelativeImageWithTheUserAgentAndCookies() throws Exception
    {
        final List<String> requests = new ArrayList<String>();
        HttpServer server = serve(requests);
        try
        {
            TransformerParameters params = served();
            // Under this export mode, the test expects the img to hold an svg with the picture
            // embedded as a base64 PNG data URI.
            params.setExportMode(2);
            URL url = new URL("http", "127.0.0.1", server.getAddress().getPort(), "/site/soup.html");
            Document d = transform(new TransformerInputURL(url), params);
            // The handler appends in arrival order, so this pins that the page is fetched first
            // and the image second. Both requests carry the user agent and cookie from the
            // parameters.
            assertEquals("[/site/soup.html OffisorTest/1.0 | session=42, /site/pic.png OffisorTest/1.0 | session=42]",
                requests.toString());
            assertEquals(new URL(url, ".").toString(), first(d, "base").getAttribute("href"));
            Element svg = (Element) d.getElementsByTagNameNS("http://www.w3.org/2000/svg", "svg").item(0);
            assertEquals("img", svg.getParentNode().getLocalName());
            Element embedded = (Element) svg.getElementsByTagNameNS("http://www.w3.org/2000/svg", "image").item(0);
            assertTrue(embedded.getAttributeNS("http://www.w3.org/1999/xlink", "href").startsWith("data:image/png;base64,"));
        }
        finally
        {
            // Stopping in finally frees the port even when an assertion fails; 0 means no wait for
            // open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void documentMergeTakesTheFirstHeadThenEveryBodyInOrder() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        params.setMergeMode(TransformerParameters.MERGEMODE_XML);
        Document d = transform(mergeInputs(), params);
        assertEquals("html", d.getDocumentElement().getLocalName());
        assertEquals(1, d.getElementsByTagNameNS(XHTML, "head").getLength());
        assertEquals("[First & main]", texts(d, "title").toString());
        // Only the first page's head is kept, and the merge leaves out its meta elements.
        assertEquals(0, d.getElementsByTagNameNS(XHTML, "meta").getLength());
        assertEquals(1, d.getElementsByTagNameNS(XHTML, "body").getLength());
        // The merged body is expected to carry the class attribute "report".
        assertEquals("report", first(d, "body").getAttribute("class"));
        assertEquals("[Part one alphabeta onetwo, gammadelta bold c1c2, epsilon \u00e9]", sections(d).toString());
        // No SECTIONBREAK is set by the merge, so no section asks for a page break.
        assertEquals("", first(d, "div").getAttribute("style"));
    }

    @Test
    public void documentMergeFetchesServedPagesWithTheUserAgentAndCookies() throws Exception
    {
        List<String> requests = new ArrayList<String>();
        HttpServer server = serve(requests);
        try
        {
            TransformerParameters params = served();
            params.setMergeMode(TransformerParameters.MERGEMODE_XML);
            TransformerInputList list = new TransformerInputList();
            for (int i = 1; i <= 3; i++)
                list.add(new TransformerInputURL(new URL("http", "127.0.0.1", server.getAddress().getPort(), "/site/merge" + i + ".html")));
            Document d = transform(list, params);
            assertEquals(3, sections(d).size());
            assertEquals("[/site/merge1.html OffisorTest/1.0 | session=42, /site/merge2.html OffisorTest/1.0 | session=42,"
                + " /site/merge3.html OffisorTest/1.0 | session=42]", requests.toString());
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    public void sectionBreakParameterBreaksThePageBeforeEveryDocument() throws Exception
    {
        // The stylesheet is run by itself here because the transformer's merge never sets
        // SECTIONBREAK, and only a direct Transformer can set it.
        Transformer t = TransformerFactoryHelper.getTransformer("multixhtml-xhtml", false);
        t.setParameter("SECTIONBREAK", "always");
        DOMResult result = new DOMResult();
        // The wrapper holds two html documents, the second with a head. The result is expected to
        // have no head at all, only the section divs.
        t.transform(new StreamSource(new StringReader("<m:mxhtml xmlns:m='http://www.vendor.example/webisor/3.1/mxhtml'>"
            + "<html xmlns='" + XHTML + "'><body><p>a</p></body></html>"
            + "<html xmlns='" + XHTML + "'><head><title>b</title></head><body><p>b</p></body></html></m:mxhtml>")), result);
        Document d = (Document) result.getNode();
        assertEquals(0, d.getElementsByTagNameNS(XHTML, "head").getLength());
        assertEquals("[a, b]", sections(d).toString());
        NodeList divs = d.getElementsByTagNameNS(XHTML, "div");
        // With SECTIONBREAK set to always, every section div, including the first, gets the
        // page-break style.
        for (int i = 0; i < divs.getLength(); i++)
            assertEquals("page-break-before:always", ((Element) divs.item(i)).getAttribute("style"));
    }
}
