/*
 * Turns a Drawable into SVG and streams it as SAX events to the content handler of the given
 * XMLFilter. A PaintableImage wrapping an SVGImage contributes its existing SVG document
 * unchanged. Any other Drawable is painted onto a fresh Batik SVG graphics context, whose root
 * then replaces the new document's root. In both cases the document element is fed through an
 * identity Transformer into a SAXResult.
 */
package com.nortatix.offisor;

import com.nortatix.core.Strings;
import com.nortatix.graphics.svg.SVGImage;

import java.awt.geom.Rectangle2D;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

import org.apache.batik.dom.svg.ExtensibleSVGDOMImplementation;
import org.apache.batik.svggen.ImprovedSVGGraphics2D;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;
import org.xml.sax.ContentHandler;
import org.xml.sax.XMLFilter;

public class SvgTranscoder implements Markers
{
  private SvgTranscoder()
  {}

  public static void transcode(Drawable bloc, float pixWidth, float pixHeight, 
                               float res, XMLFilter filter) 
    throws InvalidDataException
  {
    PaintableImage pimage;
    Object bitmap;
    ImprovedSVGGraphics2D graphics;
    Element root;
    SVGDocument svgDoc;
    
    bitmap = null;

    // If the paintable wraps an SVG image, its document is used directly.
    if (bloc instanceof PaintableImage)
    {
      pimage = (PaintableImage) bloc;
      DrawableImage image = pimage.getImage();
      if ( image instanceof SVGImage )
      {
        svgDoc = ((SVGImage) image).getSVGDocument();
        root = svgDoc.getRootElement();
        bitmap = svgDoc;
      }
    }

    // Reached for every Drawable except one wrapping an SVGImage, including a PaintableImage
    // around a non-SVG image.
    if (bitmap == null)
    {
      try
      { bitmap = ExtensibleSVGDOMImplementation.getDOMImplementation().createDocument("http://www.w3.org/2000/svg","svg",null); }
      catch (Throwable e)
      { 
        throw new InvalidDataException("SVGTranscoder:transcode:Document creation failed:" + 
                                       "This is propably a Batik bug:Try without bootstrap classpath:" + Strings.toString(e));
      }
      
      graphics = new ImprovedSVGGraphics2D((Document)bitmap);
      
      // Units.toLineCount converts the pixel sizes with the resolution for the clip and the
      // viewBox, while the width and height attributes keep the raw pixel values. The viewBox and
      // the declared size can therefore differ, and an SVG renderer scales between them.
      int clipWidth = Units.toLineCount(pixWidth, res);
      int clipHeight = Units.toLineCount(pixHeight, res);
      
      graphics.setClip(new Rectangle2D.Float(0,0,clipWidth,clipHeight));

      bloc.paint(graphics);
      
      root = graphics.getRoot(); 
      root.setAttributeNS(null,"viewBox","0 0 " + clipWidth + " " + clipHeight);
      root.setAttributeNS(null,"width",pixWidth+"");
      root.setAttributeNS(null,"height",pixHeight+"");
      
      ((Document)bitmap).replaceChild(root,((Document)bitmap).getDocumentElement());
    }

    try
    { 
      Element elem = ((Document)bitmap).getDocumentElement();
      // Any exception during the SAX export is rethrown as InvalidDataException carrying its text.
      ContentHandler contentHandler = filter.getContentHandler();
      DOMSource dsource = new DOMSource(elem);
      SAXResult result = new SAXResult(contentHandler);
       
      TransformerFactory tFactory = TransformerFactory.newInstance();
      Transformer transformer = tFactory.newTransformer();
       
      transformer.transform(dsource, result);
    }
    catch (Exception e)
    { throw new InvalidDataException("SVGTranscoder:transcode:SVG SAX export failed:" + Strings.toString(e)); }
  }
}
