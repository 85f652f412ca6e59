/*
 * Reaches a content handler class by name through reflection, so this class has no compile-time
 * link to it. createHandler builds a handler for an output stream and, unless the transformer name
 * is empty, puts an XSLT TransformerHandler in front of it whose result feeds that handler. The
 * other methods read or set static font and work-directory settings on the handler class, each
 * under the shared lock. Looked-up Class objects are cached in public static fields that are
 * filled on first use.
 */
package com.nortatix.offisor;

import com.nortatix.doc.PageConfiguration;
import com.nortatix.font.FontFaceCache;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class FopContentHandlerFactory
{
  /**
   * Values passed as the mode argument of createHandler, which forwards mode to the handler
   * constructor without checking it.
   */
  public final static int MODE_ALTERNATE=0, MODE_DEFAULT=1;

  private static final String HANDLER_CLASS_NAME="com.nortatix.transformer.fop.FOPContentHandler";
  /**
   * Every font and work-directory method takes this lock; getLock returns it, so callers can hold
   * it across several of these calls.
   */
  private static final Object LOCK=new Object();
  /**
   * Filled lazily by loadClass and then reused; createHandler fills its three without taking the
   * lock.
   */
  public static Class pageConfigurationClass, outputStreamClass, pqClass;

  public static Class fontFaceCacheClass, stringClass, fileClass;

  public static ContentHandler createHandler(OutputStream outputStream, Logger logger, Map parameters, String transformerName, PageConfiguration pageConfiguration, boolean keepTransformerHandler, int mode)
    throws SAXException
  {
    try
    {
      // A ClassNotFoundException here is caught below and rethrown as SaxChainedException.
      Class contentHandlerClass=Class.forName(HANDLER_CLASS_NAME);

      if (pageConfigurationClass == null)
        pageConfigurationClass=com.nortatix.offisor.FopContentHandlerFactory.loadClass("com.nortatix.doc.PageConfiguration");

      if (outputStreamClass == null)
        outputStreamClass=com.nortatix.offisor.FopContentHandlerFactory.loadClass("java.io.OutputStream");

      if (pqClass == null)
        pqClass=com.nortatix.offisor.FopContentHandlerFactory.loadClass("com.nortatix.offisor.Logger");

      // Types and values must keep the order of the handler's constructor: int mode,
      // PageConfiguration, OutputStream, then Logger. The mode is boxed to match Integer.TYPE.
      Class[] parameterClasses={Integer.TYPE, pageConfigurationClass, outputStreamClass, pqClass};
      Constructor constructor=contentHandlerClass.getConstructor(parameterClasses);
      Object[] parameterValues={new Integer(mode), pageConfiguration, outputStream, logger};
      ContentHandler result=(ContentHandler)constructor.newInstance(parameterValues);
      // A null name falls back to the transformer named "xslfo-fop".
      String modifiedTransformerName=((transformerName != null)?transformerName:"xslfo-fop");

      // An empty transformer name means no transformation in front of the handler
      if (!modifiedTransformerName.equals(""))
      {
        TransformerHandler transformerHandler=TransformerFactoryHelper.createTransformerHandler(modifiedTransformerName, keepTransformerHandler);

        // Parameters are applied before the handler is returned, so before any events flow.
        XslParameters.applyParameters(transformerHandler.getTransformer(), parameters);

        transformerHandler.setResult(new SAXResult(result));

        // The caller then feeds SAX events to the transformer, whose output reaches the content
        // handler through the SAXResult.
        result=transformerHandler;
      }

      return(result);
    }
    catch (Exception e)
    {
      // Covers reflection failures and exceptions from the handler constructor or transformer
      // setup; a NoClassDefFoundError from loadClass is an Error and passes through uncaught.
      throw new SaxChainedException("FOPContentHandlerFactory:createHandler:Handler creation failed", e);
    }
  }

  public static FontFaceCache getFontFaceCache()
  {
    synchronized (getLock())
    {
      try
      {
        Class fopContentHandlerClass=Class.forName(HANDLER_CLASS_NAME);

        Method method=fopContentHandlerClass.getMethod("getFontFaceCache", new Class[0]);
        // The handler method is invoked with a null target, so it must be static and take no
        // arguments.
        Object result=method.invoke(null, new Object[0]);

        return((FontFaceCache)result);
      }
      catch (Exception e)
      {
        // Any failure, including a missing handler class, is reported as null instead of an
        // exception.
        return(null);
      }
    }
  }

  public static String getFontPath()
  {
    synchronized (getLock())
    {
      try
      {
        Class fopContentHandlerClass=Class.forName(HANDLER_CLASS_NAME);

        Method method=fopContentHandlerClass.getMethod("getFontPath", new Class[0]);
        Object result=method.invoke(null, new Object[0]);

        return((String)result);
      }
      catch (Exception e)
      {
        return(null);
      }
    }
  }

  public static final Object getLock()
  {
    return(LOCK);
  }

  public static File getFontWorkDirectory()
  {
    synchronized (getLock())
    {
      try
      {
        Class fopContentHandlerClass=Class.forName(HANDLER_CLASS_NAME);

        Method method=fopContentHandlerClass.getMethod("getFontWorkDirectory", new Class[0]);
        Object result=method.invoke(null, new Object[0]);

        return((File)result);
      }
      catch (Exception e)
      {
        return(null);
      }
    }
  }

  /**
   * Unlike the getters, the setters report failures as SaxChainedException naming the rejected
   * value.
   */
  public static void setFontFaceCache(FontFaceCache fontFaceCache)
    throws SAXException
  {
    synchronized (getLock())
    {
      try
      {
        Class fopContentHandlerClass=Class.forName(HANDLER_CLASS_NAME);

        if (fontFaceCacheClass == null)
          fontFaceCacheClass=com.nortatix.offisor.FopContentHandlerFactory.loadClass("com.nortatix.font.FontFaceCache");

        Class[] parameters={fontFaceCacheClass};
        // Looks up the static method by its exact parameter type, so the handler must declare
        // setFontFaceCache(FontFaceCache).
        Method method=fopContentHandlerClass.getMethod("setFontFaceCache", parameters);
        Object[] argument={fontFaceCache};

        method.invoke(null, argument);
      }
      catch (Exception e)
      {
        throw new SaxChainedException("FOPContentHandlerFactory:setFontFaceCache:Font face cache '" + fontFaceCache + "' failed", e);
      }
    }
  }

  public static void setFontPath(String fontPath)
    throws SAXException
  {
    synchronized (getLock())
    {
      try
      {
        Class fopContentHandlerClass=Class.forName(HANDLER_CLASS_NAME);

        if (stringClass == null)
          stringClass=com.nortatix.offisor.FopContentHandlerFactory.loadClass("java.lang.String");

        Class[] parameters={stringClass};
        Method method=fopContentHandlerClass.getMethod("setFontPath", parameters);
        Object[] argument={fontPath};

        method.invoke(null, argument);
      }
      catch (Exception e)
      {
        throw new SaxChainedException("FOPContentHandlerFactory:setFontPath:Font path '" + fontPath + "' failed", e);
      }
    }
  }

  public static void setWorkDirectory(File workDirectory)
    throws SAXException
  {
    synchronized (getLock())
    {
      try
      {
        Class fopContentHandlerClass=Class.forName(HANDLER_CLASS_NAME);

        if (fileClass == null)
          fileClass=com.nortatix.offisor.FopContentHandlerFactory.loadClass("java.io.File");

        Class[] parameters={fileClass};
        Method method=fopContentHandlerClass.getMethod("setWorkDirectory", parameters);
        Object[] argument={workDirectory};

        method.invoke(null, argument);
      }
      catch (Exception e)
      {
        throw new SaxChainedException("FOPContentHandlerFactory:setWorkDirectory:Work directory '" + workDirectory + "' failed:", e);
      }
    }
  }

  public static Class loadClass(String className)
  {
    try
    {
      return(Class.forName(className));
    }
    catch (ClassNotFoundException e)
    {
      // Converts the checked exception into an Error that keeps only the message, so callers need
      // no throws clause; it escapes the catch (Exception) blocks in this class.
      NoClassDefFoundError error=new NoClassDefFoundError(e.getMessage());

      throw error;
    }
  }
}
