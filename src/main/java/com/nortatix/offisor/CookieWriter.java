package com.nortatix.offisor;

import com.nortatix.net.Cookie;
import com.nortatix.net.Cookies;

import java.io.IOException;

/**
 * An output that can send cookies ahead of its content, such as an HTTP response.
 */
public interface CookieWriter
{
    public void setCookies(Cookies cookies) throws IOException;
    public void writeCookie(Cookie cookie) throws IOException;
    public void writeCookies(Cookies cookies) throws IOException;
}
