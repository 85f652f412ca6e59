/*
 * Learns an image's width and height, which may arrive later through ImageObserver callbacks, and
 * lets callers block until each is known. The constructor records any size already available.
 * imageUpdate fills in the rest and wakes any waiting getters, and an error or abort sets both
 * values to 0 so that waiters are released.
 */
package com.nortatix.offisor;

import java.awt.Image;
import java.awt.image.ImageObserver;

public class ImageSizeObserver implements ImageObserver { 

private Integer width; 
private Integer height; 
  
public ImageSizeObserver(DrawableImage image) { 
  int width=image.getWidth(this); 
  int height=image.getHeight(this); 
    
  if (width>=0) this.width=new Integer(width); 
  if (height>=0) this.height=new Integer(height); 
  }   
  
// Public interface. 
  
public synchronized int getHeight() throws InterruptedException { 
  while (height==null) wait(5000); 
  return height; 
  } 
  
public synchronized int getWidth() throws InterruptedException { 
  while (width==null) wait(5000);
  return width; 
  } 
  
public synchronized boolean imageUpdate(Image image,int infoFlags, int x, int y, int width, int height) { 
  boolean changed=false; 
  
  if ((infoFlags & ERROR) !=0 || (infoFlags & ABORT) !=0) {
    this.width=new Integer(0); 
    this.height=new Integer(0); 
    changed=true; 
    }
  else {
    if ((infoFlags & WIDTH) !=0) { 
      this.width=new Integer(width); 
      changed=true; 
      } 
    if ((infoFlags & HEIGHT) !=0) { 
      this.height=new Integer(height); 
      changed=true; 
      }
    } 
    
  if (changed) notifyAll(); 
    
  // Returning true keeps the image producer sending updates until both dimensions are set.
  return (this.width==null || this.height==null); 
  } 
}
