/*
 * Resolves stylesheet href values against one fixed base URL and opens each as a stream source;
 * the base argument passed in is ignored, so every relative href resolves against baseUrl.
 */
package com.nortatix.offisor;

import java.io.InputStream;
import java.net.URL;

import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

public class
BaseUrlResolver
implements URIResolver
{
	public 			URL		baseUrl;
	
	
	public
	BaseUrlResolver(URL baseUrl
	)
	{
		this.baseUrl = baseUrl;
	}
	
    public Source
	resolve(String href, String base
	)
	{
    	StreamSource	source;
    	
    	source = null;
    	
    	try
    	{
    		URL					url;
    		InputStream			stream;
    		
    		System.err.println("HREF=" + href);
    		url = new URL(baseUrl, href);
    		System.err.println("URL=" + url.toString());
    		stream = url.openStream();
	        source = new StreamSource(stream, url.toExternalForm());
    	}
    	catch (Exception x)
    	{
    		System.err.println("BaseURIResolver: WARNING: URL resolving failed");
    		x.printStackTrace();
    	}
    	
        // Null on any failure, which by the URIResolver contract lets the transformer fall back to
        // its own resolution.
        return source;
    }

}
