package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;
import com.nortatix.font.FontFaceCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
* Lookup table for font names.
* A FontAliasMap is a data structure that maps a "user friendly" font name to a specific
* font name.<BR>
* <BR>
* The FontAliasMap can utilize the built in system mapping as part of the alias resolution or can
* just use the mapping constructed in this instance of the alias map.<br>
*
*/
public class FontAliasMap
{

	/** Hard coded alias mappings */
	private static final Map defaultAliases;

	/** Cache used by all font alias maps when reusing default name mapping */
	private static final transient Map defaultNameCache;

	/** The aliasing needed to lookup the font name */
	private Map aliases;

	/** A cache of names mapped to font names to avoid unnecessary lookups */
	private final transient Map nameCache = new HashMap();

	/** Whether to check the default alias map when resolving an actual font name from a user typed string */
	private boolean useSystemFallback;

	/*********************
	    static
     *********************/

	static {
		// The maps are created before the bundle is read, so they exist even if loading fails.
		// After a failure, defaultAliases stays empty and single names resolve to null.
		defaultAliases = new HashMap();
		defaultNameCache = new HashMap();
		// Initialize the system-wide settings
		try {
			ResourceBundle rb =
				ResourceBundle.getBundle("com.nortatix.font.fontaliasmap", Locale.getDefault());
			Enumeration keys = rb.getKeys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				// Keys are stored lowercased and resolveAlias lowercases its argument, so system
				// aliases match regardless of case. Aliases loaded per instance keep their case.
				String value = rb.getString(key);
				// lowercase keys to make it easier to ignore case
				defaultAliases.put(key.toLowerCase(), value);
			}
		} catch (Exception e) {
			System.err.println("FontAliasMap:<cinit>:Initialization failed:" + e);
		}
	}

	/*********************
	    public
	 *********************/

	/**
	* Construct a new FontAliasMap using the given alias mapping.
	*/
	public FontAliasMap(Map aliases, boolean useSystem) {
		this.aliases = aliases;
		this.useSystemFallback = useSystem;
	} // constructor

	/**
	* Construct a new FontAliasMap from the object passed in.  The object may be one of the following types:<br>
	* 1) A Map (previously constructed by reading in the alias file)<br>
	* 2) A File that can be loaded with a Properties object as a Map of aliases<br>
	* Any other non-null object is taken as a string naming a resource bundle; if no such bundle exists, it is<br>
	* 3) a path of a readable file or<br>
	* 4) a URL<br>
	* that can be loaded with a Properties object as a Map of aliases.<br>
	*/
	public FontAliasMap(Object obj, boolean useSystem)
		throws IOException {
		this.useSystemFallback = useSystem;
		// Order matters: a Map or File is used directly. Any other object is tried first as a
		// bundle name, then as a readable file path, then as a URL. A null obj leaves aliases
		// null, which lookupFontName tolerates.
		if (obj instanceof Map)
			aliases = (Map) obj; // 1
		else if (obj instanceof File) { // 2
			FileInputStream is = new FileInputStream((File) obj);
			try {
				aliases = new Properties();
				((Properties) aliases).load(is);
			} finally {
				// The stream is closed even when loading the properties fails.
				is.close();
			}
		}
		else if (obj != null) {
			String specifier = obj.toString();
			try {
				// Is it a resource bundle?
				ResourceBundle rb =
					ResourceBundle.getBundle(specifier, Locale.getDefault());
				aliases = new HashMap();
				Enumeration keys = rb.getKeys();
				while (keys.hasMoreElements()) {
					String key = keys.nextElement().toString();
					String value = rb.getString(key);
					aliases.put(key, value);
				}
			} catch (MissingResourceException mre) {
				// Open the stream
				File sourceFile = new File(specifier);
				InputStream is;
				if (sourceFile.isFile() && sourceFile.canRead())
					is = new FileInputStream(sourceFile); // 3
				else {
					// If the specifier is neither a bundle, a readable file nor a valid URL,
					// MalformedURLException (an IOException) leaves the constructor.
					URL src = new URL(specifier);
					is = src.openStream(); // 4
				}
				try {
					aliases = new Properties();
					((Properties) aliases).load(is);
				} finally {
					is.close();
				}
			}
		}
	} // constructor

	// class methods

	/**
	* Returns the font name that the system-wide alias mapping gives for the font name passed in.
	* For a comma separated list of names, each name is resolved and the results are joined again.
	*/
	public static String resolveAlias(String name) {
		// The recursion on each comma-separated part re-enters this monitor, which Java allows
		// because monitors are reentrant.
		synchronized (defaultNameCache) {
			// Resolve the string if it contains a compound font name with aliases
			String answer = null;
			// containsKey is used instead of a null check on get, so names that resolved to null
			// are cached and not looked up again.
			if (defaultNameCache.containsKey(name)) {
				// Use previously resolved name
				answer = (String) defaultNameCache.get(name);
			} else {
				// Resolve each name of a comma separated list
				if (DataUtils.containsComma(name)) {
					// Create a list of the fonts and resolve them
					List list = DataUtils.splitCsv(name);
					List resList = new LinkedList();
					for (Iterator it = list.iterator(); it.hasNext();) {
						String strval = (String) it.next();
						String val = FontAliasMap.resolveAlias(strval);
						if (val != null)
							strval = val;
						// A part that does not resolve keeps its original text, so one unknown
						// font does not drop the whole list.
						resList.add(strval);
					}
					answer = DataUtils.joinUnique(resList);
				} else
					answer = name != null ? (String) defaultAliases.get(name.toLowerCase()) : null;
				defaultNameCache.put(name,answer);
			}
			return answer;
		}
	}

	/**
	* Returns a real font name that best maps to the font name passed in.
	* If a cache is given, the resolved font must be available in it.
	* For a comma separated list of names, each name is resolved and the results are joined again.
	*/
	public static String resolveDefaultFontName(String name, FontFaceCache cache) {
		// With no FontFaceCache, the result is exactly what resolveAlias gives. Sharing
		// defaultNameCache therefore keeps both methods' entries consistent.
		Map map = cache != null ? cache.getNamedMap("getDefaultFontName") : defaultNameCache;
		synchronized (map) {
			// Resolve the string if it contains a compound font name with aliases
			String answer = null;
			if (map.containsKey(name)) {
				// Use previously resolved name
				answer = (String) map.get(name);
			} else {
				// Resolve each name of a comma separated list
				if (DataUtils.containsComma(name)) {
					// Create a list of the fonts and resolve them
					List list = DataUtils.splitCsv(name);
					List resList = new LinkedList();
					for (Iterator it = list.iterator(); it.hasNext();) {
						String strval = (String) it.next();
						String val = resolveDefaultFontName(strval, cache);
						if (val != null)
							strval = val;
						resList.add(strval);
					}
					answer = DataUtils.joinUnique(resList);
				} else {
					if (cache != null) {
						try {
							// The name of an available face is preferred. A
							// NotFoundException falls through to the alias lookup.
							TextFontMetrics face = cache.getFontFace(name);
							answer = face != null ? face.getFaceName() : null;
						} catch (NotFoundException nfe) {}
					} else
						answer = null;
					if (answer == null) {
						answer = resolveAlias(name);
						if ( answer != null ) {
							if ( cache != null ) {
								// An alias is discarded when the cache has no such face, so the
								// caller only gets names that can be rendered.
								if ( ! cache.hasFontFace(answer) ) {
									answer = null;
								}
							}
						}
					}
				}
				// Null answers are cached too, so a name the cache could not resolve stays null
				// even if the face is added later to the same cache.
				map.put(name,answer);
			}
			return answer;
		}
	}

	/**
	* Returns a list of real font names that best map to
	* the font names in the list passed in.
	* For those font names in the list that contain comma-separated
	* multiple fontnames, each name is resolved.
	* @param list List of (with possible duplicates) names to
	*	try to map
	* @param cache A font cache to use for font availability
	*	checking.
	*/
	public static List resolveDefaultFontNames(List list, FontFaceCache cache) {
		List answer = null;
		if (list != null) {
			// Create a list of the fonts and resolve them
			answer = new LinkedList();
			for (Iterator it = list.iterator(); it.hasNext();) {
				String strval = it.next().toString();
				// Each entry maps to exactly one result, possibly null, so the answer keeps the
				// input's size and order. A null element throws NullPointerException.
				answer.add(resolveDefaultFontName(strval, cache));
			}
		}
		return answer;
	}

	// instance methods

	/**
	* Looks for the named font in the lookup table.
	*/
	public String lookupFontName(String fontName) {
		// nameCache belongs to this instance, so cached answers reflect this instance's aliases
		// and fallback setting.
		synchronized (nameCache) {
			String answer = null;
			if (nameCache.containsKey(fontName)) {
				// Use previously resolved name
				answer = (String) nameCache.get(fontName);
			} else {
				// Resolve each name of a comma separated list
				if (DataUtils.containsComma(fontName)) {
					// Create a list of the fonts and resolve them
					List list = DataUtils.splitCsv(fontName);
					List resList = new LinkedList();
					for (Iterator it = list.iterator(); it.hasNext();) {
						String strval = (String) it.next();
						String val = lookupFontName(strval);
						if (val != null)
							strval = val;
						resList.add(strval);
					}
					answer = DataUtils.joinUnique(resList);
				} else {
					answer = aliases != null ? (String) aliases.get(fontName) : null;
					if (answer == null && useSystemFallback)
						answer = resolveAlias(fontName);
				}
				nameCache.put(fontName,answer);
			}
			return answer;
		}
	}

	/**
	* Returns a real font name that best maps to the font name passed in.
	* If a cache is given, the resolved font must be available in it.
	* For a comma separated list of names, each name is resolved and the results are joined again.
	*/
	public String resolveFontName(String name, FontFaceCache cache) {
		Map map = cache != null ? cache.getNamedMap("getFontName") : nameCache;
		synchronized (map) {
			// Resolve the string if it contains a compound font name with aliases
			String answer = null;
			if (map.containsKey(name)) {
				// Use previously resolved name
				answer = (String) map.get(name);
			} else {
				// Resolve each name of a comma separated list
				if (DataUtils.containsComma(name)) {
					// Create a list of the fonts and resolve them
					List list = DataUtils.splitCsv(name);
					List resList = new LinkedList();
					for (Iterator it = list.iterator(); it.hasNext();) {
						String strval = (String) it.next();
						String val = resolveFontName(strval, cache);
						if (val != null)
							strval = val;
						resList.add(strval);
					}
					answer = DataUtils.joinUnique(resList);
				} else if (cache != null && cache.hasFontFace(name))
					answer = name;
				else {
					answer = lookupFontName(name);
					if ( answer != null ) {
						if ( cache != null ) {
							if ( ! cache.hasFontFace(answer) ) {
								answer = null;
							}
						}
					}
				}
				map.put(name,answer);
			}
			return answer;
		}
	}

	/**
	* Returns a list of real font names that best map to
	* the font names in the list passed in.
	* For those font names in the list that contain comma-separated
	* multiple fontnames, each name is resolved.
	* @param list List of (with possible duplicates) names to
	*	try to map
	* @param cache A font cache to use for font availability
	*	checking.
	*/
	public List resolveFontNames(List list, FontFaceCache cache) {
		List answer = null;
		if (list != null) {
			// Create a list of the fonts and resolve them
			answer = new LinkedList();
			for (Iterator it = list.iterator(); it.hasNext();) {
				String strval = it.next().toString();
				answer.add(resolveFontName(strval, cache));
			}
		}
		return answer;
	}

	/**
	* Returns whether the system-wide alias mapping is used for names not in this instance's mapping.
	*/
	public boolean getUseSystemFallback() {
		return useSystemFallback;
	}

	/**
	* Sets whether to use the system-wide alias mapping as fallback.
	* If true, then font names that are not available in the mapping of this instance
	* are sought in the system mapping of aliases.
	* @param tf True to look up aliases not in this instance's mapping in the system-wide mapping.
	*/
	public void setUseSystemFallback(boolean tf) {
		// Cached answers are not cleared, so names resolved before the change keep their old
		// result.
		useSystemFallback = tf;
	}

} // class
