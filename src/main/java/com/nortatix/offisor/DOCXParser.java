package com.nortatix.offisor;

import com.nortatix.core.ExportMode;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;
import com.nortatix.doc.PageConfiguration;
import com.nortatix.ms.doc.DOCParser;
import com.nortatix.ms.doc.DateTime;
import com.nortatix.ms.doc.FootnoteReference;
import com.nortatix.ms.doc.List;
import com.nortatix.net.URLParameters;

import java.awt.RenderingHints;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.poi.POIXMLProperties;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFFootnote;
import org.apache.poi.xwpf.usermodel.XWPFHeaderFooter;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFRelation;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveSize2D;
import org.openxmlformats.schemas.drawingml.x2006.picture.CTPicture;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Reads a Word 2007 document (an Office Open XML package, through POI's XWPF) and reports it as
 * XMSW under the names DOCParser gives a Word 97-2003 document: the core properties, the styles
 * and the list levels in the head; the sections of the body with their paragraphs, runs, lists,
 * tables, hyperlinks, bookmarks, note references and revision marks, then the header, footer and
 * note stories as sections of their own; the fonts in the tail. Runs carry their own formatting,
 * paragraphs the name of their style.
 * <p>
 * Pictures are written per export mode as DOCParser writes them, under the name of their part
 * without its extension ("image1"); drawn shapes are not read. {@link #selectComponent} picks a
 * picture by that name, which is then exported alone. The content range counts the paragraphs
 * and tables of the main text.
 */
public class DOCXParser extends DOCParser
{
    /** The WordprocessingML and relationship namespaces. */
    static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

    private static final String PICTURE =
        "declare namespace pic='http://schemas.openxmlformats.org/drawingml/2006/picture' .//pic:pic";

    /** The sides of paragraph borders, in the order of DOCParser's border prefixes. */
    private static final String[] SIDES = {"top", "left", "bottom", "right", "between", "bar"};

    /** The number formats (nfc) that List names. */
    private static final int[] FORMATS = {0, 1, 2, 3, 4, 23, 255};

    /** Run content written as an element of its own, between the text of the run. */
    private static final Set INLINE = new HashSet(java.util.Arrays.asList(new String[] {"tab", "br",
        "cr", "noBreakHyphen", "softHyphen", "sym", "footnoteReference", "endnoteReference",
        "drawing", "fldChar", "AlternateContent"}));

    /** The document being read, and what is known about it. */
    private transient XWPFDocument docx;
    private transient Map numberings, parts, noteIds;
    private transient java.util.List notes;
    private transient Set bookmarks;
    /**
     * The bookmarks named more than once, and the first of each by name: LibreOffice writes a
     * bookmark across table rows as an empty one at each end, and the second ends the first.
     */
    private transient Map repeated;
    /** The fields begun and not ended: their code, and whether a mergeField holds their result. */
    private transient java.util.List fields;

    /**
     * The form of the format-based transformers; the format is the export mode.
     */
    public DOCXParser(boolean strict, URLParameters url, byte format, byte variant,
        boolean highlightChanges, boolean lineBreaks, boolean lineCoordinates,
        boolean retainFragments, boolean retainPrivates, boolean showHidden,
        boolean normalizeOrientation, String outputDirectory, String externalFileDirectory,
        String externalFilePrefix, Number contentBegin, Number contentEnd, PageConfiguration canvas,
        FontConfiguration fonts, RenderingHints hints)
    {
        super(strict, url, format, variant, highlightChanges, lineBreaks, lineCoordinates,
            retainFragments, retainPrivates, showHidden, normalizeOrientation, outputDirectory,
            externalFileDirectory, externalFilePrefix, contentBegin, contentEnd, false, false,
            canvas, fonts, hints, null, null, null);
    }

    /**
     * Reads the package from the byte stream of the source, or else from its system id, and
     * writes it.
     */
    public void parse(InputSource in) throws IOException, SAXException
    {
        setSourceUrl(in.getSystemId());
        InputStream is = in.getByteStream() != null ? in.getByteStream() :
            new ParameterizedUrl(in.getSystemId(), urlParameters).openStream();
        try
        {
            docx = new XWPFDocument(is);
        }
        finally
        {
            if (in.getByteStream() == null)
                is.close();
        }
        try
        {
            parse2();
        }
        finally
        {
            docx = null;
        }
    }

    public void parse2() throws IOException, SAXException
    {
        if (componentID != null)
        {
            writePicture(picture(componentID), getDefaultOutput(), outputMode);
            return;
        }
        numberings = new HashMap();
        parts = new LinkedHashMap();
        noteIds = new HashMap();
        notes = new ArrayList();
        bookmarks = new HashSet();
        repeated = new HashMap();
        Set names = new HashSet();
        XmlObject[] starts = docx.getDocument().getBody().selectPath("declare namespace w='" + W + "' .//w:bookmarkStart");
        for (int i = 0; i < starts.length; i++)
        {
            String name = attr(starts[i], W, "name");
            if (!names.add(name))
                repeated.put(name, null);
        }
        fields = new ArrayList();
        writeDocument();
    }

    // ///////////////////////////////////////// elements and attributes of the package

    /** The first child element of the name, in the w namespace, or null. */
    private static XmlObject child(XmlObject o, String name)
    {
        XmlObject[] c = o == null ? null : o.selectChildren(W, name);
        return c != null && c.length > 0 ? c[0] : null;
    }

    /** An attribute of the element, or null. */
    private static String attr(XmlObject o, String ns, String name)
    {
        if (o == null)
            return null;
        XmlCursor c = o.newCursor();
        try
        {
            return c.getAttributeText(new QName(ns, name));
        }
        finally
        {
            c.dispose();
        }
    }

    /** The value of the child element of the name, or null. */
    private static String val(XmlObject o, String name)
    {
        return attr(child(o, name), W, "val");
    }

    /** Whether a toggle property (b, i ...) is on: there, with no value or a true one. */
    private static boolean on(XmlObject o, String name)
    {
        String v = val(o, name);
        return child(o, name) != null && (v == null || v.equals("true") || v.equals("on") || v.equals("1"));
    }

    /** Writes a length in twips, when there is one, in points. */
    private static void length(AttributeMap a, String name, String twips) throws SAXException
    {
        if (twips != null && Integer.parseInt(twips) != 0)
            a.addAttribute(name, points(Integer.parseInt(twips)));
    }

    /** Writes a colour given as hexadecimal RRGGBB, unless it is automatic. */
    private static void color(AttributeMap a, String name, String rgb) throws SAXException
    {
        if (rgb != null && !rgb.equals("auto"))
            a.addAttribute(name, NumberFormatter.formatColor(Integer.parseInt(rgb, 16)));
    }

    // ///////////////////////////////////////// head and tail

    protected void writeHead() throws IOException, SAXException
    {
        writeStartElement("head", (AttributeList)null);
        POIXMLProperties.CoreProperties p = docx.getProperties().getCoreProperties();
        Object[] properties = {"title", p.getTitle(), "subject", p.getSubject(), "author",
            p.getCreator(), "keywords", p.getKeywords(), "comments", p.getDescription(),
            "revisionNumber", p.getRevision(), "created", p.getCreated(), "lastSaved",
            p.getModified(), "lastPrinted", p.getLastPrinted()};
        for (int i = 0; i < properties.length; i += 2)
        {
            if (properties[i + 1] == null)
                continue;
            AttributeMap a = new AttributeMap();
            a.addAttribute("propertyType", (String)properties[i]);
            writeStartElement("property", a);
            writeStartElement("value", (AttributeList)null);
            writeText(properties[i + 1].toString());
            writeEndElement("value");
            end("property");
        }
        writeStyles();
        writeListAttributes();
        end("head");
    }

    /**
     * The styles that the paragraphs of the main text use and the styles they are based on, or
     * all of them.
     */
    private void writeStyles() throws IOException, SAXException
    {
        if (docx.getStyles() == null)
            return;
        Set used = new HashSet();
        usedStyles(docx.getBodyElements(), used);
        CTStyle[] styles;
        try
        {
            styles = docx.getStyle().getStyleArray();
        }
        catch (XmlException ex)
        {
            throw new NestedIOException(ex);
        }
        for (int i = 0; i < styles.length; i++)
        {
            String name = val(styles[i], "name");
            if (name == null || !(allStyles || used.contains(styles[i].getStyleId())))
                continue;
            AttributeMap a = new AttributeMap();
            a.addAttribute("name", name);
            String parent = styleName(val(styles[i], "basedOn"));
            if (parent != null)
                a.addAttribute("parent", parent);
            paragraphAttributes(a, child(styles[i], "pPr"));
            characterAttributes(a, child(styles[i], "rPr"));
            writeStartElement("style", a);
            end("style");
        }
    }

    private void usedStyles(java.util.List elements, Set used)
    {
        for (Iterator e = elements.iterator(); e.hasNext();)
        {
            Object element = e.next();
            if (element instanceof XWPFTable)
                for (Iterator r = ((XWPFTable)element).getRows().iterator(); r.hasNext();)
                    for (Iterator c = ((XWPFTableRow)r.next()).getTableCells().iterator(); c.hasNext();)
                        usedStyles(((XWPFTableCell)c.next()).getBodyElements(), used);
            else if (element instanceof XWPFParagraph)
                for (String s = ((XWPFParagraph)element).getStyleID(); s != null && used.add(s);)
                {
                    XWPFStyle style = docx.getStyles().getStyle(s);
                    s = style == null ? null : style.getBasisStyleID();
                }
        }
    }

    private String styleName(String id)
    {
        XWPFStyle style = id == null || docx.getStyles() == null ? null : docx.getStyles().getStyle(id);
        return style == null ? null : style.getName();
    }

    /**
     * One listAttributes element for each level of each list (numbering instance) the document
     * defines.
     */
    private void writeListAttributes() throws SAXException
    {
        for (int id = 1; docx.getNumbering() != null && docx.getNumbering().numExist(BigInteger.valueOf(id)); id++)
        {
            XmlObject[] levels = numbering(BigInteger.valueOf(id)).levels;
            for (int l = 0; l < levels.length; l++)
            {
                AttributeMap a = new AttributeMap();
                a.addAttribute("listID", Integer.toString(id));
                a.addAttribute("listLevel", Integer.toString(l));
                a.addAttribute("listStyle", List.formatName(Numbering.format(levels[l])));
                a.addAttribute("start", Integer.toString(Numbering.start(levels[l])));
                writeStartElement("listAttributes", a);
                end("listAttributes");
            }
        }
    }

    protected void writeTail() throws IOException, SAXException
    {
        writeStartElement("tail", (AttributeList)null);
        newLine();
        try
        {
            PackagePart document = docx.getPackagePart();
            for (Iterator r = document.getRelationshipsByType(XWPFRelation.FONT_TABLE.getRelation()).iterator(); r.hasNext();)
            {
                XmlObject fonts = XmlObject.Factory.parse(
                    document.getRelatedPart((PackageRelationship)r.next()).getInputStream());
                XmlObject[] font = child(fonts, "fonts").selectChildren(W, "font");
                for (int i = 0; i < font.length; i++)
                {
                    writeStartElement("font", (AttributeList)null);
                    writeText(attr(font[i], W, "name"));
                    end("font");
                }
            }
        }
        catch (Exception ex)
        {
            throw new NestedIOException("DOCXParser:fonts", ex);
        }
        end("tail");
    }

    // ///////////////////////////////////////// sections

    /**
     * The body falls in sections at the paragraphs that carry section properties; the body's own
     * properties are those of the last section. The header, footer and note stories follow.
     */
    protected void writeBody() throws IOException, SAXException
    {
        writeStartElement("body", (AttributeList)null);
        newLine();
        java.util.List elements = docx.getBodyElements();
        for (int i = 0, start = 0, s = 0; i <= elements.size(); i++)
        {
            XmlObject sectPr = i == elements.size() ? docx.getDocument().getBody().getSectPr() :
                elements.get(i) instanceof XWPFParagraph ?
                child(child(((XWPFParagraph)elements.get(i)).getCTP(), "pPr"), "sectPr") : null;
            if (sectPr == null && i == elements.size())
                sectPr = XmlObject.Factory.newInstance();
            if (sectPr == null || (i == elements.size() && start == i && s > 0))
                continue;
            writeSection("s" + ++s, sectPr, elements.subList(start, Math.min(i + 1, elements.size())), start);
            start = i + 1;
        }
        for (Iterator p = parts.entrySet().iterator(); p.hasNext();)
        {
            Map.Entry part = (Map.Entry)p.next();
            String[] section = (String[])part.getValue();
            writeStorySection(section[0], section[1], ((XWPFHeaderFooter)part.getKey()).getBodyElements());
        }
        // Notes referred to while the notes are written are written after them.
        for (int i = 0; i < notes.size(); i++)
        {
            Object[] note = (Object[])notes.get(i);
            writeStorySection((String)note[0], (String)note[1], ((XWPFFootnote)note[2]).getBodyElements());
        }
        end("body");
    }

    private void writeSection(String id, XmlObject sectPr, java.util.List elements, int offset)
        throws IOException, SAXException
    {
        AttributeMap a = new AttributeMap();
        a.addAttribute("sectionType", "chapter");
        a.addAttribute("id", id);
        XmlCursor c = sectPr.newCursor();
        try
        {
            for (boolean more = c.toFirstChild(); more; more = c.toNextSibling())
            {
                String name = c.getName().getLocalPart();
                if (!name.equals("headerReference") && !name.equals("footerReference"))
                    continue;
                String type = attr(c.getObject(), W, "type");
                int part = ("first".equals(type) ? 1 : "even".equals(type) ? 2 : 3) +
                    (name.equals("footerReference") ? 4 : 0);
                Object story = docx.getRelationById(attr(c.getObject(), R, "id"));
                if (!parts.containsKey(story))
                    parts.put(story, new String[] {"hf" + (parts.size() + 1),
                        DocumentConstants.headerFooterNames[part]});
                a.addAttribute(DocumentConstants.headerFooterNames[part], ((String[])parts.get(story))[0]);
            }
        }
        finally
        {
            c.dispose();
        }
        XmlObject size = child(sectPr, "pgSz"), margins = child(sectPr, "pgMar");
        length(a, "width", attr(size, W, "w"));
        length(a, "height", attr(size, W, "h"));
        length(a, "leftEdge", attr(margins, W, "left"));
        length(a, "rightEdge", attr(margins, W, "right"));
        length(a, "topEdge", attr(margins, W, "top"));
        length(a, "bottomEdge", attr(margins, W, "bottom"));
        String columns = attr(child(sectPr, "cols"), W, "num");
        if (columns != null && Integer.parseInt(columns) > 1)
        {
            a.addAttribute("columns", columns);
            length(a, "gap", attr(child(sectPr, "cols"), W, "space"));
        }
        writeStartElement("section", a);
        newLine();
        writeStory(elements, offset);
        end("section");
    }

    private void writeStorySection(String id, String type, java.util.List elements)
        throws IOException, SAXException
    {
        AttributeMap a = new AttributeMap();
        a.addAttribute("sectionType", type);
        a.addAttribute("id", id);
        writeStartElement("section", a);
        newLine();
        writeStory(elements, -1);
        end("section");
    }

    // ///////////////////////////////////////// paragraphs, lists, tables

    /**
     * Writes paragraphs and tables, list paragraphs in lists nested by level. Only the main text,
     * whose first element has the given index among the body's, honours the content range; other
     * stories pass a negative one.
     */
    private void writeStory(java.util.List elements, int offset) throws IOException, SAXException
    {
        int openLists = 0;
        BigInteger openList = null;
        for (int i = 0; i < elements.size(); i++)
        {
            IBodyElement e = (IBodyElement)elements.get(i);
            if (offset >= 0)
            {
                if (!isInRange(offset + i, offset + i + 1))
                    continue;
                if (firstCP < 0)
                    firstCP = offset + i;
                lastCP = offset + i + 1;
            }
            XWPFParagraph p = e instanceof XWPFParagraph ? (XWPFParagraph)e : null;
            int level = p == null ? -1 : listLevel(p);
            BigInteger list = level >= 0 ? p.getNumID() : null;
            // Another list closes the open one.
            for (; openLists > (level >= 0 && !list.equals(openList) ? 0 : level + 1); openLists--)
                end("list");
            openList = list;
            for (; openLists < level + 1; openLists++)
            {
                AttributeMap a = new AttributeMap();
                a.addAttribute("listID", list.toString());
                a.addAttribute("listLevel", Integer.toString(openLists));
                writeStartElement("list", a);
                newLine();
            }
            if (e instanceof XWPFTable)
                writeTable((XWPFTable)e);
            else if (p != null)
                writeParagraph(p, level);
        }
        for (; openLists > 0; openLists--)
            end("list");
    }

    /**
     * The list level of a paragraph, or -1 when it is in no list that shows labels (outline
     * numbering with no number text, for one).
     */
    private int listLevel(XWPFParagraph p)
    {
        Numbering list = p.getNumID() == null ? null : numbering(p.getNumID());
        int level = p.getNumIlvl() == null ? 0 : p.getNumIlvl().intValue();
        return list != null && list.isLabelled(level) ? level : -1;
    }

    private Numbering numbering(BigInteger id)
    {
        if (!numberings.containsKey(id))
            numberings.put(id, docx.getNumbering() == null || !docx.getNumbering().numExist(id) ?
                null : new Numbering(docx.getNumbering().getAbstractNum(
                    docx.getNumbering().getAbstractNumID(id)).getCTAbstractNum().getLvlArray()));
        return (Numbering)numberings.get(id);
    }

    private void writeParagraph(XWPFParagraph p, int level) throws IOException, SAXException
    {
        AttributeMap a = new AttributeMap();
        String style = styleName(p.getStyleID());
        if (style != null)
            a.addAttribute("style", style);
        if (level >= 0)
        {
            a.addAttribute("listID", p.getNumID().toString());
            a.addAttribute("listLevel", Integer.toString(level));
            a.addAttribute("label", numbering(p.getNumID()).nextLabel(level));
        }
        XmlObject pPr = child(p.getCTP(), "pPr");
        paragraphAttributes(a, pPr);
        writeBorders(a, child(pPr, "pBdr"), SIDES.length);
        writeShading(a, child(pPr, "shd"));
        writeStartElement("p", a);
        writeContent(p, p.getCTP(), null);
        end("p");
    }

    private void paragraphAttributes(AttributeMap a, XmlObject pPr) throws SAXException
    {
        String jc = val(pPr, "jc");
        if (jc != null && !jc.equals("left") && !jc.equals("start"))
            a.addAttribute("alignment", jc.equals("both") ? "justify" : jc.equals("end") ? "right" : jc);
        XmlObject ind = child(pPr, "ind"), spacing = child(pPr, "spacing");
        length(a, "indentLeft", attr(ind, W, "left"));
        length(a, "indentRight", attr(ind, W, "right"));
        String hanging = attr(ind, W, "hanging");
        length(a, "indentFirst", hanging != null ? "-" + hanging : attr(ind, W, "firstLine"));
        length(a, "spaceBefore", attr(spacing, W, "before"));
        length(a, "spaceAfter", attr(spacing, W, "after"));
        if (on(pPr, "pageBreakBefore"))
            a.addAttribute("pageBreakBefore", "true");
    }

    /** Borders of the first count sides, under DOCParser's names; the width is in eighths of a point. */
    private void writeBorders(AttributeMap a, XmlObject borders, int count) throws SAXException
    {
        for (int side = 0; side < count; side++)
        {
            XmlObject border = child(borders, SIDES[side]);
            String type = attr(border, W, "val");
            if (type == null || type.equals("nil") || type.equals("none"))
                continue;
            a.addAttribute(borderPrefix(side) + "Type", type);
            color(a, borderPrefix(side) + "Color", attr(border, W, "color"));
            if (attr(border, W, "sz") != null)
                a.addAttribute(borderPrefix(side) + "Width", attr(border, W, "sz"));
        }
    }

    private void writeShading(AttributeMap a, XmlObject shd) throws SAXException
    {
        color(a, "fgColor", attr(shd, W, "color"));
        color(a, "bgColor", attr(shd, W, "fill"));
    }

    /**
     * Cells stand between the edges of the grid columns they span, from the left of the table.
     */
    private void writeTable(XWPFTable table) throws IOException, SAXException
    {
        AttributeMap a = new AttributeMap();
        a.addAttribute("rows", Integer.toString(table.getNumberOfRows()));
        writeStartElement("table", a);
        newLine();
        XmlObject grid = child(table.getCTTbl(), "tblGrid");
        XmlObject[] columns = grid == null ? new XmlObject[0] : grid.selectChildren(W, "gridCol");
        for (Iterator r = table.getRows().iterator(); r.hasNext();)
        {
            XWPFTableRow row = (XWPFTableRow)r.next();
            a = new AttributeMap();
            if (row.isRepeatHeader())
                a.addAttribute("headerRow", "true");
            if (row.getHeight() != 0)
                a.addAttribute("height", points(Math.abs(row.getHeight())));
            writeStartElement("row", a);
            newLine();
            int column = 0, edge = 0;
            for (Iterator c = row.getTableCells().iterator(); c.hasNext();)
            {
                XWPFTableCell cell = (XWPFTableCell)c.next();
                XmlObject tcPr = child(cell.getCTTc(), "tcPr");
                String span = val(tcPr, "gridSpan");
                int width = 0;
                for (int n = span == null ? 1 : Integer.parseInt(span); n > 0 && column < columns.length; n--)
                    width += Integer.parseInt(attr(columns[column++], W, "w"));
                a = new AttributeMap();
                a.addAttribute("leftEdge", points(edge));
                a.addAttribute("rightEdge", points(edge + width));
                a.addAttribute("width", points(width));
                edge += width;
                XmlObject merge = child(tcPr, "vMerge");
                if (merge != null)
                    a.addAttribute("restart".equals(attr(merge, W, "val")) ?
                        "verticallyMergedFirst" : "verticallyMerged", "true");
                String align = val(tcPr, "vAlign");
                a.addAttribute("cellYAlignment", align == null ? "top" : align);
                writeBorders(a, child(tcPr, "tcBorders"), 4);
                writeShading(a, child(tcPr, "shd"));
                writeStartElement("cell", a);
                newLine();
                writeStory(cell.getBodyElements(), -1);
                end("cell");
            }
            end("row");
        }
        end("table");
    }

    // ///////////////////////////////////////// runs

    /**
     * Writes the runs of a paragraph, or of a hyperlink, revision or field within it, in their
     * order.
     */
    private void writeContent(XWPFParagraph p, XmlObject parent, AttributeMap revision)
        throws IOException, SAXException
    {
        XmlCursor c = parent.newCursor();
        try
        {
            for (boolean more = c.toFirstChild(); more; more = c.toNextSibling())
            {
                String name = c.getName().getLocalPart();
                XmlObject o = c.getObject();
                if (name.equals("r"))
                    writeRun(p, (CTR)o, revision);
                else if (name.equals("hyperlink"))
                {
                    String id = attr(o, R, "id");
                    AttributeMap a = new AttributeMap();
                    a.addAttribute("fieldValue", id != null ? p.getPart().getPackagePart()
                        .getRelationship(id).getTargetURI().toString() : "#" + attr(o, W, "anchor"));
                    writeStartElement("hyperlink", a);
                    writeContent(p, o, revision);
                    writeEndElement("hyperlink");
                }
                else if (name.equals("ins") || name.equals("del"))
                    writeContent(p, o, revisionAttributes(o, name));
                else if (name.equals("bookmarkStart") || name.equals("bookmarkEnd"))
                    writeBookmark(o, name);
                else if (name.equals("fldSimple") && attr(o, W, "instr").trim().startsWith("MERGEFIELD"))
                {
                    startMergeField(attr(o, W, "instr").trim());
                    writeContent(p, o, revision);
                    writeEndElement("mergeField");
                }
                else if (name.equals("fldSimple") || name.equals("smartTag"))
                    writeContent(p, o, revision);
                else if (name.equals("sdt") && child(o, "sdtContent") != null)
                    writeContent(p, child(o, "sdtContent"), revision);
            }
        }
        finally
        {
            c.dispose();
        }
    }

    /**
     * The marks of an insertion or deletion, with its author and its time as DOCParser writes a
     * revision time stamp (DateTime).
     */
    private AttributeMap revisionAttributes(XmlObject change, String name) throws SAXException
    {
        AttributeMap a = new AttributeMap();
        a.addAttribute(name.equals("ins") ? "inserted" : "deleted", "true");
        if (attr(change, W, "author") != null)
            a.addAttribute("author", attr(change, W, "author"));
        String date = attr(change, W, "date");
        if (date != null && date.length() >= 19)
        {
            LocalDateTime t = LocalDateTime.parse(date.substring(0, 19));
            int dttm = t.getMinute() | t.getHour() << 6 | t.getDayOfMonth() << 11 |
                t.getMonthValue() << 16 | (t.getYear() - 1900) << 20 | (t.getDayOfWeek().getValue() % 7) << 29;
            new DateTime(this, new byte[] {(byte)dttm, (byte)(dttm >> 8), (byte)(dttm >> 16),
                (byte)(dttm >> 24)}, 0).writeAttributes(a);
        }
        return a;
    }

    /**
     * Hidden bookmarks (named with a leading '_') are fragments that only retainFragments keeps.
     */
    private void writeBookmark(XmlObject o, String name) throws SAXException
    {
        String id = "b" + attr(o, W, "id");
        AttributeMap a = new AttributeMap();
        if (name.equals("bookmarkStart"))
        {
            String bookmark = attr(o, W, "name");
            if (bookmark == null || (bookmark.startsWith("_") && !retainFragments))
                return;
            if (repeated.get(bookmark) != null)
            {
                a.addAttribute("idRef", (String)repeated.put(bookmark, null));
                writeEmpty("bookmarkEnd", a);
                return;
            }
            if (repeated.containsKey(bookmark))
                repeated.put(bookmark, id);
            else
                bookmarks.add(id);
            a.addAttribute("id", id);
            a.addAttribute("name", bookmark);
            writeEmpty("bookmarkBegin", a);
        }
        else if (bookmarks.contains(id))
        {
            a.addAttribute("idRef", id);
            writeEmpty("bookmarkEnd", a);
        }
    }

    private void characterAttributes(AttributeMap a, XmlObject rPr) throws SAXException
    {
        if (attr(child(rPr, "rFonts"), W, "ascii") != null)
            a.addAttribute("font", attr(child(rPr, "rFonts"), W, "ascii"));
        if (val(rPr, "sz") != null)
            a.addAttribute("fontSize", NumberFormatter.formatLength(Integer.parseInt(val(rPr, "sz")) / 2f));
        String[] toggles = {"b", "bold", "i", "italic", "strike", "strike", "caps", "caps",
            "smallCaps", "smallCaps"};
        for (int i = 0; i < toggles.length; i += 2)
            if (on(rPr, toggles[i]))
                a.addAttribute(toggles[i + 1], "true");
        String underline = val(rPr, "u");
        if (underline != null && !underline.equals("none"))
            a.addAttribute("underline", underline);
        String position = val(rPr, "vertAlign");
        if ("superscript".equals(position) || "subscript".equals(position))
            a.addAttribute("verticalAlign", position.equals("superscript") ? "super" : "sub");
        color(a, "textColor", val(rPr, "color"));
    }

    /**
     * Writes a run as a c element: its text, with tabs, breaks, symbols, note references and
     * pictures as elements among it. Field codes are left out, their results kept, those of
     * MERGEFIELD fields in a mergeField element as DOCParser writes them.
     */
    private void writeRun(XWPFParagraph p, CTR run, AttributeMap revision)
        throws IOException, SAXException
    {
        XmlObject rPr = child(run, "rPr");
        if (on(rPr, "vanish") && !showHidden)
            return;
        AttributeMap a = new AttributeMap();
        characterAttributes(a, rPr);
        for (int i = 0; revision != null && i < revision.getLength(); i++)
            a.addAttribute(revision.getName(i), revision.getValue(i));

        StringBuilder chars = new StringBuilder();
        boolean open = false;
        XmlCursor c = run.newCursor();
        try
        {
            for (boolean more = c.toFirstChild(); more; more = c.toNextSibling())
            {
                String name = c.getName().getLocalPart();
                if (name.equals("t") || name.equals("delText"))
                    chars.append(c.getTextValue());
                else if (name.equals("instrText") && !fields.isEmpty())
                    ((StringBuilder)((Object[])fields.get(fields.size() - 1))[0]).append(c.getTextValue());
                if (!INLINE.contains(name))
                    continue;
                open = flush(chars, a, open);
                if (open)
                {
                    writeEndElement("c");
                    open = false;
                }
                writeInline(p, run, name, c.getObject());
            }
        }
        finally
        {
            c.dispose();
        }
        if (flush(chars, a, open))
            writeEndElement("c");
    }

    private void writeInline(XWPFParagraph p, CTR run, String name, XmlObject o)
        throws IOException, SAXException
    {
        String type = attr(o, W, "type");
        if (name.equals("tab"))
            writeEmpty("tab", null);
        else if (name.equals("br") || name.equals("cr"))
            writeBreak("page".equals(type) ? "pageBreak" : "column".equals(type) ? "columnBreak" : "hardLineBreak");
        else if (name.equals("noBreakHyphen"))
            writeBreak("nonBreakingHyphen");
        else if (name.equals("softHyphen"))
            writeBreak("nonRequiredHyphen");
        else if (name.equals("sym"))
        {
            AttributeMap s = new AttributeMap();
            s.addAttribute("hex", Integer.toHexString(Integer.parseInt(attr(o, W, "char"), 16) & 0xff));
            s.addAttribute("font", attr(o, W, "font"));
            writeEmpty("s", s);
        }
        else if (name.equals("fldChar"))
            writeFieldChar(attr(o, W, "fldCharType"));
        else if (name.equals("drawing") || name.equals("AlternateContent"))
        {
            XmlObject[] pictures = o.selectPath(PICTURE);
            if (pictures.length > 0 && outputMode != ExportMode.EXPORTMODE_OMIT)
                // Within alternate content the picture is untyped: a typed copy of it.
                writeImage(new XWPFPicture((CTPicture)pictures[0].copy().changeType(CTPicture.type),
                    new XWPFRun(run, p)));
        }
        else
            writeNoteReference(name.startsWith("endnote"), attr(o, W, "id"));
    }

    /**
     * At a field's begin, separator and end: the result of a MERGEFIELD field is written in a
     * mergeField element named by the field.
     */
    private void writeFieldChar(String type) throws SAXException
    {
        if (type.equals("begin"))
            fields.add(new Object[] {new StringBuilder(), Boolean.FALSE});
        else if (fields.isEmpty())
            return;
        else if (type.equals("separate"))
        {
            Object[] f = (Object[])fields.get(fields.size() - 1);
            String code = f[0].toString().trim();
            if (!code.startsWith("MERGEFIELD"))
                return;
            startMergeField(code);
            f[1] = Boolean.TRUE;
        }
        else if (type.equals("end") && ((Object[])fields.remove(fields.size() - 1))[1] == Boolean.TRUE)
            writeEndElement("mergeField");
    }

    /** Opens the mergeField element, named by the field, that holds a MERGEFIELD field's result. */
    private void startMergeField(String code) throws SAXException
    {
        AttributeMap a = new AttributeMap();
        a.addAttribute("fieldName", mergeFieldName(code));
        writeStartElement("mergeField", a);
    }

    /**
     * Notes are numbered per kind in the order of their first reference (fn1, en1 ...), and
     * written as sections of those ids after the headers and footers.
     */
    private void writeNoteReference(boolean endnote, String id) throws IOException, SAXException
    {
        String type = endnote ? "endnote" : "footnote";
        String section = (String)noteIds.get(type + id);
        if (section == null)
        {
            XWPFFootnote note = endnote ? docx.getEndnoteByID(Integer.parseInt(id)) :
                docx.getFootnoteByID(Integer.parseInt(id));
            if (note == null)
                return;
            int n = 1;
            for (int i = 0; i < notes.size(); i++)
                if (type.equals(((Object[])notes.get(i))[1]))
                    n++;
            section = (endnote ? "en" : "fn") + n;
            noteIds.put(type + id, section);
            notes.add(new Object[] {section, type, note});
        }
        FootnoteReference ref = new FootnoteReference(this, Long.parseLong(id), section, endnote);
        ref.startElement();
        ref.endElement();
    }

    // ///////////////////////////////////////// pictures

    /** The id of a picture: its part's name without the extension. */
    private static String pictureId(XWPFPictureData data)
    {
        String name = data.getFileName();
        return name.indexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    private XWPFPictureData picture(String id) throws IOException
    {
        for (Iterator p = docx.getAllPackagePictures().iterator(); p.hasNext();)
        {
            XWPFPictureData data = (XWPFPictureData)p.next();
            if (pictureId(data).equals(id))
                return data;
        }
        throw new NestedIOException(new NotFoundException("DOCXParser:selectComponent:No such component:" + id));
    }

    /**
     * An image element of the picture's id, type and size; in the file modes the picture is also
     * written beside the output and named in src, in the SVG mode it is drawn within.
     */
    private void writeImage(XWPFPicture picture) throws IOException, SAXException
    {
        XWPFPictureData data = picture.getPictureData();
        if (data == null)
            return;
        components++;
        String id = pictureId(data);
        AttributeMap a = new AttributeMap();
        a.addAttribute("id", id);
        a.addAttribute("mime", data.getPackagePart().getContentType());
        CTPositiveSize2D size = picture.getCTPicture().getSpPr().getXfrm().getExt();
        // EMUs, 12700 to the point.
        a.addAttribute("width", NumberFormatter.formatLength(size.getCx() / 12700f));
        a.addAttribute("height", NumberFormatter.formatLength(size.getCy() / 12700f));
        if (outputMode >= ExportMode.EXPORTMODE_FILE_OBJ)
        {
            String file = id + "." + (outputMode == ExportMode.EXPORTMODE_FILE_OBJ ?
                data.suggestFileExtension() : "png");
            OutputStream out = new FileOutputStream(getOutputPrefix() + file);
            try
            {
                writePicture(data, out, outputMode);
            }
            finally
            {
                out.close();
            }
            a.addAttribute("src", (externalFileDirectory != null ? externalFileDirectory + "/" : "")
                + (externalFilePrefix != null ? externalFilePrefix : "") + file);
        }
        writeStartElement("image", a);
        if (outputMode == ExportMode.EXPORTMODE_INLINE_SVG)
        {
            XMLFilterImpl filter = new XMLFilterImpl();
            filter.setContentHandler(new XmlDeclFilterHandler(getContentHandler()));
            try
            {
                writeSvg(data, filter);
            }
            catch (Exception ex)
            {
                log("DOCXParser:picture " + id + " not drawn:" + Strings.toString(ex));
            }
        }
        writeEndElement("image");
    }

    /**
     * Writes a picture alone: as an SVG document in the SVG mode, a PNG in the PNG modes, and as
     * it is stored otherwise.
     */
    private void writePicture(XWPFPictureData data, OutputStream out, int mode)
        throws IOException, SAXException
    {
        if (mode == ExportMode.EXPORTMODE_INLINE_SVG)
        {
            XMLFilterImpl filter = new XMLFilterImpl();
            filter.setContentHandler(new XmlWriterHandler(out, "UTF-8", true));
            try
            {
                writeSvg(data, filter);
            }
            catch (InvalidDataException ex)
            {
                throw new NestedIOException(ex);
            }
        }
        else if (mode >= ExportMode.EXPORTMODE_FILE_PNG && !"image/png".equals(data.getPackagePart().getContentType()))
        {
            try
            {
                CodecFactory.writeImage(image(data), out, "image/png");
            }
            catch (NotFoundException ex)
            {
                throw new NestedIOException(ex);
            }
        }
        else
            out.write(data.getData());
    }

    private static DrawableImage image(XWPFPictureData data) throws IOException
    {
        try
        {
            return CodecFactory.readImage(new ByteArrayInputStream(data.getData()),
                data.getPackagePart().getContentType());
        }
        catch (NotFoundException ex)
        {
            throw new NestedIOException(ex);
        }
    }

    /** A picture is drawn at its own size in pixels. */
    private static void writeSvg(XWPFPictureData data, XMLFilterImpl filter)
        throws IOException, SAXException, InvalidDataException
    {
        DrawableImage image = image(data);
        SvgTranscoder.transcode(new PaintableImage(image), image.getWidth(), image.getHeight(), 72, filter);
    }

    /**
     * A list (numbering instance): the levels of its abstract list and the number each level has
     * reached, so that each paragraph gets its label in document order.
     */
    static class Numbering
    {
        final XmlObject[] levels;
        private final int[] numbers;

        Numbering(XmlObject[] levels)
        {
            this.levels = levels;
            numbers = new int[levels.length];
            java.util.Arrays.fill(numbers, Integer.MIN_VALUE);
        }

        /** The number format of a level as List numbers it (nfc). */
        static int format(XmlObject level)
        {
            for (int i = 0; i < FORMATS.length; i++)
                if (List.formatName(FORMATS[i]).equals(val(level, "numFmt")))
                    return FORMATS[i];
            return 0;
        }

        static int start(XmlObject level)
        {
            return val(level, "start") == null ? 1 : Integer.parseInt(val(level, "start"));
        }

        boolean isLabelled(int level)
        {
            String text = level < levels.length ? val(levels[level], "lvlText") : null;
            return text != null && text.length() > 0;
        }

        /**
         * Counts one more paragraph at the level, restarting the levels below it, and returns its
         * label: the level's text with each placeholder (%1 to %9) replaced by the number of that
         * level in its format.
         */
        String nextLabel(int level)
        {
            numbers[level] = numbers[level] == Integer.MIN_VALUE ? start(levels[level]) : numbers[level] + 1;
            for (int i = level + 1; i < numbers.length; i++)
                numbers[i] = Integer.MIN_VALUE;
            String text = val(levels[level], "lvlText");
            StringBuilder label = new StringBuilder();
            for (int i = 0; i < text.length(); i++)
            {
                int l = text.charAt(i) == '%' && i + 1 < text.length() ? text.charAt(i + 1) - '1' : -1;
                if (l >= 0 && l < levels.length)
                {
                    label.append(List.format(numbers[l] == Integer.MIN_VALUE ? start(levels[l]) : numbers[l], format(levels[l])));
                    i++;
                }
                else
                    label.append(List.symbol(text.charAt(i)));
            }
            return label.toString();
        }
    }
}
