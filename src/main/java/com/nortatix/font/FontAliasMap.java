package com.nortatix.font;

import com.nortatix.core.NotFoundException;
import com.nortatix.core.Public;
import com.nortatix.offisor.DataUtils;
import com.nortatix.offisor.NestedRuntimeException;
import com.nortatix.offisor.TextFontMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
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
 * This class is used as a list of aliases for font faces and families.
 * 
 */
public class FontAliasMap implements Public {

    /**
     * This attribute holds the map of default aliases for font faces.
     */
    private final static Map DEFAULT_ALIASES_FACE = new HashMap();

    /**
     * This attribute holds the map of default aliases for font families.
     */
    private final static Map DEFAULT_ALIASES_FAMILY = new HashMap();

    /**
     * This attribute holds a cache with the default aliases for font face items.
     */
    private final static transient Map DEFAULT_CACHE_FACE = new HashMap();

    /**
     * This attribute holds a cache with the default aliases for font families items.
     */
    private final static transient Map DEFAULT_CACHE_FAMILY = new HashMap();

    /** This attribute holds the map of aliases for font faces. */
    private Map M_aliasesFace;

    /** This attribute holds the map of aliases for font families. */
    private Map M_aliasesFamily;

    /** Decides whether the default aliases should be used. */
    private boolean M_useDefaults;

    /**
     * Static constructor.
     */
    static
    {
        // Any failure, such as a missing bundle, is only reported. A failure while reading the
        // family bundle leaves the face defaults loaded and the family defaults partly or wholly
        // empty.
        try
        {
            // The bundle locale is fixed once, when the class is loaded. Every pair is stored
            // through add(), which lower-cases the keys.
            ResourceBundle lst     =
                ResourceBundle.getBundle("com.nortatix.font.alias.default-face",
                                         Locale.getDefault());
            Enumeration    ki      = lst.getKeys();
            String         key, val;

            while (ki.hasMoreElements())
            {
                key = (String)ki.nextElement();
                val = lst.getString(key);
                add(DEFAULT_ALIASES_FACE,
                    key,
                    val);
            }

            lst = ResourceBundle.
                getBundle("com.nortatix.font.alias.default-family",
                          Locale.getDefault());
            ki  = lst.getKeys();

            while (ki.hasMoreElements())
            {
                key = (String)ki.nextElement();
                val = lst.getString(key);
                add(DEFAULT_ALIASES_FAMILY,
                    key,
                    val);
            }
        }
        catch (Exception e)
        {
            // The class still loads, and lookups that rely on the defaults then find fewer or no
            // entries.
            System.err
                .println("FontAliasMap:<cinit>:Initialization failed:" + e);
        }
    }

    /**
     * Creates a new instance of this class.
     * 
     * @param setsDefaults
     *            decides whether the default alias should be used.
     */
    public FontAliasMap(boolean setsDefaults)
    {
        // Both alias maps stay null, so lookups fall through to the default aliases (if enabled)
        // and then to the given default name.
        M_useDefaults = setsDefaults;
    }

    /**
     * Creates a new instance of this class.
     * 
     * @param setsDefaults
     *            decides whether the default alias should be used.
     * @param faces
     *            a map of font aliases for font faces.
     * @param families
     *            a map of font aliases for font families.
     */
    public FontAliasMap(boolean setsDefaults, Map faces, Map families)
    {
        M_useDefaults = setsDefaults;

        // setAliases declares IOException, but for Map or null arguments it opens no stream. Any
        // such exception is rethrown wrapped in NestedRuntimeException, so this constructor needs
        // no throws clause.
        try
        {
            setAliases(faces, true);
            setAliases(families, false);
        }
        catch (IOException ex)
        {
            throw new NestedRuntimeException("FontAliasMap:<init>", ex);
        }
    }

    /**
     * Creates a new instance of this class.
     * 
     * @param setsDefaults
     *            decides whether the default alias should be used.
     * @param faces
     *            a map of font aliases for font faces.
     * @param families
     *            a map of font aliases for font families.
     * 
     * @throws IOException
     *             on I/O exceptions.
     */
    public FontAliasMap(boolean setsDefaults, Object faces, Object families)
        throws IOException
    {
        M_useDefaults = setsDefaults;

        // Faces are set first. If loading them throws, the family aliases are never set.
        setAliases(faces, true);
        setAliases(families, false);
    }

    /**
     * Creates a new instance of this class.
     * 
     * @param faces
     *            a map of font aliases for font faces.
     * @param families
     *            a map of font aliases for font families.
     * @param setsDefaults
     *            decides whether the default alias should be used.
     */
    public FontAliasMap(Map faces, Map families, boolean setsDefaults)
    {
        // The arguments are statically typed as Map, so this resolves to the Map constructor,
        // which wraps I/O errors instead of throwing them.
        this(setsDefaults, faces, families);
    }

    /**
     * Creates a new instance of this class.
     * 
     * @param faces
     *            a map of font aliases for font faces.
     * @param families
     *            a map of font aliases for font families.
     * @param setsDefaults
     *            decides whether the default alias should be used.
     * 
     * @throws IOException
     *             on I/O exceptions.
     */
    public FontAliasMap(Object faces, Object families, boolean setsDefaults)
        throws IOException
    {
        // The arguments are typed as Object, so this resolves to the loading constructor, which
        // may throw IOException.
        this(setsDefaults, faces, families);
    }

    /**
     * Adds a value to the given map, guaranteeing a non-ambiguous mapping.
     * 
     * @param cache
     *            the aliases cache.
     * @param name
     *            the name of the original font.
     * @param alias
     *            an alias name for the font.
     */
    private static void add(Map cache,
                            String name,
                            String alias)
    {
        // Keeps the map symmetric: each lower-cased name maps to a comma-separated list of its
        // aliases in their original case, and each alias maps back to the names. Into an empty
        // map, add(map, "Arial", "Helvetica") stores "arial" -> "Helvetica" and "helvetica" ->
        // "Arial". A null name or alias is stored under the null key.
        String nameKey  = (name != null) ? name.toLowerCase() : null;    // Lower case key of the name.
        String aliasKey = (alias != null) ? alias.toLowerCase() : null;  // Lower case key of the alias.

        String affected = (String)cache.get(nameKey);   // Gets the affected origins.
        String fontList = (String)cache.get(aliasKey);  // Gets the affected aliases.

        // Both names are already known. Only the entries listed under them are extended; the two
        // keys themselves keep their lists.
        if (affected != null)
        {
            if (fontList != null)
            {

                /*
                 * For each font name that refer to this font as its alias,
                 * we add the alias as one of its aliases.
                 */
                String origin, values;

                for (Iterator ki =
                         DataUtils.splitCsv(affected).iterator();
                     ki.hasNext(); )
                {
                    origin = ((String)ki.next()).toLowerCase();
                    values = (String)cache.get(origin);
                    cache.put(origin,
                              values + "," + alias);
                }

                /*
                 * For each alias that refers to this font by its original name,
                 * we include as one of its aliases the origin font's original
                 * name.
                 */
                for (Iterator ki =
                         DataUtils.splitCsv(fontList).iterator();
                     ki.hasNext(); )
                {
                    origin = ((String)ki.next()).toLowerCase();
                    values = (String)cache.get(origin);
                    cache.put(origin,
                              values + "," + name);
                }
            }
            else
            {

                /*
                 * For each font name that refer to this font as its alias,
                 * we add the new alias as its own one.
                 */
                String entry, values;

                for (Iterator ki =
                         DataUtils.splitCsv(affected).iterator();
                     ki.hasNext(); )
                {
                    entry  = ((String)ki.next()).toLowerCase();
                    values = (String)cache.get(entry);
                    cache.put(entry,
                              values + "," + alias);
                }

                // With "arial" -> "Helvetica" already stored, add(map, "Arial", "Swiss") ends with
                // "arial" -> "Helvetica,Swiss" and "swiss" -> "Helvetica,Arial".
                cache.put(nameKey,
                          affected + "," + alias);   // Reverse list.
                cache.put(aliasKey,
                          affected + "," + name);    // Regular list.
            }
        }
        else if (fontList != null)
        {

            /*
             * For each alias that refers to this font by its original name,
             * we include as its own aliases the new font original name.
             */
            String entry, values;

            for (Iterator ki =
                     DataUtils.splitCsv(fontList).iterator();
                 ki.hasNext(); )
            {
                entry  = ((String)ki.next()).toLowerCase();
                values = (String)cache.get(entry);
                cache.put(entry,
                          values + "," + name);
            }

            cache.put(nameKey,
                      fontList + "," + alias);   // Reverse list.
            cache.put(aliasKey,
                      fontList + "," + name);    // Regular list.
        }
        else
        {

            /*
             * For no existing origin or name, we create the reverse and
             * regular entries.
             */
            cache.put(nameKey, alias);      // Reverse.
            cache.put(aliasKey, name);      // Regular.
        }
    }

    /**
     * Shared resolver for faces and families. Results are memoized per searched name, and null
     * results are memoized too. With a FontFaceCache, the memo key is the search string alone, so
     * later calls for the same name reuse the first answer, whatever alias tables, setsDefaults or
     * defaults they pass. Without one, calls with instance alias tables are not memoized, and the
     * other callers share the static memo maps keyed by name, setsDefaults and default.
     */
    private static String resolve(String name,
                                  String family,
                                  FontFaceCache cache,
                                  Map cfaces,
                                  Map cfams,
                                  boolean setsDefaults,
                                  String dfault,
                                  String fdefault)
    {
        // Face lookup is chosen when a name is given or when both arguments are null. Only a lone
        // family uses the family tables.
        boolean isName = (name != null || (name == null && family == null));
        Map cftab   = isName
                      ? (cache != null ? cache.getNamedMap("getDefaultFontFaceName")
                                       : (cfaces != null ? new HashMap() : DEFAULT_CACHE_FACE))
                      : (cache != null
                         ? cache.getNamedMap("getDefaultFontFamilyName")
                         : (cfams != null ? new HashMap() : DEFAULT_CACHE_FAMILY));
        String search = isName ? name
                               : family;
        Map ctab = isName ? cfaces
                          : cfams;
        Map jb    = isName ? DEFAULT_ALIASES_FACE
                           : DEFAULT_ALIASES_FAMILY;
        String def = isName ? dfault
                            : fdefault;
        Object mkey = (cache != null)
                      ? (Object)search
                      : Arrays.asList(new Object[] { search, Boolean.valueOf(setsDefaults), def });

        // All reads and writes of the memo map happen under its lock. The recursive calls below
        // select the same memo map (or a fresh one for instance tables without a cache) and may
        // re-enter the lock on this thread, which Java monitors allow.
        synchronized (cftab)
        {

            /*
             * If the font face name exist within cache, we simply return its mapping.
             */
            String defaultFont;

            // containsKey is used rather than a null check, so a memoized null counts as resolved
            // and is not looked up again.
            if (cftab.containsKey(mkey))
            {
                defaultFont = (String)cftab.get(mkey);
            }
            else    // Not resolved yet.
            {

                /*
                 * Multiple family names can be given at once, so we must consider
                 * them first.
                 */
                if (DataUtils.containsComma(search))
                {
                    List   list   = DataUtils.splitCsv(search);
                    List   glist  = new LinkedList();
                    String elem;

                    for (Iterator ki = list.iterator(); ki.hasNext(); )
                    {
                        elem = (String)ki.next();

                        // Each element is resolved for the same kind, with this call's instance
                        // table and default passed through in the matching position.
                        String newName = (isName)
                                         ? resolve(elem,
                                                   null,
                                                   cache,
                                                   ctab,
                                                   null,
                                                   setsDefaults,
                                                   def,
                                                   null)
                                         : resolve(null,
                                                   elem,
                                                   cache,
                                                   null,
                                                   ctab,
                                                   setsDefaults,
                                                   null,
                                                   def);

                        // An element that resolves to null keeps its own name in the result.
                        if (newName != null)
                        {
                            elem = newName;
                        }

                        if (DataUtils.containsComma(elem))
                        {
                            Object lelem;

                            for (Iterator i =
                                     DataUtils.splitCsv(elem).iterator();
                                 i.hasNext(); )
                            {
                                lelem = i.next();
                                glist.add(lelem);
                            }
                        }
                        else
                        {
                            glist.add(elem);
                        }
                    }

                    defaultFont = DataUtils.joinUnique(glist);
                }
                else    // Just one font family is defined.
                {
                    // The font cache is consulted first. A name it reports as not found falls
                    // through to the alias tables below.
                    if (cache != null)    // The user defined a cache structure.
                    {
                        try
                        {
                            if (isName)
                            {
                                TextFontMetrics family2 =
                                cache.getFontFace(search);

                                defaultFont = family2 != null ? family2.getFaceName() : null;
                            }
                            else
                                defaultFont =
                                        cache.getFontFaceName(search,
                                                              false,
                                                              false);
                        }
                        catch (NotFoundException e)    // The desired font name is not available.
                        {
                            defaultFont = null;
                        }
                    }
                    else
                    {
                        defaultFont = null;   // No cache available.
                    }

                    /*
                     * A font family was not found by the cache for this family.
                     * Therefore, we search within this converter list, and if
                     * the font family is also not defined there, we search the
                     * system defaults.
                     */
                    if (defaultFont == null)
                    {

                        /*
                         * Aliases are looked up by their lower case name.
                         */
                        String lsearch = (search != null)
                                         ? search.toLowerCase()
                                         : null;

                        // Lookup order: the instance table by lower-cased name, then its null-key
                        // default, then the static defaults by name, then their null-key default,
                        // and finally the given default. An instance default mapping therefore
                        // wins over an exact static alias. A null search only ever matches the
                        // null key.
                        if (ctab != null)
                        {
                            defaultFont = (String)ctab.get(lsearch);

                            if (defaultFont == null)
                            {
                                defaultFont = (String)ctab.get(null);    // Default mapping.
                            }
                        }

                        // The static default aliases are consulted only when setsDefaults is true.
                        if (defaultFont == null && setsDefaults) // Look in the default aliases.
                        {
                            defaultFont = (String)jb.get(lsearch);
                        }

                        if (defaultFont == null && setsDefaults) // Default mapping of the default aliases.
                        {
                            defaultFont = (String)jb.get(null);
                        }

                        if (defaultFont == null)  // No alias was found.
                        {
                            defaultFont = def;          // Gets default (plain).
                        }

                        // Only names taken from the alias tables or the default are checked here;
                        // names returned by the cache above are not. An unavailable name becomes
                        // null, with no further fallback.
                        if (defaultFont != null && cache != null)  // Tests whether this font is available.
                        {

                            /*
                             * If the font is not available, we cannot use it and simply
                             * do not return any font name for this font.
                             */
                            if (isName)
                            {
                                if (!cache.hasFontFace(defaultFont))
                                {
                                    defaultFont = null;
                                }
                            }
                            else if (cache.getFontFaceName(defaultFont,
                                                           false,
                                                           false) == null)
                            {
                                defaultFont = null;
                            }
                        }
                    }
                }

                /*
                 * Adds the new retrieved value to this cache:
                 */
                cftab.put(mkey,
                          defaultFont);
            }

            // May be null; this is the same value that was just memoized.
            return (defaultFont);
        }
    }

    /**
     * Finds out an alias for the given font face within the font face aliases.
     * 
     * @param name
     *            the font face to retrieve an alias for.
     * @param dfault
     *            the default font name to use in case the alias was not found.
     * @param cache
     *            a cache from which additional information is retrieved.
     * 
     * @return the font face name.
     */
    public static String getDefaultFontFaceName(String name,
                                                String dfault,
                                                FontFaceCache cache)
    {
        // Static form: it uses no instance alias tables and always consults the default aliases.
        return (resolve(name,
                        null,
                        cache,
                        null,
                        null,
                        true,
                        dfault,
                        null));
    }

    /**
     * Finds out an alias for the given font family within the font family aliases.
     * 
     * @param family
     *            the font family to retrieve an alias for.
     * @param fdefault
     *            the default font name to use in case the alias was not found.
     * @param cache
     *            a cache from which additional information is retrieved.
     * 
     * @return the font family name.
     */
    public static String getDefaultFontFamilyName(String family,
                                                  String fdefault,
                                                  FontFaceCache cache)
    {
        return (resolve(null,
                        family,
                        cache,
                        null,
                        null,
                        true,
                        null,
                        fdefault));
    }

    /**
     * Finds out an alias for all the given font faces within the font face aliases.
     * 
     * @param faces
     *            the list of font faces to retrieve aliases for.
     * @param dfault
     *            the default font name to use in case the alias was not found.
     * @param cache
     *            a cache from which additional information is retrieved.
     * 
     * @return the list of font faces.
     */
    public static List getDefaultFontFaceNames(List faces,
                                               String dfault,
                                               FontFaceCache cache)
    {
        List fdef = null;

        // A null list gives null, not an empty list. The result keeps the input order and size,
        // with null for unresolved entries. Null elements throw NullPointerException from
        // toString().
        if (faces != null)
        {
            fdef = new LinkedList();

            Iterator fi;
            String   dface;

            for (fi = faces.iterator(); fi.hasNext(); )
            {
                dface = getDefaultFontFaceName(fi.next().toString(),
                                               dfault,
                                               cache);
                fdef.add(dface);
            }
        }

        return (fdef);
    }

    /**
     * Finds out an alias for all the given font families within the font family aliases.
     * 
     * @param families
     *            the list of font families to retrieve aliases for.
     * @param fdefault
     *            the default font name to use in case the alias was not found.
     * @param cache
     *            a cache from which additional information is retrieved.
     * 
     * @return the list of font families.
     */
    public static List getDefaultFontFamilyNames(List families,
                                                 String fdefault,
                                                 FontFaceCache cache)
    {
        List fdef = null;

        // Same rules as getDefaultFontFaceNames: null in gives null out, and elements must be
        // non-null.
        if (families != null)
        {
            fdef = new LinkedList();

            Iterator fi;
            String   dfamily;

            for (fi = families.iterator(); fi.hasNext(); )
            {
                dfamily = getDefaultFontFamilyName(fi.next().toString(),
                                                   fdefault,
                                                   cache);
                fdef.add(dfamily);
            }
        }

        return (fdef);
    }

    /**
     * Finds out an alias for the given font face within the font face aliases.
     * 
     * @param name
     *            the font face to retrieve an alias for.
     * @param dfault
     *            the default font name to use in case the alias was not found.
     * @param cache
     *            a cache from which additional information is retrieved.
     * 
     * @return the font face name.
     */
    public String getFontFaceName(String name,
                                  String dfault,
                                  FontFaceCache cache)
    {
        // Instance form: it consults this object's face aliases and follows its useDefaults flag.
        return (resolve(name,
                        null,
                        cache,
                        M_aliasesFace,
                        null,
                        M_useDefaults,
                        dfault,
                        null));
    }

    /**
     * Finds out an alias for the given font family within the font family aliases.
     * 
     * @param family
     *            the font family to retrieve an alias for.
     * @param fdefault
     *            the default font name to use in case the alias was not found.
     * @param cache
     *            a cache from which additional information is retrieved.
     * 
     * @return the font family name.
     */
    public String getFontFamilyName(String family,
                                    String fdefault,
                                    FontFaceCache cache)
    {
        return (resolve(null,
                        family,
                        cache,
                        null,
                        M_aliasesFamily,
                        M_useDefaults,
                        null,
                        fdefault));
    }

    /**
     * Finds out an alias for all the given font faces within the font face aliases.
     * 
     * @param faces
     *            the list of font faces to retrieve aliases for.
     * @param dfault
     *            the default font name to use in case the alias was not found.
     * @param cache
     *            a cache from which additional information is retrieved.
     * 
     * @return the list of font faces.
     */
    public List getFontFaceNames(List faces,
                                 String dfault,
                                 FontFaceCache cache)
    {
        List fdef = null;

        // Null in gives null out. Elements must be non-null, and the output keeps the input order.
        if (faces != null)
        {
            fdef = new LinkedList();

            Iterator fi;
            String   dface;

            for (fi = faces.iterator(); fi.hasNext(); )
            {
                dface = getFontFaceName(fi.next().toString(),
                                        dfault,
                                        cache);
                fdef.add(dface);
            }
        }

        return (fdef);
    }

    /**
     * Finds out an alias for all the given font families within the font family aliases.
     * 
     * @param families
     *            the list of font families to retrieve aliases for.
     * @param fdefault
     *            the default font name to use in case the alias was not found.
     * @param cache
     *            a cache from which additional information is retrieved.
     * 
     * @return the list of font families.
     */
    public List getFontFamilyNames(List families,
                                   String fdefault,
                                   FontFaceCache cache)
    {
        List fdef = null;

        if (families != null)
        {
            fdef = new LinkedList();

            Iterator fi;
            String   dfamily;

            for (fi = families.iterator(); fi.hasNext(); )
            {
                dfamily = getFontFamilyName(fi.next().toString(),
                                            fdefault,
                                            cache);
                fdef.add(dfamily);
            }
        }

        return (fdef);
    }

    /**
     * Sets the aliases for font faces or families.
     * 
     * @param aliases
     *            the aliases for font faces or families.
     * @param isFace
     *            decides whether the aliases are for font faces or family (both are of the same type).
     * 
     * @throws IOException
     *             on I/O exceptions.
     */
    public void setAliases(Object aliases,
                           boolean isFace)
        throws IOException
    {
        // Accepted sources: a Map, a File, a URL, or any other object by its string form. Null
        // leaves the current aliases untouched.
        Map ualiases = null;

        /*
         * Stores the given map. This will be used before the default setting
         * is tested, therefore permitting the mapping of a complete font face
         * of a family to a different one locally (without affecting others).
         * 
         * In case the given parameter is a mapping, we load it directly.
         */
        if (aliases instanceof Map)
        {
            // The map is copied with lower-cased string keys, and entries with null values are
            // dropped. A null key is kept as the default mapping. If two keys differ only in case,
            // whichever the iteration reaches last wins.
            ualiases = new HashMap();

            Map.Entry entry;
            Object key, val;

            for (Iterator i = ((Map)aliases).entrySet().iterator();
                 i.hasNext(); )
            {
                entry = (Map.Entry)i.next();
                val   = entry.getValue();

                if (val != null)
                {
                    key = entry.getKey();

                    if (key != null)
                    {
                        key = key.toString().toLowerCase();
                    }

                    ualiases.put(key, val);
                }
            }
        }

        /*
         * If the object is a file, we read it as a properties map.
         */
        else if (aliases instanceof File)
        {
            File            file = (File)aliases;
            FileInputStream fin  = new FileInputStream(file);

            try
            {
                // Keys from a properties file are stored as written. Since resolve looks up
                // lower-case names, only lower-case keys in the file can match, and an empty key
                // is not turned into the null default.
                ualiases = new Properties();
                ((Properties)ualiases).load(fin);
            }
            finally
            {
                fin.close();
            }
        }

        /*
         * If the object is a URL, we read it as a properties map.
         */
        else if (aliases instanceof URL)
        {
            URL         url = (URL)aliases;
            InputStream in  = url.openStream();

            try
            {
                ualiases = new Properties();
                ((Properties)ualiases).load(in);
            }
            finally
            {
                in.close();
            }
        }

        /*
         * For any other object, its String representation is taken as the
         * name of a resource bundle, first as given and then within the
         * default alias package. If no such bundle exists, the name is read
         * as a properties file, or else as a properties URL.
         */
        else if (aliases != null)
        {
            String         name     = aliases.toString();
            ResourceBundle bundle;

            try
            {
                // The name is tried as a bundle name first, then prefixed with
                // "com.nortatix.font.alias.". If the second attempt is also missing, the outer
                // handler treats the name as a file or URL.
                try
                {
                    bundle =
                    ResourceBundle.getBundle(name,
                                             Locale.getDefault());
                }
                catch (MissingResourceException ex)
                {
                    bundle =
                    ResourceBundle.getBundle("com.nortatix.font.alias." +
                                             name,
                                             Locale.getDefault());
                }

                ualiases = new HashMap();

                String  key;
                String  val;
                Object  lname;
                Enumeration ki = bundle.getKeys();

                for (; ki.hasMoreElements(); )
                {
                    key = ki.nextElement().toString();
                    val = bundle.getString(key);

                    // Empty keys are stored as the default mapping:
                    lname = (key != null && key.length() > 0)
                            ? key.toLowerCase()
                            : null;
                    ualiases.put(lname, val);
                }
            }
            catch (MissingResourceException ex)
            {
                File        file;
                InputStream in;

                file = new File(name);

                // A readable regular file is preferred. Anything else is opened as a URL, so a
                // path that does not exist fails with MalformedURLException or another
                // IOException.
                if (file.isFile() && file.canRead())
                {
                    in = new FileInputStream(file);
                }
                else
                {
                    in = new URL(name).openStream();
                }

                try
                {
                    ualiases = new Properties();
                    ((Properties)ualiases).load(in);
                }
                finally
                {
                    in.close();
                }
            }
        }

        /*
         * At last, if the given parameter is a valid one, we store it.
         */
        if (ualiases != null)
        {
            // Assignment happens only after a successful load. Any exception above leaves the
            // previous aliases in place.
            if (isFace)
            {
                M_aliasesFace = ualiases;
            }
            else
            {
                M_aliasesFamily = ualiases;
            }
        }
    }

    /**
     * Tests whether the default font aliases should be used.
     * 
     * @return <code>true</code> if the default aliases should be used.
     */
    public boolean useDefaults()
    {
        return (M_useDefaults);
    }

    /**
     * Changes the state of the flag which decides whether the default aliases for fonts should be used.
     * 
     * @param setsDefaults
     *            <code>true</code> if the default aliases should be used.
     */
    public void useDefaults(boolean setsDefaults)
    {
        // With a font cache, names already memoized by resolve keep their earlier results after
        // this flag changes.
        M_useDefaults = setsDefaults;
    }

}
