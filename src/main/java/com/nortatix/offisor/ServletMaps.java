package com.nortatix.offisor;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
* This class provides methods for converting servlet parameters into java.util.Map and
* java.util.Properties formats.
*/

public class ServletMaps
{
  /**
  * Convert a map into Properties; keys and values are stringified.
  *
  * @param map the map to convert
  * @return an empty Properties object if the map is null or empty
  *
  * @see #printMap(Map)
  */


  public static Properties toProperties(Map map)
  {
    // A new Properties object is returned on every call, including the empty case.
    Properties props = new Properties();

    if ( (map == null) || map.isEmpty() )
      return props;

    for ( Object key : map.keySet() )
    {
      Object value = map.get(key);

      if ( value != null )
        props.setProperty(key.toString(), value.toString());
    }

    return props;
  }

  /**
  * Get the attributes from page scope.
  *
  * @param pc the PageContext to retrieve the attributes from
  * @param scope the scope to use
  * @return an empty Properties object if pc is <code>null</code>
  *
  * @see PageContext#PAGE_SCOPE
  * @see PageContext#REQUEST_SCOPE
  * @see PageContext#SESSION_SCOPE
  * @see PageContext#APPLICATION_SCOPE
  */

  public static Properties pageScopeProperties(PageContext pc, int scope)
  {
    Properties props = new Properties();

    if ( pc == null )
      return props;

    // The scope is one of the PageContext scope constants, for example PAGE_SCOPE or
    // SESSION_SCOPE.
    Enumeration e = pc.getAttributeNamesInScope(scope);

    while (e.hasMoreElements())
    {
      Object n = e.nextElement();

      // Null names and null values are skipped, because Properties cannot hold a null key or
      // value.
      if (n != null)
      {
        Object o = pc.getAttribute(n.toString(), scope);

        if ( o != null )
          props.put(n.toString(), o.toString());
      }
    }

    return props;
  }

  /**
  * Get the attributes from a ServletContext.
  *
  * @param ctx the ServletContext to retrieve the attributes from
  * @return an empty Properties object if ctx is <code>null</code>
  *
  * @see #contextProperties(ServletContext)
  */

  public static Properties contextAttributeProperties(ServletContext ctx)
  {
    Properties props = new Properties();

    if ( ctx == null )
      return props;

    Enumeration e = ctx.getAttributeNames();

    while (e.hasMoreElements())
    {
      Object n = e.nextElement();

      if (n != null)
      {
        Object o = ctx.getAttribute(n.toString());

        if ( o != null )
          props.put(n.toString(), o.toString());
      }
    }

    return props;
  }

  /**
  * Get the init parameters from a ServletContext.
  *
  * @param ctx the ServletContext to retrieve the parameters from
  * @return an empty Properties object if ctx is <code>null</code>
  *
  * @see #contextProperties(ServletContext)
  */

  public static Properties initParameterProperties(ServletContext ctx)
  {
    Properties props = new Properties();

    if ( ctx == null )
      return props;

    Enumeration e = ctx.getInitParameterNames();

    while (e.hasMoreElements())
    {
      Object n = e.nextElement();

      if (n != null)
      {
        String value = ctx.getInitParameter(n.toString());

        // Parameters without a value are left out rather than stored as empty strings.
        if ( value != null )
          props.put(n.toString(), value.toString());
      }
    }

    return props;
  }

  /**
  * Get the attributes and init parameters from a ServletContext.
  *
  * @param ctx the ServletContext to retrieve the parameters from
  * @return an empty Properties object if ctx is <code>null</code>
  *
  * @see #contextAttributeProperties(ServletContext)
  * @see #initParameterProperties(ServletContext)
  */

  public static Properties contextProperties(ServletContext ctx)
  {
    Properties props = new Properties();

    if ( ctx == null )
      return props;

    // Init parameters are loaded first so that context attributes can overwrite them.
    props = initParameterProperties(ctx);

    Properties p2 = contextAttributeProperties(ctx);

    // When a key is both an init parameter and an attribute, the attribute's string value wins.
    props.putAll(p2);

    return props;
  }

  /**
  * Get the attributes from a HttpSession.
  *
  * @param session the HttpSession to retrieve the attributes from
  * @return an empty Properties object if session is <code>null</code>
  *
  * @see #contextProperties(ServletContext)
  */

  public static Properties sessionProperties(HttpSession session)
  {
    Properties props = new Properties();

    if ( session == null )
      return props;

    Enumeration e = session.getAttributeNames();

    while (e.hasMoreElements())
    {
      Object n = e.nextElement();

      if (n != null)
      {
        Object o = session.getAttribute(n.toString());

        if ( o != null )
          props.put(n.toString(), o.toString());
      }
    }

    return props;
  }

  /**
  * Get the attributes from page scope.
  *
  * @param pc the PageContext to retrieve the attributes from
  * @param scope the scope to use
  * @return an empty Map if pc is <code>null</code>
  *
  * @see PageContext#PAGE_SCOPE
  * @see PageContext#REQUEST_SCOPE
  * @see PageContext#SESSION_SCOPE
  * @see PageContext#APPLICATION_SCOPE
  */

  public static Map pageScopeAttributes(PageContext pc, int scope)
  {
    Map map = new HashMap();

    if ( pc == null )
      return map;

    Enumeration e = pc.getAttributeNamesInScope(scope);

    while (e.hasMoreElements())
    {
      Object n = e.nextElement();

      if (n != null)
      {
        Object o = pc.getAttribute(n.toString(), scope);

        // Unlike pageScopeProperties, attribute values are kept as objects and a null value is
        // stored under its name.
        map.put(n.toString(), o);
      }
    }

    return map;
  }

  /**
  * Get the attributes from a ServletContext.
  *
  * @param ctx the ServletContext to retrieve the attributes from
  * @return an empty Map if ctx is <code>null</code>
  *
  * @see #contextParameters(ServletContext)
  */

  public static Map contextAttributes(ServletContext ctx)
  {
    Map map = new HashMap();

    if ( ctx == null )
      return map;

    Enumeration e = ctx.getAttributeNames();

    while (e.hasMoreElements())
    {
      Object n = e.nextElement();

      if (n != null)
      {
        Object o = ctx.getAttribute(n.toString());

        // Values are stored as the objects themselves, not stringified. A null value is kept as a
        // null entry.
        map.put(n.toString(), o);
      }
    }

    return map;
  }

  /**
  * Get the init parameters from a ServletContext.
  *
  * @param ctx the ServletContext to retrieve the parameters from
  * @return an empty Map if ctx is <code>null</code>
  *
  * @see #contextParameters(ServletContext)
  */

  public static Map initParameters(ServletContext ctx)
  {
    Map map = new HashMap();

    if ( ctx == null )
      return map;

    Enumeration e = ctx.getInitParameterNames();

    while (e.hasMoreElements())
    {
      Object n = e.nextElement();

      if (n != null)
      {
        Object o = ctx.getInitParameter(n.toString());

        // A parameter with no value is still stored, with a null value.
        map.put(n.toString(), o);
      }
    }

    return map;
  }

  /**
  * Get the attributes and init parameters from a ServletContext.
  *
  * @param ctx the ServletContext to retrieve the parameters from
  * @return an empty Map if ctx is <code>null</code>
  *
  * @see #contextAttributes(ServletContext)
  * @see #initParameters(ServletContext)
  */

  public static Map contextParameters(ServletContext ctx)
  {
    Map map = new HashMap();

    if ( ctx == null )
      return map;

    // Init parameters are loaded first and attributes are added on top of them. Same rule as
    // contextProperties: an attribute overrides an init parameter with the same name.
    map = initParameters(ctx);

    Map attrmap = contextAttributes(ctx);

    map.putAll(attrmap);

    return map;
  }

  /**
  * Get the attributes from a HttpSession.
  *
  * @param session the HttpSession to retrieve the attributes from
  * @return an empty Map if session is <code>null</code>
  *
  * @see #contextParameters(ServletContext)
  */

  public static Map sessionAttributes(HttpSession session)
  {
    Map map = new HashMap();

    if ( session == null )
      return map;

    Enumeration e = session.getAttributeNames();

    while (e.hasMoreElements())
    {
      Object n = e.nextElement();

      if (n != null)
      {
        Object o = session.getAttribute(n.toString());

        // Session values are stored as objects, so later changes to a mutable attribute show
        // through this map.
        map.put(n.toString(), o);
      }
    }

    return map;
  }

  /**
  * Display the contents of a map on stderr.
  *
  * @param map The map to display
  *
  * @see #toProperties(Map)
  */

  public static void printMap(Map map)
  {
    Set keyset = map.keySet();

    if ( (keyset == null) || (keyset.size() == 0) )
    {
      System.err.println("Map is empty!");
      return;
    }

    for (Object key : keyset)
    {
      // Each entry is printed as "key->value", using the value's toString; a null value prints as
      // "null".
      System.err.println(key + "->" + map.get(key));
    }
  }
}
