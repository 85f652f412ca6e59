package com.nortatix.ms.img;

import com.nortatix.ms.MSParser;
import com.nortatix.ms.ole.AbstractOLEParser;
import com.nortatix.ms.ole.OLEParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.CodecFactory;
import com.nortatix.offisor.DrawableImage;
import com.nortatix.offisor.ImageLoadObserver;

import java.awt.Dimension;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

import org.apache.batik.dom.svg.ExtensibleSVGDOMImplementation;
import org.apache.batik.svggen.ImprovedSVGGraphics2D;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base class for parsers of MS image document streams.
 * 
 * Images are written as PNG when an output stream is set, otherwise
 * they are rendered as SVG and sent to the content handler.
 */
public abstract class ImageParser extends AbstractOLEParser implements OLEParser
{
   public ImageParser(boolean validating, URLParameters params, MSParser.Storage storage, OutputStream out)
   {
      super(validating, params, storage, out);
   }
   
   public String getContentType()
   {
      return (output != null ? "image/png" : "image/svg+xml");
   }

   /**
    * Render an image.
    * 
    * @param image The input DrawableImage
    */
   public void flushImage(DrawableImage image) throws IOException
   {
      try 
      {
         if (output != null) {
            // Render PNG to byte output stream.
            CodecFactory.writeImage(image, output, "image/png");
         } else {
            // Render image content to SVG using Batik.
            Document doc = ExtensibleSVGDOMImplementation.getDOMImplementation().createDocument("http://www.w3.org/2000/svg",
                                                                                               "svg", null);
            SVGGraphics2D g = new ImprovedSVGGraphics2D(doc);
            int width = image.getWidth(null), height=image.getHeight(null);
            ImageLoadObserver observer = new ImageLoadObserver();
            boolean imageDrawn = image.drawImage(g, 0, 0, observer);
            if (!imageDrawn && observer.awaitCompletion()) image.drawImage(g, 0, 0, null);
            g.setSVGCanvasSize(new Dimension(width, height));

            // Transform SVG output to SAX events for the content handler.
            Element root = g.getRoot();
            root.setAttributeNS(null, "viewBox", "0 0 "+width+" "+height);
            root.setAttributeNS(null, "width", ""+width);
            root.setAttributeNS(null, "height", ""+height);
            DOMSource source = new DOMSource(root);
            SAXResult result = new SAXResult(getContentHandler());
            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer trans = transFactory.newTransformer();
            trans.transform(source, result);
         }
      } catch (Exception ex) {
         throw new IOException("ImageParser:flushImage:Flush failed:"+ex);
      }
   }
}
