package com.nortatix.transformer.input.xls;

import com.nortatix.offisor.OLEStream;
import com.nortatix.offisor.OutputTransformer;
import com.nortatix.transformer.service.XLSTransformer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Base of the transformers that render a workbook in a vocabulary of their own through fewer
 * hooks than XLSTransformer's walk calls: the workbook is started, its properties and styles
 * follow, then each sheet with its rows and cells. The walk's column, cell style and trailer
 * hooks write nothing here, so a renderer only says what its vocabulary has a place for.
 */
public abstract class XLSRenderer extends XLSTransformer implements OutputTransformer
{
    /** The MIME type of the workbooks read, the input of the transformer. */
    public abstract String getLegacyMimeType();

    public abstract void startWorkbook(HSSFWorkbook wb, ContentHandler out) throws SAXException;

    public abstract void writeWorkbookPreamble(HSSFWorkbook wb, ContentHandler out)
        throws SAXException;

    /** Writes the document properties, by their names (title, author ...). */
    public abstract void writeDocumentProperties(ContentHandler out, Map properties)
        throws SAXException;

    public abstract void writeStyles(ContentHandler out) throws SAXException;

    public abstract void writeWorkbookStyles(HSSFWorkbook wb, ContentHandler out)
        throws SAXException;

    public abstract void writeSheet(HSSFSheet sheet, String name, ContentHandler out)
        throws SAXException;

    public abstract void writeRow(HSSFRow row, float height, ContentHandler out)
        throws SAXException;

    public abstract void endCell(ContentHandler out) throws SAXException;

    public abstract void endRow(ContentHandler out) throws SAXException;

    /** Ends the rows of a sheet, before the sheet itself ends. */
    public abstract void endRows(ContentHandler out) throws SAXException;

    public abstract void endSheet(ContentHandler out) throws SAXException;

    public abstract void endWorkbook(HSSFWorkbook wb, ContentHandler out) throws SAXException;

    public String getInputMimeType()
    {
        return getLegacyMimeType();
    }

    public void writeDocumentStart(HSSFWorkbook wb, ContentHandler out) throws SAXException
    {
        startWorkbook(wb, out);
        writeWorkbookPreamble(wb, out);
        writeDocumentProperties(out, documentProperties(wb));
        writeStyles(out);
    }

    /**
     * The properties of the workbook's summary information by name, or none when it has none.
     */
    public Map documentProperties(HSSFWorkbook wb) throws SAXException
    {
        if (wb.getSummaryInformation() == null)
            return new HashMap();
        try
        {
            return new OLEStream.PropertySet("SummaryInformation", wb.getSummaryInformation())
                .getProperties();
        }
        catch (IOException ex)
        {
            throw new SAXException(ex);
        }
    }

    public void writeStyleSheet(HSSFWorkbook wb, ContentHandler out) throws SAXException
    {
        writeWorkbookStyles(wb, out);
    }

    public void writeSheetStart(HSSFSheet sheet, String name, ContentHandler out)
        throws SAXException
    {
        writeSheet(sheet, name, out);
    }

    public void writeRowStart(HSSFRow row, float height, ContentHandler out) throws SAXException
    {
        writeRow(row, height, out);
    }

    public void writeCellEnd(ContentHandler out) throws SAXException
    {
        endCell(out);
    }

    public void writeRowEnd(ContentHandler out) throws SAXException
    {
        endRow(out);
    }

    public void writeSheetEnd(ContentHandler out) throws SAXException
    {
        endRows(out);
        endSheet(out);
    }

    public void writeDocumentEnd(HSSFWorkbook wb, ContentHandler out) throws SAXException
    {
        endWorkbook(wb, out);
    }

    public void writeColumn(String width, ContentHandler out)
    {
    }

    public void writeCellStyleEnd(ContentHandler out)
    {
    }

    public void writeWorkbookTrailer(HSSFWorkbook wb, ContentHandler out)
    {
    }
}
