/*
 * An AWT image that can be filled from any image producer, can hand its pixels to other consumers,
 * and can be duplicated. Pixel storage and most queries are passed to a ScalableImage delegate.
 * produceFrom registers this object as a consumer of an upstream producer. Once both the color
 * model and the dimensions have arrived, rebuild creates a fresh raster and delegate, setPixels
 * converts incoming pixels into that raster, and imageComplete detaches from the producer. Each of
 * these steps notifies the registered observers. As a producer, this object forwards its consumers
 * to the delegate's source and keeps a list of them so they can be moved to a new source after a
 * rebuild.
 */
package com.nortatix.offisor;

import com.nortatix.core.Strings;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.TileObserver;
import java.awt.image.WritableRaster;
import java.awt.image.WritableRenderedImage;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class DupableImage extends Image implements Copyable2,DrawableImage,ImageConsumer,ImageProducer,WritableRenderedImage {

	private ScalableImage delegate;
	/**
	 * The delegate's producer. It is replaced every time rebuild runs.
	 */
	private ImageProducer source;
	private ColorModel cm;
	/**
	 * Properties handed to the delegate when it is built.
	 */
	private Hashtable ht;
	/**
	 * The upstream producer currently feeding pixels. It is null after a non-frame completion.
	 */
	private ImageProducer producer;
	/**
	 * Kept so that rebuild can register every consumer with the new source.
	 */
	private List consumers = new ArrayList();
	/**
	 * Observers are dropped as soon as their imageUpdate returns false.
	 */
	private List observers = new ArrayList();
	private WritableRaster raster;
	/**
	 * Both flags are cleared by produceFrom, and rebuild runs once both are set again, in either
	 * order.
	 */
	private boolean cmSet;
	private boolean wdSet;
	private int height;
	private int width;

	/**
	 * Creates a delegate and source right away, so queries and consumer registration work before
	 * any production.
	 */
	public DupableImage() {
		delegate = new ScalableImage(1,1,1);
		source = delegate.getSource();
		ht = new Hashtable();
		}
	/**
	 * The compatible raster starts blank and is filled by setRect once the new delegate wraps it.
	 * The property table is cloned, and the copy gets its own empty consumer and observer lists
	 * and no upstream producer.
	 */
	public DupableImage(DupableImage dupe) {
		raster = dupe.delegate.getRaster().createCompatibleWritableRaster();
		ht =(Hashtable)dupe.ht.clone();
		delegate =
			new ScalableImage(
				dupe.delegate.getColorModel(),
				raster,
				dupe.delegate.isAlphaPremultiplied(),
				ht);
		raster.setRect(dupe.delegate.getRaster());
		source = delegate.getSource();
		}
	public Copyable2 dup() throws ProcessingError {  
		return new DupableImage(this);
	   }
	/**
	 * Draws this object itself rather than the delegate.
	 */
	public boolean drawImage(Graphics g,int x,int y,ImageObserver observer) {
		return g.drawImage(this,x,y,observer);
		}
	public boolean drawImageScaled(Graphics g,int x,int y,int width,int height,ImageObserver observer) {
		return g.drawImage(this,x,y,width,height,observer);
		}
	public void flush() {
		delegate.flush();
		}
	public Graphics getGraphics() {
		return delegate.getGraphics();
		}
	public int getHeight(ImageObserver o) {
		return delegate.getHeight(o);
		}
	public java.lang.Object getProperty(String name,ImageObserver o) {
		return delegate.getProperty(name,o);
		}
	public Image getScaledInstance(int width,int height,int i) {
		return delegate.getScaledInstance(width,height,i);
		}
	/**
	 * Returning this keeps consumer registration going through the tracked list, so consumers
	 * survive a rebuild.
	 */
	public ImageProducer getSource() {
		return this;
		}
	public int getWidth(ImageObserver o) {
		return delegate.getWidth(o);
		}
	/**
	 * Maps the consumer status to observer flags. Every status other than SINGLEFRAMEDONE also
	 * detaches from the producer, which must therefore be non-null, as set by produceFrom.
	 */
	public void imageComplete(int status) {
		int flags;
		if (status == IMAGEERROR)
			flags = ImageObserver.ERROR | ImageObserver.ABORT;
		else if (status == IMAGEABORTED)
			flags = ImageObserver.ABORT;
		else if (status == SINGLEFRAMEDONE)
			flags = ImageObserver.FRAMEBITS;
		else
			flags = ImageObserver.ALLBITS;
		if (status != SINGLEFRAMEDONE) {
			producer.removeConsumer(this);
			producer = null;
			}
		for (
				Iterator i = observers.iterator();
				i.hasNext();
				)
			if (!((ImageObserver)i.next()).imageUpdate(this,flags,0,0,0,0))
				i.remove();
		}
	/**
	 * If called again after both flags are set, this rebuilds again and throws away pixels already
	 * written.
	 */
	public void setColorModel(ColorModel cm) {
		this.cm = cm;
		cmSet = true;
		if (cmSet && wdSet)
			rebuild();
		}
	public void setDimensions(int width,int height) {
		this.width = width;
		this.height = height;
		wdSet = true;
		if (cmSet && wdSet)
			rebuild();
		for (
				Iterator i = observers.iterator();
				i.hasNext();
				) 
			if (
					!(
						(ImageObserver)i.next())
							.imageUpdate(
								this,
								ImageObserver.HEIGHT | ImageObserver.WIDTH,
								0,
								0,
								width,
								height
								)
				)
				i.remove();
		}
	public void setHints(int hintflags) {
		/* No action. */
		}
	/**
	 * Writes the block from column x to x+w-1 and row y to y+h-1, converting each pixel through
	 * model to RGB and then into the raster's format with cm. rebuild must already have run. For
	 * example, with x=0, w=3, off=0 and scansize=5, row one reads indices 0 to 2, the index then
	 * skips 2 to reach 5 for row two, and so on.
	 */
	public void setPixels(
			int x,
			int y,
			int w,
			int h,
			ColorModel model,
			byte[] pixels,
			int off,
			int scansize) {
		try {
			int start = x;
			int index = off;
			int increment = scansize-w;
			int x2 = w+x;
			int y2 = h+y;
			while (y < y2) {
				for (int i = start;i < x2;i++)
					raster.setDataElements(i,y,cm.getDataElements(model.getRGB(pixels[index++]&0xFF),null));
				y++;
				index = index+increment;
				}
			for (
					Iterator i = observers.iterator();
					i.hasNext();) {
				if (!((ImageObserver)i.next()).imageUpdate(this,ImageObserver.SOMEBITS,0,0,0,0))
					i.remove();
				}
			}
		catch (Exception exception) {
			// Any failure, such as writing before the raster exists or going out of bounds, is
			// rethrown as an Error.
			throw new Error("DupableImage:setPixels:"+Strings.toString(exception));
			}
		}
	/**
	 * Same row walk as the byte version, but each int is passed to model.getRGB without masking.
	 */
	public void setPixels(
			int x,
			int y,
			int w,
			int h,
			ColorModel model,
			int[] pixels,
			int off,
			int scansize) {
		try {
			int start = x;
			int index = off;
			int increment = scansize-w;
			int x2 = w+x;
			int y2 = h+y;
			while (y < y2) {
				for (int i = start;i < x2;i++)
					raster.setDataElements(i,y,cm.getDataElements(model.getRGB(pixels[index++]),null));
				y++;
				index = index+increment;
				}
			for (
					Iterator i = observers.iterator();
					i.hasNext();
					)
				if (!((ImageObserver)i.next()).imageUpdate(this,ImageObserver.SOMEBITS,0,0,0,0))
					i.remove();
			}
		catch (Exception exception) {
			throw new Error("DupableImage:setPixels:"+Strings.toString(exception));
			}
		}
	/**
	 * The clone reaches the delegate only the next time rebuild runs.
	 */
	public void setProperties(Hashtable ht) {
		this.ht = (Hashtable)ht.clone();
		for (
				Iterator i = observers.iterator();
				i.hasNext();
				)
			if (!((ImageObserver)i.next()).imageUpdate(this,ImageObserver.PROPERTIES,0,0,0,0))
				i.remove();
		}
	/* <IMPLEMENTATION> Production methods. */
	public void addConsumer(ImageConsumer consumer) {
		if (!isConsumer(consumer)) {
			consumers.add(consumer);
			source.addConsumer(consumer);
			}
		}
	public boolean isConsumer(ImageConsumer consumer) {
		return consumers.contains(consumer);
		}
	public void removeConsumer(ImageConsumer consumer) {
		consumers.remove(consumer);
		source.removeConsumer(consumer);
		}
	public void requestTopDownLeftRightResend(ImageConsumer consumer) {
		source.requestTopDownLeftRightResend(consumer);
		}
	/**
	 * Registers the consumer first, so it stays attached across later rebuilds, then starts
	 * production on the delegate's source.
	 */
	public void startProduction(ImageConsumer consumer) {
		addConsumer(consumer);
		source.startProduction(consumer);
		}
	/**
	 * Clears both flags so that the new stream's color model and dimensions trigger a rebuild. The
	 * observer is added even if it is already present. A null source starts nothing and only
	 * records the observer.
	 */
	public DupableImage produceFrom(ImageProducer source,ImageObserver observer) {
		wdSet = false;
		cmSet = false;
		this.producer = source;
		observers.add(observer);
		if (this.producer != null)
			this.producer.startProduction(this);
		return this;
		}
	/**
	 * Replaces the raster and delegate. Stored consumers are then added to the
	 * new source, because the old source is discarded.
	 */
	private void rebuild() {
		// The raster is sized from the dimensions last given to setDimensions.
		raster = cm.createCompatibleWritableRaster(width,height);
		delegate =
			new ScalableImage(
				cm,
				raster,
				cm.isAlphaPremultiplied(),
				ht);
		source = delegate.getSource();
		// Consumers stay registered on the old source as well, because nothing removes them from
		// it.
		for (
				Iterator i = consumers.iterator();
				i.hasNext();
				)
			source.addConsumer((ImageConsumer)i.next());
		}
	/**
	 * This method and the ones after it forward to whichever delegate exists at the time of the
	 * call, so after a rebuild they reflect the new raster.
	 */
	public WritableRaster copyData(WritableRaster raster) {
		return delegate.copyData(raster);
		}
	public ColorModel getColorModel() {
		return delegate.getColorModel();
		}
	public Raster getData() {
		return delegate.getData();
		}
	public Raster getData(Rectangle rect) {
		return delegate.getData(rect);
		}
	public int getHeight() {
		return delegate.getHeight();
		}
	public int getMinTileX() {
		return delegate.getMinTileX();
		}
	public int getMinTileY() {
		return delegate.getMinTileY();
		}
	public int getMinX() {
		return delegate.getMinX();
		}
	public int getMinY() {
		return delegate.getMinY();
		}
	public int getNumXTiles() {
		return delegate.getNumXTiles();
		}
	public int getNumYTiles() {
		return delegate.getNumYTiles();
		}
	public Object getProperty(String key) {
		return delegate.getProperty(key);
		}
	public String[] getPropertyNames() {
		return delegate.getPropertyNames();
		}
	public SampleModel getSampleModel() {
		return delegate.getSampleModel();
		}
	public Vector getSources() {
		return delegate.getSources();
		}
	public Raster getTile(int tileX,int tileY) {
		return delegate.getTile(tileX,tileY);
		}
	public int getTileGridXOffset() {
		return delegate.getTileGridXOffset();
		}
	public int getTileGridYOffset() {
		return delegate.getTileGridYOffset();
		}
	public int getTileHeight() {
		return delegate.getTileHeight();
		}
	public int getTileWidth() {
		return delegate.getTileWidth();
		}
	public int getWidth() {
		return delegate.getWidth();
		}
	public void addTileObserver(TileObserver to) {
		delegate.addTileObserver(to);
		}
	public WritableRaster getWritableTile(int tileX,int tileY) {
		return delegate.getWritableTile(tileX,tileY);
		}
	public Point[] getWritableTileIndices() {
		return delegate.getWritableTileIndices();
		}
	public boolean hasTileWriters() {
		return delegate.hasTileWriters();
		}
	public boolean isTileWritable(int tileX,int tileY) {
		return delegate.isTileWritable(tileX,tileY);
		}
	public void releaseWritableTile(int tileX,int tileY) {
		delegate.releaseWritableTile(tileX,tileY);
		}
	public void removeTileObserver(TileObserver to) {
		delegate.removeTileObserver(to);
		}
	public void setData(Raster r) {
		delegate.setData(r);
		}
	public DrawableImage scale(float scaleX,float scaleY) {
		return delegate.scale(scaleX,scaleY);
		}
	}
