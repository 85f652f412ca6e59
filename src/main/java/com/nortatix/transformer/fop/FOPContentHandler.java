package com.nortatix.transformer.fop;

import com.nortatix.core.NotFoundException;
import com.nortatix.doc.PageConfiguration;
import com.nortatix.font.FontFaceCache;
import com.nortatix.offisor.CodecFactory;
import com.nortatix.offisor.Logger;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.StringTokenizer;

import org.apache.avalon.framework.logger.NullLogger;
import org.apache.batik.ext.awt.RenderingHintsKeyExt;
import org.apache.batik.ext.awt.image.spi.ImageTagRegistry;
import org.apache.fop.apps.Driver;
import org.apache.fop.configuration.Configuration;
import org.apache.fop.layout.FontInfo;
import org.apache.fop.layout.Page;
import org.apache.fop.messaging.MessageHandler;
import org.apache.fop.render.awt.AWTRenderer;
import org.apache.fop.render.awt.FontMetricsMapper;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Lays out the XSL-FO it receives as SAX events with FOP 0.20.5 and writes every page as a PNG
 * image to the output stream, one image after the other. FopContentHandlerFactory creates it by
 * reflection, behind the xslfo-fop translet. The page configuration gives the resolution; when it
 * also has a size, each page is scaled to fit that canvas inside its margins.
 */
public class FOPContentHandler extends XMLFilterImpl
{
  private static FontFaceCache fontFaceCache;
  private static File workDirectory;

  private final PageRenderer renderer;

  static
  {
    // Batik 1.5 builds its image registry with an AWT component, which a headless JVM refuses
    // once the PNG, TIFF and JPEG entries are in. The registry keeps these, so that pictures in
    // SVG still render; only the entry for what AWT itself decodes, such as GIF, is missing.
    try
    {
      ImageTagRegistry.getRegistry();
    }
    catch (ExceptionInInitializerError e)
    {
    }
  }

  /**
   * The mode is the factory's; MODE_DEFAULT, pages as images, is the only one callers pass.
   */
  public FOPContentHandler(int mode, PageConfiguration page, OutputStream out, Logger logger)
    throws Exception
  {
    org.apache.avalon.framework.logger.Logger log = (logger != null) ? new LogAdapter(logger) : new NullLogger();

    // FOP reports font substitutions and layout problems through its static message handler
    MessageHandler.setScreenLogger(log);
    if (workDirectory != null)
      Configuration.put("baseDir", workDirectory.toURI().toURL().toExternalForm());

    renderer = new PageRenderer(page);
    Driver driver = new Driver();
    // The logger goes first: setRenderer hands the driver's logger on to the renderer
    driver.setLogger(log);
    driver.setRenderer(renderer);
    driver.setOutputStream(out);
    setContentHandler(driver.getContentHandler());
  }

  public static void setFontFaceCache(FontFaceCache cache)
  {
    fontFaceCache = cache;
  }

  /**
   * Relative references in the FO, such as external graphics, resolve against this directory.
   */
  public static void setWorkDirectory(File directory)
  {
    workDirectory = directory;
  }

  /**
   * The families an element names are made known to FOP before it looks them up: FOP's own setup
   * knows only the generic families, and takes any other name for its default font.
   */
  public void startElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    String families = attributes.getValue("font-family");

    if (families != null)
      renderer.addFamilies(families);
    super.startElement(uri, localName, qName, attributes);
  }

  /**
   * The AWT renderer of FOP, drawing each page at the configured resolution into an image of its
   * own and writing the images as PNG when the document ends.
   */
  static class PageRenderer extends AWTRenderer
  {
    private final PageConfiguration canvas;
    private final Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
    private FontInfo fontInfo;
    private BufferedImage image;

    PageRenderer(PageConfiguration canvas)
    {
      super(null);
      this.canvas = canvas;
    }

    public void setupFontInfo(FontInfo info) throws org.apache.fop.apps.FOPException
    {
      super.setupFontInfo(info);
      fontInfo = info;
    }

    /**
     * Adds the four styles of each family in the list that AWT has and FOP does not know yet.
     * With a font face cache the family is the one the cache's face for the name reports.
     */
    void addFamilies(String families)
    {
      for (StringTokenizer names = new StringTokenizer(families, ","); names.hasMoreTokens();)
      {
        String family = names.nextToken().trim();
        String awtFamily = family;

        if (fontInfo == null || fontInfo.hasFont(family, "normal", "normal"))
          continue;
        if (fontFaceCache != null)
        {
          try
          {
            awtFamily = fontFaceCache.getFontFace(family).getFaceName();
          }
          catch (NotFoundException e)
          {
          }
        }
        if (!isAwtFamily(awtFamily))
          continue;
        for (int style = Font.PLAIN; style <= (Font.BOLD | Font.ITALIC); style++)
        {
          String key = "F" + (fontInfo.getFonts().size() + 1);

          fontInfo.addMetrics(key, new FontMetricsMapper(awtFamily, style, measure));
          fontInfo.addFontProperties(key, family, (style & Font.ITALIC) != 0 ? "italic" : "normal", (style & Font.BOLD) != 0 ? "bold" : "normal");
        }
      }
    }

    private static boolean isAwtFamily(String family)
    {
      String[] available = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

      for (int i = 0; i < available.length; i++)
        if (available[i].equals(family))
          return true;
      return false;
    }

    /**
     * Draws the page as AWTRenderer does, but into an image whose size follows the resolution to
     * the pixel; AWTRenderer rounds the scale to a whole percent.
     */
    public void render(Page page) throws IOException
    {
      Number resolution = canvas.getResolution();
      float points = (resolution != null) ? resolution.floatValue() / 72f : 1f;
      float width = page.getWidth() / 1000f, height = page.getHeight() / 1000f;
      float scale = points, left = 0, top = 0;

      idReferences = page.getIDReferences();
      pageWidth = Math.round(width);
      pageHeight = Math.round(height);
      if (canvas.getWidth() != null && canvas.getHeight() != null)
      {
        float marginLeft = margin(canvas.getLeftMargin()), marginTop = margin(canvas.getTopMargin());
        float fit = Math.min((canvas.getWidth().floatValue() - marginLeft - margin(canvas.getRightMargin())) / width,
                             (canvas.getHeight().floatValue() - marginTop - margin(canvas.getBottomMargin())) / height);

        scale = fit * points;
        left = marginLeft * points;
        top = marginTop * points;
        width = canvas.getWidth().floatValue() / fit;
        height = canvas.getHeight().floatValue() / fit;
      }
      image = new BufferedImage(Math.round(width * scale), Math.round(height * scale), BufferedImage.TYPE_INT_RGB);
      graphics = image.createGraphics();
      graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
      // Batik draws the pictures of SVG drawings into the image this names
      graphics.setRenderingHint(RenderingHintsKeyExt.KEY_BUFFERED_IMAGE, new WeakReference(image));
      graphics.setColor(Color.white);
      graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
      graphics.translate(left, top);
      graphics.scale(scale, scale);
      renderPage(page);
      graphics.dispose();
    }

    private static float margin(Number margin)
    {
      return (margin != null) ? margin.floatValue() : 0;
    }

    /**
     * The pages were collected while FOP laid them out; they are drawn and encoded one by one.
     */
    public void stopRenderer(OutputStream out) throws IOException
    {
      try
      {
        for (int i = 0; i < pageList.size(); i++)
        {
          render((Page)pageList.get(i));
          CodecFactory.writeImage(image, out, "image/png");
        }
      }
      catch (NotFoundException e)
      {
        throw new IOException("FOPContentHandler:stopRenderer:No PNG encoder", e);
      }
      out.flush();
    }
  }

  /**
   * FOP logs through the Avalon interface; its messages go to the transformer's logger.
   */
  static class LogAdapter implements org.apache.avalon.framework.logger.Logger
  {
    private final Logger logger;

    LogAdapter(Logger logger)
    {
      this.logger = logger;
    }

    public void debug(String message) { logger.debug(message); }
    public void debug(String message, Throwable t) { logger.debug(message, t); }
    public boolean isDebugEnabled() { return true; }
    public void info(String message) { logger.info(message); }
    public void info(String message, Throwable t) { logger.info(message, t); }
    public boolean isInfoEnabled() { return true; }
    public void warn(String message) { logger.warn(message); }
    public void warn(String message, Throwable t) { logger.warn(message, t); }
    public boolean isWarnEnabled() { return true; }
    public void error(String message) { logger.error(message); }
    public void error(String message, Throwable t) { logger.error(message, t); }
    public boolean isErrorEnabled() { return true; }
    public void fatalError(String message) { logger.error(message); }
    public void fatalError(String message, Throwable t) { logger.error(message, t); }
    public boolean isFatalErrorEnabled() { return true; }
    public org.apache.avalon.framework.logger.Logger getChildLogger(String name) { return new LogAdapter(logger.getChild(name)); }
  }
}
