/*
 * Wraps an element that carries its source location, so that its host behaviour comes from a
 * BaseNode built for its HtmlTag. The anonymous BaseNode reads the attributes, name, locator,
 * namespace URI and marker back from this element, so both views share one set of data. Children,
 * the state flags and the reset, close and attach operations are forwarded to the delegate.
 */
package com.nortatix.offisor;

import java.util.List;
import java.util.Map;

import org.xml.sax.Locator;

/**
 * Element that delegates its host behaviour to a BaseNode
 * built for the given tag.
 */
 public class DelegatingElement extends LocatedElement implements ElementHost {


  private BaseNode
    delegate
     ;

 public
  DelegatingElement(HtmlTag tag, String uri, CaseInsensitiveAttributes atts,
                ElementHost parent, Locator locator)
   {       
    super(uri,tag.getName(),atts,parent,locator)
     ;

    delegate = new BaseNode(tag)
     {
      public Map getAttributeMap()
       {
        return DelegatingElement.this.getAttributeMap()
         ;
       }

      public String getName()
       {
        return DelegatingElement.this.getName()
         ;
       }

      public Locator getLocator()
       {
        return DelegatingElement.this.getLocator()
         ;
       }

      public String getNamespaceUri()
       {
        return DelegatingElement.this.getNamespaceUri()
         ;
       }

      public Marker getMarker()
       {
        return DelegatingElement.this.getMarker()
         ;
       }
     };
   }

  public HtmlTag getType() {return delegate.getInfo(); }

  public boolean preservesWhitespace() {
    // A preformatted tag preserves whitespace itself. Otherwise the question passes up the parent
    // chain and stops, answering false, at the first parent that is not an ElementHost.
    return getType().isPreformatted()
      || getParent() instanceof ElementHost && ((ElementHost)getParent()).preservesWhitespace(); }

  public List getChildren() {return delegate.getChildren(); }

  /**
   * Each state query maps to a differently named delegate method, so keep each pair together when
   * changing either side.
   */
  public boolean isRoot() {return delegate.isActive(); }
  public boolean isComplete()   { return delegate.hasContent(); }
  public boolean isEditable()   { return delegate.isFinishing(); }
  public boolean isAttached() { return delegate.isDirty(); }

  public void reset() { delegate.deactivate(); }
  public void close() { delegate.finish(); }
  public void attach(Object content) { delegate.addContent(content); }

  public String toString() { return delegate.toString(); }
 }
