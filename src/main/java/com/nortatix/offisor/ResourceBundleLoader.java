/*
 * Looks up resource bundles and classes under a hashed name, made of a prefix followed by letters
 * that encode the MD5 digest of the plain name. When that lookup fails, it retries with the plain
 * name. The shorter getBundle and loadClass overloads fill in the default locale, this class's
 * class loader and, for classes, initialization. main prints the hashed name for a name and prefix
 * given on the command line.
 */
package com.nortatix.offisor;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *
 * Loads resource bundles and classes by their hashed names,
 * falling back to the plain names.
 * 
 */

public
class     
 ResourceBundleLoader

{
 public static
 void main(String[] args)
  {
   try
    {
     System.out.println(ResourceBundleLoader.hashName(args[0],args[1]))
      ;
    }
   catch(Throwable t)
    {
     System.err.println("Args: name prefix")
      ;

     t.printStackTrace()
      ; 
    } 
  }//main

 public static
 final ResourceBundle getBundle(String name, String prefix)
                throws MissingResourceException
  {
   return getBundle(name,prefix,Locale.getDefault())
    ;
  }

 public static
 final ResourceBundle getBundle(String name, String prefix, Locale locale)
                throws MissingResourceException
  {
   return getBundle(
            name,
            prefix,
            locale,
            ResourceBundleLoader.class.getClassLoader()
           )
    ;
  }

 public static
 final ResourceBundle getBundle(String name, String prefix, Locale locale, ClassLoader loader)
                throws MissingResourceException
  {
   try
    {
     // Only MissingResourceException triggers the retry; if the plain name is missing too, that
     // second exception propagates to the caller.
     return ResourceBundle.getBundle(
              hashName(name,prefix),
              locale,
              loader
              )
              ; 
    }

   catch(MissingResourceException x)
    {
     // Fall back to the plain, unhashed name.
     return ResourceBundle.getBundle(name,locale,loader)
      ;
    }   
  }

 public static
 final Class loadClass(String name, String prefix)
           throws ClassNotFoundException
  {
   return loadClass(name,prefix,true,ResourceBundleLoader.class.getClassLoader());
  }


 public static
 final Class loadClass(String name, String prefix, 
                                    boolean initialize, ClassLoader classLoader)
           throws ClassNotFoundException
  {
   try
    {
     // Any Throwable, including the UnsupportedOperationException from hashName, leads to the
     // plain-name attempt, and that attempt's ClassNotFoundException is the one the caller sees.
     return Class.forName(hashName(name,prefix),initialize,classLoader)
      ;
    }

   catch(Throwable t)
    {
    // Fall back to the plain, unhashed name.
    return Class.forName(name,initialize,classLoader);
    }
  } 
 
 public static
 final String hashName(String name, String prefix)
           throws UnsupportedOperationException
  {
   try
    {
     MessageDigest
      md = MessageDigest.getInstance("MD5")
       ;

     byte[]
       key = md.digest(name.getBytes("UTF-8"))
        ;

     StringBuffer
       result = new StringBuffer(prefix)
        ;

     // Each digest byte becomes two letters 'a'..'p', high nibble first.
     for(int i=0; i < key.length; ++i)
      {
       // Masking with 0x0F undoes the byte's sign extension: 0xFF is -1, and -1 >> 4 stays -1, but
       // & 0x0F gives 15, which becomes 'p'. Byte 0x3C gives 3 and 12, which become 'd' then 'm'.
       // The 16-byte digest therefore adds 32 letters after the prefix.
       int
         high = (key[i] >> 4) & 0x0F
          , low = (key[i]) & 0x0F
          ;

       result.append((char)('a'+(high)))
        ;

       result.append((char)('a'+(low)))
        ;
      }

      return result.toString()
       ;
    }

   catch(Exception x)
    {
     throw new UnsupportedOperationException(
              "Security:hashName:hashing failed:"+
              x.getMessage()
              )
              ;
    }
  }//hashName

}//ResourceBundleLoader
