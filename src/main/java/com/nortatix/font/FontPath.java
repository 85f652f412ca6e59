package com.nortatix.font;

import com.nortatix.core.Public;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;

/**
 * Utility class for getting fonts from a given path of folders. A
 * FontPath supports two main operations: clearing the cache of loaded fonts and
 * adding new path elements (ie, source directory or paths).
 */
public class FontPath
	implements Public {

	// ////////////////////////////////////////////
	//
	//		Constants
	//

	/**
	 * Default name for Properties file used to hold cached font
	 * information.
	 */
	public static final String DEFAULT_CACHEFILENAME = "fontcache.properties";

	// ////////////////////////////////////////////
	//
	//		Fields
	//

	/**
	 * FontFaces cache to be used by this FontPath
	 */
	private FontFaceCache M_fontFaceCache;

	// ////////////////////////////////////////////
	//
	//		Constructors
	//

	/**
	 * Standard constructor.
	 * 
	 * @param useCache
	 *            the flag indicating if the cache is enabled or not.
	 * @param caseSensitive
	 *            the flag indicating if this FontPath is case sensitive or not.
	 * @param verbose
	 *            the flag indicating if this FontPath is be verbose or not.
	 * @param ignoreBadFonts
	 *            the flag indicating if bad fonts should be ignored or not.
	 * @param logProblems
	 *            true to report font parsing problems, false otherwise.
	 * @param cacheFile
	 *            File pointing to where the font information should be
	 *            cached
	 */
	public FontPath(final boolean useCache, final boolean caseSensitive,
		final boolean verbose, final boolean ignoreBadFonts,
		final boolean logProblems, final File cacheFile) {
		// This constructor passes two fixed float factors and no cache file name. The other
		// constructor passes a file name instead, so the two build the cache differently.
		M_fontFaceCache = new FontFaceCache(useCache, caseSensitive, verbose,
			ignoreBadFonts, logProblems, cacheFile,
			0.67F,
			1.11F);
	}

	/**
	 * Standard constructor.
	 * 
	 * @param useCache
	 *            the flag indicating if the cache is enabled or not.
	 * @param caseSensitive
	 *            the flag indicating if this FontPath is case sensitive or not.
	 * @param verbose
	 *            the flag indicating if this FontPath is be verbose or not.
	 * @param ignoreBadFonts
	 *            the flag indicating if bad fonts should be ignored or not.
	 * @param logProblems
	 *            true to report font parsing problems, false otherwise.
	 * @param cacheFile
	 *            File pointing to where the font information should be
	 *            cached
	 * @param cacheFileName
	 *            name of the cache file
	 */
	public FontPath(final boolean useCache, final boolean caseSensitive,
		final boolean verbose, final boolean ignoreBadFonts,
		final boolean logProblems, final File cacheFile,
		final String cacheFileName) {
		// This path passes the given cache file name and none of the fixed factors used by the
		// first constructor.
		M_fontFaceCache = new FontFaceCache(useCache, caseSensitive, verbose,
			ignoreBadFonts, logProblems, cacheFile, cacheFileName);
	}

	// ////////////////////////////////////////////
	//
	//		Methods
	//

	public final String toString() {
		// The string form is the cache's source path list, not a font list.
		return M_fontFaceCache.getSourcePaths();
	}

	/**
	 * Adds a path of source directories containing fonts to this
	 * FontPath. The fontPath argument should contain a list of directories
	 * delimited by the platform dependent directory separator
	 * (<code>File.Separator</code>).
	 * 
	 * @param fontPath
	 *            string containing directories.
	 * @see java.io.File#separator
	 */
	public final void addFontPath(final String fontPath) {
		// The string goes to the cache unsplit; the cache takes care of separating it into
		// directories.
		M_fontFaceCache.addFontSources(fontPath);
	}

	/**
	 * Adds a file/directory location to the font source path.
	 * 
	 * @param fontSource
	 *            File in source path to be added.
	 */
	public final void addFontSource(final File fontSource) {
		M_fontFaceCache.addFontSource(fontSource);
	}

	/**
	 * Indicates whether the cached resources can be cleared for saving memory.
	 */
	public final boolean allowClear() {
		// Clearing is reported as allowed exactly when the cache is enabled, so callers can check
		// this before calling clear.
		return M_fontFaceCache.isCacheEnabled();
	}

	/**
	 * Clears any cached information associated with the font sources that
	 * can be cleared to save memory.
	 */
	public final void clear() {
		M_fontFaceCache.clearFontSources();
	}

	/**
	 * Returns the fontface cache to be used
	 * 
	 * @return FontFaceCache
	 */
	public final FontFaceCache getFontFaceCache() {
		return M_fontFaceCache;
	}

	/**
	 * @return a set of the string forms of all cached font faces
	 */
	public final Collection getFontFaces() {
		// A HashSet holds the string form of each cached source rather than the source itself, so
		// sources with equal strings collapse into one entry and order is not kept.
		final Collection fontFaces = new HashSet();
		for (final Object fontFaceSource : M_fontFaceCache.values()) {
			fontFaces.add(fontFaceSource.toString());
		}
		return fontFaces;
	}
}
