package com.nortatix.offisor;

import com.nortatix.doc.PageConfiguration;
import com.nortatix.font.FontFaceCache;

import java.io.File;
import java.io.OutputStream;
import java.util.Map;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Factory for creating an appropriate {@link ContentHandler} instance.
 */
public class ContentHandlerFactory
{
  /**
   * Private empty constructor to prevent instantiation.
   */
  private ContentHandlerFactory()
  {
  }

  /**
   * Convenience factory method to create a {@link ContentHandler}.
   *
   * @param out The output stream.
   * @param logger The logger.
   * @param termProperties The properties.
   * @param termSigFormat The format name.
   * @param pageConfig The page configuration.
   * @param secure The security flag.
   *
   * @return A new {@link ContentHandler} instance.
   *
   * @throws SAXException Raised when an error occurs while creating the new instance.
   */
  public static ContentHandler createContentHandler(final OutputStream out,
                                                    final Logger logger,
                                                    final Map termProperties,
                                                    final String termSigFormat,
                                                    final PageConfiguration pageConfig,
                                                    final boolean secure)
    throws SAXException
  {
    // Every argument is passed on to FopContentHandlerFactory.createHandler, with a fixed final
    // argument of 1 added.
    return FopContentHandlerFactory.createHandler(out, logger, termProperties, termSigFormat, pageConfig, secure, 1);
  }

  public static void setFontFaceCache(FontFaceCache fontFaceCache)
    throws SAXException
  {
    FopContentHandlerFactory.setFontFaceCache(fontFaceCache);
  }

  public static void setResourceName(String resourceName)
    throws SAXException
  {
    // The resource name is handed on as the font path.
    FopContentHandlerFactory.setFontPath(resourceName);
  }

  public static void setConfigFile(File file)
    throws SAXException
  {
    // The file is handed on as the work directory.
    FopContentHandlerFactory.setWorkDirectory(file);
  }

}
