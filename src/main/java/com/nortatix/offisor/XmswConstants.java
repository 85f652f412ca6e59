/*
 * Names of the attributes and elements of a document format, together with its namespace URI and
 * file extension, for classes that implement this interface. It extends ElementNames, so
 * implementers see those names as well.
 */
package com.nortatix.offisor;

public interface XmswConstants extends ElementNames {

/* Namespace constants. */
public static final String NAMESPACE_URI = "http://www.vendor.example/offisor/3.1/" + XmswConstants.XMSW;

/**
 * The extension repeats the XMSW value with a leading dot as a separate literal, so changing XMSW
 * does not change it; the namespace URI, by contrast, is built from XMSW.
 */
public static final String FILE_EXTENSION = ".xmsw";
  
/* Attribute constants. */
public static final String AUTHOR = "author";
public static final String BREAK_TYPE = "breakType";
public static final String FACING_PAGES = "facingPages";
public static final String FIELD_DEFINITION = "fieldDefinition";
public static final String FIELD_VALUE = "fieldValue";
public static final String LINE_HEIGHT = "lineHeight";
public static final String LIST_STYLE = "listStyle";
public static final String LOCKED = "locked";
public static final String PARAGRAPH_X_ANCHOR = "paragraphXAnchor";
public static final String PARAGRAPH_Y_ANCHOR = "paragraphYAnchor";
public static final String ROWS = "rows";
public static final String SECTION_TYPE = "sectionType";
public static final String TAB_ALIGNMENT = "tabAlignment";
public static final String WIDOW_CONTROL = "widowControl";

/* Element constants. */
public static final String BLOCK_FIELD = "blockField";
public static final String BODY = "body";
public static final String BOOKMARK = "bookmark";
public static final String BOOKMARK_BEGIN = "bookmarkBegin";
public static final String BOOKMARK_END = "bookmarkEnd";
public static final String CELL = "cell";
public static final String CELL_ATTRIBUTES = "cellAttributes";
public static final String CHANGE = "change";
public static final String COLOR = "color";
public static final String EDGE = "edge";
public static final String FIELD_ATTRIBUTES = "fieldAttributes";
public static final String FOOTNOTE_REFERENCE = "footnoteReference";
/**
 * LINE_TAG and W_TAG hold one-letter element names, so documents are matched on l and w exactly as
 * spelled.
 */
public static final String LINE_TAG = "l";
public static final String L_ATTRIBUTES = "lAttributes";
public static final String LIST_ATTRIBUTES = "listAttributes";
public static final String OBJECT = "object";
public static final String OPTION = "option";
public static final String PARAMETER = "parameter";
public static final String REVISION_AUTHOR = "revisionAuthor";
public static final String ROW = "row";
public static final String ROW_ATTRIBUTES = "rowAttributes";
public static final String SECTION = "section";
public static final String SECTION_COLUMN = "sectionColumn";
public static final String SECTION_ATTRIBUTES = "sectionAttributes";
public static final String STYLE = "style";
public static final String TAB = "tab";
public static final String TAB_STOP = "tabStop";
public static final String TABLE = "table";
public static final String TABLE_ATTRIBUTES = "tableAttributes";
public static final String TAIL = "tail";
public static final String TEXTBOX = "textbox";
public static final String W_TAG = "w";
/**
 * XMSW is a compile-time constant, so NAMESPACE_URI above can use it even though it is declared
 * earlier, and its value ends the namespace URI.
 */
public static final String XMSW = "xmsw";
}
