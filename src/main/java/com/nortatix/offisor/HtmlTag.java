package com.nortatix.offisor;

import com.nortatix.core.InvalidKeyException;

import java.util.HashMap;
import java.util.Iterator;

/**
 * An HTML element type as HtmlParser sees it: the data of the tag table that HtmlElementInfo
 * reads, and the rules that HtmlParser repairs the structure of tag soup by.
 *  <P>
 *  Levels 1 to 3 (document structure, containers, blocks) may stand directly in the body;
 *  structural elements stand outside it; raw elements hold character data up to their end tag.
 */
public class HtmlTag extends HtmlElementInfo {

   private static final String TABLE_ELEMENTS = " tr td th caption col ";
   private static final String TABLE_GROUPS = " table thead tbody tfoot colgroup ";

   /**
    * The start tags that close an open element implicitly, for the elements other than
    * <CODE>p</CODE> (closed by any block) and <CODE>head</CODE> (closed by the body and what
    * belongs in it).
    */
   private static final String[][] CLOSED_BY = {
      {"li"," li "},
      {"dt"," dt dd "},
      {"dd"," dt dd "},
      {"option"," option optgroup "},
      {"optgroup"," optgroup "},
      {"caption"," colgroup thead tbody tfoot tr "},
      {"colgroup"," caption colgroup thead tbody tfoot tr "},
      {"thead"," thead tbody tfoot "},
      {"tbody"," thead tbody tfoot "},
      {"tfoot"," thead tbody tfoot "},
      {"tr"," tr thead tbody tfoot "},
      {"td"," td th tr thead tbody tfoot "},
      {"th"," td th tr thead tbody tfoot "}};

   /** The known tags, by lower case name. */
   private static final HashMap TAGS = new HashMap();

   static {
      for (Iterator infos = tagIndex.values().iterator(); infos.hasNext();) {
         HtmlTag tag = new HtmlTag((HtmlElementInfo)infos.next());
         TAGS.put(tag.name,tag);
      }
      for (int i = 0; i < CLOSED_BY.length; ++i)
         ((HtmlTag)TAGS.get(CLOSED_BY[i][0])).closers = CLOSED_BY[i][1];
   }

   /** The names of the start tags that close this element, between spaces, or <CODE>null</CODE>. */
   private String closers;


   private HtmlTag(HtmlElementInfo info) {
      super(info.name,info.level,info.endOptional,info.preformatted,info.structural,info.raw,info.contentModel);
      empty = info.empty;
   }


   /**
    * Returns the tag of the given name, ignoring case.
    *
    * @exception InvalidKeyException if the name is no HTML 4 element.
    */
   public static HtmlTag forName(String name) throws InvalidKeyException {
      HtmlTag tag = (HtmlTag)TAGS.get(name.toLowerCase());
      if (tag == null) throw new InvalidKeyException(name);
      return tag;
   }


   /** Returns the tag of the given name, or <CODE>def</CODE> if there is none. */
   public static HtmlTag forNameOrDefault(String name, HtmlTag def) {
      HtmlTag tag = (HtmlTag)TAGS.get(name.toLowerCase());
      return tag != null ? tag: def;
   }


   /** Returns whether the element may stand directly in the body. */
   public boolean isBlock() {
      return level >= 1 && level <= 3;
   }


   /** Returns whether the element is a row, a cell or another part of a table inside its groups. */
   public boolean isTableElement() {
      return TABLE_ELEMENTS.indexOf(' '+name+' ') >= 0;
   }


   /** Returns whether the element is a table or a group of rows or columns. */
   public boolean isTableGroup() {
      return TABLE_GROUPS.indexOf(' '+name+' ') >= 0;
   }


   public boolean isRow() {
      return name.equals("tr");
   }


   public boolean isCell() {
      return name.equals("td") || name.equals("th");
   }


   /** Returns whether the content is character data read up to the end tag (script, style). */
   public boolean isCdata() {
      return raw;
   }


   public boolean isEmptyElement() {
      return empty;
   }


   /** Returns whether the element belongs in the body. */
   public boolean isBodyContent() {
      return !structural;
   }


   /** Returns whether the element takes any content, as a table cell or caption does. */
   public boolean acceptsAnyContent() {
      return contentModel.equals("flow") || contentModel.equals("inline");
   }


   /** Returns whether a break may open inside the element: where flow content stands outside tables. */
   public boolean allowsPageBreak() {
      return contentModel.equals("flow") && !isTableElement();
   }


   /**
    * Returns whether the end tag of an enclosing element ends this one too. Parts of tables end
    * only with other parts of tables, blocks not with inline elements; the end of the body or the
    * document ends everything.
    */
   public boolean canBeClosedBy(HtmlTag tag) {
      if (tag.structural) return true;
      if (isTableElement() || isTableGroup()) return tag.isTableElement() || tag.isTableGroup();
      return !isBlock() || tag.isBlock();
   }


   /**
    * Returns whether the start of the given tag closes this element implicitly, as a new item
    * closes the last item of a list.
    *
    * @param  tag        the tag that starts inside this element.
    * @param  childCount the number of children this element has so far.
    */
   public boolean canContain(HtmlTag tag, int childCount) {
      if (name.equals("p")) return tag.isBlock();
      if (name.equals("head")) return tag.isBodyContent() || tag.level == 1;
      return closers != null && closers.indexOf(' '+tag.name+' ') >= 0;
   }
}
