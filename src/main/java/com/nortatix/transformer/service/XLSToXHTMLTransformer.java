/*
 * Writes an Excel workbook as an XHTML document through a SAX ContentHandler, implementing the
 * write methods of its XLSTransformer base. Elements are opened and closed by separate methods, so
 * the output nests correctly only in this call order: writeDocumentStart opens html,
 * writeWorkbookHeader opens style, and writeCellStyle adds class rules. Then writeWorkbookFooter
 * closes style, writeStyleSheet opens body, and each sheet writes a table with col, tr and td
 * elements, each closed by its end method. Finally writeWorkbookTrailer and writeDocumentEnd close
 * body and html. Each cell style becomes a CSS class named s plus its index, holding only
 * non-default properties.
 */
package com.nortatix.transformer.service;

import com.nortatix.offisor.AttributeMap;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class XLSToXHTMLTransformer extends XLSTransformer
{
    /**
     * Namespace URI that every element start and end passes, and that is bound to the empty
     * prefix, so all tags come out unprefixed XHTML.
     */
    public static final String XHTML_NAMESPACE = "http://www.w3.org/1999/xhtml";

    public static final String FILE_EXTENSION = ".xhtml";

    public static final String BODY_TAG = "body";

    public static final String CELL_TAG = "td";

    public static final String ROW_TAG = "tr";

    public static final String STYLE_TAG = "style";

    public static final String TABLE_TAG = "table";

    public static final String COLUMN_TAG = "col";

    public static final String HTML_TAG = "html";

    /**
     * The font-family and font-size defaults are written once into the body rule by
     * writeWorkbookHeader. cellStyleCss leaves out any font property equal to its default, so
     * class rules carry only differences.
     */
    public static final String DEFAULT_FONT_FAMILY = "Arial";

    public static final String DEFAULT_FONT_SIZE = "10pt";

    public static final String DEFAULT_FONT_WEIGHT = "normal";

    public XLSToXHTMLTransformer()
    {
    }

    /**
     * Returns the mime type of the input format of this transformer.
     */
    public String getInputMimeType()
    {
        return "application/msexcel";
    }

    /**
     * Returns the mime type of the output format of this transformer.
     */
    public String getOutputMimeType()
    {
        return "application/xhtml+xml";
    }

    /**
     * Returns the name of the input format of this transformer.
     */
    public String getInputFormat()
    {
        return "xls";
    }

    /**
     * Returns the name of the output format of this transformer.
     */
    public String getOutputExtension()
    {
        return "xhtml";
    }

    /**
     * Closes the td that writeCell leaves open; each writeCell call must be paired with one call
     * here.
     */
    public void writeCellEnd(ContentHandler handler) throws SAXException
    {
        endElement(CELL_TAG, handler);
    }

    /**
     * Writes nothing, because writeCellStyle emits each rule as complete text.
     */
    public void writeCellStyleEnd(ContentHandler handler) throws SAXException
    {
    }

    public void writeWorkbookTrailer(
            HSSFWorkbook workbook,
            ContentHandler handler)
                throws SAXException
    {
        endElement(BODY_TAG, handler);
    }

    /**
     * Opens the body element, which writeWorkbookTrailer closes; it must run after
     * writeWorkbookFooter has closed style and before any table is written.
     */
    public void writeStyleSheet(HSSFWorkbook workbook, ContentHandler handler) throws SAXException
    {
        startElement(BODY_TAG, null, handler);
    }

    /**
     * Closes html, then ends the empty-prefix mapping begun in writeDocumentStart, the reverse of
     * the opening order, before ending the document.
     */
    public void writeDocumentEnd(HSSFWorkbook workbook, ContentHandler handler) throws SAXException
    {
        endElement(HTML_TAG, handler);

        handler.endPrefixMapping("");
        handler.endDocument();
    }

    /**
     * The qualified name is passed as null, so the handler must work from the namespace and local
     * name alone.
     */
    public void endElement(String name, ContentHandler handler) throws SAXException
    {
        handler.endElement(XHTML_NAMESPACE, name, null);
    }

    public void writeRowEnd(ContentHandler handler) throws SAXException
    {
        endElement(ROW_TAG, handler);
    }

    public void writeSheetEnd(ContentHandler handler) throws SAXException
    {
        endElement(TABLE_TAG, handler);
    }

    public void writeWorkbookFooter(
            HSSFWorkbook workbook,
            ContentHandler handler)
                throws SAXException
    {
        endElement(STYLE_TAG, handler);
    }

    /**
     * Opens a td for one cell and writes its text, leaving the element open for writeCellEnd. When
     * styleIndex is the cell's style index, for example 7, the class s7 matches the .s7 rule that
     * writeCellStyle wrote. Borders are also written inline, but only when colSpan is given.
     */
    public void writeCell(
            String value,
            HSSFPalette palette,
            HSSFCellStyle style,
            String styleIndex,
            String formulaString,
            String colSpan,
            String rowSpan,
            ContentHandler handler,
            HSSFCell cell)
                throws SAXException
    {
        String styleString = "";

        AttributeMap map = new AttributeMap();

        if (styleIndex != null)
            map.addAttribute("class", "s" + styleIndex);

        // Only a spanned cell gets its borders inline, in addition to the borders already in its
        // class rule.
        if (colSpan != null)
        {
            styleString += borderStyle(style, palette);
            map.addAttribute("colspan", colSpan);
        }

        if (cell != null)
        {            
            // Only numeric and formula cells are checked, sharing one case body; every other cell
            // type keeps the alignment from its class.
            switch (cell.getCellType())
            {
                case HSSFCell.CELL_TYPE_NUMERIC:
                case HSSFCell.CELL_TYPE_FORMULA:
                    // numbers and formulas with general alignment are right-aligned
                    if (style.getAlignment() == HSSFCellStyle.ALIGN_GENERAL)
                        styleString += "text-align:" + horizontalAlignName(HSSFCellStyle.ALIGN_RIGHT) + ";";
            }
        }

        if (rowSpan != null)
            map.addAttribute("rowspan", rowSpan);

        // No empty style attribute is written. A numeric cell with general alignment and no span
        // still gets one, for its text-align.
        if (styleString.length() > 0)
            map.addAttribute("style", styleString);

        startElement(CELL_TAG, map, handler);

        // A null value yields an empty td; text goes through writeText so that newlines become br
        // elements.
        if (value != null)
            writeText(value, handler);
    }

    /**
     * Builds CSS border declarations for the top, left, bottom and right sides, in that order.
     * Each takes the form border-side:width style colour; and the colour is resolved through the
     * palette with black as the fallback. A side whose style name is none is left out, so a cell
     * without borders yields an empty string.
     */
    public String borderStyle(HSSFCellStyle style, HSSFPalette palette)
    {
        StringBuffer styleBuf = new StringBuffer();

        String borderStyle = null;

        borderStyle = borderStyleName(style.getBorderTop());
        if (!borderStyle.equals("none"))
        {
            styleBuf.append("border-top:");
            styleBuf.append(borderWidthName(style.getBorderTop()));
            styleBuf.append(" ");
            styleBuf.append(borderStyle);
            styleBuf.append(" ");
            styleBuf.append(toRgbColor(style.getTopBorderColor(), palette, "black"));
            styleBuf.append(";");
        }

        borderStyle = borderStyleName(style.getBorderLeft());
        if (!borderStyle.equals("none"))
        {
            styleBuf.append("border-left:");
            styleBuf.append(borderWidthName(style.getBorderLeft()));
            styleBuf.append(" ");
            styleBuf.append(borderStyle);
            styleBuf.append(" ");
            styleBuf.append(toRgbColor(style.getLeftBorderColor(), palette, "black"));
            styleBuf.append(";");
        }

        borderStyle = borderStyleName(style.getBorderBottom());
        if (!borderStyle.equals("none"))
        {
            styleBuf.append("border-bottom:");
            styleBuf.append(borderWidthName(style.getBorderBottom()));
            styleBuf.append(" ");
            styleBuf.append(borderStyle);
            styleBuf.append(" ");
            styleBuf.append(toRgbColor(style.getBottomBorderColor(), palette, "black"));
            styleBuf.append(";");
        }

        borderStyle = borderStyleName(style.getBorderRight());
        if (!borderStyle.equals("none"))
        {
            styleBuf.append("border-right:");
            styleBuf.append(borderWidthName(style.getBorderRight()));
            styleBuf.append(" ");
            styleBuf.append(borderStyle);
            styleBuf.append(" ");
            styleBuf.append(toRgbColor(style.getRightBorderColor(), palette, "black"));
            styleBuf.append(";");
        }

        return styleBuf.toString();
    }

    /**
     * Writes one class rule as character data inside the open style element: for index 3, the text
     * is .s3{ plus the declarations, then } and a space. A style whose CSS comes out empty
     * produces no rule at all.
     */
    public void writeCellStyle(
            HSSFCellStyle cellStyle,
            HSSFFont font,
            HSSFPalette palette,
            ContentHandler handler)
                throws SAXException
    {
        String styleText = cellStyleCss(cellStyle, font, palette, handler);
        if (styleText.length() > 0)
        {
            String style = ".s" + Short.toString(cellStyle.getIndex()) + "{" + styleText + "} ";
            handler.characters(style.toCharArray(), 0, style.length());
        }
    }

    /**
     * Concatenates the borders, a background for solid fills, horizontal and vertical alignment,
     * then the font properties, each as name:value;. Each property is left out when it equals the
     * value treated as default: left, bottom, black, Arial, 10pt, normal or none. All font
     * properties are skipped when font is null.
     */
    public String cellStyleCss(
            HSSFCellStyle cellStyle,
            HSSFFont font,
            HSSFPalette palette,
            ContentHandler handler)
                throws SAXException
    {
        StringBuffer styleText = new StringBuffer();

        String modified = borderStyle(cellStyle, palette);
        if (!modified.equals(""))
            styleText.append(modified);

        // Only a solid foreground fill becomes a background colour; any other fill pattern gives
        // no background.
        if (cellStyle.getFillPattern() == HSSFCellStyle.SOLID_FOREGROUND)
        {
            styleText.append("background-color:");
            styleText.append(toRgbColor(cellStyle.getFillForegroundColor(), palette, "white"));
            styleText.append(";");
        }

        String globalProperty;

        globalProperty = horizontalAlignName(cellStyle.getAlignment());
        if (!globalProperty.equals("left"))
        {
            styleText.append("text-align:");
            styleText.append(globalProperty);
            styleText.append(";");
        }

        globalProperty = verticalAlignName(cellStyle.getVerticalAlignment());
        if (!globalProperty.equals("bottom"))
        {
            styleText.append("vertical-align:");
            styleText.append(globalProperty);
            styleText.append(";");
        }

        if (font != null)
        {
            globalProperty = toRgbColor(font.getColor(), palette, "black");
            if (!globalProperty.equals("black"))
            {
                styleText.append("color:");
                styleText.append(globalProperty);
                styleText.append(";");
            }

            globalProperty = fontFamily(font);
            if (!globalProperty.equals(DEFAULT_FONT_FAMILY))
            {
                styleText.append("font-family:");
                styleText.append(globalProperty);
                styleText.append(";");
            }

            globalProperty = fontSize(font);
            if (!globalProperty.equals(DEFAULT_FONT_SIZE))
            {
                styleText.append("font-size:");
                styleText.append(globalProperty);
                styleText.append(";");
            }

            globalProperty = fontWeight(font);
            if (!globalProperty.equals(DEFAULT_FONT_WEIGHT))
            {
                styleText.append("font-weight:");
                styleText.append(globalProperty);
                styleText.append(";");
            }

            globalProperty = fontStyle(font);
            if (!globalProperty.equals("normal"))
            {
                styleText.append("font-style:");
                styleText.append(globalProperty);
                styleText.append(";");
            }

            globalProperty = textDecoration(font);
            if (!globalProperty.equals("none"))
            {
                styleText.append("text-decoration:");
                styleText.append(globalProperty);
                styleText.append(";");
            }
        }

        return styleText.toString();        
    }

    /**
     * Starts the document and emits the XML declaration as a processing instruction. It then binds
     * the empty prefix to the XHTML namespace before opening html, because a prefix mapping must
     * be announced before the element that uses it. The namespace is also added as an explicit
     * xmlns attribute.
     */
    public void writeDocumentStart(HSSFWorkbook workbook, ContentHandler handler) throws SAXException
    {
        handler.startDocument();
        handler.processingInstruction("xml", "version=\"1.0\"");

        AttributeMap map = new AttributeMap();
        map.addAttribute("xmlns", XHTML_NAMESPACE);

        handler.startPrefixMapping("", XHTML_NAMESPACE);
        startElement(HTML_TAG, map, handler);
    }

    public void startElement(String name, AttributeMap map, ContentHandler handler)
            throws SAXException
    {
        handler.startElement(XHTML_NAMESPACE, name, null, map);
    }

    public void writeRowStart(
            HSSFRow row,
            float rowMaxHeight,
            ContentHandler handler)
                throws SAXException
    {
        AttributeMap map = new AttributeMap();
        // The height is printed by Float.toString, so 12.75 gives "12.75" and 15 gives "15.0".
        map.addAttribute("height", Float.toString(rowMaxHeight));
        startElement(ROW_TAG, map, handler);
    }

    public void writeSheetStart(
            HSSFSheet sheet,
            String name,
            ContentHandler handler)
                throws SAXException
    {
        AttributeMap map = new AttributeMap();
        // Collapsed borders let adjacent cells share a single border line instead of drawing two.
        map.addAttribute("style", "border-collapse:collapse; border:none;");
        startElement(TABLE_TAG, map, handler);
    }

    public void writeColumn(
            String columnWidth,
            ContentHandler handler)
                throws SAXException
    {
        AttributeMap map = new AttributeMap();
        // Writes an empty col element, using columnWidth verbatim as its width attribute.
        map.addAttribute("width", columnWidth);
        startElement(COLUMN_TAG, map, handler);
        endElement(COLUMN_TAG, handler);
    }

    /**
     * Opens style and writes body{font-family:Arial;font-size:10pt;} so the class rules that
     * follow can omit those defaults. The style element stays open for writeCellStyle and is
     * closed by writeWorkbookFooter.
     */
    public void writeWorkbookHeader(HSSFWorkbook book, ContentHandler handler) throws SAXException
    {
        startElement(STYLE_TAG, null, handler);

        StringBuffer styleText = new StringBuffer();
        styleText.append("body{");
        styleText.append("font-family:");
        styleText.append(DEFAULT_FONT_FAMILY);
        styleText.append(";");
        styleText.append("font-size:");
        styleText.append(DEFAULT_FONT_SIZE);
        styleText.append(";");

        styleText.append("} ");
        handler.characters(styleText.toString().toCharArray(), 0, styleText.length());
    }

    public void writeText(String text, ContentHandler contentHandler) throws SAXException
    {
        char[] chars = text.toCharArray();
        // A '\n' becomes an empty br element instead of text. Every other character is passed
        // as its own one-character characters call.
        for (int i=0; i < chars.length; i++)
        {
            if (chars[i] == '\n')
            {
                startElement("br", null, contentHandler);
                endElement("br", contentHandler);
            }
            else
                contentHandler.characters(chars, i, 1);
        }
    }

    /**
     * Returns the version of this transformer
     *
     * @return the version of this transformer
     */
    public String getVersion()
    {
        // Takes the text after the 11-character "$Revision: " prefix, up to the next space (char
        // 32): here indexes 11 to 14 give 1.6. If no space follows index 11, indexOf returns -1
        // and substring throws.
        String version = "$Revision: 1.6 $";
        return version.substring(11, version.indexOf((char)32, 11));
    }
}
