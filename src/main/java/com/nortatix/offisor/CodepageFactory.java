package com.nortatix.offisor;

import com.nortatix.core.InvalidKeyException;
import com.nortatix.ms.codepage.Codepage;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/** A utility class for providing {@link Codepage codepages}. */
public class CodepageFactory {

  /** Cached class of {@link Map}, used to look up the codepage constructors. */
  public static Class mapClass;

  /** Character maps loaded so far, keyed by codepage. */
  private static Map characterMaps = new HashMap();

  /** Contains all codepages that have so far been constructed. */
  private static Map codepages = new HashMap();

  /** Key of the character map entry that names the codepage's encoding method. */
  private static final String ENCODING_KEY = "encoding";

  /** The codepage identifier of UTF-16LE text. */
  public static final int UTF16LE_CODEPAGE = 1200;

  /** The codepage identifier of Windows-1252 text. */
  public static final int WINDOWS_1252_CODEPAGE = 1252;

  /** Marks an unspecified codepage. */
  public final static int UNSPECIFIED = -1;

  public CodepageFactory() {}


  /** Returns the character map of the given codepage, loading it from its resource
  		bundle on first use. Hexadecimal key/value pairs are mapped as characters;
  		other entries are kept as strings. */
  public static Map loadCharacterMap(Integer codepage)
    throws InvalidKeyException
  {
    // Loading happens under the lock, so each codepage's bundle is read and cached at most once
    // across threads.
    synchronized(characterMaps)
    {
      Map map = (Map) characterMaps.get(codepage);
      if(map != null) return map;

      try
      {
        map = new HashMap();

        // The bundle name comes from the codepage number; 1252 gives
        // "com.nortatix.ms.codepage.1252".
        String name = "com.nortatix.ms.codepage."+codepage;

        byte[] output = new byte[4];
        ResourceBundle bundle = ResourceBundle.getBundle(name,Locale.getDefault());
        for(Enumeration keys = bundle.getKeys(); keys.hasMoreElements();)
        {
          String key = (String) keys.nextElement();
          String value = bundle.getString(key);
          // Text from '#' onward is dropped, and the rest is trimmed. Entries without '#' are not
          // trimmed.
          int comment = value.indexOf('#');
          if(comment >= 0) value = value.substring(0,comment).trim();

          try {
            // Key and value must both parse as hex. Only their low 16 bits are kept. For example,
            // "41" to "1234" gives bytes 00 41 12 34, decoded as U+0041 mapped to U+1234.
            int sourceCharacter = Integer.parseInt(key,16);
            int targetCharacter = Integer.parseInt(value,16);
            output[0] = (byte)(sourceCharacter >> 8);
            output[1] = (byte)(sourceCharacter & 0xFF);
            output[2] = (byte)(targetCharacter >> 8);
            output[3] = (byte)(targetCharacter & 0xFF);
            String dataBuffer = new String(output,"UTF-16BE");
            map.put(new Character(dataBuffer.charAt(0)),new Character(dataBuffer.charAt(1)));
          } catch(NumberFormatException e) { map.put(key,value); }
          }
        // The map is cached only on success. After a failure a later call tries to load it again.
        characterMaps.put(codepage,map);
      } catch(Exception e)
          { throw new InvalidKeyException("CodepageFactory:getCharacterMap:Codepage '"+codepage+"' construction failed:"+e); }
      return map;
    }
    }

  public static Codepage getCodepage(int codepage)
    throws InvalidKeyException
  { return getCodepage(new Integer(codepage)); }

  public static Codepage getCodepage(Integer codepage)
    throws InvalidKeyException
  {
    // The codepages lock is held while loadCharacterMap takes the characterMaps lock. Any other
    // code taking both must use the same order.
    synchronized(codepages)
    {
      Codepage object = (Codepage) codepages.get(codepage);
      if(object != null) return object;
      try {
        Map map = loadCharacterMap(codepage);
        String encoding = (String)map.get(ENCODING_KEY);
        if(encoding == null)
        {
          // With no encoding entry, the class name becomes com.nortatix.ms.codepage.LookupCodepage.
          encoding = "Lookup";
          System.err.println("CodepageFactory:getCodepage:Warning:Codepage '"+codepage+"' does not specify an encoding method"+" (Defaulting to '"+encoding+"')");
          }
        String className = "com.nortatix.ms.codepage."+encoding+"Codepage";
        Class subclass = ResourceBundleLoader.loadClass(className, "o");
        // The codepage class needs a public constructor taking a Map. The Map class is looked up
        // once and then cached in mapClass.
        Constructor constructor = subclass.getConstructor(mapClass != null ? mapClass : (mapClass = classForName("java.util.Map")));
        object = (Codepage)constructor.newInstance(map);

      } catch(Throwable e)
          { throw new InvalidKeyException("CodepageFactory:getCodepage:Codepage '"+codepage+"' loading failed:"+e); }
      codepages.put(codepage,object);
      return object;
      }
    }


  /**
   * A missing class becomes NoClassDefFoundError, so callers need no checked-exception handling.
   */
  public static Class classForName(String name)
  {
    try { return Class.forName(name); }
      catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
  }
