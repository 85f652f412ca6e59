/*
 * Holds font settings (sizes, char advance, line height, resolution, a default list of font
 * families, a font face cache and a font alias map) and answers queries in layers: a value set on
 * this object wins, and when it is null the getter asks the fallback FontAgent, if one was given.
 * The first constructor loads that fallback from a location string and then delegates to the
 * second, which only stores fields. Font name lookups go through the alias map when one is set,
 * else through a static default resolver, and both are handed the font face cache. The default
 * font face is looked up once from the cache and kept in a transient field.
 */
package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;
import com.nortatix.font.FontFaceCache;

import java.util.Iterator;
import java.util.List;

/**
 * A font configuration that allows you to layer font information.
 */
public class FontConfiguration {
    /**
     * These defaults are public, static and not final, so any code can reassign them; none of this
     * class's methods reads them.
     */
    public static String DEFAULT_FONT_FAMILY = "Helvetica";
    public static Number DEFAULT_FONT_SIZE = new Byte((byte)10);
    /**
     * The double literal 0.1 is narrowed to a float before boxing.
     */
    public static Number DEFAULT_ADVANCE = new Float(0.1);
    public static Number DEFAULT_LINE_HEIGHT = new Float(1.2);
    public static Number DEFAULT_RESOLUTION = new Byte((byte)72);
    public Number 		defaultAdvance;
    public List 		defaultFontSet;
    public Number 		defaultFontSize;
    public Number 		defaultLineHeight;
    public Number 		mediumFontSize;
    public FontFaceCache 	fontFaceCache;
    /**
     * The size, line height and resolution getters consult this agent only when their own field is
     * null; if it is null too, they return null.
     */
    public FontAgent fallbackConfiguration;
    public FontAliasMap fontNameResolver;
    /**
     * Private, unlike the other settings, and read through getResolution so the fallback agent is
     * applied.
     */
    private Number	resolution;

    /**
     * Filled on the first successful getDefaultFontFace call and never reset, so later changes to
     * fontFaceCache or defaultFontSet do not change the face it returns.
     */
    private transient TextFontMetrics defaultFontFace;

    /**
     * Construct a font configuration that uses relative size
     * information.
     *
     * @param defaultFontSize the base font size (10, 12, 14 pt.)
     * @param mediumFontSize the medium font size (12, 14, 18 pt.)
     * @param defaultAdvance the default char advance (I=1em for example)
     * @param defaultLineHeight the default line height (1.2em for example)
     * @param resolution the resolution of your display (72dpi)
     * @param defaultFontSet the list of things to resort to if the
     *		desired font is not available
     * @param fontFaceCache the fonts we have to work with
     * @param alternativeFallback an alternative fallback location
     */
    public FontConfiguration(Number defaultFontSize,
	    Number mediumFontSize,
	    Number defaultAdvance,
	    Number defaultLineHeight,
	    Number resolution,
	    List	   defaultFontSet,
	    FontFaceCache fontFaceCache,
            FontAliasMap fontNameResolver,
	    String alternativeFallback) {

        // The fallback agent is loaded before any field is set; the other constructor does all of
        // the storing.
        this(defaultFontSize, mediumFontSize, defaultAdvance,
            defaultLineHeight,resolution,defaultFontSet,fontFaceCache,
            fontNameResolver,
	    FontAgentLoader.loadFontAgent(alternativeFallback));
    }

    /**
     * Construct a font configuration that uses relative size
     * information.
     *
     * @param defaultFontSize the base font size (10, 12, 14 pt.)
     * @param defaultAdvance the default char advance (I=1em for example)
     * @param defaultLineHeight the default line height (1.2em for example)
     * @param resolution the resolution of your display (72dpi)
     * @param defaultFontSet the list of things to resort to if the
     *		desired font is not available
     * @param fontFaceCache the fonts we have to work with
     */
    public FontConfiguration(Number defaultFontSize,
	    Number mediumFontSize,
	    Number defaultAdvance,
	    Number defaultLineHeight,
	    Number resolution,
	    List	   defaultFontSet,
	    FontFaceCache fontFaceCache,
            FontAliasMap fontNameResolver,
	    FontAgent	   fallbackConfiguration) {

	// References are stored as given, with no null checks, so the caller's defaultFontSet list is
	// shared with this object and later edits to it show through here.
	this.defaultFontSize = defaultFontSize;
	this.mediumFontSize  = mediumFontSize;
        this.defaultAdvance = defaultAdvance;
	this.defaultLineHeight = defaultLineHeight;
	this.resolution     = resolution;
	this.defaultFontSet = defaultFontSet;
	this.fontFaceCache  = fontFaceCache;
	this.fallbackConfiguration = fallbackConfiguration;
        this.fontNameResolver = fontNameResolver;
    }

    /**
     * Builds XML-like text. Each numeric setting appears as an attribute only when it is non-null,
     * and values are not escaped; for example, size 10 and resolution 72 give <fontConfiguration
     * defaultFontSize='10' resolution='72'> followed by the family list, the cache and the
     * fallback, then the closing tag.
     */
    public String toString() {
	StringBuffer output = new StringBuffer();
	output.append("<fontConfiguration");
	if (defaultFontSize != null) {
	    output.append(" defaultFontSize='");
	    output.append(defaultFontSize);
	    output.append("'");
	}
        if (mediumFontSize != null) {
	    output.append(" mediumFontSize='");
	    output.append(mediumFontSize);
	    output.append("'");
	}
	if (defaultAdvance != null) {
	    output.append(" defaultAdvance='");
	    output.append(defaultAdvance);
	    output.append("'");
	}
	if (defaultLineHeight != null) {
	    output.append(" defaultLineHeight='");
	    output.append(defaultLineHeight);
	    output.append("'");
	}
	if (resolution != null) {
	    output.append(" resolution='");
	    output.append(resolution);
	    output.append("'");
	}
	output.append(">");
	if (defaultFontSet != null) {
	    output.append("<defaultFontSet>");
	    for(Iterator i = defaultFontSet.iterator(); i.hasNext(); ) {
		output.append("<defaultFontFamily>");
		// A null element in the list makes this toString call throw NullPointerException.
		output.append(i.next().toString());
		output.append("</defaultFontFamily>");
	    }
	    output.append("</defaultFontSet>");
	}
	if (fontFaceCache != null) {
	    output.append(fontFaceCache.toString());
	}
	if (fallbackConfiguration != null) {
	    output.append(fallbackConfiguration.toString());
	}
	output.append("</fontConfiguration>");
	return output.toString();
    }

    /**
     * With a fallback agent, the agent resolves the property. Without one, the property name
     * itself goes to Units.parsePointsOrNull, with defaultValue passed twice and the local
     * resolution, since getResolution has no fallback to ask.
     */
    public Number getNumberProperty(String propertyName,
	    Number defaultValue) {
	Number result;
	if (fallbackConfiguration != null) {
	    result = fallbackConfiguration.resolveSize(
		    propertyName, defaultValue);
	} else {
	    result = Units.parsePointsOrNull(
		    propertyName, defaultValue, defaultValue, getResolution());
	}
	return result;
    }

    public Number getDefaultAdvance() {
	return defaultAdvance;
    }

    /**
     * Reads only the local field; unlike the size getters, it never consults the fallback agent.
     */
    public float getDefaultAdvanceOr(float defaultAdvance) {
	return this.defaultAdvance != null ? this.defaultAdvance.floatValue()
		: defaultAdvance;
    }

    /**
     * Builds the face lazily. A missing cache throws NotFoundException, and the default family
     * list is joined into one string by joinUnique before the cache lookup.
     */
    public TextFontMetrics getDefaultFontFace() throws NotFoundException {
	if (defaultFontFace == null) {
	    if (fontFaceCache == null) {
		throw new NotFoundException(
		    "FontConfiguration:getDefaultFontFace:"
			+ "Font face cache not set");
	    }
	    defaultFontFace = fontFaceCache.getFontFace(
		    DataUtils.joinUnique(getDefaultFontSet()));
	}
	return defaultFontFace;
    }

    public List getDefaultFontSet() {
	return defaultFontSet;
    }

    /**
     * The requested families come first and the defaults last, so the defaults act as the final
     * choices.
     */
    public List resolveFontFamilies(List fontFamilies) {
	return DataUtils.concatLists(
                        fontFamilies,
	getDefaultFontSet());
    }

    /**
     * Same ordering as resolveFontFamilies, but as one CSV string: the requested family followed
     * by the de-duplicated defaults.
     */
    public String resolveFontFamily(String fontFamily) {
	return DataUtils.joinCsv(fontFamily, DataUtils.joinUnique(
	    getDefaultFontSet()));
    }

    /**
     * A local value wins, the fallback is asked only when it is null, and null is returned when
     * neither has one.
     */
    public Number getDefaultFontSize() {
	Number result = defaultFontSize;
	if (result == null && fallbackConfiguration != null) {
	    result = fallbackConfiguration.getDefaultFontSize();
	}
	return result;
    }

    /**
     * Primitive form: the caller's value is used when neither this object nor the fallback
     * supplies a size.
     */
    public float getDefaultFontSizeOr(float defaultFontSize) {
	Number result = getDefaultFontSize();
	return result != null ? result.floatValue() : defaultFontSize;
    }

    public Number getDefaultLineHeight() {
	Number result = defaultLineHeight;
	if (result == null && fallbackConfiguration != null) {
	    result = fallbackConfiguration.getDefaultLineHeight();
	}
	return result;
    }

    public float getDefaultLineHeightOr(float defaultLineHeight) {
	Number result = getDefaultLineHeight();
	return result != null ? result.floatValue() : defaultLineHeight;
    }

    /**
     * The cache passed on may be null; that case is left for the resolver to handle.
     */
    public String resolveFontName(String fontName) {
        FontFaceCache fontFaceCache = getFontFaceCache();
        
        return (fontNameResolver != null) ?
            fontNameResolver.resolveFontName(fontName, fontFaceCache):
            FontAliasMap.resolveDefaultFontName(fontName, fontFaceCache);
        
    }
    
    public List resolveFontNames(List fontNames) {
        FontFaceCache fontFaceCache = getFontFaceCache();
        
        return (fontNameResolver != null) ?
            fontNameResolver.resolveFontNames(fontNames, fontFaceCache):
            FontAliasMap.resolveDefaultFontNames(fontNames, fontFaceCache);
        
    }
    
    
    public FontAgent getFallbackConfiguration() {
	return fallbackConfiguration;
    }

    public FontAliasMap getFontNameResolver() {
	return fontNameResolver;
    }

    public FontFaceCache getFontFaceCache() {
	return fontFaceCache;
    }

    /**
     * Unlike getNumberProperty, nothing is parsed locally, so without a fallback agent the answer
     * is always null.
     */
    public Number getFallbackProperty(String propertyPath,
	    Number defaultValue) {

	Number result;
	if (fallbackConfiguration != null) {
	    result = fallbackConfiguration.resolveKeywordSize(
		    propertyPath, defaultValue);
	} else {
	    result = null;
	}
	return result;
    }


    public Number getMediumFontSize() {
	Number result = mediumFontSize;
	if (result == null && fallbackConfiguration != null) {
	    // The agent's medium size is named getMediumSize, not getMediumFontSize.
	    result = fallbackConfiguration.getMediumSize();
	}
	return result;
    }

    public float getMediumFontSizeOr(float defaultFontSize) {
	Number result = getMediumFontSize();
	return result != null ? result.floatValue() : defaultFontSize;
    }

    /**
     * Same layering as the size getters; getNumberProperty also uses this value when it parses
     * locally.
     */
    public Number getResolution() {
       Number result = resolution;
       if (result == null && fallbackConfiguration != null) {
           result = fallbackConfiguration.getResolution();
       }
       return result;
    }
}
