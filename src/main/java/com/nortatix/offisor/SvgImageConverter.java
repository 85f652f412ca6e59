/*
 * Builds an SVG document from an AWT Image by drawing it onto a Batik SVG graphics context,
 * waiting for asynchronous image loading when needed. The image is drawn first; then its width and
 * height are resolved, again waiting if they are not yet known. These values size the clip, the
 * viewBox and the width and height attributes. Finally the graphics root replaces the document's
 * original root element, so the returned document holds only what was drawn.
 */
package com.nortatix.offisor;

import com.nortatix.core.Strings;

import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.apache.batik.dom.svg.ExtensibleSVGDOMImplementation;
import org.apache.batik.svggen.ImprovedSVGGraphics2D;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.util.SVGConstants;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SvgImageConverter implements SVGConstants
{

  public static Document createSvg(Image image) throws IOException
  {
    SVGGraphics2D graphics;
    ImageLoadObserver control;
    Document document;
    
    document = null;
    
    try
    { document = ExtensibleSVGDOMImplementation.getDOMImplementation().createDocument(SVG_NAMESPACE_URI,SVG_SVG_TAG,null); }
    catch (Throwable e)
    { throw new IOException("ImageTranscoder:transcodeImage:Document creation failed:This is propably a Batik bug:Try without bootstrap classpath:" + Strings.toString(e)); }
    
    graphics = new ImprovedSVGGraphics2D(document);
    
            
    control = new ImageLoadObserver();
    // A false result means the image was still loading. The observer is waited on and the image is
    // drawn again once loading finishes; if loading never completes, only a message is printed.
    if (!graphics.drawImage(image,null,control))
    {
      System.err.println("HTMLToPDF:drawBitmap:wait");
        try
        {
        if (control.awaitCompletion())
            graphics.drawImage(image,null,null);
        else
            System.err.println("ImageTranscoder:transcodeImage:drawBitmap:Debug:Unable to draw image completely");
        }
        catch (InterruptedException e)
        { throw new IOException("ImageTranscoder:transcodeImage: image drawing interrupted."); }
    }
    
    int width=-1,height=-1;
    try
    {
        
        {
            ImageWidthObserver obs = new ImageWidthObserver();
            width=image.getWidth(obs);
            // A negative width means it is not yet known. The observer waits for it, and failing
            // to learn it ends the conversion with an IOException; the height is handled the same
            // way below.
            if(width<0)
            {
            if(obs.awaitResult())
        	    width=image.getWidth(null);
            else
            	{
                System.err.println("ERROR: image width="+image.getWidth(null));
                throw new IOException("ImageTranscoder:transcodeImage:failed to get image width.");
            	}
            }
        }
        
        {
            ImageHeightObserver obs = new ImageHeightObserver();
            height=image.getHeight(obs);
            if(height<0)
            {
            if(obs.awaitResult())
        	height=image.getHeight(null);
            else
        	throw new IOException("ImageTranscoder:transcodeImage:failed to get image height.");
            }
        }
    }
    catch (InterruptedException e)
    { throw new IOException("ImageTranscoder:transcodeImage: image drawing interrupted."); }
            
    // The clip matches the image size in pixels, so a 200 by 100 image gets the viewBox 0 0 200
    // 100.
    graphics.setClip(new Rectangle2D.Float(0,0,width,height));
    
    Element root = graphics.getRoot();
    
    root.setAttributeNS(null,"viewBox","0 0 " + width + " " + height);
      		    
    root.setAttributeNS(null,"width",width+"");
    root.setAttributeNS(null,"height",height+"");
    root.setAttributeNS(null,"xmlns:svg","http://www.w3.org/2000/svg");
      		    
    Element docElement = document.getDocumentElement();
      		    
    document.replaceChild(root,docElement);
    
    return document;
  }
  
}
