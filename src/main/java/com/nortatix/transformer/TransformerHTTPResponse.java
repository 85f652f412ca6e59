package com.nortatix.transformer;

import com.nortatix.net.Cookie;
import com.nortatix.net.Cookies;
import com.nortatix.offisor.NestedIOException;
import com.nortatix.offisor.CookieWriter;
import com.nortatix.offisor.GuardedWriter;
import com.nortatix.offisor.Reflection;
import com.nortatix.offisor.GuardianOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

/**
**	A TransformerOutputStream that writes to an HttpServletResponse
**	and can send cookies.  Use the getOutputStream, getWriter or
**	getResult methods to access the HTTP data output stream - they
**	have the side effect of writing the cookies.
**/
public class TransformerHTTPResponse extends TransformerOutputStream implements CookieWriter
{
	/**
	**	Serial version.
	**/
	private static final long serialVersionUID = 0;

	/**
	**	Method names.
	**/
	private static final String METHOD_ADDCOOKIE = "addCookie";
	private static final String METHOD_SETDOMAIN = "setDomain";
	private static final String METHOD_SETPATH = "setPath";
	private static final String METHOD_SETSECURE = "setSecure";

	/**
	**	The servlet Cookie class, looked up by reflection.
	**/
	private static Class TYPE_COOKIE;

	/**
	**	Method signatures.
	**/
	private static final Class TYPES_ADDCOOKIE[] = new Class[1];
	/**
	 * These must match the servlet Cookie methods exactly for the reflective lookup: setPath and
	 * setDomain take one String, setSecure a primitive boolean.
	 */
	private static final Class TYPES_SETPATH[] = new Class[] { String.class };
	/**
	 * Shares the setPath array, since both methods take one String; neither array is changed
	 * afterwards.
	 */
	private static final Class TYPES_SETDOMAIN[] = TYPES_SETPATH;
	private static final Class TYPES_SETSECURE[] = new Class[] { boolean.class };
	/**
	 * Matches the Cookie(String name, String value) constructor.
	 */
	private static final Class TYPES_COOKIE_INIT[] = new Class[] { String.class, String.class };

	/**
	**	The cookies to be used during output.
	**/
	private Cookies M_cookies;

	// Static initializers

	static
	// Make sure the reflected classes are known
	{
		// The servlet Cookie class is found by name instead of being referenced directly.
		try
			{
			TYPE_COOKIE = Class.forName("javax.servlet.http.Cookie");
			// addCookie takes a Cookie, so its signature can be filled in only once the class is
			// found.
			TYPES_ADDCOOKIE[0] = TYPE_COOKIE;
			}
		catch( Throwable ignore )
			{
			// On failure only a message is printed and the class still loads, with TYPE_COOKIE and
			// TYPES_ADDCOOKIE[0] left null.
			System.err.println("TransformerHTTPResponse:<cinit>:"+ignore);
			}
	}

	// Public constructors

	/**
	**	Create a new instance that refers to the given output
	**	and has the supplied MIME type.
	**	@param		in	The output, if any, for this object.
	**	@param		mimeType	The MIME type, if any, of this object.
	**/
	public TransformerHTTPResponse(Object in,String mimeType)
	{
		super(in,mimeType);
	}

	/**
	**	Create a new instance that refers to the given HttpServletResponse
	**	and has the supplied MIME type.
	**	@param		response	The HttpServletResponse, if any, for this object.
	**	@param		mimeType	The MIME type, if any, of this object.
	**/
	public TransformerHTTPResponse(HttpServletResponse response,String mimeType)
	{
			// The cast makes this call choose the Object constructor; without it this constructor
			// would call itself.
			this((Object)response,mimeType);
	}

	// CookieWriter Methods

	public void setCookies(Cookies cookies) throws IOException
	// Remember the cookies for forwarding the next time output is written
	{
		// Remember the cookies
		M_cookies = cookies;
	}

	/**
	 * Does nothing for a null cookie or when the output is not an HttpServletResponse. Any
	 * reflection failure is rethrown as NestedIOException, which stops writeCookies before the
	 * remaining cookies.
	 */
	public void writeCookie(Cookie cookie) throws IOException
	// Add the cookie to the servlet response by reflection
	{
		// Write if the cookie is not null and the current output is HttpServletResponse
		if( cookie!=null && output instanceof HttpServletResponse )
			{
			// Remember things
			String name = cookie.getName();
			String value = cookie.getValue();
			String path = cookie.getPath();
			String domain = cookie.getDomain();
			boolean secure = cookie.isSecure();

			try
			// Construct and add the cookie
				{
				// Construct the cookie
				Object javaCookie = Reflection.construct(TYPE_COOKIE,TYPES_COOKIE_INIT,new Object[]{name,value});
				// Path, domain and the secure flag are set only when present, otherwise the
				// servlet cookie keeps its own defaults.
				if( path!=null )
					Reflection.invoke(javaCookie,METHOD_SETPATH,TYPES_SETPATH,new Object[]{path},TYPE_COOKIE);
				if( domain!=null )
					Reflection.invoke(javaCookie,METHOD_SETDOMAIN,TYPES_SETDOMAIN,new Object[]{domain},TYPE_COOKIE);
				if( secure )
					Reflection.invoke(javaCookie,METHOD_SETSECURE,TYPES_SETSECURE,new Object[]{Boolean.TRUE},TYPE_COOKIE);

				// Send the cookie
				Reflection.invoke(output,METHOD_ADDCOOKIE,TYPES_ADDCOOKIE,new Object[]{javaCookie},HttpServletResponse.class);
				}
			catch( Exception ex )
				{throw new NestedIOException("TransformerHTTPResponse:addCookie",ex);}
			}
	}

	/**
	 * Holds the lock on the Cookies object while iterating, so code that also synchronizes on it
	 * cannot change the list mid-write. A null list or null collection writes nothing.
	 */
	public void writeCookies(Cookies cookies) throws IOException
	// Write the cookies to the underlying output
	{
		// Write if the cookie list is not null
		if( cookies!=null )
			// Synchronize on the cookies
			synchronized( cookies )
			{
				// Remember the real cookies
				Collection realCookies = cookies.getCookies();

				// Write if there are some real cookies
				if( realCookies!=null )
					{
					Iterator iter = realCookies.iterator();
					while( iter.hasNext() )
						writeCookie((Cookie)iter.next());
					}
			}
	}

	// Core OutputStream Methods

	public OutputStream getOutputStream() throws IOException
	// Transmit the cookies, and answer the output stream for transmitting data
	{
		// Create the output stream
		GuardianOutputStream out = null;

		// Write if the current output is HttpServletResponse
		if( output instanceof HttpServletResponse )
			{
			// Get the response
			HttpServletResponse response = (HttpServletResponse)output;

			// Process the cookies and the content type
			writeCookies(M_cookies);
			response.setContentType(outputMIMEType);

			// Create the sending output stream
			out = new GuardianOutputStream(response.getOutputStream());
			}

		// Null when the output is not an HttpServletResponse; then no cookies are written either.
		return out;
	}

	/**
	 * A null charset passed to the other overload also ends up as UTF-8.
	 */
	public Writer getWriter() throws IOException
	// Transmit the cookies, and answer a writer for transmitting data
	{
			// Use UTF-8 as the default charset
			return getWriter("UTF-8");
	}

	/**
	 * Cookies go out before the servlet output stream is obtained, since headers must precede body
	 * output. M_cookies is not cleared, so each call of getOutputStream, getWriter or getResult
	 * writes them again.
	 */
	public Writer getWriter(String charset) throws IOException
	// Transmit the cookies, and answer a writer for transmitting data
	{
		// Create the output writer
		GuardedWriter out = null;

		// Write if the current output is HttpServletResponse
		if( output instanceof HttpServletResponse )
			{
			// Get the response
			HttpServletResponse response = (HttpServletResponse)output;

			// Process the cookies and the content type
			writeCookies(M_cookies);
			response.setContentType(outputMIMEType);

			// Create the sending output stream
			ServletOutputStream os = response.getOutputStream();

			// Wrap it in a writer
			OutputStreamWriter writer = new OutputStreamWriter(os,charset==null? "UTF-8": charset);

			// Create the sending output writer
			out = new GuardedWriter(writer);
			}

		return out;
	}

	/**
	 * Takes the same cookie step as getOutputStream and answers null under the same condition.
	 */
	public Result getResult() throws IOException
	// Transmit the cookies, and answer a result for transmitting data
	{
		// Create the result
		StreamResult out = null;

		// Write if the current output is HttpServletResponse
		if( output instanceof HttpServletResponse )
			{
			// Get the response
			HttpServletResponse response = (HttpServletResponse)output;

			// Process the cookies and the content type
			writeCookies(M_cookies);
			response.setContentType(outputMIMEType);

			// Create the sending output result
			out = new StreamResult(response.getOutputStream());
			}

		return out;
	}
}
