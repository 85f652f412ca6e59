package com.nortatix.offisor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Locator;

/**
 * The state of a node of a given tag: its content, whether it is still open and whether it is
 * being finished. The element that holds the node supplies name, attributes and place.
 */
public abstract class BaseNode {

   private final HtmlTag info;
   private final List children = new ArrayList();
   private boolean active = true;
   private boolean finishing = false;
   private boolean dirty = false;


   public BaseNode(HtmlTag info) {
      this.info = info;
   }


   public abstract Map getAttributeMap();

   public abstract String getName();

   public abstract Locator getLocator();

   public abstract String getNamespaceUri();

   public abstract Marker getMarker();


   public HtmlTag getInfo() {
      return info;
   }


   public List getChildren() {
      return children;
   }


   /** Returns whether the node is still open. */
   public boolean isActive() {
      return active;
   }


   public boolean hasContent() {
      return !children.isEmpty();
   }


   public boolean isFinishing() {
      return finishing;
   }


   /** Returns whether content was added since the node was created. */
   public boolean isDirty() {
      return dirty;
   }


   public void deactivate() {
      active = false;
   }


   public void finish() {
      finishing = true;
   }


   public void addContent(Object content) {
      children.add(content);
      dirty = true;
   }
}
