package com.nortatix.net;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
Maintain URL request parameters: "User-Agent", "Cookie", etc..
**/
public class URLParameters implements com.nortatix.core.Public
{
    static public final String	HEADER_USERAGENT	= "User-Agent";

    /** Each pair is alias => full name. **/
    private static Map		USERAGENTS = new HashMap ();

    /**
    Each property is a name (map key) and single-string value (map value).
    **/
    private Map			M_properties;

    /**
    Cookies table.
    **/
    private Cookies		M_cookies;

    /**
    Connect and read timeouts in milliseconds, null for the connection's own.
    **/
    private Number		M_connectTimeout, M_readTimeout;

    static
    {
	try
	{
	    // Aliases are loaded once, when the class loads. If the bundle is missing, the table stays
	    // empty after a printed error, and setUserAgent passes every string through unchanged.
	    java.util.ResourceBundle	bundle = java.util.ResourceBundle.getBundle ("com.nortatix.net.useragents", java.util.Locale.getDefault ());
	    Enumeration			aliases = bundle.getKeys ();
	    while (aliases.hasMoreElements ())
	    {
		String	alias = (String)aliases.nextElement ();
		String	valueString = bundle.getString (alias);

		try
		{
		    USERAGENTS.put (alias, valueString);
		}
		catch (Exception e)
		{
		    System.err.println ("URLParameters:<cinit>:While resolving user agent alias '"+alias+"':"+com.nortatix.core.Strings.toString (e));
		}
	    }
	}
	catch (Throwable te)
	{
	    System.err.println (com.nortatix.core.Strings.toString (te));
	}
    }

    public URLParameters ()
    {
    }

    public URLParameters (String userAgent, Cookies cookies)
    {
	this.setUserAgent (userAgent);
	this.setCookies (cookies);
    }

    public URLParameters (String userAgent, Cookies cookies, Number connectTimeout, Number readTimeout)
    {
	this (userAgent, cookies);
	this.M_connectTimeout = connectTimeout;
	this.M_readTimeout = readTimeout;
    }

    public String toString ()
    {
	// Shows only the request properties, not the cookies.
	return (this.M_properties != null) ? this.M_properties.toString () : "";
    }

    public void configureAfter (java.net.URLConnection conn) 
    {
	if (conn != null)
	{
	    // The cookie table is created on first use, so cookies from a response are kept even when
	    // none were set.
	    if (this.M_cookies == null)
		this.M_cookies = new Cookies ();

	    this.M_cookies.configureAfter (conn);
	}
    }

    public void configureBefore (java.net.URLConnection conn) 
    {
	if (conn != null)
	{
	    // Cookies are installed before the properties. An explicit "Cookie" property therefore
	    // replaces the header built from the table.
	    if (this.M_connectTimeout != null)
		conn.setConnectTimeout (this.M_connectTimeout.intValue ());
	    if (this.M_readTimeout != null)
		conn.setReadTimeout (this.M_readTimeout.intValue ());
	    if (this.M_cookies != null)
		this.M_cookies.configureBefore (conn);

	    if (this.M_properties != null)
	    {
		for (Iterator i = this.M_properties.entrySet ().iterator (); i.hasNext ();)
		{
		    Map.Entry entry = (Map.Entry)i.next ();
		    conn.setRequestProperty (entry.getKey ().toString (), entry.getValue ().toString ());
		}
	    }
	}
    }

    public Cookies getCookies ()
    {
	return this.M_cookies;
    }

    public String getRequestProperty (String name)
    {
	return (this.M_properties != null) ? (String)this.M_properties.get (name) : null;
    }

    public Set getRequestProperties ()
    {
	// When properties exist, this returns the key set backed by the map, not a copy.
	return (this.M_properties != null) ? this.M_properties.keySet () : com.nortatix.offisor.EmptyList.EMPTY_SET;
    }

    /**
    Returns the set of possible user agent aliases (designed for user interface selectable options).
    **/
    public static Set getUserAgentAliases ()
    {
	// Returns a view of the shared static table.
	return URLParameters.USERAGENTS.keySet ();
    }

    /**
    Returns the user agent string corresponding to specified alias. Returns <code>null</code> if no alias matches.
    **/
    public static String getUserAgentAliasValue (String userAgentAlias)
    {
	return (String)URLParameters.USERAGENTS.get (userAgentAlias);
    }

    public void setCookies (Cookies cookies)
    {
	this.M_cookies = cookies;
    }

    public void setRequestProperty (String name, String value)
    {
	// A null name is ignored and a null value removes the property. The map is created even when
	// nothing is stored.
	if (name != null)
	{
	    if (this.M_properties == null)
		this.M_properties = new HashMap ();
	    if (value != null)
		this.M_properties.put (name, value);
	    else
		this.M_properties.remove (name);
	}
    }

    /**
    Install a new user agent property.
    Resolve alias into its user agent string.
    Leave user agent string intact if no mapping is found.
    **/
    public void setUserAgent (String alias)
    {
	// An unknown alias is used as the header value itself. A null alias removes the User-Agent
	// property.
	String	value = (String)URLParameters.USERAGENTS.get (alias);
	if (value != null)
	    alias = value;
	this.setRequestProperty (URLParameters.HEADER_USERAGENT, alias);
    }

}
