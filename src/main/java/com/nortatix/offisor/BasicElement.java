package com.nortatix.offisor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Locator;

/**
 * An element of a tree built while a document is read: name, namespace, attributes, parent (the
 * marker) and the place of its start, with the children, content and queued events noted so far.
 */
public class BasicElement {

   private final String namespaceUri;
   private final String name;
   private final Map attributes;
   private final Marker marker;
   private final Locator locator;
   private int childCount = 0;
   private boolean content = false;
   private boolean space = false;
   private List queuedEvents = null;


   /**
    * Creates an element and counts it as a child of its parent, when the parent is an element too.
    */
   public BasicElement(String namespaceURI, String qualifiedName, Map attrs, Marker marker, Locator locator) {
      this.namespaceUri = namespaceURI;
      this.name = qualifiedName;
      this.attributes = attrs;
      this.marker = marker;
      this.locator = locator;
      if (marker instanceof BasicElement) ((BasicElement)marker).childCount++;
   }


   public String getNamespaceUri() {
      return namespaceUri;
   }


   public String getName() {
      return name;
   }


   public Map getAttributeMap() {
      return attributes;
   }


   public Map getAttributes() {
      return attributes;
   }


   public Marker getMarker() {
      return marker;
   }


   public Object getParent() {
      return marker;
   }


   public Locator getLocator() {
      return locator;
   }


   public int getChildCount() {
      return childCount;
   }


   public void markContent() {
      content = true;
   }


   public void markSpace() {
      space = true;
   }


   public boolean isEmpty() {
      return !content && !space && childCount == 0;
   }


   public boolean isSpaceOnly() {
      return space && !content && childCount == 0;
   }


   public void queueEvent(Object event) {
      if (queuedEvents == null) queuedEvents = new ArrayList();
      queuedEvents.add(event);
   }


   public List getQueuedEvents() {
      return queuedEvents;
   }
}
