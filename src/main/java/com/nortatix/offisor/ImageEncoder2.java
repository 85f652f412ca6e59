package com.nortatix.offisor;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/** Base class for image encoders holding encoding properties.
  * @see Encoder
  */

public abstract class ImageEncoder2 implements Encoder {

/**
 * This starts out empty. setProperties2 replaces it as a whole instead of merging into it.
 */
public Properties properties=new Properties(); 

// Encoder implementation.

public void flush() {
  }


public abstract void encode(RenderedImage image, EncodeOptions options, OutputStream out) throws IOException;
  

/**
 * The object is kept by reference, so later changes the caller makes to it are seen here.
 */
public void setProperties2(Properties properties) { this.properties=properties; }

}
