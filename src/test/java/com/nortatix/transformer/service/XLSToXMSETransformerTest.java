/*
 * Runs XLSToXMSETransformer and XLSToXHTMLTransformer on the budget.xls test workbook and inspects
 * the XML they write. run converts the workbook with the given parameters into a new file in the
 * per-test folder and parses it namespace-aware. rows then flattens each row element into one
 * string, so most assertions compare a whole document's cells in a single list. The same rows
 * helper serves both vocabularies, because the namespace and the row and cell element names are
 * passed in.
 */
package com.nortatix.transformer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerOutputFile;
import com.nortatix.transformer.TransformerParameters;
import com.nortatix.transformer.TransformerSPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The XLS jobs as the registry runs them, after its licence check, on a workbook that LibreOffice
 * wrote from budget.fods: two sheets, number formats, merged cells, formulas and a cell of two
 * lines, to XMSE and to XHTML.
 */
public class XLSToXMSETransformerTest
{
    static final String XMSE = "http://www.nortatix.com/offisor/5.0/xmse";

    static final String XHTML = "http://www.w3.org/1999/xhtml";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every call reads the same resource, and only params change what is written. An exception
     * from the job propagates out of run, which the refusal test relies on.
     */
    Document run(TransformerSPI t, TransformerParameters params) throws Exception
    {
        File out = folder.newFile();
        t.transformDocument(new TransformerInputFile(new File(getClass().getResource("/xls/budget.xls").toURI())),
            params, new TransformerOutputFile(out), null, null);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(out);
    }

    /** Each row of the sheets as its cells' text, with their attributes after a '|'. */
    static List<String> rows(Document d, String ns, String row, String cell)
    {
        List<String> rows = new ArrayList<String>();
        NodeList rs = d.getElementsByTagNameNS(ns, row);
        for (int i = 0; i < rs.getLength(); i++)
        {
            StringBuilder b = new StringBuilder();
            // getElementsByTagNameNS searches all descendants of the row, not only its direct
            // children.
            NodeList cs = ((Element) rs.item(i)).getElementsByTagNameNS(ns, cell);
            for (int j = 0; j < cs.getLength(); j++)
            {
                Element c = (Element) cs.item(j);
                // Cells are joined with ", ", and an empty cell still adds its separator.
                b.append(j > 0 ? ", " : "").append(c.getTextContent());
                // Attributes are appended in this fixed order, each after a '|', and only when
                // present. For example, the XMSE cell with text 0.6 and formula B2/B4 gives
                // "0.6|B2/B4", and a cell spanning two columns gives "Quarterly costs|2".
                for (String a : new String[] {"formula", "number-columns-spanned", "number-rows-spanned", "colspan", "rowspan"})
                    if (c.hasAttribute(a))
                        b.append('|').append(c.getAttribute(a));
            }
            rows.add(b.toString());
        }
        return rows;
    }

    @Test
    public void writesEachSheetWithItsRowsCellsSpansAndFormulas() throws Exception
    {
        XLSToXMSETransformer t = new XLSToXMSETransformer();
        assertEquals("application/msexcel", t.getInputMimeType());
        assertEquals("application/vnd.nortatix.xmse+xml", t.getOutputMimeType());
        assertEquals("xmse", t.getOutputExtension());
        // The version is compared exactly, so any change to the job's reported version must be
        // mirrored here.
        assertEquals("1.13", t.getVersion());
        Document d = run(t, new TransformerParameters());
        assertEquals(XMSE, d.getDocumentElement().getNamespaceURI());
        NodeList sheets = d.getElementsByTagNameNS(XMSE, "sheet");
        assertEquals("Costs", ((Element) sheets.item(0)).getAttribute("name"));
        assertEquals("Notes", ((Element) sheets.item(1)).getAttribute("name"));
        // The height is compared as written, so "18" without the fraction would not match.
        assertEquals("18.0", ((Element) d.getElementsByTagNameNS(XMSE, "row").item(0)).getAttribute("height"));
        // General numbers keep their fraction; formats the table does not know give the value as it is.
        assertEquals("[Quarterly costs|2, Share, Rent, 1200.5, 0.6|B2/B4, Power, 800.25, 0.4|B3/B4,"
            + " Total, 2000.75|SUM(B2:B3), Tall note|2, 7, Beside, First line\nSecond line, 2.25]",
            rows(d, XMSE, "row", "cell").toString());
    }

    @Test
    public void aSheetListWritesOnlyTheSheetsItNames() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        // A component ID of the form "sheet:<name>" limits the output to that sheet; Notes is the
        // second sheet of the workbook.
        params.setComponentID("sheet:Notes");
        NodeList sheets = run(new XLSToXMSETransformer(), params).getElementsByTagNameNS(XMSE, "sheet");
        assertEquals(1, sheets.getLength());
        assertEquals("Notes", ((Element) sheets.item(0)).getAttribute("name"));
    }

    @Test
    public void imageExportMergedInputAndDataAreRefused() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        params.setExportMode(1);
        try
        {
            run(new XLSToXMSETransformer(), params);
            // fail() runs only if the job returned normally instead of throwing.
            fail();
        }
        catch (TransformerException ex)
        {
            assertTrue(ex.getMessage().contains("image export not supported"));
        }
        File in = new File(getClass().getResource("/xls/budget.xls").toURI());
        try
        {
            // A non-null fifth argument, the data input, is what makes the XHTML job refuse; the
            // workbook itself serves as that input here.
            new XLSToXHTMLTransformer().transformDocument(new TransformerInputFile(in), new TransformerParameters(),
                new TransformerOutputFile(folder.newFile()), null, new TransformerInputFile(in));
            fail();
        }
        catch (TransformerException ex)
        {
            assertTrue(ex.getMessage().contains("data embedding not supported"));
        }
    }

    @Test
    public void xhtmlGivesCellsTheirStyleClassesSpansAndLineBreaks() throws Exception
    {
        Document d = run(new XLSToXHTMLTransformer(), new TransformerParameters());
        assertEquals(XHTML, d.getDocumentElement().getNamespaceURI());
        // One table is written per sheet, and the workbook has two.
        assertEquals(2, d.getElementsByTagNameNS(XHTML, "table").getLength());
        // XHTML cells carry only their displayed text and no formula attribute, so the formula
        // parts seen in the XMSE rows are absent here.
        assertEquals("[Quarterly costs|2, Share, Rent, 1200.5, 0.6, Power, 800.25, 0.4, Total, 2000.75,"
            + " Tall note|2, 7, Beside, First line\nSecond line, 2.25]", rows(d, XHTML, "tr", "td").toString());
        Element head = (Element) d.getElementsByTagNameNS(XHTML, "td").item(0);
        String style = d.getElementsByTagNameNS(XHTML, "style").item(0).getTextContent();
        // Cuts the first style element's text at the rule for the first cell's class. If no such
        // rule exists, indexOf returns -1 and substring throws, which also fails the test.
        String rule = style.substring(style.indexOf("." + head.getAttribute("class") + "{"));
        assertTrue(rule, rule.startsWith("." + head.getAttribute("class") + "{border-top:0.5pt dotted rgb(0,0,0);"));
        assertTrue(rule, rule.contains("background-color:rgb(255,255,0);text-align:center;color:rgb(192,0,0);font-weight:bold;}"));
        // A spanning cell carries its borders itself; numbers align right.
        assertTrue(head.getAttribute("style").startsWith("border-top:"));
        // Item 3 is the cell 1200.5, counted after "Quarterly costs", "Share" and "Rent".
        assertEquals("text-align:right;", ((Element) d.getElementsByTagNameNS(XHTML, "td").item(3)).getAttribute("style"));
        // The single br is the line break inside the cell "First line\nSecond line".
        assertEquals(1, d.getElementsByTagNameNS(XHTML, "br").getLength());
    }
}
