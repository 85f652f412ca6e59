package com.nortatix.transformer;

import com.nortatix.core.ExportMode;
import com.nortatix.core.Index;
import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Public;
import com.nortatix.core.Strings;
import com.nortatix.doc.PageConfiguration;
import com.nortatix.font.FontFaceCache;
import com.nortatix.font.FontPath;
import com.nortatix.net.Cookies;
import com.nortatix.net.URIUtils;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.ResultFactory;
import com.nortatix.offisor.Units;
import com.nortatix.offisor.FontAliasMap;
import com.nortatix.offisor.ProcessingError;
import com.nortatix.offisor.IndirectMap;
import com.nortatix.offisor.TransformerHandlers;
import com.nortatix.offisor.FontAgentLoader;
import com.nortatix.offisor.Duplicable;
import com.nortatix.offisor.ImmutableValue;
import com.nortatix.offisor.DataUtils;
import com.nortatix.offisor.FontAgent;
import com.nortatix.offisor.FontConfiguration;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;

/**
 * Parameter set for a transformation, kept as a loose map behind IndirectMap's delegate. Values
 * may be stored either as typed objects or as plain strings, for example from the command line,
 * and each getter converts the string form on read. Callers therefore must not assume a getter
 * returns the exact object that was put.
 */
public class TransformerParameters extends IndirectMap 
	implements Duplicable,Public
{

	public static final String SYSTEM_PROPERTY_OS_NAME =
		"os.name";

	public static final String OFFISOR_PROPERTY_PREFIX =
		"Offisor.";

	public static final String SYSTEM_PROPERTY_USER_DIR =
		"user.dir";

	public static final String SYSTEM_PROPERTY_USER_HOME =
		"user.home";

	/**
	 * Last fallback for getCanvasResolution, used when neither canvasResolution nor resolution
	 * gives a value.
	 */
	public static final Short
		DEFAULT_CANVASRESOLUTION =
			new Short((short)300);

    public final static Number DEFAULT_FOOTERHEIGHT =
        new Integer(72);

    public final static Number DEFAULT_HEADERHEIGHT =
        new Integer(72);

	public final static int MERGEMODE_NONE = 0;
	public final static int MERGEMODE_XML = 1;
	/**
	 * The names are listed in the same order as the MERGEMODE_ constants (none = 0, xml = 1).
	 * getMergeMode falls back to this table when the stored value is not a number.
	 */
	public final static Index
		MERGEMODE_INDEX =
			new Index(
				new String[] {
					"none", "xml" });

	public final static String
		PARAMETER_OUTPUTSTREAM =
			"outputStream";

	/**
	 * Constructs an empty context.
	 */	
	public TransformerParameters()
	{
		super(new HashMap());
	}

	/**
	 * Constructs parameters from an existing set of parameters.
	 *
	 * @param dt Existing parameters
	 */
	public TransformerParameters(TransformerParameters dt)
	{
		// This copy is shallow. Both maps then share the same value objects, unlike dup(), which
		// duplicates mutable values.
		this();
		if (dt != null) {
			delegate.putAll(dt);
		}
	}

	/**
	 * Constructs parameters from a set of parameters and its defaults. A parameter that both give
	 * takes its value from params; changes to the new set reach neither.
	 *
	 * @param params Parameters, or null
	 * @param defaults Default parameters, or null
	 */
	public TransformerParameters(TransformerParameters params, TransformerParameters defaults)
	{
		this(defaults);
		if (params != null) {
			delegate.putAll(params);
		}
	}

	/**
	 * Creates and returns a duplicate of this context.
	 * The duplicate can be used to perform transformations 
	 * independently of this context.
	 *
	 * @return Duplicate of this context. 
	 * @throws ProcessingError Duplication error.
	 */
	public Duplicable dup()
		throws ProcessingError
	{
		// Each value is kept according to its type. ImmutableValue, String, Boolean and Number
		// values are shared as they are. Duplicable values are copied through their own dup(). Any
		// other value, such as a plain Map, File, BitSet or Transformer, is left out of the copy
		// altogether.
		TransformerParameters res =
			new TransformerParameters();

		Map.Entry entry;
		Object key, value;
		for (Iterator ii = entrySet().iterator(); 
			 ii.hasNext();
			)
		{
			entry = (Map.Entry)ii.next();
			key = entry.getKey();
			value = entry.getValue();
			if (value instanceof ImmutableValue
				|| value instanceof String
				|| value instanceof Boolean
				|| value instanceof Number)
			{
				res.put(key, value);
			}
			else if (value instanceof Duplicable) {
				res.put(key, ((Duplicable)value).dup());
			}
		}
		return res;
	}

	/**
	 * Filled lazily by loadClass on first use. If two threads race here, both store the same Class
	 * object, so the outcome is the same.
	 */
	private static Class stringClass, booleanClass, numberClass;

	/**
	 * Converts a camelCase method name to a command-option
	 *
	 * @param methodName Camelcase method name
	 * @return Command-option corresponding to the method
	 */
	private String getCommandLineOptionName(String methodName)
	{
		// Turns a property name (the part after "set") into a lower-case option, with a dash only
		// where a lower-case letter is followed by an upper-case one. Runs of capitals stay
		// together. For example, "FontPath" gives "--font-path", "BaseURI" gives "--base-uri", and
		// "DisableJAXPTemplates" gives "--disable-jaxptemplates".
		char[] cc = methodName.toCharArray();
		StringBuffer bb = new StringBuffer();
		bb.append("--");

		char ch;
		for (int ii = 0; ii < cc.length; ii++)
		{
			ch = cc[ii];
			if (Character.isUpperCase(ch)) {
				if (ii > 0) {
					if (Character.isLowerCase(cc[ii-1])) {
						bb.append('-');
					}
				}
				bb.append(Character.toLowerCase(ch));
			}
			else {
				bb.append(ch);
			}
		}
		return bb.toString();
	}

	/**
	 * Returns a map that contains custom command-line options for the class.
	 * Each map key is the name of the option (for example "--fancy-option") and
	 * each Method object specifies the method 
	 *
	 * @return Map of options->actions
	 * @throws IntrospectionException Introspection failed
	 */
	public Map getCommandLineOptions()
		throws IntrospectionException
	{
		// Introspection also reports inherited public methods, so setters from superclasses are
		// considered as well.
		BeanInfo bi =
			Introspector.getBeanInfo(getClass());
		MethodDescriptor[] mm =
			bi.getMethodDescriptors();

		MethodDescriptor md;
		Method m;
		String methodName, optionName;
		Class[] pp;
		// TreeMap keeps the options sorted by name. If two qualifying setters map to the same
		// option, the one seen later replaces the earlier one.
		Map res = new TreeMap();

		for (int ii = 0; ii < mm.length; ii++)
		{
			md = mm[ii];
			m = md.getMethod();
			if (m != null) {
				methodName = md.getName();
				if (methodName.startsWith("set")) {
					methodName = methodName.substring(3);
					optionName = getCommandLineOptionName(methodName);
					pp = m.getParameterTypes();
					// Only setters whose first parameter is exactly String, Boolean or Number
					// become options. For example, setMeasure(Boolean) is picked up but
					// setMeasure(boolean) is not. Likewise, setExportMode(String) is picked up but
					// setExportMode(Integer) is not, because Integer is not the Number class
					// itself.
					if (pp[0] == (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))) 
					{
						res.put(optionName, m);
					}
					else if (pp[0] == (booleanClass != null ? booleanClass : (booleanClass = loadClass("java.lang.Boolean")))) 
					{
						res.put(optionName, m);
					}
					else if (pp[0] == (numberClass != null ? numberClass : (numberClass = loadClass("java.lang.Number")))) 
					{
						res.put(optionName, m);
					}
				}
			}
		}
		return res;
	}

	/**
	 * Returns default font agent.
	 *
	 * @return Default font agent
	 */
	public FontAgent getFontAgent()
	{
		FontAgent faDefault = 
			null;
		if (delegate != null) {
			Object faValue = 
				delegate.get("fontAgent");
			if (faValue instanceof FontAgent) {
				faDefault = (FontAgent)faValue;
			}
			else if (faValue != null) {
				// A non-FontAgent value is taken as an identity and loaded again on every call;
				// the result is not stored back. A load failure is only printed to stderr, and the
				// default agent is used instead.
				String faIdentity = 
					faValue.toString();
				try {
					faDefault = 
						FontAgentLoader.load(faIdentity);
				}
				catch (Exception exc) {
					System.err.println(
						"TransformerParameters:getFontAgent:"
							+"Invalid font agent identity '"
							+faIdentity
							+"':"
							+exc);
				}
			}
		}
		if (faDefault == null) {
			faDefault = FontAgent.DEFAULT_AGENT;
		}
		return faDefault;
	}

	/**
	 * Returns font aliases.
	 *
	 * @return Font alias map or null.
     * @throws IOException I/O error.
	 */	
	public FontAliasMap getFontAliasMap()
		throws IOException
	{
		FontAliasMap res = null;
		if (delegate != null) {
			Object mp = delegate.get("fontAliasMap");
			if (mp instanceof FontAliasMap) {
				res = (FontAliasMap)mp;
			}
			else if (mp != null) {
				// A raw alias value is converted once and written back. Later calls then return
				// the same FontAliasMap instance.
				res = 
					new FontAliasMap(mp, true);
				delegate.put("fontAliasMap", res);
			}	
		}
		return res;
	}

	/**
	 * Returns the length parameter. A non-numeric value is parsed as a
	 * string relative to the default font size and resolution; numeric
	 * values are returned as they are and missing keys yield null.
	 *
     * @param key Key.
	 * @param defaultValue Default value.
	 * @return Length.
     * @throws IOException I/O error.
	 */
	public Number getLength(String key, Number defaultValue)
        throws IOException
	{
		Number res = null;
		if (key != null) {
			Object rv = delegate.get(key);
			res = rv instanceof Number ? (Number)rv : null;
			
			// Only non-numeric values are parsed. A Number value is returned as it is, and a
			// missing key leaves the result null. The parse needs the whole font configuration,
			// so it can fail with the same exceptions as getFontConfiguration, including a missing
			// or unreadable work directory.
			if (!(rv instanceof Number) && rv != null) {
				String rvs = rv.toString();
				Number fs = 
                    getFontConfiguration().getDefaultFontSize();
				Number dpi = getResolution();
				res = 
					Units.parsePointsOrNull
						(rvs,
							null,
							fs,
							dpi);
			}
		}
		return res;
	}

	 /**
     * Determines whether running on windows platform or not.
     *
     * @return True if running in windows.
     */
    public boolean isWindows() {
        // Checks OS: Windows?
        String sysname = System.getProperty(SYSTEM_PROPERTY_OS_NAME);
        boolean isWindows =
            (sysname != null
                ? sysname.toLowerCase().indexOf("windows") >= 0
                : false);
        return isWindows;
    }
    
	/**
	 * Returns page configuration.
	 *
	 * @return Page configuration
	 */
	public PageConfiguration getCanvasConfiguration()
        throws InvalidParameterException
	{
		PageConfiguration res;
		if (delegate != null) {
			// An explicit PageConfiguration takes precedence. Any other non-null object under this
			// key is rejected, not parsed. Otherwise a new configuration is built on every call
			// from canvasSize, canvasMargins and the canvas resolution; it is not cached.
			Object mp = 
				delegate.get("canvasConfiguration");
			if (mp instanceof PageConfiguration) {
				res = (PageConfiguration)mp;
			}
            else if (mp != null) {
                throw new InvalidParameterException
                    (
                        "TransformerParameters:getCanvasConfiguration: "
                        +"Invalid configuration value:"
                        +mp
                    );                            
            }
			else {	
				
				Number cr = getCanvasResolution();
				
				Object canvasMargins = 
					delegate.get("canvasMargins");
				Object canvasSize = 
					delegate.get("canvasSize");
				
				if (canvasSize != null) {
					try {
						res = 
							new PageConfiguration
								(canvasSize.toString(),
									cr);
					}
					catch (Exception exc) {
						throw new InvalidParameterException
							(
								"TransformerParameters:getCanvasConfiguration: "
								+"Invalid canvas size value: "
								+canvasSize
								+":"
								+exc
							);
					}

					// Margins are applied after the size, so they are set on the page that
					// canvasSize produced.
					if (canvasMargins != null) {
						res.setMargins
							(canvasMargins.toString());
					}
				}
				else {	
					res = 
						new PageConfiguration
							(cr);
					if (canvasMargins != null) {
						res.setMargins
							(canvasMargins.toString());
					}
				}		
			}
		}
		else {	
			res = new PageConfiguration();
		}
		return res;
	}

	/**
	 * Returns canvas resolution (dpi).
	 *
	 * @return Canvas resolution (dpi).
	 */
	public Number getCanvasResolution()
	{
		Number res = null;
		if (delegate != null) {
            try {	
                // Fallback chain: canvasResolution, then resolution, then 300 dpi. An unparsable
                // string is treated as absent rather than reported, so "abc" quietly ends at the
                // next fallback.
                Object crv = 
                    delegate.get("canvasResolution");
                if (crv instanceof Number) {
                    res = (Number)crv;
                }
                else if (crv != null) {
                    res = new Float(crv.toString());
                }			
            }
            catch (NumberFormatException exc) {
                res = null;
            }	
        }
		if (res == null) {
			res = getResolution();
		}
		if (res == null) {
			res = DEFAULT_CANVASRESOLUTION;
		}
		return res;
	}

	/**
	 * Sets (overrides) canvas margins.
	 *
	 * @param margins Margins (top-right-bottom-left).
	 */
	public void setCanvasMargins(String margins)
	{
		delegate.put
			("canvasMargins", margins);
	}

	/**
	 * Sets (overrides) canvas resolution (dpi).
	 *
	 * @param dpi Canvas resolution (dpi).
	 */
	public void setCanvasResolution(Number dpi)
	{ delegate.put("canvasResolution", dpi); }

	/**
	 * Sets (overrides) canvas size.
	 *
	 * @param v Size
	 */
	public void setCanvasSize(String v)
	{ delegate.put("canvasSize", v); }

	/**
	 * Returns content begin range (page number).
	 *
	 * @return Content begin (starts from 1).
	 */
	public Number getContentBegin()
	{
		Object v = delegate.get("contentBegin");
		Number nv = null;
		if (v instanceof Number) {
			nv = (Number)v;
		}
		else if (v != null) {
			// A string must be a whole decimal number. Something like "2.5" or "first" throws
			// NumberFormatException to the caller.
			nv = new Long(v.toString());
		}
        return nv;
	}

	/**
	 * Returns content end range (page number).
	 *
	 * @return Content end.
	 */
	public Number getContentEnd()
	{
		Object v = delegate.get("contentEnd");
		Number nv = null;
		if (v instanceof Number) {
			nv = (Number)v;
		}
		else if (v != null) {
			nv = new Long(v.toString());
		}
        return nv;
	}

	/**
	 * Sets (overrides) content begin range (page number).
	 *
	 * @param begin Content begin (starts from 1).
	 */
	public void setContentBegin(long begin)
	{ setContentBegin(new Long(begin)); }

	/**
	 * Sets (overrides) content begin range (page number).
	 *
	 * @param begin Content begin (starts from 1).
	 */
	public void setContentBegin(Number begin)
	{ delegate.put("contentBegin", begin); }

	/**
	 * Sets (overrides) content end range (page number).
	 *
	 * @param end Content end.
	 */
	public void setContentEnd(long end)
	{ setContentEnd(new Long(end)); }

	/**
	 * Sets (overrides) content end range (page number).
	 *
	 * @param end Content end.
	 */
	public void setContentEnd(Number end)
	{ delegate.put("contentEnd", end); }

	/**
	 * Adds all entries of the given map.
	 *
	 * @param vals Values.
	 */
	public void putAll(Map vals)
	{ delegate.putAll(vals); }

	/**
	 * Sets footer height.
	 *
	 * @param v Height
	 */
	public void setFooterHeight(String v)
	{ delegate.put("footerHeight", v); }

	/**
	 * Returns footer height in points.
	 *
	 * @return Footer height in points
     * @throws IOException I/O error.
	 */
	public Number getFooterHeight()
        throws IOException
	{ return getLength("footerHeight", DEFAULT_FOOTERHEIGHT); }

	/**
	 * Sets header height.
	 *
	 * @param v Height
	 */
	public void setHeaderHeight(String v)
	{ delegate.put("headerHeight", v); }

	/**
	 * Returns header height in points.
	 *
	 * @return Header height in points
	 */
	public Number getHeaderHeight()
        throws IOException
	{ return getLength("headerHeight", DEFAULT_HEADERHEIGHT); }

	/**
	 * Sets measure mode.
	 *
	 * @param measure True = measure.
	 */
	public void setMeasure(boolean measure)
	{ setMeasure(measure? Boolean.TRUE : Boolean.FALSE); }

	/**
	 * Sets measure mode.
	 *
	 * @param measure True = measure,null = undefined.
	 */
	public void setMeasure(Boolean measure)
	{
		setMeasureMemory(measure);
		setMeasureSize(measure);
		setMeasureTime(measure);
	}

	/**
	 * Sets memory measurement mode.
	 *
	 * @param measure True = measure,null = undefined.
	 */
	public void setMeasureMemory(boolean measure)
	{ setMeasureMemory(measure? Boolean.TRUE : Boolean.FALSE); }

	/**
	 * Sets memory measurement mode.
	 *
	 * @param measure True = measure,null = undefined.
	 */
	public void setMeasureMemory(Boolean measure)
	{ delegate.put("measureMemory", measure); }

	/**
	 * Sets size measurement mode.
	 *
	 * @param measure True = measure,null = undefined.
	 */
	public void setMeasureSize(boolean measure)
	{ setMeasureSize(measure? Boolean.TRUE : Boolean.FALSE); }

	/**
	 * Sets size measurement mode.
	 *
	 * @param measure True = measure,null = undefined.
	 */
	public void setMeasureSize(Boolean measure)
	{ delegate.put("measureSize", measure); }

	/**
	 * Sets time measurement mode.
	 *
	 * @param measure True = measure,null = undefined.
	 */
	public void setMeasureTime(boolean measure)
	{ setMeasureTime(measure? Boolean.TRUE : Boolean.FALSE); }

	/**
	 * Sets time measurement mode.
	 *
	 * @param measure True = measure,null = undefined.
	 */
	public void setMeasureTime(Boolean measure)
	{ delegate.put("measureTime", measure); }

	/**
	 * Sets links option.
	 *
	 * @param v True = Insert links
	 */
	public void setAllowLinks(Boolean v)
	{ delegate.put("allowLinks", v); }

	/**
	 * Returns "allow links" option.
	 *
	 * @return True = Insert links
	 */
	public boolean getAllowLinks()
	{ 
		// Only a Boolean value counts here. Any other value, including the string "true", yields
		// false.
		boolean res = false;
		Object v = delegate.get("allowLinks");
		if (v instanceof Boolean) {
			res = ((Boolean)v).booleanValue();
		}
		return res;
	}

	/**
	 * Sets all styles option.
	 *
	 * @param v True = insert all styles
	 */
	public void setAllStyles(Boolean v)
	{ delegate.put("allStyles", v); }

	/**
	 * Returns all styles option.
	 *
	 * @return True = insert all styles.
	 */
	public Boolean getAllStyles()
	{
		Boolean res = null;
		if (delegate != null) {
			Object v = delegate.get("allStyles");
			if (v instanceof Boolean) {
				res = (Boolean)v;
			}
			else if (v != null) {
				res = Boolean.valueOf(v.toString());
			}
		}
        return res;
	}

	/**
	 * Sets/overrides the default base URI.
	 *
	 * @param v Default base URI
	 * @throws InvalidParameterException Invalid URI
	 */
	public void setBaseURI(String v)
		throws InvalidParameterException
	{
		// The value is normalised by URIUtils before it is stored. It is kept under the upper-case
		// key "BASEURI", not a camelCase name like the other keys.
		String baseURI = URIUtils.getBaseURI(v);
		delegate.put("BASEURI",baseURI);
	}

	/**
	 * Returns the default base URI property.
	 *
	 * @return Base URI.
	 */
	public String getBaseURI()
	{ return (String)delegate.get("BASEURI"); }

	/**
	 * Returns base URI for external resources.
	 *
	 * @param ti Transformer input.
	 * @return File.
	 */
	public String getBaseURI(TransformerInput ti)
	{
		// An explicit base URI always wins. Without one, a file input gives its directory and a
		// URL input gives its full external form, including any file name. Any other input type
		// gives null.
		String baseURI = getBaseURI();

		if (baseURI != null) {
			return baseURI;
		}
		else if (ti instanceof TransformerInputFile) {
			File f = ((TransformerInputFile)ti).getFile();
			f = f.getAbsoluteFile();
			boolean isDir = false;
			// A directory input is used as is. A file input is replaced by its parent directory.
			// If the parent is not an existing directory, the file's own URI is used, and no
			// separator is appended.
			if (f.isDirectory()) {
				isDir = true;
			}
			else {
				File pf = f.getParentFile();
				if (pf.isDirectory()) {
					isDir = true;
					f = pf;
				}
			}
			baseURI = Strings.toURI(f);
			if (isDir) {
				baseURI = baseURI + "/";
			}
		}
		else if (ti instanceof TransformerInputURL) {
			TransformerInputURL tuu =
				(TransformerInputURL)ti;
			URL u = tuu.getURL();
			baseURI = u.toExternalForm();
		}
		return baseURI;

	}

	/**
	 * Sets the compact mode. If the parameter
	 * is not specified a default is selected.
	 *
	 * @param v True or false or null = automatic.
	 */
	public void setCompact(Boolean v)
	{ delegate.put("compact", v); }

	/**
	 * Returns compact mode.
	 *
	 * @return Compact mode or null = auto
	 */
	public Boolean getCompact()
	{
		Boolean res = null;
		if (delegate != null) {
			Object rv = delegate.get("compact");
			if (rv instanceof Boolean) {
				res = (Boolean)rv;
			}
			else if (rv != null) {
				res = Boolean.valueOf(rv.toString());
			}
		}
        return res;
	}

	/**
	 * Returns compact mode.
	 *
	 * @return Compact mode or "defaultValue" if not specified
	 * @param defaultValue Default value.
	 */
	public boolean getCompact(boolean defaultValue)
	{
		Boolean b = getCompact();
		if (b != null) {
			return b.booleanValue();
		}
		else {
			return defaultValue;
		}
	}

	/**
	 * Sets component ID.
	 *
	 * @param v Component ID
	 */
	public void setComponentID(String v)
	{ delegate.put("componentID", v); }

	/**
	 * Returns component ID.
	 *
	 * @return Component ID or null
	 */
	public String getComponentID()
	{
		String res = null;
		if (delegate != null) {
			Object mp = delegate.get("componentID");
			if (mp instanceof String) {
				res = (String)mp;
			}
			else if (mp != null) {
				res = mp.toString();
			}
		}
        return res;
	}

	/**
	 * Sets cookies.
	 *
	 * @param v Cookies
	 */
	public void setCookies(Cookies v)
	{ delegate.put("cookies", v); }

	/**
	 * Returns cookies.
	 *
	 * @return Cookies or null
	 */
	public Cookies getCookies()
	{
		Cookies res = null;
		if (delegate != null) {
			Object rv = delegate.get("cookies");
			if (rv instanceof Cookies) {
				res = (Cookies)rv;
			}
			else if (rv != null) {
				res = new Cookies(rv.toString());
			}	
		}
        return res;
	}

	/**
	 * Sets custom parameters.
	 *
	 * @param v Custom parameters.
	 */
	public void setCustomParameters(Map v)
	{ delegate.put("customParameters", v); }

	/**
	 * Returns custom parameters.
	 *
	 * @return Custom parameters.
	 * @throws IllegalArgumentException Invalid parameter.
	 */
	public Map getCustomParameters()
		throws IllegalArgumentException
	{
		Map res = null;
		if (delegate != null) {
			Object v = delegate.get("customParameters");
			if (v instanceof Map) {
				res = (Map)v;
			}
			else if (v != null) {
				throw new IllegalArgumentException
					("TransformerParameters: getCustomParameters:Not a map:" 
                        + v);
			}
		}
        return res;
	}

	/**
	 * Sets default encoding for auto-detection.
	 *
	 * @param v Encoding.
	 */
	public void setDefaultEncoding(String v)
	{ delegate.put("defaultEncoding", v); }

	/**
	 * Returns default encoding for auto-detection.
	 *
	 * @return Encoding.
	 */
	public String getDefaultEncoding()
	{
		String res = null;
		if (delegate != null) {
			Object rv = delegate.get("defaultEncoding");
			if (rv instanceof String) {
				res = (String)rv;
			}
			else if (rv != null) {
				res = rv.toString();
			}	
		}
        return res;
	}

	/**
	 * Sets the default font char advance ratio.
	 *
	 * @param v Default font character advance ratio
	 */
	public void setDefaultFontAdvance(Number v)
	{ delegate.put("defaultFontAdvance", v); }

	/**
	 * Returns the default font character advance value.
	 *
	 * @return Default font advance or null
     * @throws IllegalArgumentException Invalid ratio.
	 */
	public Number getDefaultFontAdvance()
	{
		Number res = null;
		if (delegate != null) {
			Object rv = delegate.get("defaultFontAdvance");
			if (rv != null) {
				if (rv instanceof Number) {
					res = (Number)rv;
				}
				else {
					String rvs = rv.toString();
					try {
						res = new Float(rvs);
					}
					catch (NumberFormatException exc) {
						throw new IllegalArgumentException
						(
							"TransformerParameters:getDefaultFontAdvance:"
							+"Invalid font advance ratio:" 
                            + rvs);	
					}
				}
			}
		}
		// Zero is allowed. A negative ratio is rejected whether it came from a Number or a string.
		if (res != null && res.floatValue() < 0) {
			throw new IllegalArgumentException
				(
					"PDFTransformer:getDefaultFontAdvance:"
					+"Invalid font advance ratio:" 
                    + res
				);
		}
		return res;
	}

	/**
	 * Sets the default font line height ratio.
	 *
	 * @param v Default font line height ratio
	 */
	public void setDefaultFontHeight(Number v)
	{ delegate.put("defaultFontHeight", v); }

	/**
	 * Returns the default font line height value.
	 *
	 * @return Default font line height or null
     * @throws IllegalArgumentException Invalid value
	 */
	public Number getDefaultFontHeight()
		throws IllegalArgumentException
	{
		Number res = null;
		if (delegate != null) {
			Object rv = delegate.get("defaultFontHeight");
			if (rv != null) {
				if (rv instanceof Number) {
					res = (Number)rv;
				}
				else {
					String rvs = rv.toString();
					try {
						res = new Float(rvs);
					}
					catch (NumberFormatException exc) {
						throw new IllegalArgumentException
						(
							"TransformerParameters:getDefaultFontHeight:"
							+"Invalid font line heigh ratio:" 
                                + rvs);	
					}
				}
			}
		}
		if (res != null && res.floatValue() < 0) {
			throw new IllegalArgumentException
				(
					"TransformerParameters:getDefaultFontHeight:"
					+"Invalid font line height ratio:" 
                        + res
				);
		}
		return res;
	}
	
	/**
	 * Sets default font set as list or comma-separated values.
	 *
	 * @param v Default font set.
	 */
	public void setDefaultFontSet(List v)
	{ delegate.put("defaultFontSet", v); }

	/**
	 * Returns default font set.
	 *
	 * @return Default font set or null.
	 */
	public List getDefaultFontSet()
	{
		List res = null;
		if (delegate != null) {
			Object rv = delegate.get("defaultFontSet");
			if (rv instanceof List) {
				res = (List)rv;
			}
			else if (rv instanceof Collection) {
				// A List is returned as the stored instance, so changes made through it affect
				// these parameters. Other collections are copied. Any other value is split as
				// comma-separated text, so "Arial,Times" gives two entries.
				res = new ArrayList((Collection)rv);
			}
			else if (rv != null) {
				res = 
					DataUtils.splitCsv
						(rv.toString());
			}
		}
        return res;
	}

	/**
	 * Sets default font size.
	 *
	 * @param v Default font size.
	 */
	public void setDefaultFontSize(Number v)
	{ delegate.put("defaultFontSize", v); }

	/**
	 * Returns default font size.
	 *
	 * @return Default font size.
	 * @throws IllegalArgumentException Invalid value.
	 */
	public Number getDefaultFontSize()
		throws IllegalArgumentException
	{
		Number res = null;
		if (delegate != null) {
			Object srv = 
				delegate.get("defaultFontSize");
			if (srv != null) {
				if (srv instanceof Number) {
					res = (Number)srv;
				}
				else {
					String sv = srv.toString();
					try {
						res = new Float(sv);
					}
					catch (NumberFormatException exc) {
						throw new IllegalArgumentException
						(
							"TransformerParameters:getDefaultFontSize: "
							+"Invalid default font size:" 
                            + sv);
					}
				}
			}
		}
		// Zero is accepted. Only negative sizes are rejected, whether they were stored as numbers
		// or parsed from text.
		if (res != null && res.floatValue() < 0) {
			throw new IllegalArgumentException
				(
					"TransformerParameters:getDefaultFontSize: "
					+"Invalid default font size:" 
                        + res
				);
		}
		return res;
	}

	/**
	 * Sets JAXP template disable flag.
	 *
	 * @param v True if templates should be disabled.
	 */
	public void setDisableJAXPTemplates(Boolean v)
	{ delegate.put("disableJAXPTemplates", v); }

	/**
	 * Returns JAXP template disable flag.
	 *
	 * @return True = templates disabled (defaults to false).
	 */
	public boolean getDisableJAXPTemplates()
	{
		boolean res = false;
		if (delegate != null) {
			Object rv = 
				delegate.get("disableJAXPTemplates");
			if (rv instanceof Boolean) {
				res = ((Boolean)rv).booleanValue();
			}
			else if (rv != null) {
				res = Boolean.valueOf(rv.toString()).booleanValue();
			}
		}
        return res;
	}

	/**
	 * Sets positioning disable flag.
	 *
	 * @param v True to disable positioning.
	 */
	public void setDisablePositioning(Boolean v)
	{ delegate.put("disablePositioning", v); }

	/**
	 * Returns positioning disable flag.
	 *
	 * @return True = disabled (defaults to false).
	 */
	public boolean getDisablePositioning()
	{
		boolean res = false;
		if (delegate != null) {
			Object rv = 
				delegate.get("disablePositioning");
			if (rv instanceof Boolean) {
				res = ((Boolean)rv).booleanValue();
			}
			else if (rv != null) {
				res = Boolean.valueOf(rv.toString()).booleanValue();
			}
		}
        return res;
	}

	/**
	 * Sets export mode.
	 *
	 * @param v Export mode.
	 */
	public void setExportMode(int v)
	{ setExportMode(new Integer(v)); }

	/**
	 * Sets export mode.
	 *
	 * @param v Export mode.
	 */
	public void setExportMode(Integer v)
	{ delegate.put("exportMode", v); }

	/**
	 * Sets export mode.
	 *
	 * @param v Export mode name or null.
	 * @throws NotFoundException Invalid export mode.
	 */
	public void setExportMode(String v)
		throws NotFoundException
	{
		if (v == null) {
			setExportMode((Integer)null);
		}
		else {
			// A null name clears the stored mode. An unknown name throws NotFoundException from
			// the index lookup, and nothing is stored.
			setExportMode(new Integer
				(ExportMode.EXPORTMODE_INDEX.index(v)));
		}
	}

	/**
	 * Returns exportMode.
	 *
	 * @param defaultValue Default value.
	 * @return Export mode.
	 * @throws NotFoundException Invalid export mode.
	 */
	public int getExportMode(int defaultValue)
		throws NotFoundException
	{
		// NotFoundException from an invalid stored name still propagates; defaultValue only covers
		// a missing key.
		Integer v = getExportMode();
		if (v != null) {
			return v.intValue();
		}
		else {
			return defaultValue;
		}
	}

	/**
	 * Returns export mode.
	 *
	 * @return Export mode or null.
	 * @throws NotFoundException Invalid export mode.
	 */
	public Integer getExportMode()
		throws NotFoundException
	{
		Integer res = null;
		if (delegate != null) {
			Object v = delegate.get("exportMode");
			if (v instanceof Integer) {
				res = (Integer)v;
			}
			else if (v instanceof Number) {
				// Non-Integer numbers are truncated, so 2.9 becomes 2.
				res = 
					new Integer(((Number)v).intValue());
			}
			else if (v != null) {
				// A numeric string such as "2" is taken as the mode number. Only a string that
				// does not parse as an integer is looked up by name in EXPORTMODE_INDEX.
				String s = v.toString();
				try {
					res = new Integer(s);
				}
				catch (NumberFormatException exc) {
					res = 
						new Integer
							(ExportMode.EXPORTMODE_INDEX.index(s));
				}
			}
		}
        return res;
	}

	/**
	 * Sets external file directory.
	 *
	 * @param v External file directory or null=automatic.
	 */
	public void setExternalFileDirectory(String v)
	{ delegate.put("externalFileDirectory", v); }

	/**
	 * Returns external file directory.
	 *
	 * @return External file directory or null=automatic.
	 */
	public String getExternalFileDirectory()
	{
		String res = null;
		if (delegate != null) {
			Object rv = delegate.get("externalFileDirectory");
			if (rv instanceof String) {
				res = (String)rv;
			}
			else if (rv != null) {
				res = rv.toString();
			}
		}
        return res;
	}

	/**
	 * Sets external file prefix.
	 *
	 * @param v External file prefix or null=automatic.
	 */
	public void setExternalFilePrefix(String v)
	{ delegate.put("externalFilePrefix", v); }

	/**
	 * Returns external file prefix.
	 *
	 * @return External file prefix or null=automatic.
	 */
	public String getExternalFilePrefix()
	{
		String res = null;
		if (delegate != null) {
			Object rv = delegate.get("externalFilePrefix");
			if (rv instanceof String) {
				res = (String)rv;
			}
			else if (rv != null) {
				res = rv.toString();
			}
		}
        return res;
	}

	/**
	 * Sets the first character treated as a normal character.
	 *
	 * @param v First character (normal).
	 */
	public void setFirstNormal(Character v)
	{ delegate.put("firstNormal", v); }

	/**
	 * Returns the first character treated as a normal character.
	 *
	 * @return First character (normal).
	 * @throws IllegalArgumentException Invalid value.
	 */
	public Character getFirstNormal()
		throws IllegalArgumentException
	{
		Character res = null;
		if (delegate != null) {
			Object rv = delegate.get("firstNormal");
			if (rv instanceof Character) {
				res = (Character)rv;
			}
			else if (rv instanceof Number) {
				// A Number is treated as a character code and narrowed to 16 bits. For example, 65
				// and 65.9 both give 'A', and 65601 also gives 'A' because 65601 - 65536 = 65.
				res = 
					new Character
						((char)((Number)rv).intValue());
			}
			else if (rv != null) {
				String v = rv.toString();
				if (v != null) {
					try {
						// A string must hold a decimal character code, not the character itself.
						// "65" gives 'A', while "A" throws IllegalArgumentException.
						res = 
							new Character
								((char)Integer.parseInt(v));
					}
					catch (Exception exc) {
						throw new IllegalArgumentException
							(
								"TransformerParameters:getFirstNormal:"
								+"Invalid value '"
								+v
								+"':"
								+exc);
					}
				}
			}
		}
        return res;
	}

	/**
	 * Sets font agent.
	 *
	 * @param v Font agent.
	 */
	public void setFontAgent(FontAgent v)
	{ delegate.put("fontAgent", v); }

	/**
	 * Returns default font configuration.
	 *
	 * @return Configuration.
     * @throws IOException I/O error.
	 */
	public FontConfiguration getFontConfiguration()
		throws IOException
	{
        // Every component is resolved again on each call, and any of these getters may throw.
        // getFontPath may also resolve and cache the font path as a side effect.
        Number defaultFontAdvance = getDefaultFontAdvance();
        Number defaultFontHeight = getDefaultFontHeight();
        Number defaultFontSize = getDefaultFontSize();
        FontAgent fontAgent = getFontAgent();
        FontAliasMap fontAliasMap = getFontAliasMap();
        FontPath fontPath = getFontPath();
        List defaultFontSet = getDefaultFontSet();
        Number mediumFontSize = getMediumFontSize();
        Number resolution = getResolution();

        // A face cache is only available once a font path has been resolved. Without one, the
        // configuration gets a null cache.
        FontFaceCache fontFaceCache = null;
        if (fontPath != null) {
            fontFaceCache = fontPath.getFontFaceCache();
        }
        
		return 
			new FontConfiguration
				(
                    defaultFontSize,
                    mediumFontSize,
                    defaultFontAdvance, 
                    defaultFontHeight, 
                    resolution, 
                    defaultFontSet, 
                    fontFaceCache,
                    fontAliasMap,
                    fontAgent
                );
	}

	/**
	 * Sets font path, or adds to an already resolved font path.
	 *
	 * @param v Font path.
	 */
	public void setFontPath(String v)
	{ 
		Object fpra = delegate.get("fontPath");
		// Once the path has been resolved into a FontPath, further calls add to it. Before that,
		// each call replaces the stored string, so only the last string set before resolution is
		// used.
		if (fpra instanceof FontPath) {
			FontPath fp = (FontPath)fpra;
			fp.addFontPath(v);
		}
		else {
			delegate.put("fontPath", v);
		}
	}

	/**
	 * Returns font path.
	 *
	 * @return Font path.
	 */
	public FontPath getFontPath()
	{ 
		FontPath fp = null;

		if (delegate != null) {
			Object fpra = delegate.get("fontPath");
			if (fpra instanceof FontPath) {
				fp = (FontPath)fpra;
			}
			else {
                // The work directory is looked up even when no font path is configured.
                // getWorkDirectory can therefore throw IllegalArgumentException from here. The
                // font cache file lives inside that directory.
                File wd = getWorkDirectory();
				boolean preload = getFontPathPreload();
                boolean verbose = getVerbose();

                File fpm = null;
                if (wd != null) {
                    fpm = new File(wd, "fontcache.properties");
                }

				if (fpra != null) {                    
					fp =
						new FontPath
							(
								preload,
								false,
								false,
								true,
                                verbose,
                                fpm,
								fpra.toString()
							);									
					// The resolved FontPath replaces the string. Later calls then reuse it, and
					// setFontPath appends to it.
					delegate.put("fontPath", fp);
				}
				else {					
					// Falls back to the "Offisor.fontPath" system property. When neither source is
					// set, null is returned and nothing is cached, so the lookup runs again on the
					// next call.
					String cpFontPath =	
						System.getProperty(
							OFFISOR_PROPERTY_PREFIX
							+"fontPath");
					if (cpFontPath != null) {
						fp = 
							new FontPath
								(
									preload,
									false,
									false,
									true,
                                    verbose,
                                    fpm,
									cpFontPath
								);									
						delegate.put("fontPath", fp);
					}
				}
			}
		}
        return fp;
	}

	/**
	 * Defines whether fonts should be preloaded.
	 *
	 * @param v Preload setting.
	 */
	public void setFontPathPreload(Boolean v)
	{ delegate.put("fontPathPreload", v); }

	/**
	 * Returns font path pre-load setting.
	 *
	 * @return Preload setting.
	 */
	public boolean getFontPathPreload()
	{
		boolean b = false;
		Object rv = delegate.get("fontPathPreload");
		if (rv instanceof Boolean) {
			b = ((Boolean)rv).booleanValue();
		}
		else if (rv != null) {
			b = Boolean.valueOf(rv.toString()).booleanValue();
		}
		return b;
	}
	
	/**
	 * Returns the force-encoding flag.
	 *
	 * @return True = force encoding (defaults to false).
	 */
	public boolean getForceEncoding()
	{
		boolean forceEncoding = false;
		if (delegate != null) {
			Object rv = delegate.get("forceEncoding");
			if (rv instanceof Boolean) {
				forceEncoding = ((Boolean)rv).booleanValue();
			}
			else if (rv != null) {
				forceEncoding = 
					Boolean.valueOf(rv.toString()).booleanValue();
			}
		}
		return forceEncoding;
 	}

	/**
	 * Sets the highlight mode.
	 *
	 * @param v True if highlight changes.
	 */
	public void setHighlightChanges(Boolean v)
	{ delegate.put("highlightChanges", v); }

	/**
	 * Returns the highlight mode.
	 *
	 * @return True if changes are highlighted, or null.
	 */
	public Boolean getHighlightChanges()
	{
		Boolean res = null;
		if (delegate != null) {
			Object rv = delegate.get("highlightChanges");
			if (rv instanceof Boolean) {
				res = (Boolean)rv;
			}
			else if (rv != null) {
				res = Boolean.valueOf(rv.toString());
			}
		}
        return res;
	}

	/**
	 * Sets the last character treated as a normal character.
	 *
	 * @param v Last character (normal).
	 */
	public void setLastNormal(Character v)
	{ delegate.put("lastNormal", v); }

	/**
	 * Returns the last character treated as a normal character.
	 *
	 * @return Last character (normal).
	 * @throws IllegalArgumentException Invalid parameter.
	 */
	public Character getLastNormal()
		throws IllegalArgumentException
	{
		Character res = null;
		if (delegate != null) {
			Object rv = delegate.get("lastNormal");
			if (rv instanceof Character) {
				res = (Character)rv;
			}
			else if (rv instanceof Number) {
				// Same conversion as getFirstNormal: a Number is narrowed to a 16-bit character
				// code, and a string must hold a decimal code.
				res = 
					new Character
						((char)((Number)rv).intValue());
			}
			else if (rv != null) {
				String v = rv.toString();
				if (v != null) {
					try {
						res = 
							new Character
								((char)Integer.parseInt(v));
					}
					catch (Exception exc) {
						throw new IllegalArgumentException
							(
								"TransformerParameters:getLastNormal:"
								+"Invalid value '"
								+v
								+"':"
								+exc);
					}
				}
			}
		}
        return res;
	}

	/**
	 * Sets mode of generating line breaks.
	 *
	 * @param v True = generate breaks.
	 */
	public void setLineBreaks(boolean v)
	{ setLineBreaks(v ? Boolean.TRUE : Boolean.FALSE); }

	/**
	 * Sets mode of generating line breaks.
	 *
	 * @param v True = generate breaks.
	 */
	public void setLineBreaks(Boolean v)
	{ delegate.put("lineBreaks", v); }

	/**
	 * Gets mode of generating line breaks.
	 *
	 * @return True = generate breaks.
	 */
	public Boolean getLineBreaks()
	{
		Boolean res = null;
		if (delegate != null) {
			Object v = delegate.get("lineBreaks");
			if (v instanceof Boolean) {
				res = (Boolean)v;
			}
			else if (v != null) {
				res = Boolean.valueOf(v.toString());
			}	
		}
        return res;
	}

	/**
	 * Sets merge mode.
	 *
	 * @param v Merge mode.
	 * @throws NotFoundException Invalid merge mode.
	 */
	public void setMergeMode(String v)
		throws NotFoundException
	{ setMergeMode(MERGEMODE_INDEX.index(v)); }

	/**
	 * Sets merge mode.
	 *
	 * @param v Merge mode.
	 */
	public void setMergeMode(int v)
	{ delegate.put("mergeMode", new Integer(v)); }

	/**
	 * Returns merge mode.
	 *
	 * @return Merge mode (defaults to MERGEMODE_NONE).
	 * @throws NotFoundException Invalid merge mode.
	 */
	public int getMergeMode()
		throws NotFoundException
	{
		int res = 0;
		if (delegate != null) {
			Object v = delegate.get("mergeMode");
			if (v != null) {
				if (v instanceof Integer) {
					res = ((Integer)v).intValue();
				}
				else if (v instanceof Number) {
					// Non-Integer numbers are truncated. A string is first tried as a number; only
					// if that fails is it looked up by name, so "xml" gives 1 and "1" also gives
					// 1.
					res = ((Number)v).intValue();
				}
				else if (v != null) {
					String mms = v.toString();
					try {
						res = Integer.parseInt(mms);
					}
					catch (NumberFormatException exc) {
						res = MERGEMODE_INDEX.index(mms);
					}
				}
			}
		}
        return res;
	}

	/**
	 * Sets output directory.
	 *
	 * @param v Output directory.
	 */
	public void setOutputDirectory(String v)
	{
        delegate.put("outputDirectory", v);
    }

	/**
	 * Returns output directory.
	 *
	 * @param defaultOutput Default output or null = do not default.
	 * @return Output directory or null.
	 */
	public String getOutputDirectory(TransformerOutput defaultOutput)
	{
		String res = null;
		if (delegate != null) {
			Object rv = delegate.get("outputDirectory");
			if (rv instanceof String) {
				res = (String)rv;
			}
			else if (rv != null) {
				res = rv.toString();
			}
			else if (defaultOutput instanceof TransformerOutputFile) {
				File f = ((TransformerOutputFile)defaultOutput).getFile();
				if (f.isDirectory()) {	
					res = f.getAbsolutePath();
				}
				else {
					res = f.getAbsoluteFile().getParent();
				}
			}
		}
        return res;
	}

	/**
	 * Sets resolution (dpi).
	 *
	 * @param dpi Resolution (dpi).
	 */
	public void setResolution(Number dpi)
	{ delegate.put("resolution", dpi); }

	/**
	 * Returns resolution (dpi).
	 *
	 * @return Resolution (dpi) or null == undefined.
	 */
	public Number getResolution()
	{
		Number res = null;
		if (delegate != null) {
            try {    
                Object crv = delegate.get("resolution");
                if (crv instanceof Number) {
                    res = (Number)crv;
                }
                else if (crv != null) {
                    // As with the canvas resolution, an unparsable string gives null rather than
                    // an error.
                    res = new Float(crv.toString());
                }
            }
            catch (NumberFormatException exc) {
                res = null;
            }
        }
        return res;
	}

	/**
	 * Sets result factory.
	 *
	 * @param v Result factory.
	 */
	public void setResultFactory(ResultFactory v)
	{ delegate.put("resultFactory", v); }

	/**
	 * Returns result factory.
	 *
	 * @return Result factory.
	 * @throws IllegalArgumentException Invalid result factory.
	 */
	public ResultFactory getResultFactory()
		throws IllegalArgumentException
	{
		ResultFactory res = null;
		if (delegate != null) {
			Object rv = delegate.get("resultFactory");
			if (rv instanceof ResultFactory) {
				res = (ResultFactory)rv;
			}
			else if (rv != null) {
				// A value of the wrong type throws instead of being ignored, so a string cannot
				// stand in for a factory.
				throw new IllegalArgumentException
					("TransformerParameters:getResultFactory:Not a ResultFactory instance");
			}
		}	
        return res;
	}

	/**
	 * Sets the fragment retain mode.
	 *
	 * @param v True for default retain mode.
	 */
	public void setRetainFragments(boolean v)
	{ setRetainFragments(v ? Boolean.TRUE : Boolean.FALSE); }

	/**
	 * Sets the fragment retain mode.
	 *
	 * @param v True for default retain mode.
	 */
	public void setRetainFragments(Boolean v)
	{ delegate.put("retainFragments", v); }

	/**
	 * Returns the fragment retain mode.
	 *
	 * @return True for default retain mode.
	 */
	public boolean getRetainFragments()
	{
		// Unlike the other flags, this one defaults to true when the key is missing.
		boolean res = true;
		Object v = delegate.get("retainFragments");
		if (v instanceof Boolean) {
			res = ((Boolean)v).booleanValue();
		}
		else if (v != null) {
			res = Boolean.valueOf(v.toString()).booleanValue();
		}
		return res;
	}

	/**
	 * Sets special characters set.
	 *
	 *@param v Special characters set.
	 */
	public void setSpecialCharacters(BitSet v)
	{ delegate.put("specialCharacters", v); }

	/**
	 * Returns special characters set. A string value is turned into
	 * the set of its characters.
	 *
	 *@return Special characters set, or null.
	 */
	public BitSet getSpecialCharacters()
	{
		BitSet res = null;
		if (delegate != null) {
			Object v = delegate.get("specialCharacters");
			if (v instanceof BitSet) {
				res = (BitSet)v;
			}
			else if (v != null) {
				// Each character of the string sets the bit for its code. For example, "<&" sets
				// bits 60 and 38. An empty string gives an empty set, not null. A new set is built
				// on every call.
				String s = v.toString();
				if (s != null) {
					int sl = s.length();
					res = new BitSet();
					for (int ii = 0; ii < sl; ii++) {
						res.set(s.charAt(ii));
					}
				}
			}
		}
		return res;
	}

	/**
	 * Sets default transformer.
	 *
	 * @param v Transformer.
	 */
	public void setTransformer(Object v)
	{ delegate.put("transformer", v); }

	/**
	 * Returns transformer to be used with TransformerParameters.
	 *
	 * @param defaultTransformerNameOrStylesheet Stylesheet language.
     * @return Document transformer
	 * @throws NotFoundException Transformer type not found.
	 * @throws TransformerConfigurationException Transformer configuration error.
	 */
	public Transformer getTransformer
		(String defaultTransformerNameOrStylesheet)
		throws NotFoundException,TransformerConfigurationException
	{
		Transformer res = null;
		
		// A stored Transformer instance is reused as is. Parameters set below therefore stay on it
		// across calls. Since the flags are only ever set to "true", a value set earlier is never
		// cleared on that instance.
		Object delegateDefaultTransformer = delegate.get("transformer");
		if (delegateDefaultTransformer instanceof Transformer) {
			res = (Transformer)delegateDefaultTransformer;
		}
		else {
			// With no stored transformer, the caller's default name or stylesheet is used. If both
			// are null, the result is null and no parameters are applied.
			if (delegateDefaultTransformer == null) {
				delegateDefaultTransformer =
					defaultTransformerNameOrStylesheet;
			}

			if (delegateDefaultTransformer != null) {

				boolean disableJAXPTemplates =
					getDisableJAXPTemplates();

				res =
					TransformerHandlers.createTransformer(
						delegateDefaultTransformer.toString(),
						disableJAXPTemplates);
			}
		}

		if (res != null) {
			boolean allowLinks = getAllowLinks();
			boolean disablePositioning = getDisablePositioning();

			// Custom parameters are applied first, so the fixed names set afterwards replace
			// custom entries with the same name. Entries with a null key or null value are
			// skipped.
			Map cps = getCustomParameters();
			if (cps != null) {
				Map.Entry me;
				Object k, v;
				String ks, vs;
				for (Iterator ii = cps.entrySet().iterator();
					ii.hasNext();
					)
				{
					me = (Map.Entry)ii.next();
					k = me.getKey();
					v = me.getValue();
					if (k != null && v != null) {
						ks = k.toString();
						vs = v.toString();
						if (ks != null && vs != null) {
							res.setParameter(ks,vs);
						}
					}
				}
			}

			if (allowLinks) {
				res.setParameter("ALLOWLINKS","true");
			}

			if (disablePositioning) {
				res.setParameter("DISABLEPOSITIONING","true");
			}

            // Set header and footer parameters into the transformer
            // as default parameters.
            
            Number footerHeight;
            Number headerHeight;
            
            // These are set when the stored value is a number or a string that parses as a
            // length. Missing keys give null, and then no parameter is set. A resolution failure
            // is reported as a configuration error.
            try {
                footerHeight = getFooterHeight();
                headerHeight = getHeaderHeight();
            }
            catch (IOException exc) {
    			throw new TransformerConfigurationException(
    			    "TransformerParameters:getTransformer:Header/Footer resolvation failed:"
    			    +exc);
            }

			if (footerHeight != null) {
				res.setParameter(
                    "FOOTERHEIGHT",
					footerHeight.toString()
                );
			}

			if (headerHeight != null) {
				res.setParameter(
                    "HEADERHEIGHT",
					headerHeight.toString()
                );
			}
		}
        return res;
	}
	
	/**
	 * Returns URL parameters.
	 *
	 * @return URL parameters.
	 */
	public URLParameters getURLParameters()
	{
		String userAgent = getUserAgent();
		Cookies cookies = getCookies();
		return new URLParameters(userAgent, cookies);
	}
	
	/**
	 * Sets user agent.
	 *
	 * @param v User agent.
	 */
	public void setUserAgent(String v)
	{ delegate.put("userAgent", v); }

	/**
	 * Returns "user agent".
	 *
	 * @return User agent.
	 */
	public String getUserAgent()
	{
		String res = null;
		if (delegate != null) {
			Object dua = delegate.get("userAgent");
			if (dua instanceof String) {
				res = (String)dua;
			}
			else if (dua != null) {
				res = dua.toString();
			}
		}
        return res;
	}

	/**
	 * Returns user agent aliases.
	 *
	 * @return User agent aliases.
	 */
	public Set getUserAgentAliases()
	{ return URLParameters.getUserAgentAliases(); }

	/**
	 * Sets verbose mode.
	 *
	 * @param v Verbose mode.
	 */
	public void setVerbose(boolean v)
	{ setVerbose(v ? Boolean.TRUE : Boolean.FALSE); }

	/**
	 * Sets verbose mode.
	 *
	 * @param v Verbose mode.
	 */
	public void setVerbose(Boolean v)
	{ delegate.put("verbose",v); }

	/**
	 * Returns verbose mode.
	 *
	 * @return Verbose mode.
	 */
	public boolean getVerbose()
	{
		boolean res = false;
		if (delegate != null) {
			Object rv = delegate.get("verbose");
			if (rv instanceof Boolean) {
				res = ((Boolean)rv).booleanValue();
			}
			else if (rv != null) {
				res = Boolean.valueOf(rv.toString()).booleanValue();
			}
		}
        return res;
	}

	/**
	 * Sets working directory.
	 *
	 * @param v Working directory.
	 */
	public void setWorkDirectory(File v)
	{ delegate.put("workDirectory", v); }

	/**
	 * Returns working directory.
	 *
	 * @return Working directory.
	 */
	public File getWorkDirectory()
	{
		File wd = null;
		if (delegate != null) {
			Object mwd = delegate.get("workDirectory");
			if (mwd instanceof File) {
				wd = (File)mwd;
			}
			else if (mwd != null) {
				// Any non-File value is taken as a path string.
				wd = new File(mwd.toString());
			}
			
		}
		// Fallback chain: the "Offisor.workDirectory" property, then user.dir, then user.home.
		// Only after all of these is a temporary directory created.
		if (wd == null) {
			String wds =
				System.getProperty(OFFISOR_PROPERTY_PREFIX+"workDirectory");
			if (wds != null) {
				wd = new File(wds);
			}
		}
		if (wd == null) {
			String wds =
				System.getProperty(SYSTEM_PROPERTY_USER_DIR);
			if (wds != null) {
				wd = new File(wds);
			}
		}		
		if (wd == null) {
			String wds =
				System.getProperty(SYSTEM_PROPERTY_USER_HOME);
			if (wds != null) {
				wd = new File(wds);
			}
		}
		if (wd == null) {
			try {			
				// createTempFile reserves a unique name; the file is then deleted and recreated as
				// a directory. A new directory is made each time this point is reached, because
				// the result is not stored. If mkdirs fails, the isDirectory check below throws.
				wd = File.createTempFile("metrics","");
				wd.delete();
				wd.mkdirs();
			}
			catch (IOException exc) {
				throw new IllegalArgumentException
					(
						"TransformerParameters:getWorkDirectory:"
						+"Unable to create directory:"
						+exc
					);
			}
		}
		// Whatever the source, the result must be an existing, readable directory; otherwise
		// IllegalArgumentException is thrown.
		if (!wd.isDirectory()) {
			throw new IllegalArgumentException
				(
					"TransformerParameters:getWorkDirectory:"
					+"Not a directory:"
						+wd
				);
		}
		else if (!wd.canRead()) {
			throw new IllegalArgumentException
				(
					"TransformerParameters:getWorkDirectory:"
					+"Unreadable directory:"
						+wd
				);
		}
        return wd;
	}

	/**
	 * Sets a custom parameter.
	 *
	 * @param key Parameter key.
	 * @param value Parameter value.
	 * @throws IllegalArgumentException Illegal operation.
	 */
	public void setCustomParameter(Object key, Object value)
		throws IllegalArgumentException
	{
		if (delegate != null) {
			// The map is created on first use and stored, so later calls add to the same instance.
			// If the stored value is not a Map, getCustomParameters throws before anything is
			// added.
			Map cps = getCustomParameters();
			if (cps == null) {
				cps = new HashMap();
				delegate.put("customParameters",cps);
			}
			cps.put(key,value);
		}
		else {
			throw new IllegalArgumentException
				("TransformerParameters:setCustomParameter:"
				+"No input parameters");
		}
	}

	/**
	 * Determines whether parameters contain key
	 *
	 * @param key Key.
	 * @return True if key exists.
	 */
	public boolean containsKey(String key)
	{ return delegate.containsKey(key); }

	/**
	 * Sets a parameter.
	 *
	 * @param key Key.
	 * @param value Value.
	 * @throws IllegalArgumentException Illegal parameter value.
	 */
	public void put(String key, Object value)
		throws IllegalArgumentException
	{ delegate.put(key, value); }

	/**
	 * Gets a parameter.
	 *
	 * @param key Key.
	 * @return Value or null.
	 */
	public Object get(String key)
	{ return delegate.get(key); }

	/**
	 * Returns a flag parameter, given as a Boolean or as text, or null when it is not set.
	 */
	private Boolean getFlag(String key)
	{
		Object v = delegate != null ? delegate.get(key) : null;
		return v instanceof Boolean ? (Boolean)v : v != null ? Boolean.valueOf(v.toString()) : null;
	}

	/** Returns whether all embedded objects are exported, or null when not set. */
	public Boolean getAllObjects()
	{ return getFlag(TransformerKeys.PARAMETER_ALLOBJECTS); }

	/** Returns whether line and word coordinates are written, or null when not set. */
	public Boolean getLineCoordinates()
	{ return getFlag(TransformerKeys.PARAMETER_LINECOORDINATES); }

	/** Returns whether hidden text is shown, or null when not set. */
	public Boolean getShowHidden()
	{ return getFlag(TransformerKeys.PARAMETER_SHOWHIDDEN); }

	/** Returns whether private data is kept; false when not set. */
	public boolean getRetainPrivates()
	{ return Boolean.TRUE.equals(getFlag(TransformerKeys.PARAMETER_RETAINPRIVATES)); }

	/** Returns whether page orientation is normalized; false when not set. */
	public boolean getNormalizeOrientation()
	{ return Boolean.TRUE.equals(getFlag(TransformerKeys.PARAMETER_NORMALIZEORIENTATION)); }

	/** Returns the rendering hints for drawing, or null. */
	public java.awt.RenderingHints getRenderingHints()
	{
		Object v = delegate != null ? delegate.get("renderingHints") : null;
		return v instanceof java.awt.RenderingHints ? (java.awt.RenderingHints)v : null;
	}

	/** Returns the timeout of cached metafile renderings, given as a Number or as text, or null. */
	public Number getCacheTimeout()
	{
		Object v = delegate != null ? delegate.get(TransformerKeys.PARAMETER_TIMEOUT_CACHE) : null;
		return v instanceof Number ? (Number)v : v != null ? Long.valueOf(v.toString()) : null;
	}

	/**
	 * Removes parameter.
	 *
	 * @param key Key.
	 */
	public Object remove(String key)
	{ return delegate.remove(key); }

	/**
	 * Has no effect; the value is ignored.
	 *
	 * @param v Medium font size.
	 */
	public void setMediumFont(Number v)
	{ }

	/**
	 * Returns medium font size. Negative values are clamped to zero.
	 *
	 * @return Medium font size or null.
	 * @throws IllegalArgumentException Invalid argument.
	 */
	public Number getMediumFontSize()
		throws IllegalArgumentException
	{
		Number res = null;
		if (delegate != null) {
			Object sfs = delegate.get("mediumFontSize");
			if (sfs != null) {
				if (sfs instanceof Number) {
					res = (Number)sfs;
				}
				else {
					String fss = sfs.toString();
					try {
						res = new Float(fss);
					}
					catch (NumberFormatException exc) {
						throw new IllegalArgumentException
							(
								"TransformerParameters:getMediumFontSize: "
								+"Invalid value for medium font size:'"
								+fss
								+"'"
							);
					}		
				}
			}
		}
		// Unlike the default font size, a negative medium size is clamped instead of rejected. For
		// example, -2 gives 0.0.
		if (res != null && res.floatValue() < 0) {
			res = new Float(0);
		}
		return res;
	}

	/**
	 * Turns a missing class into an Error, so callers need no checked exception for a core class
	 * lookup.
	 */
	private static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
