package com.nortatix.util;

import com.nortatix.core.Public;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerFactory;

/**
 * A class to find XML 1.0 scripting environment information,
 * for debugging and control purposes. The class does not (directly)
 * depend on the XML archives.
 * 
 * @see JavaEnvironmentInfo
 */
public class XMLEnvironmentInfo implements Public
{

    // XML ............................................................

    /**
     * Name of the Xerces library marker class.
     */
    public static final String XERCES2_VERSION_CLASS = "org.apache.xerces.impl.Version";

    /**
     * Name of the Xalan 2.2 library marker class.
     */
    public static final String XALAN2_2_VERSION_CLASS = "org.apache.xalan.Version";

    /**
     * Return the XML 1.0 scripting environment variable set.
     * <br><b>Note</b> that variable values are implementation-specific.
     * 
     * @return  a map of String (variable name) to String (value),
     *          or to null if unavailable
     * @see     #printEnvironmentInfo
     */
    public static Map getEnvironmentInfo ()
    {
        // Keys are the marker class or factory interface names. Xerces and Xalan values become
        // null when those libraries can't be reached, while the factory lookups may throw instead.
        Map result = new HashMap();

        result.put(XALAN2_2_VERSION_CLASS, getApacheXalanVersionNumber());
        result.put(XERCES2_VERSION_CLASS, getApacheXercesVersionNumber());
        result.put(javax.xml.parsers.SAXParserFactory.class.getName(), getSAXParserFactoryClassName());
        result.put(javax.xml.transform.TransformerFactory.class.getName(), getTransformerFactoryClassName());

        return result;
    }

    /**
     * Print the XML 1.0 scripting environment variable set.
     * <br><b>Note</b> that variable values are implementation-specific.
     * 
     * @see   #getEnvironmentInfo
     */
    public static void printEnvironmentInfo (PrintStream out)
    {
        JavaEnvironmentInfo.printEnvironmentInfo(out, getEnvironmentInfo());
    }

    public static void printEnvironmentInfo (PrintWriter out)
    {
        JavaEnvironmentInfo.printEnvironmentInfo(out, getEnvironmentInfo());
    }

    // Implementation ..............................................

    /**
     * Returns the peristent representation (the class name) for
     * the default Transformer factory from XML 1.0 scripting support.
     * @see #getSAXParserFactoryClassName
     */
    public static String getTransformerFactoryClassName ()
    {
        // Note that this isn't ideal in that it actually creates a
        // Transformation factory (to check the class name).
        String s = javax.xml.transform.TransformerFactory.newInstance().toString();

        // Relies on the default Object.toString form "ClassName@hexHash", e.g. "a.b.Factory@1a2b"
        // gives "a.b.Factory". With no '@', indexOf is -1 and substring throws
        // StringIndexOutOfBoundsException.
        return s.substring(0, s.indexOf('@'));
    }

    /**
     * Returns the peristent representation (the class name) for
     * the default SAX Parser factory from XML 1.0 scripting support.
     * @see #getTransformerFactoryClassName
     */
    public static String getSAXParserFactoryClassName ()
    {
        // Note that this isn't ideal in that it actually creates a
        // SAX Parser factory (to check the class name).
        String s = javax.xml.parsers.SAXParserFactory.newInstance().toString();

        // Same "ClassName@hash" parsing as getTransformerFactoryClassName, with the same exception
        // when no '@' is present.
        return s.substring(0, s.indexOf('@'));
    }

    // Xerces ......................................................

    /**
     * Returns the Apache Xerces library version (if available).
     * @see #getApacheXalanVersionNumber
     */
    public static String getApacheXercesVersionNumber ()
    {
        String result = null;

        try {
            // Reads the public static String field fVersion. Any Throwable, including a missing
            // class, a missing field or a non-String value, leaves the result null.
            result = (String) Class.forName(XERCES2_VERSION_CLASS).getField("fVersion").get(null);
        } catch (Throwable ignored) {
        }

        return result;
    }

    // Xalan 2.2 .................................................

    /**
     * Returns the Apache Xalan library version (if available).
     * @see #getApacheXercesVersionNumber
     */
    public static String getApacheXalanVersionNumber ()
    {
        try {
            StringBuffer result = new StringBuffer();
            Integer major = getApacheXalanMajorVersionNumber();
            Integer release = getApacheXalanReleaseVersionNumber();
            Integer maintenance = getApacheXalanMaintenanceVersionNumber();

            if (major == null || release == null || maintenance == null) {
                return null;
            }

            // Builds "major.release.maintenance", e.g. 2, 7 and 1 give "2.7.1".
            result.append(major);
            result.append('.');
            result.append(release);
            result.append('.');
            result.append(maintenance);

            return result.toString();

        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Returns null whenever Xalan's Version class or method can't be reached. The release and
     * maintenance getters below follow the same rule.
     */
    public static Integer getApacheXalanMajorVersionNumber ()
    {
        Integer result = null;

        try {
            result = (Integer) invokeStaticMethod(XALAN2_2_VERSION_CLASS, "getMajorVersionNum");
        } catch (Throwable ignored) {
        }

        return result;
    }

    public static Integer getApacheXalanReleaseVersionNumber ()
    {
        Integer result = null;

        try {
            result = (Integer) invokeStaticMethod(XALAN2_2_VERSION_CLASS, "getReleaseVersionNum");
        } catch (Throwable ignored) {
        }

        return result;
    }

    public static Integer getApacheXalanMaintenanceVersionNumber ()
    {
        Integer result = null;

        try {
            result = (Integer) invokeStaticMethod(XALAN2_2_VERSION_CLASS, "getMaintenanceVersionNum");
        } catch (Throwable ignored) {
        }

        return result;
    }

    public static Object invokeStaticMethod (String name, String method)
    throws Exception
    {
        // Looks up a public no-argument method and invokes it with a null receiver, so the method
        // must be static. Reflection failures propagate to the caller.
        return Class.forName(name).getMethod(method).invoke(null);
    }

}
