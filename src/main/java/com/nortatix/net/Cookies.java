/*
 * Holds cookies in add order and carries them from responses to requests. configureAfter turns
 * each Set-Cookie header of a finished connection into a Cookie bound to that connection's URL,
 * and configureBefore joins the cookies matching a new connection's URL into its Cookie request
 * header. A semicolon-separated name=value string can also seed the table.
 */
package com.nortatix.net;

import com.nortatix.core.InvalidParameterException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
A table of cookies.
**/
public class Cookies implements com.nortatix.core.Public
{
    /** cookie fields separator. **/
    static public final char	SEPARATOR	= ';';
    static public final String	COOKIE		= "Cookie";
    static public final String	SET_COOKIE	= "Set-Cookie";
    /**
     * No duplicate check: a second cookie with the same name is kept beside the first, and both
     * are sent when they match.
     */
    private Collection		M_cookies = new LinkedList ();
    private static boolean	DEBUG = false;

    static
    {
	try	{ DEBUG = Boolean.getBoolean ("Cookies.debug"); }
	catch	(Throwable t) {};
    }

    public Cookies ()
    {
    }

    public Cookies (String cookieString)
    {
	if (cookieString != null)
	{
	    // Each pass cuts the consumed piece off cookieString; the text after the last ';' is added
	    // after the loop, so "a=1;b=2" gives "a=1" and "b=2".
	    for (int i = cookieString.indexOf (Cookies.SEPARATOR); (i >= 0); i = cookieString.indexOf (Cookies.SEPARATOR))
	    {
		String	cookie = cookieString.substring (0,i);
		cookieString = cookieString.substring (i+1);
		this.addCookie (cookie);
	    }

	    this.addCookie (cookieString);
	}
    }

    public String toString ()
    {
	StringBuffer	s = new StringBuffer ();
	s.append ("<cookies>");
	if (this.M_cookies != null)
	    for (Iterator i = this.M_cookies.iterator (); i.hasNext ();)
		s.append (i.next ());
	s.append ("</cookies>");
	return s.toString ();
    }

    /**
    Cookie was read "as is".
    **/
    public Collection getCookies ()
    {
	return this.M_cookies;
    }

    public void addCookie (Cookie cookie)
    {
	if (DEBUG)
	    System.err.println ("Cookies:addCookie:cookie:"+cookie);
	this.M_cookies.add (cookie);
    }

    /**
    Typically a "name=value" string.

    This should be equivalent to:<code>	cookies.addCookie (new Cookie (name, value, domain, path, expires, secure));</code>
    **/
    public void addCookie (String cookieString)
    {
	if (cookieString != null)
	{
	    String	name = null;
	    String	value = null;

	    // extract name and value
	    int	i = cookieString.indexOf ('=');
	    // With no '=', the whole string is the name and the value is empty: "flag" gives name
	    // "flag", value "".
	    if (i < 0)
	    {
		name = cookieString;
		value = "";
	    }
	    else
	    {
		name = cookieString.substring (0,i);
		value = cookieString.substring (i+1);
	    }

	    // An empty domain matches any host, and path "/" matches any URL path starting with "/";
	    // the cookie is not secure and has no expiry.
	    this.addCookie (new Cookie (name, value, "", "/", null, false));
	}
    }

    /**
    Take account of cookies that could have been returned as response header "Set-Cookie"
    **/
    public void configureAfter (java.net.URLConnection conn)
    {
	if (conn != null)
	{
	    java.util.Map		headers = null;
	    try
	    {
		// getHeaderFields is not present on every runtime; the fallback walks header keys by index
		// until a null key, and each list holds only the one value getHeaderField returns for that
		// key.
		headers = conn.getHeaderFields ();
	    }
	    catch (NoSuchMethodError nsme)
	    {
		headers = new HashMap ();
		for (int i = 0; true; i++)
		{
		    String key = conn.getHeaderFieldKey (i);
		    if (key == null)
			break;
		    String	value = conn.getHeaderField (key);
		    List	values = new ArrayList ();
		    values.add (value);
		    headers.put (key, values);
		}
	    }
	    
	    if (headers != null)
	    {
		// The lookup uses the exact key "Set-Cookie".
		List setCookies = (List)headers.get (Cookies.SET_COOKIE);
		if (setCookies != null)
		{
		    java.net.URL url = conn.getURL ();
		    for (Iterator i = setCookies.iterator (); i.hasNext ();)
		    {
			// A header the Cookie constructor rejects is dropped, and the remaining headers are
			// still added.
			try	{ this.setCookie (url, (String)i.next ()); }
			catch (com.nortatix.core.InvalidParameterException ex)
			{
			    if (DEBUG)
				System.err.println ("Cookies:configureAfter:"+ex);
			}
		    }
		}
	    }
	}
    }

    /**
    Installs the "Cookie" request header for the connection URL.
    **/
    public void configureBefore (java.net.URLConnection conn) 
    {
	// The connection must not be null here. The header is set even when no cookie matches, and
	// then its value is "".
	conn.setRequestProperty (Cookies.COOKIE, this.getCookie (conn.getURL ()));
    }

    /**
    Assemble a text line of all cookies matching specified URL.
    **/
    public String getCookie (java.net.URL url)
    {
	// s stays null until the first match, so "; " goes only between entries. Each toCookieString
	// already starts with a space, so two matches give " a=1;  b=2".
	StringBuffer s = null;
	for (Iterator i = this.M_cookies.iterator (); i.hasNext ();)
	{
	    Cookie cookie = (Cookie)i.next ();
	    if (cookie.match (url))
	    {
		if (s == null)
		    s = new StringBuffer ();
		else
		    s.append ("; ");
		s.append (cookie.toCookieString ());
	    }
	}
	return (s != null) ? s.toString () : "";
    }

    /**
    Adds a cookie built from the request URL and a "Set-Cookie" header value.
    **/
    public void setCookie (java.net.URL request, String cookieString) 
		    throws InvalidParameterException
    {
	// When the header cannot be parsed, the constructor throws and nothing is added.
	this.addCookie (new Cookie (request, cookieString));
    }

}
