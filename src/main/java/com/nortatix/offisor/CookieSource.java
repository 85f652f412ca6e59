package com.nortatix.offisor;

import com.nortatix.net.Cookies;

import java.io.IOException;

/**
 * A source of content that received cookies with it, such as an HTTP response.
 */
public interface CookieSource
{
    public Cookies getCookies() throws IOException;
}
