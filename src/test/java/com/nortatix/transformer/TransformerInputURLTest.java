/*
 * Runs the XMSW-to-text transform on URL inputs and compares the trimmed output file with the
 * expected text. The transform helper writes into a fresh file of the temporary folder, which
 * JUnit creates before each test and deletes after it. One test reads a file URL. The other serves
 * the document from an HttpServer bound to the loopback address and records the User-Agent and
 * Cookie headers of each request, so the test checks both the document and what the input sent
 * with it.
 */
package com.nortatix.transformer;

import static org.junit.Assert.assertEquals;

import com.nortatix.net.Cookies;
import com.nortatix.transformer.service.XMSWToTXTTransformer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * URL inputs: a file URL, and an HTTP URL served here on the loopback address, fetched with the
 * user agent and cookies of the parameters.
 */
public class TransformerInputURLTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reads the output back as UTF-8 and trims it, so a line ending written after the text does
     * not count.
     */
    String transform(URL url, TransformerParameters params) throws Exception
    {
        File out = folder.newFile();
        new XMSWToTXTTransformer().transformDocument(new TransformerInputURL(url), params,
            new TransformerOutputFile(out), new TransformerNullLog(), null);
        return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).trim();
    }

    @Test
    public void fileURL() throws Exception
    {
        File in = folder.newFile("in.xmsw");
        Files.write(in.toPath(), LogsTest.XMSW.getBytes(StandardCharsets.UTF_8));
        assertEquals("Hello", transform(in.toURI().toURL(), new TransformerParameters()));
    }

    @Test
    public void httpURLWithUserAgentAndCookies() throws Exception
    {
        final List requests = new ArrayList();
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/doc.xmsw", exchange -> {
            requests.add(exchange.getRequestHeaders().getFirst("User-Agent") + " | "
                + exchange.getRequestHeaders().getFirst("Cookie"));
            byte[] body = LogsTest.XMSW.getBytes(StandardCharsets.UTF_8);
            // The length is given ahead of the body, so the response carries a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try
        {
            TransformerParameters params = new TransformerParameters();
            params.setUserAgent("OffisorTest/1.0");
            params.setCookies(new Cookies("session=42"));
            URL url = new URL("http", "127.0.0.1", server.getAddress().getPort(), "/doc.xmsw");
            assertEquals("Hello", transform(url, params));
            // A single entry also shows that the input made exactly one request, with the user
            // agent and cookie of the parameters.
            assertEquals("[OffisorTest/1.0 | session=42]", requests.toString());
        }
        finally
        {
            // Stopping in finally frees the port even when an assertion fails; a delay of 0 does
            // not wait for running exchanges.
            server.stop(0);
        }
    }
}
