/*
 * Checks that a transform written into a servlet response sets the content type and adds its
 * cookies before any byte of the body reaches the response's output stream. The response is a
 * dynamic proxy whose handler appends each addCookie and setContentType call to a shared list. It
 * hands out a servlet stream that adds "body" to the same list on its first byte, so the list
 * order is the order of the calls. An XMSW input is then transformed to plain text, and both the
 * call order and the text are checked.
 */
package com.nortatix.transformer;

import static org.junit.Assert.assertEquals;

import com.nortatix.net.Cookies;
import com.nortatix.transformer.service.XMSWToTXTTransformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * A transform into a servlet response: its content type, its cookies before the body, the body.
 * The response is the servlet API's own interface, filled here by recording the calls.
 */
public class TransformerHTTPResponseTest
{
    @Test
    public void cookiesAndContentTypeGoBeforeTheBody() throws Exception
    {
        // Shared by the proxy handler and the stream, so its toString shows every recorded call in
        // order.
        final List calls = new ArrayList();
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final ServletOutputStream stream = new ServletOutputStream()
        {
            public void write(int b)
            {
                // The size is zero only before the first write, so the body is recorded once
                // however many bytes follow.
                if (body.size() == 0)
                    calls.add("body");
                body.write(b);
            }
        };
        // The proxy implements only HttpServletResponse, and every method call on it goes through
        // the lambda below.
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpServletResponse.class}, (proxy, method, args) -> {
                if (method.getName().equals("addCookie"))
                    calls.add("cookie " + ((Cookie) args[0]).getName() + "=" + ((Cookie) args[0]).getValue());
                else if (method.getName().equals("setContentType"))
                    calls.add("type " + args[0]);
                else if (method.getName().equals("getOutputStream"))
                    return stream;
                // Methods not matched above get null; for a method with a primitive return type
                // the proxy would throw NullPointerException instead.
                return null;
            });

        TransformerHTTPResponse output = new TransformerHTTPResponse(response, "text/plain");
        output.setCookies(new Cookies("session=42;lang=fi"));
        new XMSWToTXTTransformer().transformDocument(
            new TransformerInputStream(new ByteArrayInputStream(LogsTest.XMSW.getBytes(StandardCharsets.UTF_8)), null),
            new TransformerParameters(), output, new TransformerNullLog(), null);

        // The two cookies parsed from the semicolon-separated string arrive in their written
        // order, then the type, then the first body byte.
        assertEquals("[cookie session=42, cookie lang=fi, type text/plain, body]", calls.toString());
        assertEquals("Hello", body.toString("UTF-8").trim());
    }
}
