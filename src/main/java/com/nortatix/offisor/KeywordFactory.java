package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;
import com.nortatix.ms.rtf.Keyword;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
* Factory for Keyword's based on a parse token
**/
public abstract class KeywordFactory implements Copyable2 {

	// Map of the keywords accessed by a key string that specifies a keyword
	private static Map keywords = new HashMap(); 


	/*
	 * Resolve the keywords from the resource bundle
	 */
	static {
		// Catches Throwable so that a missing bundle only logs, leaving the map empty and every
		// getKeyword call returning null.
		try {
			// Resolve keywords
			String sResource = "com.nortatix.ms.rtf.keywords";
			ResourceBundle rb = ResourceBundle.getBundle (sResource, Locale.getDefault());

			for (Enumeration keys = rb.getKeys(); keys.hasMoreElements();) { // Iterate over keywords

				// Keyword string
				String keyword = (String)keys.nextElement();
				String classDef = rb.getString(keyword);

				// Try to add each registered keyword to the registry
				try {		
					// An entry that cannot be built is logged and skipped, and the other entries
					// still register.
					keywords.put(keyword, createKeyword(keyword, classDef));
				}
				catch (Exception e) {
					System.err.println("KeywordFactory:<cinit>:While resolving keyword '" + keyword + "':" + Strings.toString(e));
				}
			}
		}
		catch (Throwable t) {
			System.err.println(Strings.toString(t));
		}
	}


	private KeywordFactory() {}


	/**
	* Create a new keyword
	**/
	public static final Keyword
	getKeyword(String keyword) {

		// Stored keywords are prototypes. Each caller gets its own dup(), so no caller can change
		// the shared instance.
		Keyword factory = (Keyword)keywords.get(keyword);
		return (factory != null) ? (Keyword)factory.dup() : null;
	}


	/**
	* Instantiate a prototype keyword from its resource definition
	**/
	private static final Keyword
	createKeyword(String token, String resource)
		throws NotFoundException {

		String keyword;
		String cls;
		String param;

		// Look for the classname, keyword and parameter
		int off = 0;
		// The resource holds whitespace-separated fields: class prefix, keyword, parameter and an
		// unused fourth field. A missing field gives an empty string because off reaches n.
		int n = resource.length();

		// Skip ws
		while (off < n && Character.isSpace(resource.charAt(off))) {
			++off;
		}

		// Terminating ws
		int len = off; 
		while (len < n && !Character.isSpace(resource.charAt(len))) {
			++len;
		}

		// Get classname
		cls = resource.substring(off, len);

		// Skip ws
		off = len;
		while (off < n && Character.isSpace(resource.charAt(off))) {
			++off;
		}

		// Terminating ws
		len = off; 
		while (len < n && !Character.isSpace(resource.charAt(len))) {
			++len;
		}

		// Get the keyword
		keyword = resource.substring(off, len);

		// Skip ws
		off = len;
		while (off < n && Character.isSpace(resource.charAt(off))) {
			++off;
		}

		// Terminating ws
		len = off; 
		while (len < n && !Character.isSpace(resource.charAt(len))) {
			++len;
		}
		
		// Get parameter
		param = resource.substring(off, len);

		// Skip over the fourth field, which is not used
		off = len;
		while (off < n && Character.isSpace(resource.charAt(off))) {
			++off;
		}
		len = off; 
		while (len < n && !Character.isSpace(resource.charAt(len))) {
			++len;
		}
		resource.substring(off, len);

		// Try to create a prototype factory object
		try {
			// For "Bold b 1" this loads com.nortatix.ms.rtf.BoldKeyword.
			cls = "com.nortatix.ms.rtf." + cls + "Keyword";
			Class c = Class.forName(cls);
			Class[] args = new Class[] { 
				String.class, 
				String.class };

			// The constructor takes (parameter, keyword) in that order, the reverse of their order
			// in the resource. For "Bold b 1" the call is ("1", "b").
			return (Keyword)c.getConstructor(args).newInstance(new Object[] { param, keyword });
		}
		catch (Throwable t) {
			// Every failure, including a missing class or constructor, is reported as
			// NotFoundException. The static block logs it and skips the entry.
			throw new NotFoundException(
				"KeywordFactory:createKeyword:Failed to create keyword '" + token + "':" + 
					Strings.toString(t));
		}
	}

}
