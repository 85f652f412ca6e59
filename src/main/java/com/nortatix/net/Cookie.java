package com.nortatix.net;

import com.nortatix.core.InvalidParameterException;

import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
A cookie is maintained by:

<ul>
<li>M_name: cookie name (that is: the key to local cookie database)
<li>M_value: cookie value

<li>M_domain: cookie domain name: "www.amazon.com".
<li>M_path: cookie part of pages sharing cookie: "/".
<li>M_expires: when cookie expires.
<li>M_secure: needs secure connection to be active or not.
</ul>
**/
public class Cookie implements com.nortatix.core.Public
{
    /** Protocol name. **/
    static public final String	HTTP = "http";
    /** Protocol name. **/
    static public final String	HTTPS = "https";
    /**
     * The same pattern both parses "expires" and writes it in toString and toSetCookieString. A
     * value it cannot parse leaves the expiry unchanged.
     */
    private static DateFormat	EXPIRYDATEFORMAT =
				new SimpleDateFormat ("EEE, dd-MMM-yyyy HH:mm:ss zzz", Locale.US);
    private static boolean	DEBUG	= false;

    static
    {
	// Reads the system property "Cookie.debug". Any failure, such as a denied property read,
	// leaves debugging off.
	try	{ DEBUG = Boolean.getBoolean ("Cookie.debug"); }
	catch	(Throwable t) {};
    }

    private static final char	SEPARATOR_FIELD	= ';';
    private static final char	SEPARATOR_VALUE	= '=';

    private String		M_name;
    private String		M_value;
    private String		M_domain;
    private String		M_path;
    private Date		M_expires;
    private boolean		M_secure;

    /**
    Create cookie from description: URL request and "Set-Cookie" result header.
    **/
    public Cookie (URL request, String header)
		    throws InvalidParameterException
    {
	// The header is split at ';'. The first piece is name=value and every later piece goes to
	// parse in order, so a repeated attribute keeps its last value.
	if (DEBUG)
	    System.err.println ("Cookie:<init>:cookieString:"+header);

	if (header == null)
	    throw new InvalidParameterException ("Cookie:<init>:Null cookie string");

	String		cookieString = null;

	// extract optional characteristics
	int		i = header.indexOf (Cookie.SEPARATOR_FIELD);
	if (i < 0)
	    cookieString = header;
	else
	{
	    // provide first part: "name=value"
	    cookieString = header.substring (0,i);

	    // and parse optional fields left over
	    String	s = header.substring (i+1);
	    // Each step parses the text before the next ';' and drops it. The last piece is parsed
	    // after the loop. Example: "a=b; path=/x; secure" parses " path=/x", then " secure".
	    for (i = s.indexOf (Cookie.SEPARATOR_FIELD); (i >= 0); s = s.substring (i+1), i = s.indexOf (Cookie.SEPARATOR_FIELD))
		this.parse (s.substring (0,i));

	    this.parse (s);
	}

	// extract name and value
	i = cookieString.indexOf (Cookie.SEPARATOR_VALUE);
	if (i < 0)
	    throw new InvalidParameterException ("Cookie:<init>:No name=value in cookie string");
	// Only the first '=' splits, so "a=b=c" gives name "a" and value "b=c".
	this.M_name = cookieString.substring (0,i).trim ();
	this.M_value = cookieString.substring (i+1).trim ();	// might be quoted: "\"abcd\""

	// a domain given by the server must cover the host that sent the cookie
	if ((this.M_domain != null) && (request != null))
	{
	    String	host = request.getHost ();
	    String	domain = this.M_domain.startsWith (".") ? this.M_domain.substring (1) : this.M_domain;
	    if ((host == null) || (domain.length () == 0)
		|| !Cookie.domainMatches (host, domain)
		|| ((domain.indexOf ('.') < 0) && !domain.equalsIgnoreCase (host)))
		throw new InvalidParameterException ("Cookie:<init>:Domain '"+this.M_domain+"' does not match host '"+host+"'");
	}

	// domain and path are optional but must be resolved (in that order)
	if (this.M_domain == null)
	{
	    // A missing domain becomes the request host, which needs a request URL.
	    if (request == null)
		throw new InvalidParameterException ("Cookie:<init>:No domain, and null URL");
	    else
		this.M_domain = request.getHost ();
	}
	if (this.M_path == null)
	{
	    // The default path is the full request path including its last segment: "/a/b.htm", not
	    // "/a/".
	    if (request == null)
		throw new InvalidParameterException ("Cookie:<init>:No path, and null URL");
	    else
		this.M_path = request.getPath ();
	}

	if (DEBUG)
	    System.err.println ("Cookie:<init>:cookie:"+this);
    }
    
    /**
     * The values are stored as given, with no checks. matchDomain and matchPath need a non-null
     * domain and path.
     */
    public Cookie (String name, String value, String domain, String path, Date expires, boolean secure)
    {
	this.M_name = name;
	this.M_value = value;
	this.M_domain = domain;
	this.M_path = path;
	this.M_expires = expires;
	this.M_secure = secure;
    }

    public boolean equals (Object dst)
    {
	if (!(dst instanceof Cookie))
	    return false;

	Cookie	other = (Cookie)dst;

	// Compares all six fields. hashCode sums the same fields, so equal cookies hash alike.
	return com.nortatix.offisor.Comparisons.deepEquals (this.M_name, other.M_name)
		    && com.nortatix.offisor.Comparisons.deepEquals (this.M_value, other.M_value)
		    && com.nortatix.offisor.Comparisons.deepEquals (this.M_domain, other.M_domain)
		    && com.nortatix.offisor.Comparisons.deepEquals (this.M_path, other.M_path)
		    && com.nortatix.offisor.Comparisons.deepEquals (this.M_expires, other.M_expires)
		    && this.M_secure == other.M_secure;
    }

    public int hashCode ()
    {
	return com.nortatix.offisor.Comparisons.hashCodeOf (this.M_name)
		    + com.nortatix.offisor.Comparisons.hashCodeOf (this.M_value)
		    + com.nortatix.offisor.Comparisons.hashCodeOf (this.M_domain)
		    + com.nortatix.offisor.Comparisons.hashCodeOf (this.M_path)
		    + com.nortatix.offisor.Comparisons.hashCodeOf (this.M_expires)
		    + (this.M_secure ? 1 << 10 : 0);
    }

    public String toString ()
    {
	StringBuffer	s = new StringBuffer ();
	s.append ("<cookie name=\"");
	s.append (this.M_name);
	s.append ("\"");
	if (this.M_domain != null)
	{
	    s.append (" domain=\"");
	    s.append (this.M_domain);
	    s.append ("\"");
	}
	if (this.M_path != null)
	{
	    s.append (" path=\"");
	    s.append (this.M_path);
	    s.append ("\"");
	}
	if (this.M_secure)
	    s.append (" secure=\"true\"");
	if (this.M_expires != null)
	{
	    s.append (" expires=\"");
	    s.append (EXPIRYDATEFORMAT.format (this.M_expires));
	    s.append ("\"");
	}
	s.append (">");
	s.append (this.M_value);
	s.append ("</cookie>");
	return s.toString ();
    }

    /**
    Discriminate "expires=", "domain=", "path=", "secure", and does so in any order.
    **/
    private void parse (String field)
    {
	String	name = null;
	String	value = null;

	// extract name and value
	int	i = field.indexOf (Cookie.SEPARATOR_VALUE);
	if (i < 0)
	    name = field.trim ();
	else
	{
	    name = field.substring (0,i).trim ();
	    value = field.substring (i+1).trim ();
	}

	// Names are compared ignoring case. Unknown names are dropped.
	if (name.equalsIgnoreCase ("expires"))
	{
	    try
	    {
		// If parsing fails, the previous expiry stays, or null if there was none.
		this.M_expires = Cookie.EXPIRYDATEFORMAT.parse (value);
	    }
	    catch (java.text.ParseException pe)
	    {
		if (DEBUG)
		    System.err.println ("Cookie:parse:Expiry string '"+value+"' parsing failed:"+pe);
	    }
	}
	else if (name.equalsIgnoreCase ("domain"))
	    this.M_domain = value;
	else if (name.equalsIgnoreCase ("path"))
	    this.M_path = value;
	else if (name.equalsIgnoreCase ("secure"))	// no "=value" for "secure"
	    this.M_secure = true;
	else if (DEBUG)
	    System.err.println ("Cookie:parse:Invalid name/value: "+name+"/"+value);
    }

    public String getDomain ()
    {
	return this.M_domain;
    }

    public Date getExpires ()
    {
	return this.M_expires;
    }

    public String getName ()
    {
	return this.M_name;
    }

    public String getPath ()
    {
	return this.M_path;
    }

    public String getValue ()
    {
	return this.M_value;
    }

    public boolean isSecure ()
    {
	return this.M_secure;
    }

    /**
    Can this cookie be sent to specified URL?
    **/
    public boolean match (URL url)
    {
	// All three tests must pass. The expiry date is not consulted.
	return this.matchSecurity (url) && this.matchDomain (url) && this.matchPath (url);
    }

    /**
    Does the cookie domain matches specified existing URL?
    **/
    public boolean matchDomain (URL url)
    {
	if (url == null)
	    return false;

	String	urlDomain = url.getHost ();
	// A cookie with an empty domain, as built by Cookies.addCookie(String), matches every host.
	return (urlDomain != null) && Cookie.domainMatches (urlDomain, this.getDomain ());
    }

    /**
    Is the host equal to the domain or one of its subdomains? An empty domain matches any host.
    **/
    private static boolean domainMatches (String host, String domain)
    {
	if (domain.startsWith ("."))
	    domain = domain.substring (1);
	if (domain.length () == 0)
	    return true;
	String	h = host.toLowerCase ();
	String	d = domain.toLowerCase ();
	return h.equals (d) || h.endsWith ("."+d);
    }

    /**
    Does cookie path matches specified URL? Just check if this path is included in URL path.
    **/
    public boolean matchPath (URL url)
    {
	if (url == null)
	    return false;

	String	urlPath = url.getPath ();
	// This is a plain prefix test on the string, so path "/a" matches both "/a/b" and "/ab".
	return (urlPath != null) && urlPath.startsWith (this.getPath ());
    }

    /**
    Does the URL protocol satisfy the cookie secure flag?
    **/
    public boolean matchSecurity (URL url)
    {
	if (url == null)	// could be error
	    return false;

	if (!this.isSecure ())	// cookie not for secure connections: any connection ok
	    return true;

	String	protocol = url.getProtocol ();
	// A secure cookie is sent only over https, in any letter case.
	return (protocol != null) && protocol.equalsIgnoreCase (Cookie.HTTPS);
    }

    public void setValue (String value)
    {
	this.M_value = value;
    }

    /**
    Print out for "Cookie: " http header.
    Leading white space is important.
    **/
    public String toCookieString ()
    {
	StringBuffer	b = new StringBuffer ();
	b.append (" ");
	b.append (this.M_name);
	b.append ("=");
	b.append (this.M_value);
	return b.toString ();
    }

    /**
    Print out for "Set-Cookie: " http header inside response of other cookie characteristics.
    **/
    public String toSetCookieString ()
    {
	StringBuffer	b = new StringBuffer ();
	// Attributes follow in the order expires, path, domain, secure. Expires uses the same pattern
	// as parse, so this output can be read back.
	b.append (Cookies.SET_COOKIE);
	b.append (": ");
	b.append (this.M_name);
	b.append ("=");
	b.append (this.M_value);
	if (this.M_expires != null)
	{
	    b.append ("; expires=");
	    b.append (EXPIRYDATEFORMAT.format (this.M_expires));
	}
	if (this.M_path != null)
	{
	    b.append ("; path=");
	    b.append (this.M_path);
	}
	if (this.M_domain != null)
	{
	    b.append ("; domain=");
	    b.append (this.M_domain);
	}
	if (this.M_secure)
	    b.append ("; secure");

	return b.toString ();
    }

}
