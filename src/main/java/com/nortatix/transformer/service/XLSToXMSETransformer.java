/*
 * Renders an XLS workbook as SAX events for an XMSE document in a single namespace by overriding
 * the rendering hooks of XLSRenderer. startWorkbook opens the document and root element;
 * writeSheet, writeRow and writeCell each open an element that endSheet, endRow and endCell close;
 * and endWorkbook closes the root and the document. Each opening call therefore needs its matching
 * close, in nested order, for the output to be well formed. The style, header, footer, preamble,
 * text and property hooks emit nothing, so only sheet names, row heights, cell text, formulas and
 * spans reach the output.
 */
package com.nortatix.transformer.service;

import com.nortatix.offisor.SimpleAttributes;
import com.nortatix.transformer.input.xls.XLSRenderer;

import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class XLSToXMSETransformer extends XLSRenderer
{
    public String getLegacyMimeType() {
        return "application/msexcel";
    }

    public String getMimeType() {
        return "application/vnd.nortatix.xmse+xml";
    }

    public String getInputFormat() {
        return "xls";
    }

    public String getOutputFormat() {
        return "xmse";
    }

    public void writeWorkbookFooter(HSSFWorkbook wb, ContentHandler out) throws SAXException {

    }

    public void endCell(ContentHandler out) throws SAXException {
        writeEndElement("cell", out);
    }

    public void endRows(ContentHandler out) throws SAXException {

    }

    public void endWorkbook(HSSFWorkbook wb, ContentHandler out) throws SAXException {
        writeEndElement("xmse", out);
        // Ends the default-prefix mapping begun in startWorkbook, after the root element closes,
        // so the mapping covers the whole root.
        out.endPrefixMapping("");
        out.endDocument();
    }

    public void writeEndElement(String el, ContentHandler out) throws SAXException {
        // Passes null as the qualified name, so the handler receives only the namespace URI and
        // local name, the same URI for every element.
        out.endElement("http://www.nortatix.com/offisor/5.0/xmse", el, null);
    }

    public void endRow(ContentHandler out) throws SAXException {
        writeEndElement("row", out);
    }

    public void endSheet(ContentHandler out) throws SAXException {
        writeEndElement("sheet", out);
    }

    public void writeWorkbookStyles(HSSFWorkbook wb, ContentHandler out) throws SAXException {

    }

    public void writeWorkbookHeader(HSSFWorkbook wb, ContentHandler out) throws SAXException {

    }

    /**
     * Leaves the cell element open after its text; endCell must close it. Attributes are added
     * only for a non-null formula or span, so a plain value cell gets an empty attribute set; the
     * palette, style, alignment and cell arguments are not used here.
     */
    public void writeCell(final String cellValue, final HSSFPalette p, final HSSFCellStyle style, String alignment, String formula, String spannedCols, String spannedRows, ContentHandler out, HSSFCell cell) throws SAXException {
        SimpleAttributes attributes = new SimpleAttributes();
        if (formula != null) {
            attributes.setAttribute("formula", (Object) formula);
        }
        if (spannedCols != null) {
            attributes.setAttribute("number-columns-spanned", (Object) spannedCols);
        }
        if (spannedRows != null) {
            attributes.setAttribute("number-rows-spanned", (Object) spannedRows);
        }
        writeStartElement("cell", attributes, out);
        // A null value yields an empty cell element with no character data.
        if(cellValue != null) {
            out.characters(
                    cellValue.toCharArray(), 0, cellValue.length()
            );
        }
    }

    public void writeText(final String str, ContentHandler out) throws SAXException {
    }

    public void writeCellStyle(HSSFCellStyle cellStyle, HSSFFont font, HSSFPalette p, ContentHandler out) throws SAXException {

    }

    public void startWorkbook(HSSFWorkbook wb, ContentHandler out) throws SAXException {
        out.startDocument();
        SimpleAttributes root = new SimpleAttributes();
        // The root carries xmlns as an ordinary attribute as well as through the prefix mapping,
        // which is announced to the handler before the element starts.
        root.setAttribute("xmlns", (Object) "http://www.nortatix.com/offisor/5.0/xmse");
        out.startPrefixMapping("", "http://www.nortatix.com/offisor/5.0/xmse");
        writeStartElement("xmse", root, out);
    }

    public void writeStartElement(final String el, final SimpleAttributes attributes, ContentHandler out) throws SAXException {
        out.startElement("http://www.nortatix.com/offisor/5.0/xmse", el, null, attributes);
    }

    public void writeRow(final HSSFRow r, final float rowHeight, ContentHandler out) throws SAXException {
        SimpleAttributes attributes = new SimpleAttributes();
        // The height is written with Float.toString, so 12.75f becomes "12.75" and 15f becomes
        // "15.0".
        attributes.setAttribute("height", (Object) Float.toString(rowHeight));
        writeStartElement("row", attributes, out);
    }

    public void writeSheet(final HSSFSheet s, final String sheetName, ContentHandler out) throws SAXException {
        SimpleAttributes attributes = new SimpleAttributes();
        attributes.setAttribute("name", (Object) sheetName);
        writeStartElement("sheet", attributes, out);
    }

    public void writeDocumentProperties(ContentHandler out, Map n) throws SAXException {

    }

    public void writeStyles(ContentHandler out) throws SAXException {

    }

    public void writeWorkbookPreamble(HSSFWorkbook wb, ContentHandler out) throws SAXException {

    }

    public String getRevision() {
        return "$Revision: 1.13 $";
    }
}
