package org.apache.batik.svggen;

import com.nortatix.offisor.AwtImageWrapper;
import com.nortatix.offisor.CodecFactory;
import com.nortatix.offisor.ImageLoadObserver;

import java.awt.Canvas;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.OutputStream;

import org.w3c.dom.Element;

/**
 * An image handler that embeds images as Base64 encoded data.
 * <br>The default image handler does not draw pending images (as they
 * are  typically handled by resource specific calls). This handler
 * does draw this kind of images (to provide a later rendering) waiting
 * for their load completion.
 * <br>The image data is embedded into the <code>xlink:href</code> attribute
 * value (as a <code>data:</code> protocol reference).
 * <br>The image is written encoded as PNG data.
 */
public class ImprovedImageHandlerBase64Encoder
extends ImageHandlerBase64Encoder
{

    public void handleHREF (Image image, Element element, SVGGeneratorContext ctx)
    throws SVGGraphics2DIOException
    {
        if (image == null)
        {
            throw new SVGGraphics2DRuntimeException("image should not be null");
        }

        // With a null observer, a size that isn't known yet is reported as -1. Such images are
        // waited for; sizes still not positive afterwards count as empty here.
        int width  = image.getWidth(null);
        int height = image.getHeight(null);

        if (width < 0 || height < 0)
        {
            MediaTracker tracker = new MediaTracker(new Canvas());
            // The toolkit tracks only its own images, so a wrapper's AWT image is waited for.
            tracker.addImage(image instanceof AwtImageWrapper ? ((AwtImageWrapper) image).getWrappedImage() : image, 0);
            try {
                tracker.waitForID(0);
            } catch (InterruptedException ouch) {
                throw new SVGGraphics2DIOException("ImprovedImageHandlerBase64Encoder:handleHREF:Interrupted:"+ouch.getMessage());
            }
            width  = image.getWidth(null);
            height = image.getHeight(null);
        }

        if (width <= 0 || height <= 0)
        {
            handleEmptyImage(element);

            return;
        }

        // Already a buffered image
        if (image instanceof RenderedImage)
        {
            // BufferedImage implements RenderedImage, so such images go straight to the encoding
            // overload without repainting.
            handleHREF((RenderedImage) image, element, ctx);
            return;
        }

        // A non-rendered image, we paint it onto a RenderedImage

        // Create the buffered image
        BufferedImage buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        // Paint the image onto the buffered image
        Graphics2D g = buffer.createGraphics();

        try {

            ImageLoadObserver observer = new ImageLoadObserver();

            // Unwrapped so the AWT image itself is drawn and its loading is tracked by the
            // observer.
            if (image instanceof AwtImageWrapper)
            {
                image = ((AwtImageWrapper) image).getWrappedImage();
            }

            // drawImage returns false while the image is still loading. The observer then waits
            // for completion, and the image is drawn again in full.
            if (!g.drawImage(image, 0, 0, observer))
            {
                if (observer.awaitCompletion())
                {
                    g.drawImage(image, 0, 0, null);
                }
                else
                {
                    // The partly drawn buffer is still encoded below.
                    System.err.println("ImprovedImageHandlerBase64Encoder:handleHREF:Unable to draw image completely");
                }
            }

        } catch (InterruptedException ouch) {
            // Interruption is reported to the SVG generator as an I/O error.
            throw new SVGGraphics2DIOException("ImageHandlerBase64EncoderPatch:Interrupted:"+ouch.getMessage());
        }

        // Final cleanup
        g.dispose();

        // Encode as a PNG (deliver)
        handleHREF((RenderedImage) buffer, element, ctx);
    }

    /**
     * To create the base 64 representation of the given <code>RenderedImage</code>.
     */
    public void encodeImage (RenderedImage image, OutputStream output)
    throws SVGGraphics2DIOException
    {
        try {
            // Always PNG, whatever the source format. TYPE_INT_ARGB buffers keep their alpha
            // channel through this step.
            CodecFactory.writeImage(image, output, "image/png");

        } catch (Exception exception) {
            throw new SVGGraphics2DIOException("ImprovedImageHandlerBase64Encoder:encodeImage:"+exception);
        }
    }

}
