package com.nortatix.offisor;

import java.util.List;
import java.util.Map;

/**
 * An open element of the tree that HtmlParser builds while it reads, with what the parser notes
 * about it on the way.
 */
public interface ElementHost extends Marker {

   /** Returns the element's tag. */
   public HtmlTag getType();

   public String getName();

   /** Returns the enclosing element, or <CODE>null</CODE> for the root. */
   public Object getParent();

   /** Returns the attributes, names mapped to their <CODE>XmlDocumentSource</CODE>. */
   public Map getAttributes();

   /** Returns the number of elements created inside this one so far. */
   public int getChildCount();

   /** Notes text other than whitespace in the element. */
   public void markContent();

   /** Notes whitespace in the element. */
   public void markSpace();

   /** Returns whether the element has neither children nor text. */
   public boolean isEmpty();

   /** Returns whether the element's only content is whitespace. */
   public boolean isSpaceOnly();

   /** Returns whether whitespace in the element is kept as it is (inside <CODE>pre</CODE>). */
   public boolean preservesWhitespace();

   /** Queues an event that may not occur in the element, to replay it at the element's end. */
   public void queueEvent(Object event);

   /** Returns the queued events, or <CODE>null</CODE> if there are none. */
   public List getQueuedEvents();
}
