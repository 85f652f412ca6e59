package com.nortatix.offisor;

import com.nortatix.core.Index;

/**
 * The numbers by which HtmlParser handles particular tags on their start and end.
 */
public interface HtmlTags {

   /** Tag names to numbers: 0 base, 1 body, 12 head, 14 html, 15 img, 17 link, 18 meta, 23 style, 26 table, 27 td, 29 th, 30 tr. */
   public static final Index TAG_NAMES = new Index(
      new String[] {"base","body","head","html","img","link","meta","style","table","td","th","tr"},
      new int[] {0,1,12,14,15,17,18,23,26,27,29,30},false);
}
