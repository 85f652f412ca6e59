/*
 * Holds a Graphics to delegate to, together with an image, and saves that image to a file as PNG
 * through CodecFactory.
 */
package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

import java.awt.Graphics;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Graphics for a DrawableImage that can be saved
 * to a file as PNG.
 */
public class SnapshotGraphics extends GraphicsDelegate {

 public
  DrawableImage
    image
     ;

  public SnapshotGraphics(Graphics graphics, RasterImage image) {
    super(graphics);
    this.image = image;
  }

  public void save(File file) throws IOException {
    OutputStream outp = null;

    try {
      outp = new FileOutputStream(file);
      // The image must also be a RenderedImage, or the cast fails. A NotFoundException from
      // CodecFactory is rethrown as IOException, and the stream is closed either way.
      CodecFactory.writeImage(
          (RenderedImage) image,
          outp,
          "image/png"
        );
    } catch (NotFoundException e) {
      throw new IOException("SnapshotGraphics:save:"+e);
    } finally {
      if (outp != null)
        outp.close();
    }
  }//save

}
