/*
 * Converts a binary Excel workbook, read with Apache POI's HSSF classes, into a stream of SAX
 * events. The actual markup is left to subclasses through the abstract write callbacks.
 * transformDocument opens the input as a POIFS file system and wraps the output in an
 * XmlContentWriter. writeWorkbook then emits the document start, cell styles, style sheet, each
 * selected sheet, the trailer and the end, in that order. writeSheet turns each sheet into
 * percentage-width columns, rows and cells, taking colspans from merged regions or from text that
 * overflows into empty neighbours, and rowspans from merged regions; cell values go through a
 * table of built-in number formats.
 */
package com.nortatix.transformer.service;

import com.nortatix.core.NotFoundException;
import com.nortatix.offisor.Logger;
import com.nortatix.offisor.XmlContentWriter;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerInputList;
import com.nortatix.transformer.TransformerLog;
import com.nortatix.transformer.TransformerOutput;
import com.nortatix.transformer.TransformerParameters;
import com.nortatix.transformer.TransformerSPI;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextMeasurer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hssf.util.Region;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public abstract class XLSTransformer implements TransformerSPI {

  /**
   * When set, writeSheet prints a trace of every sheet, column, row and cell it visits to standard
   * output.
   */
  public boolean debug = false;

  // Color Names
  public static final String BLACK = "black";
  public static final String WHITE = "white";

  /**
   * Shared by every measureTextWidth call: identity transform, no antialiasing, fractional metrics
   * on.
   */
  private static final FontRenderContext fontRenderContext =
      new FontRenderContext(null, false, true);

  private static final short defaultFontIndex = 0x7;

  // Built-in data formats indexed by format code
  private Format[] formats;

  /**
   * Used for the general format codes. Fractional digits are kept, so 1234.56 prints as "1234.56".
   */
  private DecimalFormat generalFormat = new DecimalFormat("0.##########");

  /**
   * Width that columnWidths puts in place of any column whose width equals the sheet's default
   * column width value, so default columns still get a nonzero share.
   */
  private static final int DEFAULT_COLUMN_WIDTH = 2340;

  public XLSTransformer() {

    // Holds 49 slots, for format codes 0 to 48; codes never assigned below (12, 13, 23 to 37, 41
    // to 44, 46) stay null, and formatNumber reports them as unknown.
    formats = new Format[49];

    formats[1] = new DecimalFormat("0");
    formats[2] = new DecimalFormat("0.00");
    formats[3] = new DecimalFormat("#,##0");
    formats[4] = new DecimalFormat("#,##0.00");
    formats[5] = new DecimalFormat( "$#,##0;($#,##0)" );
    formats[6] = new DecimalFormat( "$#,##0;($#,##0)" );
    formats[7] = new DecimalFormat( "$#,##0.00;($#,##0.00)" );
    formats[8] = new DecimalFormat( "$#,##0.00;($#,##0.00)" );
    formats[9] = new DecimalFormat( "0%" );
    formats[10] = new DecimalFormat( "0.00%" );
    formats[11] = new DecimalFormat( "0.00E0" );

    // formatNumber only applies DecimalFormat entries, so cells with these date and time codes
    // still print through Double.toString.
    formats[14] = new SimpleDateFormat( "M/d/yy" );
    formats[15] = new SimpleDateFormat( "d-MMM-yy" );
    formats[16] = new SimpleDateFormat( "d-MMM" );
    formats[17] = new SimpleDateFormat( "MMM-yy" );
    formats[18] = new SimpleDateFormat( "h:mm a" );
    formats[19] = new SimpleDateFormat( "h:mm:ss a" );
    formats[20] = new SimpleDateFormat( "h:mm" );
    formats[21] = new SimpleDateFormat( "h:mm:ss" );
    formats[22] = new SimpleDateFormat( "M/d/yy h:mm" );

    formats[38] = new DecimalFormat("#,##0;(#,##0)");
    formats[39] = new DecimalFormat("#,##0.00;(#,##0.00)");
    formats[40] = new DecimalFormat("#,##0.00;(#,##0.00)");

    formats[45] = new SimpleDateFormat("mm:ss");
    formats[47] = new SimpleDateFormat("mm:ss.0");
    formats[48] = new DecimalFormat("##0.0E0");
  }

  /**
   * writeWorkbook and writeSheet call the callbacks in this order: writeDocumentStart,
   * writeWorkbookHeader, writeCellStyle and writeCellStyleEnd for each style, writeWorkbookFooter,
   * writeStyleSheet, then per sheet writeSheetStart, writeColumn, and rows of writeRowStart,
   * writeCell, writeCellEnd and writeRowEnd, then writeSheetEnd, writeWorkbookTrailer and
   * writeDocumentEnd.
   */
  public abstract void writeWorkbookTrailer(HSSFWorkbook wb,
                                            ContentHandler handler)
    throws SAXException;

  public abstract void writeCellEnd(ContentHandler handler)
    throws SAXException;

  public abstract void writeCellStyleEnd(ContentHandler handler)
    throws SAXException;

  public abstract void writeDocumentEnd(HSSFWorkbook wb,
                                        ContentHandler handler)
    throws SAXException;

  public abstract void writeRowEnd(ContentHandler handler)
    throws SAXException;

  public abstract void writeSheetEnd(ContentHandler handler)
    throws SAXException;

  public abstract void writeWorkbookFooter(HSSFWorkbook wb,
                                           ContentHandler handler)
    throws SAXException;

  public abstract void writeStyleSheet(HSSFWorkbook wb,
                                       ContentHandler handler)
    throws SAXException;

  /**
   * writeEmptyCell passes null for every argument except handler, so implementations must accept a
   * null data, palette, style, index and cell; colspan and rowspan are null unless they exceed 1.
   */
  public abstract void writeCell(String data,
                                 HSSFPalette palette,
                                 HSSFCellStyle cellStyle,
                                 String dataStyleIndex,
                                 String formula,
                                 String colspan,
                                 String rowspan,
                                 ContentHandler handler,
                                 HSSFCell cell)
    throws SAXException;

  public abstract void writeCellStyle(HSSFCellStyle cellStyle,
                                      HSSFFont font,
                                      HSSFPalette palette,
                                      ContentHandler handler)
    throws SAXException;

  public abstract void writeDocumentStart(HSSFWorkbook wb,
                                          ContentHandler handler)
    throws SAXException;

  /**
   * row is null when called from writeEmptyRow, for rows that are missing or have no cells.
   */
  public abstract void writeRowStart(HSSFRow row,
                                     float rowHeight,
                                     ContentHandler handler)
    throws SAXException;

  public abstract void writeSheetStart(HSSFSheet sheet,
                                       String name,
                                       ContentHandler handler)
    throws SAXException;

  public abstract void writeWorkbookHeader(HSSFWorkbook wb,
                                           ContentHandler handler)
    throws SAXException;

  /**
   * width is a whole percentage of the sheet's total column width, such as "33%".
   */
  public abstract void writeColumn(String width,
                                   ContentHandler handler)
    throws SAXException;

  /**
   * Formats a numeric cell value by its data format code, for example code 4 with 1234.5 gives
   * "1,234.50" through "#,##0.00".
   */
  public String formatNumber(short index,
                             double cell,
                             TransformerLog log)
    throws IOException {

    // Codes 0x0 and 0xA4 both use generalFormat.
    if ((index == 0x0) || (index == 0xA4))
      return generalFormat.format(cell);

    // Codes past the table or without an entry, such as 60, log "Unknown format code :3c" when a
    // log is given and fall back to Double.toString.
    if ((index >= formats.length) || (formats[index] == null)) {

      if (log != null) {
        Logger logger = (Logger) log;
        logger.info("Unknown format code :" + Integer.toHexString(index));
      }

      return Double.toString(cell);
    }

    if (formats[index] instanceof DecimalFormat) {
      DecimalFormat format = (DecimalFormat) formats[index];

      return format.format(cell);
    }

    // Reached only for the SimpleDateFormat entries, so code 14 with 1234.5 yields "1234.5".
    return Double.toString(cell);
  }

  /**
   * Maps a border style code to a CSS border-style word; codes without a case of their own give
   * "solid".
   */
  public String borderStyleName(short style) {
    String result = null;

    switch (style) {
      case 0x03:
      case 0x08:
        result = "dashed";
        break;

      case 0x06:
        result = "double";
        break;

      case 0x07:
        result = "dotted";
        break;

      case 0x00:
        result = "none";
        break;

      default:
        result = "solid";
        break;
    }

    return result;
  }

  /**
   * Maps the same border style code to a width: 0x05 is "thick", 0x02 and 0x08 are "medium", and
   * any other code is "0.5pt".
   */
  public String borderWidthName(short style) {
    String result = null;

    switch (style) {
      case 0x05:
        result = "thick";
        break;

      case 0x02:
      case 0x08:
        result = "medium";
        break;

      default:
        result = "0.5pt";
        break;
    }

    return result;
  }

  /**
   * Codes without a case of their own, including 0x00 and 0x01, give "left".
   */
  public String horizontalAlignName(short style) {
    String result = null;

    switch (style) {
      case 0x03:
        result = "right";
        break;

      case 0x02:
      case 0x06:
        result = "center";
        break;

      case 0x05:
        result = "justify";
        break;

      default:
        result = "left";
        break;
    }

    return result;
  }

  /**
   * Codes 0x0 and 0x3 give "top", 0x1 gives "middle", and any other code gives "bottom".
   */
  public String verticalAlignName(short style) {
    String result = null;

    switch (style) {
      case 0x0:
      case 0x3:
        result = "top";
        break;

      case 0x1:
        result = "middle";
        break;

      default:
        result = "bottom";
        break;
    }

    return result;
  }

  /**
   * Falls back to "Arial" when the font has no name; toAwtFont relies on this to get a non-null
   * name.
   */
  public static String fontFamily(HSSFFont font) {
    String result = font.getFontName();

    if (result == null)
      result = "Arial";

    return result;
  }

  /**
   * A 10-point font gives "10pt".
   */
  public static String fontSize(HSSFFont font) {
    String result = font.getFontHeightInPoints() + "pt";

    return result;
  }

  /**
   * Any bold weight above normal counts as bold; there is no finer weight scale.
   */
  public static String fontWeight(HSSFFont font) {
    String result = null;
    int weight = font.getBoldweight();

    if (weight > HSSFFont.BOLDWEIGHT_NORMAL)
      result = "bold";
    else
      result = "normal";

    return result;
  }

  public static String fontStyle(HSSFFont font) {
    String result = null;

    if (font.getItalic())
      result = "italic";
    else
      result = "normal";

    return result;
  }

  /**
   * A font with both underline and strikeout gives "underline line-through".
   */
  public static String textDecoration(HSSFFont font) {
    String result = null;

    // Single, double and both accounting underline styles all collapse to the same plain
    // "underline".
    switch (font.getUnderline()) {
      case HSSFFont.U_DOUBLE:
      case HSSFFont.U_DOUBLE_ACCOUNTING:
      case HSSFFont.U_SINGLE:
      case HSSFFont.U_SINGLE_ACCOUNTING:
        result = "underline";
        break;

      default:
        result = "none";
        break;
    }

    if (font.getStrikeout())
      result = result.equals("underline") ? "underline line-through" : "line-through";

    return result;
  }

  /**
   * Looks up a palette index and renders its RGB triplet, for example {255, 0, 0} gives
   * "rgb(255,0,0)". A null palette or an index with no color returns defaultColor unchanged.
   */
  public String toRgbColor(short index,
                           HSSFPalette palette,
                           String defaultColor) {
    String result = null;
    HSSFColor color = null;
    if (palette != null)
      color = palette.getColor(index);

    if (color == null) {
      result = defaultColor;
    }
    else {
      short[] triplet = color.getTriplet();
      result = "rgb(" + triplet[0] +
        "," + triplet[1] +
        "," + triplet[2] +
        ")";

    }

    return result;
  }

  /**
   * Only a single workbook input is accepted. Any export mode, a merge list or embedded data is
   * rejected before the input is opened.
   */
  public void transformDocument(TransformerInput input,
                                TransformerParameters params,
                                TransformerOutput output,
                                TransformerLog log,
                                TransformerInput data) 
    throws TransformerException, IOException {

    Boolean compact;
    Integer mode;

    try {
      compact = params.getCompact();
      mode = params.getExportMode();
    }
    catch (NotFoundException e) {
      throw new TransformerException(e);
    }

    // Any non-null export mode is refused, whatever its value.
    if (mode != null) 
      throw new TransformerException("XLSTransformer: image export not supported.");

    if (input instanceof TransformerInputList)
      throw new TransformerException("XLSTransformer: merge not supported.");

    if (data != null)
      throw new TransformerException("XLSTransformer: data embedding not supported.");

    // An absent compact flag means the XML is written out uncompacted.
    if (compact == null)
      compact = Boolean.FALSE;

    InputStream in = null;

    try {
      in = input.getInputStream();
      // The whole input stream is read into a POIFS file system here, before the output is opened.
      POIFSFileSystem fs = new POIFSFileSystem(in);
      OutputStream out = null;

      try {
        out = output.getOutputStream();
        // The workbook is always written as UTF-8 XML through this handler.
        ContentHandler handler = new XmlContentWriter(out,
                                                      "UTF-8",
                                                      compact.booleanValue());
        writeWorkbook(params,
                      fs,
                      handler,
                      log);
      }
      finally {

        // Closing the output here happens even when writeWorkbook fails. An IOException from close
        // is then wrapped by the Throwable catch below.
        if (out != null) 
          out.close();
      }
    }
    catch (NoClassDefFoundError ncdfe) {

      // Only a missing POIFSFileSystem class becomes a TransformerException. Any other
      // NoClassDefFoundError is rethrown as is, because a throw inside a catch clause is not
      // caught by the sibling Throwable clause.
      if (ncdfe.getMessage().equals("org/apache/poi/poifs/filesystem/POIFSFileSystem"))
        throw new TransformerException("Apache POI 'poi-2.5.1-final-20040804.jar' not found from class path" +
                                       " (class: " + ncdfe.getMessage() + ")");
      else
        throw ncdfe;
    }
    catch (Throwable t) {
      // IOException and SAXException from reading or writing end up here too, so callers see them
      // as TransformerException.
      throw new TransformerException(t);
    }
    finally {

      // Runs after the output has been closed; an IOException from this close propagates directly,
      // not wrapped.
      if (in != null)
        in.close();
    }
  }

  /**
   * Emits every cell style of the workbook, in index order, with its font, between
   * writeWorkbookHeader and writeWorkbookFooter.
   */
  public void writeCellStyles(HSSFWorkbook wb,
                              ContentHandler handler)
    throws SAXException {

    HSSFPalette palette = wb.getCustomPalette();

    writeWorkbookHeader(wb, handler);

    for (short i = 0; i < wb.getNumCellStyles(); i ++) {

      HSSFCellStyle cellStyle = wb.getCellStyleAt(i);
      HSSFFont font = wb.getFontAt(cellStyle.getFontIndex());
      writeCellStyle(cellStyle, font, palette, handler);
      writeCellStyleEnd(handler);
    }

    writeWorkbookFooter(wb, handler);
  }

  /**
   * A componentID of the form "sheet:Name1,Name2" limits output to those sheets. Without it, every
   * sheet is written.
   */
  public void writeWorkbook(TransformerParameters params,
                            POIFSFileSystem fs,
                            ContentHandler handler,
                            TransformerLog log)
    throws IOException, SAXException {

    List sheets = null;

    String componentID = params.getComponentID();

    // For example "sheet:Data,Summary" yields the list [Data, Summary], and "sheet:Data" yields
    // [Data].
    if ((componentID != null) &&
        componentID.startsWith("sheet:")) {

      String listStr = componentID.substring(6);

      sheets = new ArrayList();

      // StringTokenizer skips empty tokens, so "a,,b" selects just a and b.
      if (listStr.indexOf(',') != -1) {
        StringTokenizer tok = new StringTokenizer(listStr, ",");

        while (tok.hasMoreTokens())
          sheets.add(tok.nextToken());
      }
      else sheets.add(listStr);
    }

    HSSFWorkbook wb =
        new HSSFWorkbook(fs);

    writeDocumentStart(wb, handler);
    writeCellStyles(wb, handler);
    writeStyleSheet(wb, handler);

    for (int i = 0; i < wb.getNumberOfSheets(); i ++) {

      HSSFSheet sheet = wb.getSheetAt(i);
      String name = wb.getSheetName(i);

      // Names must match exactly and case-sensitively. Selected sheets are written in workbook
      // order, not in list order.
      if (sheets != null) {
        if (sheets.contains(name))
          writeSheet(wb,
                     sheet,
                     i,
                     name,
                     handler,
                     log);
      }
      else {
        writeSheet(wb,
                   sheet,
                   i,
                   name,
                   handler,
                   log);
      }
    }

    writeWorkbookTrailer(wb, handler);
    writeDocumentEnd(wb, handler);
  }

  /**
   * Writes one sheet. Column widths are emitted first, then every row index from the first to the
   * last row, inclusive, so gaps produce empty rows and the row count stays intact.
   */
  public void writeSheet(HSSFWorkbook wb,
                         HSSFSheet sheet,
                         int index,
                         String name,
                         ContentHandler handler,
                         TransformerLog log)
    throws IOException, SAXException {

    if (debug)
       System.out.println("Sheet: index=" + index + " name=" + name);

    HSSFPalette palette = wb.getCustomPalette();

    writeSheetStart(sheet, name, handler);

    float defaultHeight = sheet.getDefaultRowHeightInPoints();
    Map mergedRegions = mergedRegionMap(sheet);
    int firstRow = sheet.getFirstRowNum();
    // Exclusive upper bound, so the loop below includes the last row.
    int lastRow = sheet.getLastRowNum() + 1;
    int colCount = 0;
    int totalWidth = 0;

    // Null when the sheet has no rows with cells, in which case colCount stays 0 and no columns
    // are written.
    int[] widths = columnWidths(sheet);

    if (widths != null) {
      totalWidth = sumWidths(widths);

      // column count of the widest row
      colCount = widths.length;
    }

    for (int j = 0; j < colCount; j ++) {
      // For example widths {2340, 4680} sum to 7020, giving 33.3 and 66.7, written as "33%" and
      // "67%".
      float percentWidth = ((float) widths[j] / totalWidth) * 100;

      String widthStr = Math.round(percentWidth) + "%";

      if (debug)
         System.out.println(" Column: index=" + j + " width=" + widthStr);

      writeColumn(widthStr, handler);
    }

    for (int j = firstRow; j < lastRow; j ++) {

      HSSFRow row = sheet.getRow(j);

      if (debug)
         System.out.println(" Row: index=" + j);

      if (row != null) {

        float rowHeight = row.getHeightInPoints();

        // A height of -1 is replaced by the sheet's default row height.
        if (rowHeight == (float) -1.0)
          rowHeight = defaultHeight;

        short rowWidth = row.getLastCellNum();

        // Do not start row tag in case no cells are reported
        if (rowWidth > 0)
          writeRowStart(row, rowHeight, handler);
        else
          writeEmptyRow(handler, rowHeight);

        for (short k = 0; k < rowWidth; k ++) {

          HSSFCell cell = row.getCell(k);

          if (debug)
             System.out.println("  Cell: index=" + k);
	  
          if (cell == null)
            writeEmptyCell(handler);
          else {

            // Read before spanColumns can alter the style, although the index itself is not
            // changed by it.
            String dataStyleIndex = Short.toString(cell.getCellStyle().getIndex());
            HSSFCellStyle cellStyle = cell.getCellStyle();
            String formula = null;
            String colspan = null;
            String rowspan = null;

            if (cell.getCellType() == HSSFCell.CELL_TYPE_FORMULA)
              formula = cell.getCellFormula();

            String data = cellText(cell, log);

            // The key is "column-row", matching mergedRegionMap, so only cells in a region's first
            // column find their region.
            Region region = (Region) mergedRegions.get(new String(k + "-" + j));
            // spanColumns copies the right border of the last spanned cell onto this shared style
            // object. These saved values are put back after the cell is handled.
            short borderRight = cellStyle.getBorderRight();
            short rightBorderColor = cellStyle.getRightBorderColor();
            int span = spanColumns(wb, region, data, k, widths, row, cellStyle, log);

            // Skips the cells covered by the span. For example k=2 and span=3 moves k to 4, so the
            // loop's increment resumes at column 5.
            if (span > 1) {
              k += (span - 1);
              colspan = Integer.toString(span);
            }

            // handle rowspan

            if (region != null) {

              int rs = region.getRowFrom();
              int re = region.getRowTo();

              // For example a region covering rows 4 to 6 gives a rowspan of 3.
              int rowSpan = re + 1 - rs;

              // Only the region's top row writes a cell carrying the rowspan.
              if (rs == j) {
                // for the first row
                if (rowSpan > 1) {
                  rowspan = Integer.toString(rowSpan);
                }
              }
              else {
                // Lower rows of a region restore the border and skip the cell, including its
                // writeCellEnd, since the rowspan above already covers it; k has already moved
                // past the spanned columns.
                cellStyle.setBorderRight(borderRight);
                cellStyle.setRightBorderColor(rightBorderColor);
                continue;
              }
            }

            if (debug)
               System.out.println("   value=" + data + " colspan=" + colspan + " rowspan=" + rowspan);

            writeCell(data, palette, cellStyle, dataStyleIndex,
                      formula, colspan, rowspan,
                      handler, cell);
            cellStyle.setBorderRight(borderRight);
            cellStyle.setRightBorderColor(rightBorderColor);
          }

          // TD
          writeCellEnd(handler);
        }
      }
      else writeEmptyRow(handler, defaultHeight);

      // Closes both normal rows and the empty rows written by writeEmptyRow, which does not close
      // its own row.
      writeRowEnd(handler);
    }

    writeSheetEnd(handler);
  }

  /**
   * Opens a row with a null HSSFRow and writes one empty, closed cell, but leaves the row open for
   * the caller's writeRowEnd.
   */
  public void writeEmptyRow(ContentHandler handler,
                            float rowHeight)
    throws SAXException {

    writeRowStart(null, rowHeight, handler);
    writeEmptyCell(handler);
    writeCellEnd(handler);
  }

  /**
   * Sends nulls for everything but the handler; writeCell implementations must render this as an
   * empty cell.
   */
  public void writeEmptyCell(ContentHandler handler)
    throws SAXException {

    writeCell(null,
              null,
              null,
              null,
              null,
              null,
              null,
              handler,
              null);
  }

  /**
   * Merged regions are looked up by their first column only. Later columns of a region are never
   * visited, because writeSheet jumps past them by the colspan.
   */
  public Map mergedRegionMap(HSSFSheet sheet) {

    int regionCount = sheet.getNumMergedRegions();

    // Regions are read one at a time and keyed by "column-row"
    // for every row they cover.
    Map result = new HashMap();

    for (int i = 0; i < regionCount; i ++) {
      Region region = sheet.getMergedRegionAt(i);

      short col = region.getColumnFrom();
      int rs = region.getRowFrom();
      int re = region.getRowTo();

      for (int j = rs; j <= re; j ++) {

        String key = new String(col + "-" + j);

        // If two regions claim the same column and row, the one with the higher index overwrites
        // the earlier entry.
        result.put(key, region);
      }
    }

    return result;
  }

  /**
   * Returns one width per column, up to the largest last-cell number of any row, or null when no
   * row has cells.
   */
  public int[] columnWidths(HSSFSheet sheet) {

    int[] result = null;

    int firstRow = sheet.getFirstRowNum();
    int lastRow = sheet.getLastRowNum() + 1;
    short defaultWidth = (short) sheet.getDefaultColumnWidth();
    short maxWidth = 0;

    // Compute column widths from the widest row
    // Assume that the longest row contains
    // all column elements.

    for (int i = firstRow; i < lastRow; i ++) {
      HSSFRow row = sheet.getRow(i);

      if (row != null) {
        short width = row.getLastCellNum();

        if (width > maxWidth) {
          maxWidth = width;
          // The array is rebuilt each time a wider row appears. The widths come from the sheet
          // rather than the row, so earlier values are simply repeated.
          result = new int[maxWidth];

          for (int j = 0; j < maxWidth; j ++) {
            short columnWidth = sheet.getColumnWidth((short) j);

            // A width equal to the sheet default value becomes DEFAULT_COLUMN_WIDTH.
            if (columnWidth == defaultWidth)
              columnWidth = DEFAULT_COLUMN_WIDTH;

            result[j] = (int) columnWidth;
          }
        }
      }
    }

    return result;
  }

  /**
   * A null array sums to 0.
   */
  public int sumWidths(int[] values) {

    int result = 0;

    if (values != null) {
      for (int i = 0; i < values.length; i ++)
        result += values[i];
    }

    return result;
  }

  /**
   * Returns how many columns the cell at index covers, at least 1. index must lie within colWidths
   * when data is non-null.
   */
  public int spanColumns(HSSFWorkbook wb,
                         Region region,
                         String data,
                         int index,
                         int[] colWidths,
                         HSSFRow row,
                         HSSFCellStyle cellStyle,
                         TransformerLog log)
    throws IOException {

    int result = 1;
    HSSFCell nextCell = null;

    if (region != null) {
      short colEnd = region.getColumnTo();
      short colStart = region.getColumnFrom();
      // For example a region over columns 1 to 3 spans 3, and the border comes from the cell in
      // column 3.
      result = colEnd - colStart + 1;
      nextCell = row.getCell(colEnd);
    }
    else if (data != null) {

      float cellWidth = colWidths[index];
      // The text advance is scaled by 51 before being compared with the column width. For example
      // a 60-point text gives 3060, which exceeds the 2340 default, so the next column is
      // examined.
      float measuredWidth = measureTextWidth(data.trim(), toAwtFont(wb.getFontAt(cellStyle.getFontIndex()))) * 51;

      // Stops at the last column. In the example, an empty next column raises cellWidth to 4680,
      // span becomes 2, and 3060 no longer exceeds it.
      while ((measuredWidth > cellWidth) &&
             (index < colWidths.length - 1)) {

        index ++;

        HSSFCell cell = row.getCell((short) index);
        String cellData = cellText(cell, log);

        // Span only empty cells. Stop at next occurrence of the
        // first non-blank cell encountered to the right.
        if (cellData == null) {
          cellWidth += colWidths[index];
          result ++;
        }
        else {
          // Steps back so that index names the last column actually spanned, which is where the
          // border is read below.
          index --;
          break;
        }
      }

      // Retrieve the cell where spanning stopped for border checks
      if (result > 1) 
        nextCell = row.getCell((short) index);
    }

    // Retrieve border right from source
    if (nextCell != null) {
      // Missing cells leave nextCell null, and the current style's right border is kept.
      HSSFCellStyle style = nextCell.getCellStyle();
      // This changes the workbook's own style object. The caller restores the original right
      // border once the cell is written.
      cellStyle.setBorderRight(style.getBorderRight());
      cellStyle.setRightBorderColor(style.getRightBorderColor());
    }

    return result;
  }

  /**
   * Returns the text advance in the given font, using the shared render context. Null or empty
   * text measures 0.
   */
  public float measureTextWidth(String data,
                                Font font) {

    float result = 0;

    if ((data != null) && (data.length() > 0)) {

      Map attributes = new HashMap();

      if (font == null) {

        // A null font is measured as plain 10-point SansSerif.
        font = new Font("SansSerif", 0, 10);

        attributes.put(TextAttribute.FONT, font);
      }
      else attributes.put(TextAttribute.FONT, font);

      AttributedString astr = new AttributedString(data, attributes);

      AttributedCharacterIterator aci = astr.getIterator();

      TextMeasurer tm = new TextMeasurer(aci, fontRenderContext);

      result = tm.getAdvanceBetween(0, data.length());
    }

    return result;
  }

  /**
   * Returns display text, or null for a missing cell and for blank, boolean and error cells;
   * spanColumns treats null as an empty cell that text may overflow into.
   */
  public String cellText(HSSFCell cell,
                         TransformerLog log)
    throws IOException {

    String result = null;

    if (cell != null) {

      switch (cell.getCellType()) {

        // Formula cells are shown as their numeric value, passed through the cell's data format
        // like numbers.
        case HSSFCell.CELL_TYPE_FORMULA:
        case HSSFCell.CELL_TYPE_NUMERIC:
          result = formatNumber(cell.getCellStyle().getDataFormat(),
                                cell.getNumericCellValue(),
                                log);
          break;

        case HSSFCell.CELL_TYPE_STRING:
          result = cell.getStringCellValue();
          break;

        default:
          result = null;
          break;
      }
    }

    return result;
  }

  /**
   * Builds an AWT font for measurement only. Bold and italic carry over, size is in points, and
   * any name containing "courier", in any case, becomes Monospaced, while every other name becomes
   * SansSerif.
   */
  public Font toAwtFont(HSSFFont font) {

    int boldweight = font.getBoldweight();
    boolean italic = font.getItalic();

    int style = Font.PLAIN;

    if (boldweight > HSSFFont.BOLDWEIGHT_NORMAL)
      style = Font.BOLD;

    // Italic is ORed in, so a bold italic font gets BOLD | ITALIC.
    if (italic)
      style = style | Font.ITALIC;

    short size = font.getFontHeightInPoints();

    String name = fontFamily(font);
    name = name.toLowerCase();

    int offset = name.indexOf("courier");

    String family = "SansSerif";

    if (offset != -1)
      family = "Monospaced";

    Font result = new Font(family,
                           style,
                           size);

    return result;
  }
}
