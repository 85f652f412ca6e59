package com.nortatix.offisor;

import java.io.IOException;

/**
 * Waits for an image's width to become available.
 */
public class ImageWidthObserver extends ImageLoadWaiter {
  /**
   * Creates a waiter for an image's width. 
   */
  public ImageWidthObserver() {
    // 0005 is an octal literal with the value 5.
    super(0005);
  }

  /**
   * Returns the width of the given source, waiting for it if it is not yet known.
   * Returns 0 for a null source.
   * @throws IOException if the width cannot be obtained or loading is interrupted
   */
  public static int getWidthSafe(DrawableImage src) throws IOException {
    int rv = 0;
    
    try {
      if (src != null) {
        ImageWidthObserver obs = new ImageWidthObserver();

        // A negative width means it is not known yet, and the code waits for the result.
        rv = src.getWidth(obs);
        if (rv < 0) {
          // Value not immediately available, wait for it.
          if (obs.awaitResult() == false) {
            // Failure loading image.
            throw new IOException("ImageWidthObserver:getWidthSafe:failed to get image width.");
          }
          // After a successful wait, the width is read again without an observer.
          rv = src.getWidth(null);
        }
      }
    }
    catch (InterruptedException e) {
      // An interrupted wait is reported to the caller as an IOException.
      throw new IOException("ImageWidthObserver:getWidthSafe:image loading interrupted.");
    }
    return rv;
  }
}
