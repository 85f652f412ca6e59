package com.nortatix.offisor;

import com.nortatix.core.Strings;
import com.sun.jimi.core.Jimi;

import java.awt.Image;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
  * Encodes images using Jimi library
  */

public final class JimiEncoder extends ImageEncoder2 {

private String mimeType; 

/** Creates a new JimiEncoder object. */
public JimiEncoder() { this(null); }

/** Creates a new JimiEncoder object for the given MIME type. */
public JimiEncoder(String mimeType) { this.mimeType=mimeType; }

// ImageEncoder2 implementation

/** Encodes the image into the given stream. */
public void encode(RenderedImage image,EncodeOptions options,OutputStream target) 
  throws IOException { 
  // A MIME type is required, from the constructor or from setMimeType.
  if (mimeType==null) throw new IOException("JimiEncoder:encode:MIME type is not set");
  try {
    // The image must also be an AWT Image. A failed cast, like any Jimi failure, becomes an
    // IOException.
    Jimi.putImage(mimeType,(Image) image,target); 
    // The target is flushed but not closed; the caller still owns it.
    target.flush(); 
    }
  catch(Exception e) { throw new IOException("JimiEncoder:encode:"+Strings.toString(e)); }
  }

/** Returns this object as printable String. */
public String toString() { return "JimiEncoder"; }

public void setMimeType(String mimeType) { this.mimeType=mimeType; }

}
