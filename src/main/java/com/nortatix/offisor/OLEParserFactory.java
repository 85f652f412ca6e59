/*
 * Maps OLE class names to parser class names read from the com.nortatix.ms.ole.parser resource
 * bundle when the class loads, and builds a new parser by reflection on each request. Lookup
 * ignores case: keys are lowercased when stored and the requested name is lowercased before
 * lookup. One class name, set through a system property, can be redirected to a debug parser.
 */
package com.nortatix.offisor;

import com.nortatix.core.InvalidKeyException;
import com.nortatix.core.Strings;
import com.nortatix.ms.ole.OLEParser;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class OLEParserFactory {

	/**
	 * Keys are lowercased bundle keys and values are parser class names; two bundle keys that
	 * differ only in case collapse to one entry, and the later one put wins.
	 */
	private static Map parsersByName = new HashMap();

	private final static String debugClass =
		Strings.toLowerCase(
			System.getProperty("OLEParserFactory.debug.class"));

	/**
	 * The debug parser class name, with a built-in fallback when the system property is unset.
	 */
	private final static String debugParser =
		System.getProperty("OLEParserFactory.debug.parser", "com.nortatix.ms.ole.DebugOLEParser");

	static {
		// Resolve the parser classnames from the resource bundle
		String sResource = "com.nortatix.ms.ole.parser";
		ResourceBundle rb = ResourceBundle.getBundle (sResource, Locale.getDefault());
		Enumeration everything = rb.getKeys();
		while (everything.hasMoreElements()) {
			String sType = (String)everything.nextElement();
			String sClass = rb.getString(sType);

			// Register it
			try {
				parsersByName.put(sType.toLowerCase(), sClass);
			}
			catch (Exception e) {
				System.err.println("OLEParserFactory:<cinit>:While registering '" + sType + "' from '" + sResource + "':" + Strings.toString(e));
			}
		}
	}

	public static OLEParser createParser(String sClassName) 
		throws InvalidKeyException, InstantiationException {

		// A null name fails here with NullPointerException before any lookup.
		sClassName = sClassName.toLowerCase();
		String sParser;
		// Checked before the map, so a debug match replaces any registered parser for that name.
		if (sClassName.equals(debugClass)) {	// Intercept for debug

			sParser = debugParser;
			System.err.println("OLEParserFactory:createParser:Applying '" +
				sParser + "' to debug '" + sClassName + "'");
		}
		else
			sParser = (String)parsersByName.get(sClassName);
		if (sParser != null) {
			try {
				// Builds a fresh instance on every call; the parser class needs an accessible
				// no-argument constructor.
				return (OLEParser)Class.forName(sParser).newInstance();
			}
			catch (ClassNotFoundException e) {
				throw new InstantiationException("OLEParserFactory" + 
					":Parser '" + sParser + "'" + 
					" registered for class '" + sClassName + "'" +
					" not found");
			}
			catch (Throwable t) {
				throw new InstantiationException("OLEParserFactory" + 
					":Parser '" + sParser + "'" + 
					" registered for class '" + sClassName + "'" +
					" failed:" + t.getMessage());
			}
		}
		// Reached only when neither the debug check nor the map produced a parser class name.
		throw new InvalidKeyException("OLEParserFactory" + 
			":No parser registered for class '" + sClassName + "'");
	}
}
