package com.nortatix.net;

import com.nortatix.core.InvalidParameterException;

/**
URI (Universal Resource Indicator) utilities.
Not instantiable.
**/
public class URIUtils implements com.nortatix.core.Public
{
    private URIUtils ()
    {
    }

    /**
    Takes:<ul>
    <li>a path: "/a/b/c/d/e.htm"
    <li>a directory: "/a/b/c/d/e/"
    </ul>
    and computes base part: "/a/b/c/d/".
    "/" if null or without any slash.
    **/
    static public final String	getBasePart (String path)
    {
	// A path ending in '/' is returned unchanged. A relative path keeps no leading slash: "a/b"
	// gives "a/", and "e.htm" gives "/".
	if (path != null)
	{
	    if (!path.endsWith ("/"))
	    {
		int	slash = path.lastIndexOf ('/');
		if (slash >= 0)
		    path = path.substring (0,slash+1);
		else
		    path = "/";
	    }
	}
	else
	    path = "/";

	return path;
    }

    /**
    Derive URI "base part" from full URI.

	<PRE>
	URIUtils.getBaseURI ("http://myserver.example:1234/a/b/c/d.htm")
	</PRE>

      would yield:

	<PRE>
	"http://myserver.example:1234/a/b/c/"
	</PRE>

      A string that is not a URL is taken as a local file, and the directory part of its canonical path is returned.

    @param	request		Either a URL or a local file or directory.
    **/
    static public String getBaseURI (String request)
		    throws InvalidParameterException
    {
	if (request != null)
	{
	    try
	    {
		java.net.URL	url = new java.net.URL (request);
		String		protocol = url.getProtocol ();
		String		host = url.getHost ();
		int		port = url.getPort ();
		String		path = url.getPath ();
		if (path == null)
		    throw new InvalidParameterException ("URIUtils:getBaseURI:Invalid URI '"+request+"':Invalid null path");
		else if ((path.length () > 0) && !path.startsWith ("/"))
		{
		    // in the case of IIS, the path may start with a drive letter
		    if (path.length () <= 1)
			throw new InvalidParameterException ("URIUtils:getBaseURI:Invalid URI '"+request+"':Invalid relative path '"+path+"'");

		    // A drive-letter path such as "c:/dir/f.htm" or "C|/dir/f.htm" gets a leading slash,
		    // so the result is "/c:/dir/".
		    char	upper = Character.toLowerCase (path.charAt (0));
		    char	col = path.charAt (1);
		    if (('a' <= upper) && (upper <= 'z') && ((col == ':') || col == '|'))
			path = "/"+path;
		    else
			throw new InvalidParameterException ("URIUtils:getBaseURI:Invalid URI '"+request+"':Invalid relative path '"+path+"'");
		}
		String		basePath = URIUtils.getBasePart (path);

		// compute base, from protocol part: file or server
		request = protocol+"://";
		if (host.length () > 0)
		    request += host;
		if (port >= 0)
		    request += ":"+port;
		request += basePath;
	    }
	    catch (java.net.MalformedURLException mue)
	    {
		// maybe resolving into an absolute local cached file?
		// returns a full path to the resource instead
		java.io.File	f = new java.io.File (request);
		// A relative path is resolved against the current working directory.
		if (!f.isAbsolute ())
		    f = f.getAbsoluteFile ();

		// The directory test is made before canonicalising. A trailing separator counts even when
		// no such directory exists.
		boolean	directory = f.isDirectory () || request.endsWith (java.io.File.separator);
		try
		{
		    request = f.getCanonicalPath ();
		    if (directory)
			request += java.io.File.separator;
		    else
		    {
			// For a file, the canonical path is kept up to and including its last separator.
			int	separator = request.lastIndexOf (java.io.File.separatorChar);
			if (separator >= 0)
			    request = request.substring (0,separator+1);
			else
			    request = java.io.File.separator;
		    }
		}
		catch (java.io.IOException ioe)
		{
		    throw new InvalidParameterException ("URIUtils:getBaseURI:Invalid URI '"+request+"':"+ioe);
		}
	    }
	}

	// A null request is returned as null.
	return request;
    }

}
