/*
 * Turns an href and an optional base URI into an InputStream by trying three things in turn. It
 * first treats href as a file path, then as a path under the base, and finally resolves it as a
 * URL against the base and opens it with the configured URLParameters. The static openStream does
 * this work; the instance methods supply the stored parameters, and resolve wraps the stream as a
 * StreamSource. A file that exists but cannot be read stops the search with an IOException instead
 * of falling through to the next step.
 */
package com.nortatix.offisor;

import com.nortatix.net.URLParameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

/**
 * URIResolver that opens a URI as a readable file, as a file
 * relative to the base URI, or as a URL resolved against
 * the base URI.
 * 
 * */

public 
class GenericURIResolver 
 implements URIResolver
{
 public
  URLParameters 
    urlParameters
    ;

 public static boolean
  debug
   = false
   ;

  /**
   * Reads the system property once, when the class loads; any failure reading it, such as a
   * security restriction, leaves debug false.
   */
  static
   {
    try
     {
      debug = Boolean.getBoolean("GenericURIResolver.debug")
       ;
     }

    catch (Throwable thr)
     {
      ;
     }   
   }          

 public
 GenericURIResolver(URLParameters urlParameters)
  {
   this.urlParameters = urlParameters;
  }//GenericURIResolver

 public static
 InputStream openStream(String href, String base, URLParameters urlParameters)
  throws IOException
   {
    if(debug)
     { 
      System.err.println("GenericURIResolver:openStream:URI:"+href); 
      System.err.println("GenericURIResolver:openStream:Base:"+base); 
      System.err.println("GenericURIResolver:openStream:URLParameters:"+urlParameters);
     }

    if( href == null ) return null
     ;

    // A relative href is taken against the process's working directory here, before the base is
    // considered.
    File f = new File(href);

    if( f.canRead() )
     { 
      if( debug ) 
       { System.err.println("GenericURIResolver:openStream:Readable absolute file:"+f); }

      return new FileInputStream(f)
      ;
     }

    else if( f.exists() )
     { 
      throw new IOException(
        "GenericURIResolver:openStream:InputStream creation failed:"+
        "File specified with URI '"+href+"'"+
        " exists but is unreadable"
        )
       ;
     }

    // Only a file: base contributes a directory path. A well-formed base with another protocol
    // leaves bp null and skips to URL resolution, while a base that is not a URL at all is used as
    // a plain path. For example, base file:/data/xsl with href a.xsl tries /data/xsl/a.xsl.
    if( base != null )
     {
      String bp = null
       ;

      try
       {
        URL
          b = new URL( base )
           ;  

        if( b.getProtocol().equals("file") )
         {
          bp = b.getPath()
           ;
         }
       }
      catch( MalformedURLException e )
       {
        bp = base
         ;
       }

      if( debug )
       { System.err.println("GenericURIResolver:openStream:Parent path:"+bp); }

      if( bp != null )
       {
        f = new File(bp,href)
         ;

        if( f.canRead() )
         { 
          if( debug )
           { System.err.println("GenericURIResolver:openStream:Readable relative file:"+f); }

          return new FileInputStream(f)
           ;

         }
        else if( f.exists() )
         {
          throw new IOException(
            "GenericURIResolver:openStream:InputStream creation failed:"+
            "File specified with URI '"+href+"'"+
            " and base URI '"+base+"'"+
            " exists but is unreadable"
            )
            ; 
         }
       }
     }


    URL context = null
     ;

    try
     {
      if( base != null ) context = new URL( base ); 
     }

    catch( Exception e )
     {
      // A base that cannot be parsed as a URL leaves href to be resolved on its own.
      context = null
       ;
     }

    if( debug )
     { System.err.println("GenericURIResolver:openStream:URL context:"+context); }

    try
     {
      URL
        url = URLResolver.resolve(href,context)
         ;

      if( debug )
       { System.err.println("GenericURIResolver:openStream:URLt:"+url); } 

      return new ParameterizedUrl(url,urlParameters).openStream()
       ;
     }

      catch( Exception e )
       {
        // Every failure of URL resolution or opening, checked or not, is reported as an
        // IOException with the original exception's text appended.
        throw new IOException(
          "GenericURIResolver:openStream:InputStream creation failed:"
          +" The given URI '"+href+
          "' and"+
          " base URI '"+base+"' do not specify a valid file or URL"+
          ":"+e 
          )
         ;

       }

   }//openStream

 public
 URLParameters getURLParameters()
  {
   return urlParameters
    ;
  }

 public
 InputStream openStream(String href, String base) 
  throws IOException
  {
   return openStream(href,base,urlParameters)
    ;
  }

 public 
 Source resolve(String href, String base)
  throws TransformerException
   {
     Source  
      src = null
       ;

     try
      {
       InputStream
         is = openStream(href,base)
          ;

       // A null href gives a null stream and so a null Source, which under JAXP tells the
       // processor to fall back to its own resolution.
       if( is != null )
        { src = new StreamSource(is); }
      }

      catch(IOException x)
       {
        throw new TransformerException("GenericURIResolver:resolve:URI '"+href+
                                          "' resolvation relative to base URI '"+base+
                                           "' failed:"+x 
                                       )
                                      ; 
       }

    return src
     ;
   }//resolve
 
}//GenericURIResolver
