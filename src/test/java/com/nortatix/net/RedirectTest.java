package com.nortatix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortatix.offisor.UrlReader;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Redirects answered by a server on the loopback address, as CustomURL and UrlReader follow them.
 */
public class RedirectTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    HttpServer server;

    @Before
    public void serve() throws Exception
    {
        // Port 0 makes the system pick a free port, and url() reads it back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = "Hello".getBytes(StandardCharsets.UTF_8);
            // /doc is the only path with a body; every other path gets a Location header and a
            // 302.
            if (path.equals("/doc"))
            {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            else
            {
                exchange.getResponseHeaders().set("Location", path.equals("/moved") ? "/doc"
                    : path.equals("/loop") ? "/loop" : folder.getRoot().toURI() + "secret.txt");
                // A length of -1 sends the 302 with no body, which is why reading /moved without
                // following redirects gives the empty string.
                exchange.sendResponseHeaders(302, -1);
            }
            // Closing the exchange ends the response; without it the client would wait for the
            // rest of it.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop()
    {
        server.stop(0);
    }

    URL url(String path) throws Exception
    {
        return new URL("http", "127.0.0.1", server.getAddress().getPort(), path);
    }

    String read(String path, boolean followRedirects) throws Exception
    {
        CustomURL u = new CustomURL(url(path), new HTTPParameters(null, null, null, null, followRedirects));
        return new String(u.openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void redirectsAreFollowedAsTheParametersSay() throws Exception
    {
        assertEquals("Hello", read("/moved", true));
        // With followRedirects false, CustomURL returns the 302 itself, whose body is empty.
        assertEquals("", read("/moved", false));

        UrlReader reader = new UrlReader(url("/moved"));
        assertEquals("Hello", new BufferedReader(reader).readLine());
        // After a redirect, UrlReader reports that it was redirected and keeps the URL it finally
        // read from.
        assertTrue(reader.isRedirected());
        assertEquals(url("/doc"), reader.getFinalUrl());
    }

    @Test
    public void aRedirectCycleOrToAFileFails() throws Exception
    {
        // The target file exists and has content, so reading /file fails because of the redirect
        // to a file: URL, not because the file is missing.
        Files.write(new File(folder.getRoot(), "secret.txt").toPath(), "local".getBytes(StandardCharsets.UTF_8));
        for (String path : new String[] {"/loop", "/file"})
        {
            try
            {
                read(path, true);
                fail(path);
            }
            catch (IOException expected)
            {
            }
        }
    }
}
