package com.nortatix.offisor;

import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.InputStream;

/** Minimalistic ImageSource base implementation reading from a data source.
  */

public abstract class AbstractImageReader implements ImageSource {

/** The data source. */
public MarkableDataInput source;

/** The reading options. */
public Duplicable options;

/**
 * The source is stored as given; this constructor does no wrapping.
 */
public AbstractImageReader(MarkableDataInput source, Duplicable options) {
  this.source=source; 
  // The options may be null; getParams then returns null.
  this.options=options;
  }

public AbstractImageReader(InputStream source, Duplicable options) {
  // The plain stream is wrapped in a CountingInputStream so it fits the MarkableDataInput field.
  this.source=new CountingInputStream(source); 
  this.options=options;
  }

/** Returns the options used for reading the image source.
  * The options supported by this method must be documented in the implementation.
  * @return the reading options, or null if reading was not configured for options.
  */
public Duplicable getParams() { return options; }

/** Sets the options used for reading the image source.
  * The options supported by this method must be documented in the implementation.
  * @param options the reading options.
  */
public void setParams(Duplicable options) { this.options=options; }

/** Returns the data source this reader reads from. */
public MarkableDataInput getInfo() { return source; }

/** Returns the number of frames. */
public int getCount() throws IOException { return 1; }

/** Returns the Raster for the first frame. */
public Raster getRaster() throws IOException { return getRaster(0); }

/** Returns the Raster for the specified frame. */
public Raster getRaster(int frame) throws IOException { return getImage(frame).getData(); }

/** Returns the RenderedImage for the first frame. */
public RenderedImage getImage() throws IOException { return getImage(0); }


/** Returns the RenderedImage for the specified frame. */
public abstract RenderedImage getImage(int frame) throws IOException;

}
