package com.nortatix.ms.doc;

import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;
import com.nortatix.doc.PageConfiguration;
import com.nortatix.ms.MSParser;
import com.nortatix.ms.ole.CompObjStreamParser;
import com.nortatix.ms.ole.OLEParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.AttributeMap;
import com.nortatix.offisor.CodecFactory;
import com.nortatix.offisor.DocTranscoder;
import com.nortatix.offisor.DocumentConstants;
import com.nortatix.offisor.DocumentParser;
import com.nortatix.offisor.Drawable;
import com.nortatix.offisor.DrawableImage;
import com.nortatix.offisor.DrawingInput;
import com.nortatix.offisor.FontConfiguration;
import com.nortatix.offisor.InputAdapter;
import com.nortatix.offisor.LogAdapter;
import com.nortatix.offisor.NestedIOException;
import com.nortatix.offisor.NumberFormatter;
import com.nortatix.offisor.OLEParserFactory;
import com.nortatix.offisor.OLEStream;
import com.nortatix.offisor.PaintableImage;
import com.nortatix.offisor.RandomAccessDataInputStream;
import com.nortatix.offisor.SvgTranscoder;
import com.nortatix.offisor.XmlDeclFilterHandler;
import com.nortatix.offisor.XmlWriterHandler;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.FieldsDocumentPart;
import org.apache.poi.hwpf.model.StyleDescription;
import org.apache.poi.hwpf.model.StyleSheet;
import org.apache.poi.hwpf.usermodel.Bookmark;
import org.apache.poi.hwpf.usermodel.BorderCode;
import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.DateAndTime;
import org.apache.poi.hwpf.usermodel.Field;
import org.apache.poi.hwpf.usermodel.HeaderStories;
import org.apache.poi.hwpf.usermodel.Notes;
import org.apache.poi.hwpf.usermodel.OfficeDrawing;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.ParagraphProperties;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Section;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.hwpf.usermodel.TableCell;
import org.apache.poi.hwpf.usermodel.TableRow;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.util.LittleEndian;
import org.xml.sax.AttributeList;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Reads a Word 97-2003 document (an OLE2 file, through POI's HWPF) and reports it as XMSW: the
 * document properties, styles and lists in the head; the sections of the main text in the body
 * with their paragraphs, runs, lists, tables, fields, bookmarks, notes and revision marks, then the
 * header, footer and note stories as sections of their own; the fonts in the tail.
 * <p>
 * Pictures, drawings and embedded objects are written per export mode: left out (0), as a
 * reference by id (1), as inline SVG (2), as the raw object file (4) or as a PNG file beside the
 * output (5, 6). Any one of them is exported alone by {@link #selectComponent}, which writes it to
 * the output stream.
 */
public class DOCParser extends MSParser implements DocumentParser
{
    /** The xmsw namespace. */
    public static final String XMSW = "http://www.nortatix.com/offisor/3.1/xmsw";

    /** Shading codes (ipat) with no pattern to write: clear, and automatic. */
    public static final short NO_PATTERN = 0;
    public static final short AUTO_PATTERN = -1;

    /** Export modes (see ExportMode). */
    static final int NIL = 0, REF = 1, SVG = 2, OBJ = 4, PNG = 5, PNG_RENDER = 6;

    private static final String[] SIDES = {"top", "left", "bottom", "right", "between", "bar"};

    private static final String[] BORDER_TYPES = {"none", "single", "thick", "double", "", "hairline",
        "dotted", "dashed", "dotDash", "dotDotDash", "triple", "thinThickSmall", "thickThinSmall",
        "thinThickThinSmall", "thinThickMedium", "thickThinMedium", "thinThickThinMedium",
        "thinThickLarge", "thickThinLarge", "thinThickThinLarge", "wave", "doubleWave", "dashSmall",
        "dashDotStroked", "threeDEmboss", "threeDEngrave", "outset", "inset"};

    private static final String[] PATTERNS = {"clear", "solid", "percent5", "percent10", "percent20",
        "percent25", "percent30", "percent40", "percent50", "percent60", "percent70", "percent75",
        "percent80", "percent90", "darkHorizontal", "darkVertical", "darkForwardDiagonal",
        "darkBackwardDiagonal", "darkCross", "darkDiagonalCross", "horizontal", "vertical",
        "forwardDiagonal", "backwardDiagonal", "cross", "diagonalCross"};

    /** The 16 colours of the Word palette (ico), as 0xRRGGBB; 0 is automatic. */
    private static final int[] PALETTE = {0, 0x000000, 0x0000ff, 0x00ffff, 0x00ff00, 0xff00ff,
        0xff0000, 0xffff00, 0xffffff, 0x000080, 0x008080, 0x008000, 0x800080, 0x800000, 0x808000,
        0x808080, 0xc0c0c0};

    private static final String[] JUSTIFICATIONS = {"left", "center", "right", "justify"};

    /** Underline codes (kul). */
    private static final String[] UNDERLINES = {"none", "single", "words", "double", "dotted", "",
        "thick", "dash", "", "dotDash", "dotDotDash", "wave"};

    // Settings (constructors and setters).
    public boolean allStyles, lineBreaks, retainFragments, lineCoordinates, retainPrivates,
        showHidden, normalizeOrientation, allObjects, highlightChanges;
    public Number resolution, rasterWidth, rasterHeight, cacheTimeout;
    public FontConfiguration fontConfiguration;
    public PageConfiguration canvasConfiguration;
    public RenderingHints renderingHints;
    public File workDirectory;
    public byte format, variant;
    public LogAdapter log;

    /** The input of component export, and the component it exports, or null for the document. */
    public transient InputStream inputStream;
    public String componentID;

    /** The document being read, and what is known about it. */
    public transient HWPFDocument document;
    private transient Lists lists;
    private transient Map bookmarkEvents;
    private transient ArrayList fields;
    protected transient int components, firstCP, lastCP;
    private transient boolean skipNoteMarks;

    public DOCParser(boolean strict, URLParameters url, int exportMode, String outputDirectory,
        String externalFileDirectory, String externalFilePrefix, Number contentBegin,
        Number contentEnd, boolean allStyles, boolean lineBreaks, boolean retainFragments,
        Number resolution, Number rasterWidth, Number rasterHeight, FontConfiguration fonts)
    {
        super(strict, url, exportMode, outputDirectory, externalFileDirectory, externalFilePrefix,
            contentBegin, contentEnd);
        this.allStyles = allStyles;
        this.lineBreaks = lineBreaks;
        this.retainFragments = retainFragments;
        this.resolution = resolution;
        this.rasterWidth = rasterWidth;
        this.rasterHeight = rasterHeight;
        this.fontConfiguration = fonts;
    }

    /**
     * The form of the format-based transformers, whose export mode is the format.
     */
    public DOCParser(boolean strict, URLParameters url, byte format, byte variant,
        boolean highlightChanges, boolean lineBreaks, boolean lineCoordinates,
        boolean retainFragments, boolean retainPrivates, boolean showHidden,
        boolean normalizeOrientation, String outputDirectory, String externalFileDirectory,
        String currentExternalFilePrefix, Number contentBegin, Number contentEnd,
        boolean allStyles, boolean allObjects, PageConfiguration canvas, FontConfiguration fonts,
        RenderingHints hints, Object unused, File workDirectory, Number cacheTimeout)
    {
        this(strict, url, format, outputDirectory, externalFileDirectory,
            currentExternalFilePrefix, contentBegin, contentEnd, allStyles, lineBreaks,
            retainFragments, null, null, null, fonts);
        this.format = format;
        this.variant = variant;
        this.highlightChanges = highlightChanges;
        this.lineCoordinates = lineCoordinates;
        this.retainPrivates = retainPrivates;
        this.showHidden = showHidden;
        this.normalizeOrientation = normalizeOrientation;
        this.allObjects = allObjects;
        setCanvasConfiguration(canvas);
        this.renderingHints = hints;
        this.workDirectory = workDirectory;
        this.cacheTimeout = cacheTimeout;
    }

    // ///////////////////////////////////////// settings

    public void setURLParameters(URLParameters p) { urlParameters = p; parameters = p; }
    public void setFormat(byte f) { format = f; outputMode = f; }
    public void setVariant(byte v) { variant = v; }
    public void setLineBreaks(boolean b) { lineBreaks = b; }
    public void setLineCoordinates(boolean b) { lineCoordinates = b; }
    public void setRenderingHints(RenderingHints h) { renderingHints = h; }
    public void setRetainFragments(boolean b) { retainFragments = b; }
    public void setRetainPrivates(boolean b) { retainPrivates = b; }
    public void setNormalizeOrientation(boolean b) { normalizeOrientation = b; }
    public void setOutputDirectory(String d) { outputDirectory = d; }
    public void setExternalFileDirectory(String d) { externalFileDirectory = d; }
    public void setCurrentExternalFilePrefix(String p) { externalFilePrefix = p; }
    public void setContentRange(Number begin, Number end) { lowerBound = begin; upperBound = end; }
    public void setAllStyles(boolean b) { allStyles = b; }
    public void setAllObjects(boolean b) { allObjects = b; }
    public void setFontConfiguration(FontConfiguration f) { fontConfiguration = f; }
    public void setHighlightChanges(boolean b) { highlightChanges = b; }
    public void setShowHidden(boolean b) { showHidden = b; }
    public void setWorkDirectory(File d) { workDirectory = d; }
    public void setCacheTimeout(Number t) { cacheTimeout = t; }
    public void setLog(LogAdapter l) { log = l; setErrorHandler(l); }
    public void setOutputStream(OutputStream o) { outputStream = o; }
    public void setInputStream(InputStream i) { inputStream = i; }

    /**
     * The canvas gives the raster size that pictures are fitted to.
     */
    public void setCanvasConfiguration(PageConfiguration c)
    {
        canvasConfiguration = c;
        if (c != null)
        {
            rasterWidth = c.getRasterWidth();
            rasterHeight = c.getRasterHeight();
        }
    }

    public void setInput(InputAdapter input) throws IOException
    {
        inputStream = input.getInputStream();
    }

    /**
     * Chooses the component (picture, drawing or object, by the id the XMSW gives it) that the
     * next export writes; null exports the whole document.
     */
    public DOCParser selectComponent(String id)
    {
        componentID = id;
        return this;
    }

    public DOCParser setFileName(String component)
    {
        return selectComponent(component);
    }

    /**
     * Reads the input stream and writes the selected component, or the whole document, to the
     * output.
     */
    public void export() throws IOException, SAXException, NotFoundException
    {
        if (componentID == null || componentID.length() == 0)
            throw new NotFoundException("DOCParser:export:No component selected");
        parse(new InputSource(inputStream));
    }

    public void process() throws IOException, SAXException, NotFoundException
    {
        if (componentID == null)
        {
            setContentHandler(new XmlWriterHandler(outputStream, "UTF-8", true));
            parse(new InputSource(inputStream));
        }
        else
            export();
    }

    public void dispose()
    {
        document = null;
        inputStream = null;
        outputStream = null;
    }

    // ///////////////////////////////////////// OLE

    public void setStorage(OLEParser.Container storage) throws IOException, SAXException
    {
        document = new HWPFDocument(openStorage(storage));
    }

    public void setStorage(MSParser.Storage storage) throws IOException, SAXException
    {
        setStorage((OLEParser.Container)storage);
    }

    public OLEParser getParser(String name) throws IOException, NotFoundException
    {
        return findComponent(name);
    }

    public String getContentType()
    {
        return "application/vnd.nortatix.xmsw+xml";
    }

    public OutputStream getDefaultOutput()
    {
        return outputStream;
    }

    public String getOutputPrefix() throws IOException
    {
        return getExternalOutputFilePathPrefix();
    }

    /**
     * The file header of the document.
     */
    public Header getHeader()
    {
        return new Header(document.getFileInformationBlock().getNFib());
    }

    /**
     * The version that the file format number (nFib) of a document tells.
     */
    public static class Header
    {
        public final int nFib;

        public Header(int nFib)
        {
            this.nFib = nFib;
        }

        /** 8 for Word 97 and later, 7 for Word 95, 6 for Word 6. */
        public int getVersion()
        {
            return nFib >= 0xc1 ? 8 : nFib > 0x69 ? 7 : 6;
        }
    }

    // ///////////////////////////////////////// names

    private static boolean debug(String what)
    {
        return Boolean.getBoolean("DOCParser.debug") || Boolean.getBoolean("DOCParser.debug." + what);
    }

    public static boolean isDebugFileOutput() { return debug("fileOutput"); }
    public static boolean isDebugPrefix() { return debug("prefix"); }
    public static boolean isDebugSuffix() { return debug("suffix"); }
    public static boolean isDebugBorders() { return debug("borders"); }
    public static boolean isDebugShadingCode() { return debug("shadingCode"); }
    public static boolean isDebugShadingRgb() { return debug("shadingRgb"); }

    public static String borderTypeName(short type)
    {
        return type >= 0 && type < BORDER_TYPES.length && BORDER_TYPES[type].length() > 0 ?
            BORDER_TYPES[type] : "single";
    }

    /** The border attribute prefix of a side: 0 top, 1 left, 2 bottom, 3 right, 4 between, 5 bar. */
    public static String borderPrefix(int side)
    {
        return SIDES[side] + "Border";
    }

    public static String verticalAlignmentName(short alignment)
    {
        return alignment == 1 ? "center" : alignment == 2 ? "bottom" : "top";
    }

    /** The sides of a cell, in the order of its borders. */
    public static String[] sideNames()
    {
        return new String[] {SIDES[0], SIDES[1], SIDES[2], SIDES[3]};
    }

    public static String patternName(short pattern)
    {
        return pattern >= 0 && pattern < PATTERNS.length ? PATTERNS[pattern] : "pattern" + pattern;
    }

    /** A palette colour (ico) as "#rrggbb", or "auto". */
    public String colorName(int ico)
    {
        return ico <= 0 || ico >= PALETTE.length ? "auto" : NumberFormatter.formatColor(PALETTE[ico]);
    }

    /** A COLORREF (0x00bbggrr, with 0xff000000 for automatic) as "#rrggbb", or "auto". */
    public String rgbColorName(int colorref)
    {
        if ((colorref & 0xff000000) != 0)
            return "auto";
        return NumberFormatter.formatColor(((colorref & 0xff) << 16) | (colorref & 0xff00)
            | ((colorref >> 16) & 0xff));
    }

    protected static String points(int twips)
    {
        return NumberFormatter.formatLength(NumberFormatter.toPoints(twips));
    }

    // ///////////////////////////////////////// inline elements

    /**
     * An inline element that stands at a place in the text (a note reference now): it writes
     * its start and end tags with the attributes it makes.
     */
    public abstract class XmlElement
    {
        /** The place (character position) of the element. */
        public final long uid;

        public XmlElement(long uid)
        {
            this.uid = uid;
        }

        public AttributeMap createAttributes() throws SAXException
        {
            return new AttributeMap();
        }

        public abstract String getElementName();

        public void startElement() throws IOException, SAXException
        {
            writeStartElement(getElementName(), createAttributes());
        }

        public void endElement() throws IOException, SAXException
        {
            writeEndElement(getElementName());
        }
    }

    // ///////////////////////////////////////// the document

    public void parse2() throws IOException, SAXException
    {
        if (componentID != null)
        {
            try
            {
                findComponent(componentID).parse2();
            }
            catch (NotFoundException ex)
            {
                throw new NestedIOException(ex);
            }
            return;
        }
        lists = new Lists(document.getListTables());
        bookmarkEvents = readBookmarks();
        writeDocument();
    }

    /**
     * Writes the document: its head, body and tail in the xmsw element, then the number of its
     * components and the range of its content written, as properties of the parser.
     */
    protected void writeDocument() throws IOException, SAXException
    {
        components = 0;
        firstCP = -1;
        lastCP = -1;

        openDocument();
        emitStartPrefixMapping("", XMSW);
        AttributeMap root = new AttributeMap();
        root.addAttribute("xmlns", XMSW);
        if (externalFilePrefix != null)
            root.addAttribute("prefix", externalFilePrefix);
        writeStartElement("xmsw", root);
        newLine();
        writeHead();
        writeBody();
        writeTail();
        writeEndElement("xmsw");
        emitEndPrefixMapping("");
        closeDocument();

        setProperty("http://nortatix.com/sax/properties/components", Integer.valueOf(components));
        setProperty("http://nortatix.com/sax/properties/content-begin", Integer.valueOf(firstCP));
        setProperty("http://nortatix.com/sax/properties/content-end", Integer.valueOf(lastCP));
    }

    protected void newLine() throws SAXException
    {
        if (lineBreaks)
            writeText("\n");
    }

    protected void end(String element) throws SAXException
    {
        writeEndElement(element);
        newLine();
    }

    protected void writeHead() throws IOException, SAXException
    {
        writeStartElement("head", (AttributeList)null);
        writeProperties();
        StyleSheet styles = document.getStyleSheet();
        boolean[] used = usedStyles(styles);
        for (int i = 0; i < styles.numStyles(); i++)
        {
            StyleDescription sd = styles.getStyleDescription(i);
            if (sd == null || sd.getName() == null || !(allStyles || used[i]))
                continue;
            AttributeMap a = new AttributeMap();
            a.addAttribute("name", sd.getName());
            a.addAttribute("index", Integer.toString(i));
            StyleDescription base = sd.getBaseStyle() == 0xfff ? null :
                styles.getStyleDescription(sd.getBaseStyle());
            if (base != null && base.getName() != null)
                a.addAttribute("parent", base.getName());
            if (sd.getPAP() != null)
                paragraphAttributes(a, sd.getPAP());
            if (sd.getCHP() != null)
                characterAttributes(a, sd.getCHP());
            writeStartElement("style", a);
            end("style");
        }
        writeListAttributes();
        end("head");
    }

    /**
     * The styles that the paragraphs of the main text use, and the styles they are based on.
     */
    private boolean[] usedStyles(StyleSheet styles)
    {
        boolean[] used = new boolean[styles.numStyles()];
        Range r = document.getRange();
        for (int i = 0; i < r.numParagraphs(); i++)
        {
            for (int s = r.getParagraph(i).getStyleIndex(); s >= 0 && s < used.length && !used[s];)
            {
                used[s] = true;
                StyleDescription sd = styles.getStyleDescription(s);
                s = sd == null ? -1 : sd.getBaseStyle();
            }
        }
        return used;
    }

    /**
     * One listAttributes element for each level of each list the document defines.
     */
    private void writeListAttributes() throws SAXException
    {
        if (document.getListTables() == null)
            return;
        for (int ilfo = 1;; ilfo++)
        {
            List list;
            try
            {
                list = lists.getListOverride(ilfo);
            }
            catch (RuntimeException ex)
            {
                break;
            }
            for (int l = 0; l < list.levels.length; l++)
            {
                AttributeMap a = new AttributeMap();
                a.addAttribute("listID", Integer.toString(ilfo));
                a.addAttribute("listLevel", Integer.toString(l));
                a.addAttribute("listStyle", List.formatName(list.levels[l].getNumberFormat()));
                a.addAttribute("start", Integer.toString(list.levels[l].getStartAt()));
                writeStartElement("listAttributes", a);
                end("listAttributes");
            }
        }
    }

    protected void writeTail() throws IOException, SAXException
    {
        writeStartElement("tail", (AttributeList)null);
        newLine();
        for (int i = 0; i < document.getFontTable().getStringCount(); i++)
        {
            writeStartElement("font", (AttributeList)null);
            writeText(document.getFontTable().getMainFont(i));
            end("font");
        }
        end("tail");
    }

    protected void writeBody() throws IOException, SAXException
    {
        writeStartElement("body", (AttributeList)null);
        newLine();
        HeaderStories stories = new HeaderStories(document);
        Range[] parts = {null, stories.getFirstHeaderSubrange(), stories.getEvenHeaderSubrange(),
            stories.getOddHeaderSubrange(), null, stories.getFirstFooterSubrange(),
            stories.getEvenFooterSubrange(), stories.getOddFooterSubrange()};

        Range main = document.getRange();
        for (int s = 0; s < main.numSections(); s++)
        {
            Section section = main.getSection(s);
            AttributeMap a = new AttributeMap();
            a.addAttribute("sectionType", "chapter");
            a.addAttribute("id", "s" + (s + 1));
            for (int p = 0; p < parts.length; p++)
                if (parts[p] != null && parts[p].text().trim().length() > 0)
                    a.addAttribute(DocumentConstants.headerFooterNames[p], "hf" + p);
            a.addAttribute("width", points(section.getPageWidth()));
            a.addAttribute("height", points(section.getPageHeight()));
            a.addAttribute("leftEdge", points(section.getMarginLeft()));
            a.addAttribute("rightEdge", points(section.getMarginRight()));
            a.addAttribute("topEdge", points(section.getMarginTop()));
            a.addAttribute("bottomEdge", points(section.getMarginBottom()));
            if (section.getNumColumns() > 1)
            {
                a.addAttribute("columns", Integer.toString(section.getNumColumns()));
                a.addAttribute("gap", points(section.getDistanceBetweenColumns()));
            }
            writeStartElement("section", a);
            newLine();
            writeStory(section, FieldsDocumentPart.MAIN, true);
            end("section");
        }

        skipNoteMarks = false;
        for (int p = 0; p < parts.length; p++)
            if (parts[p] != null && parts[p].text().trim().length() > 0)
                writeStorySection("hf" + p, DocumentConstants.headerFooterNames[p], parts[p],
                    FieldsDocumentPart.HEADER);

        skipNoteMarks = true;
        writeNotes(document.getFootnotes(), document.getFootnoteRange(), "fn", "footnote",
            FieldsDocumentPart.FOOTNOTES);
        writeNotes(document.getEndnotes(), document.getEndnoteRange(), "en", "endnote",
            FieldsDocumentPart.ENDNOTES);
        skipNoteMarks = false;
        end("body");
    }

    private void writeNotes(Notes notes, Range range, String prefix, String type,
        FieldsDocumentPart part) throws IOException, SAXException
    {
        for (int i = 0; i < notes.getNotesCount(); i++)
        {
            // Note offsets count from the start of the note story.
            int start = range.getStartOffset() + notes.getNoteTextStartOffset(i);
            int end = range.getStartOffset() + notes.getNoteTextEndOffset(i);
            writeStorySection(prefix + (i + 1), type, new Range(start, end, document), part);
        }
    }

    private void writeStorySection(String id, String type, Range story, FieldsDocumentPart part)
        throws IOException, SAXException
    {
        AttributeMap a = new AttributeMap();
        a.addAttribute("sectionType", type);
        a.addAttribute("id", id);
        writeStartElement("section", a);
        newLine();
        writeStory(story, part, false);
        end("section");
    }

    // ///////////////////////////////////////// paragraphs, lists, tables

    /**
     * Writes the paragraphs of a story: tables as tables, list paragraphs in lists, nested by
     * level. Only the main text honours the content range.
     */
    private void writeStory(Range story, FieldsDocumentPart part, boolean ranged)
        throws IOException, SAXException
    {
        fields = new ArrayList();
        int openLists = 0, openList = 0;
        int n = story.numParagraphs();
        // The last paragraph of a header, footer or note story is its empty end mark.
        if (!ranged && n > 1 && story.getParagraph(n - 1).text().trim().length() == 0)
            n--;
        for (int i = 0; i < n; i++)
        {
            Paragraph p = story.getParagraph(i);
            if (ranged && !isInRange(p.getStartOffset(), p.getEndOffset()))
                continue;
            if (ranged)
            {
                if (firstCP < 0)
                    firstCP = p.getStartOffset();
                lastCP = p.getEndOffset();
            }
            int level = listLevel(p);
            // Another list closes the open one.
            for (; openLists > (level >= 0 && p.getIlfo() != openList ? 0 : level + 1); openLists--)
                end("list");
            openList = level >= 0 ? p.getIlfo() : 0;
            if (level >= 0)
            {
                for (; openLists < level + 1; openLists++)
                {
                    AttributeMap a = new AttributeMap();
                    a.addAttribute("listID", Integer.toString(p.getIlfo()));
                    a.addAttribute("listLevel", Integer.toString(openLists));
                    writeStartElement("list", a);
                    newLine();
                }
            }
            if (p.isInTable())
            {
                Table table = story.getTable(p);
                writeTable(table, part);
                i += table.numParagraphs() - 1;
            }
            else
                writeParagraph(p, part);
        }
        for (; openLists > 0; openLists--)
            end("list");
    }

    /**
     * The list level of a paragraph, or -1 when it is in no list that shows labels (outline
     * numbering with no number text, for one).
     */
    private int listLevel(Paragraph p)
    {
        if (!p.isInList() || p.isInTable())
            return -1;
        try
        {
            List list = lists.getListOverride(p.getIlfo());
            return list.isLabelled(p.getIlvl()) ? p.getIlvl() : -1;
        }
        catch (RuntimeException ex)
        {
            return -1;
        }
    }

    private void writeParagraph(Paragraph p, FieldsDocumentPart part)
        throws IOException, SAXException
    {
        AttributeMap a = new AttributeMap();
        StyleDescription sd = document.getStyleSheet().getStyleDescription(p.getStyleIndex());
        if (sd != null && sd.getName() != null)
            a.addAttribute("style", sd.getName());
        int level = listLevel(p);
        if (level >= 0)
        {
            List list = lists.getListOverride(p.getIlfo());
            a.addAttribute("listID", Integer.toString(p.getIlfo()));
            a.addAttribute("listLevel", Integer.toString(level));
            a.addAttribute("label", list.nextLabel(level));
        }
        ParagraphProperties pap = p.cloneProperties();
        paragraphAttributes(a, pap);
        writeBorders(a, new BorderCode[] {pap.getBrcTop(), pap.getBrcLeft(), pap.getBrcBottom(),
            pap.getBrcRight(), pap.getBrcBetween(), pap.getBrcBar()});
        writeShading(a, pap.getShd());
        writeStartElement("p", a);
        for (int r = 0; r < p.numCharacterRuns(); r++)
            writeRun(p.getCharacterRun(r), part);
        end("p");
    }

    private void paragraphAttributes(AttributeMap a, ParagraphProperties pap) throws SAXException
    {
        if (pap.getJc() > 0 && pap.getJc() < JUSTIFICATIONS.length)
            a.addAttribute("alignment", JUSTIFICATIONS[pap.getJc()]);
        if (pap.getDxaLeft() != 0)
            a.addAttribute("indentLeft", points(pap.getDxaLeft()));
        if (pap.getDxaRight() != 0)
            a.addAttribute("indentRight", points(pap.getDxaRight()));
        if (pap.getDxaLeft1() != 0)
            a.addAttribute("indentFirst", points(pap.getDxaLeft1()));
        if (pap.getDyaBefore() != 0)
            a.addAttribute("spaceBefore", points(pap.getDyaBefore()));
        if (pap.getDyaAfter() != 0)
            a.addAttribute("spaceAfter", points(pap.getDyaAfter()));
        if (pap.getFPageBreakBefore())
            a.addAttribute("pageBreakBefore", "true");
    }

    private void writeBorders(AttributeMap a, BorderCode[] borders) throws SAXException
    {
        for (int side = 0; side < borders.length; side++)
            if (borders[side] != null && !borders[side].isEmpty())
                new BorderDescriptor(this, borders[side].toInt()).writeAttributes(a, side);
    }

    private void writeShading(AttributeMap a, ShadingDescriptor shd) throws SAXException
    {
        if (shd != null && !shd.isEmpty())
            new ShadingRgb(this, shd.serialize(), 0).writeAttributes(a);
    }

    private void writeTable(Table table, FieldsDocumentPart part) throws IOException, SAXException
    {
        AttributeMap a = new AttributeMap();
        a.addAttribute("rows", Integer.toString(table.numRows()));
        writeStartElement("table", a);
        newLine();
        for (int r = 0; r < table.numRows(); r++)
        {
            TableRow row = table.getRow(r);
            a = new AttributeMap();
            if (row.isTableHeader())
                a.addAttribute("headerRow", "true");
            if (row.getRowHeight() != 0)
                a.addAttribute("height", points(Math.abs(row.getRowHeight())));
            writeStartElement("row", a);
            newLine();
            for (int c = 0; c < row.numCells(); c++)
            {
                TableCell cell = row.getCell(c);
                a = new AttributeMap();
                a.addAttribute("leftEdge", points(cell.getLeftEdge()));
                a.addAttribute("rightEdge", points(cell.getLeftEdge() + cell.getWidth()));
                a.addAttribute("width", points(cell.getWidth()));
                cellFormat(cell).writeAttributes(a);
                writeStartElement("cell", a);
                newLine();
                for (int p = 0; p < cell.numParagraphs(); p++)
                {
                    Paragraph para = cell.getParagraph(p);
                    if (para.getTableLevel() > table.getTableLevel())
                    {
                        Table inner = cell.getTable(para);
                        writeTable(inner, part);
                        p += inner.numParagraphs() - 1;
                    }
                    else
                        writeParagraph(para, part);
                }
                end("cell");
            }
            end("row");
        }
        end("table");
    }

    private CellFormat cellFormat(TableCell cell)
    {
        CellFormat f = new CellFormat(this);
        f.mergedFirst = cell.isFirstMerged();
        f.merged = cell.isMerged();
        f.verticallyMergedFirst = cell.isFirstVerticallyMerged();
        f.verticallyMerged = cell.isVerticallyMerged();
        f.vertical = cell.isVertical();
        f.backward = cell.isBackward();
        f.rotateFont = cell.isRotateFont();
        f.yAlignment = cell.getVertAlign();
        BorderCode[] b = {cell.getBrcTop(), cell.getBrcLeft(), cell.getBrcBottom(), cell.getBrcRight()};
        for (int i = 0; i < b.length; i++)
            if (b[i] != null && !b[i].isEmpty())
                f.borders[i] = new BorderDescriptor(this, b[i].toInt());
        ShadingDescriptor shd = cell.getDescriptor().getShd();
        if (shd != null && !shd.isEmpty())
            f.shading = new ShadingRgb(this, shd.serialize(), 0);
        return f;
    }

    // ///////////////////////////////////////// runs

    private void characterAttributes(AttributeMap a, CharacterProperties chp) throws SAXException
    {
        a.addAttribute("font", document.getFontTable().getMainFont(chp.getFtcAscii()));
        a.addAttribute("fontSize", NumberFormatter.formatLength(chp.getHps() / 2f));
        if (chp.isFBold())
            a.addAttribute("bold", "true");
        if (chp.isFItalic())
            a.addAttribute("italic", "true");
        if (chp.getKul() > 0)
            a.addAttribute("underline", chp.getKul() < UNDERLINES.length &&
                UNDERLINES[chp.getKul()].length() > 0 ? UNDERLINES[chp.getKul()] : "single");
        if (chp.isFStrike())
            a.addAttribute("strike", "true");
        if (chp.isFCaps())
            a.addAttribute("caps", "true");
        if (chp.isFSmallCaps())
            a.addAttribute("smallCaps", "true");
        if (chp.getIss() == 1 || chp.getIss() == 2)
            a.addAttribute("verticalAlign", chp.getIss() == 1 ? "super" : "sub");
        int cv = chp.getCv() == null || chp.getCv().isEmpty() ? -1 : chp.getCv().getValue();
        if (cv != -1 && (cv & 0xff000000) == 0)
            a.addAttribute("textColor", rgbColorName(cv));
        else if (chp.getIco() > 0)
            a.addAttribute("textColor", colorName(chp.getIco()));
    }

    /**
     * Writes a run as a c element: its text with tabs, breaks, symbols, fields, bookmarks, note
     * references and objects as elements among it. Field codes are left out, their results kept.
     */
    private void writeRun(CharacterRun run, FieldsDocumentPart part) throws IOException, SAXException
    {
        CharacterProperties chp = run.cloneProperties();
        if (chp.isFVanish() && !showHidden)
            return;
        AttributeMap a = new AttributeMap();
        characterAttributes(a, chp);
        revisionAttributes(a, run, chp);

        String text = run.text();
        StringBuilder chars = new StringBuilder();
        boolean open = false;
        for (int i = 0; i < text.length(); i++)
        {
            int cp = run.getStartOffset() + i;
            char ch = text.charAt(i);
            java.util.List events = (java.util.List)bookmarkEvents.get(Integer.valueOf(cp));
            if (events != null || isSpecial(ch, run))
            {
                open = flush(chars, a, open);
                if (open)
                {
                    writeEndElement("c");
                    open = false;
                }
                if (events != null)
                    for (int e = 0; e < events.size(); e++)
                        writeBookmark((Object[])events.get(e));
            }
            if (inFieldCode() && ch != 0x13 && ch != 0x14 && ch != 0x15)
            {
                ((StringBuilder)((Object[])fields.get(fields.size() - 1))[1]).append(ch);
                continue;
            }
            switch (ch)
            {
            case 0x13:
                fields.add(new Object[] {document.getFields().getFieldByStartOffset(part,
                    cp - rangeStart(part)), new StringBuilder(), null});
                break;
            case 0x14:
                if (!fields.isEmpty())
                    startField((Object[])fields.get(fields.size() - 1));
                break;
            case 0x15:
                if (!fields.isEmpty())
                {
                    Object[] f = (Object[])fields.remove(fields.size() - 1);
                    if (f[2] != null && ((String)f[2]).length() > 0)
                        writeEndElement((String)f[2]);
                }
                break;
            case '\r': case 0x07:
                break;
            case '\t':
                writeEmpty("tab", null);
                break;
            case 0x0b:
                writeBreak("hardLineBreak");
                break;
            case 0x0c:
                writeBreak("pageBreak");
                break;
            case 0x0e:
                writeBreak("columnBreak");
                break;
            case 0x1e:
                writeBreak("nonBreakingHyphen");
                break;
            case 0x1f:
                writeBreak("nonRequiredHyphen");
                break;
            default:
                if (run.isSpecialCharacter() && ch < 0x20)
                    writeSpecial(run, ch, cp, part);
                else if (run.isSymbol())
                {
                    AttributeMap s = new AttributeMap();
                    s.addAttribute("hex", Integer.toHexString(run.getSymbolCharacter() & 0xff));
                    s.addAttribute("font", run.getSymbolFont().getMainFontName());
                    writeEmpty("s", s);
                }
                else
                    chars.append(ch);
            }
        }
        open = flush(chars, a, open);
        if (open)
            writeEndElement("c");
    }

    private boolean isSpecial(char ch, CharacterRun run)
    {
        return ch < 0x20 || run.isSymbol();
    }

    /** Writes the gathered text into the open c element, opening it first. */
    protected boolean flush(StringBuilder chars, AttributeMap a, boolean open) throws SAXException
    {
        if (chars.length() == 0)
            return open;
        if (!open)
            writeStartElement("c", a);
        writeText(chars.toString());
        chars.setLength(0);
        return true;
    }

    protected void writeEmpty(String element, AttributeMap a) throws SAXException
    {
        writeStartElement(element, a);
        writeEndElement(element);
    }

    protected void writeBreak(String type) throws SAXException
    {
        AttributeMap a = new AttributeMap();
        a.addAttribute("breakType", type);
        writeEmpty("break", a);
    }

    /** Character positions of fields count from the start of their story. */
    private int rangeStart(FieldsDocumentPart part)
    {
        if (part == FieldsDocumentPart.FOOTNOTES)
            return document.getFootnoteRange().getStartOffset();
        if (part == FieldsDocumentPart.ENDNOTES)
            return document.getEndnoteRange().getStartOffset();
        if (part == FieldsDocumentPart.HEADER)
            return document.getHeaderStoryRange().getStartOffset();
        if (part == FieldsDocumentPart.TEXTBOX)
            return document.getMainTextboxRange().getStartOffset();
        return 0;
    }

    private boolean inFieldCode()
    {
        for (int i = 0; i < fields.size(); i++)
            if (((Object[])fields.get(i))[2] == null)
                return true;
        return false;
    }

    /**
     * At a field's separator: its result follows, in a hyperlink element for HYPERLINK fields, a
     * mergeField element named by the field for MERGEFIELD fields and a field element for the
     * others. The field's entry records the element to close.
     */
    private void startField(Object[] f) throws SAXException
    {
        f[2] = "";
        // A field within the code of another is part of that code.
        if (inFieldCode())
            return;
        String code = f[1].toString().trim();
        Field field = (Field)f[0];
        AttributeMap a = new AttributeMap();
        if (code.startsWith("HYPERLINK"))
        {
            String target = code.substring(9).trim();
            int q = target.indexOf('"', 1);
            if (target.startsWith("\"") && q > 0)
                target = target.substring(1, q);
            a.addAttribute("fieldValue", target);
            f[2] = "hyperlink";
        }
        else if (code.startsWith("MERGEFIELD"))
        {
            a.addAttribute("fieldName", mergeFieldName(code));
            f[2] = "mergeField";
        }
        else
        {
            if (field != null)
                a.addAttribute("fieldType", Integer.toString(field.getType()));
            a.addAttribute("fieldDefinition", code);
            f[2] = "field";
        }
        writeStartElement((String)f[2], a);
    }

    /** The name in the code of a MERGEFIELD field, without its quotes and switches. */
    protected static String mergeFieldName(String code)
    {
        String name = code.substring(10).trim();
        int q = name.indexOf('"', 1);
        if (name.startsWith("\"") && q > 0)
            return name.substring(1, q);
        return name.split("\\s")[0];
    }

    private void revisionAttributes(AttributeMap a, CharacterRun run, CharacterProperties chp)
        throws SAXException
    {
        int author;
        DateAndTime when;
        if (run.isMarkedDeleted())
        {
            a.addAttribute("deleted", "true");
            author = chp.getIbstRMarkDel();
            when = chp.getDttmRMarkDel();
        }
        else if (run.isMarkedInserted())
        {
            a.addAttribute("inserted", "true");
            author = chp.getIbstRMark();
            when = chp.getDttmRMark();
        }
        else
            return;
        if (document.getRevisionMarkAuthorTable() != null)
            a.addAttribute("author", document.getRevisionMarkAuthorTable().getAuthor(author));
        if (when != null && !when.isEmpty())
        {
            byte[] data = new byte[4];
            when.serialize(data, 0);
            new DateTime(this, data, 0).writeAttributes(a);
        }
    }

    // ///////////////////////////////////////// bookmarks

    /**
     * The bookmark starts and ends of the document by character position. Hidden bookmarks (named
     * with a leading '_') are fragments that only retainFragments keeps.
     */
    private Map readBookmarks()
    {
        Map events = new HashMap();
        for (int i = 0; i < document.getBookmarks().getBookmarksCount(); i++)
        {
            Bookmark b = document.getBookmarks().getBookmark(i);
            if (b.getName().startsWith("_") && !retainFragments)
                continue;
            addEvent(events, b.getStart(), new Object[] {"bookmarkBegin", "b" + (i + 1), b.getName()});
            addEvent(events, b.getEnd(), new Object[] {"bookmarkEnd", "b" + (i + 1), null});
        }
        return events;
    }

    private static void addEvent(Map events, int cp, Object[] event)
    {
        java.util.List l = (java.util.List)events.get(Integer.valueOf(cp));
        if (l == null)
            events.put(Integer.valueOf(cp), l = new ArrayList());
        l.add(event);
    }

    private void writeBookmark(Object[] event) throws SAXException
    {
        AttributeMap a = new AttributeMap();
        if (event[2] != null)
        {
            a.addAttribute("id", (String)event[1]);
            a.addAttribute("name", (String)event[2]);
        }
        else
            a.addAttribute("idRef", (String)event[1]);
        writeEmpty((String)event[0], a);
    }

    // ///////////////////////////////////////// notes and objects

    /**
     * Special characters: note references, pictures, drawings and embedded objects.
     */
    private void writeSpecial(CharacterRun run, char ch, int cp, FieldsDocumentPart part)
        throws IOException, SAXException
    {
        if (ch == 0x02 && !skipNoteMarks)
        {
            Notes notes = part == FieldsDocumentPart.MAIN ? document.getFootnotes() : null;
            int index = notes == null ? -1 : notes.getNoteIndexByAnchorPosition(cp);
            boolean endnote = false;
            if (index < 0 && part == FieldsDocumentPart.MAIN)
            {
                index = document.getEndnotes().getNoteIndexByAnchorPosition(cp);
                endnote = index >= 0;
            }
            if (index >= 0)
            {
                FootnoteReference ref = new FootnoteReference(this, cp,
                    (endnote ? "en" : "fn") + (index + 1), endnote);
                ref.startElement();
                ref.endElement();
            }
        }
        else if (ch == 0x01 || ch == 0x08)
        {
            OLEParser c = component(run, ch, cp, part == FieldsDocumentPart.HEADER);
            // A drawing in the result of a SHAPE field stands in line.
            if (c instanceof DrawingComponent && !fields.isEmpty()
                && ((Object[])fields.get(fields.size() - 1))[1].toString().trim().startsWith("SHAPE"))
                ((DrawingComponent)c).inline = true;
            if (c != null && outputMode != NIL)
            {
                components++;
                writeComponent(c);
            }
            if (c instanceof DrawingComponent && part != FieldsDocumentPart.HEADER)
                writeTextbox(((DrawingComponent)c).drawing);
        }
    }

    /**
     * The text of a text box, or of a shape that holds text, as a textbox element: the paragraphs
     * of the text box story that the entry of the shape (by its id) in the PlcftxbxTxt bounds.
     */
    private void writeTextbox(OfficeDrawing d) throws IOException, SAXException
    {
        DocumentInputStream fib =
            ((DirectoryNode)primaryInput.entry).createDocumentInputStream("WordDocument");
        // fcPlcftxbxTxt and lcbPlcftxbxTxt, the 57th pair of the FIB's FibRgFcLcb.
        fib.skip(154 + 56 * 8);
        int fc = fib.readInt(), n = (fib.readInt() - 4) / 26;
        fib.close();
        // n + 1 CPs, then n FTXBXS of 22 bytes, each with the shape id (lid) at 14.
        byte[] table = document.getTableStream();
        for (int i = 0; i < n; i++)
        {
            if (LittleEndian.getInt(table, fc + 4 * (n + 1) + 22 * i + 14) != d.getShapeId())
                continue;
            int start = document.getMainTextboxRange().getStartOffset();
            ArrayList outer = fields;
            writeStartElement("textbox", (AttributeList)null);
            writeStory(new Range(start + LittleEndian.getInt(table, fc + 4 * i),
                start + LittleEndian.getInt(table, fc + 4 * i + 4), document),
                FieldsDocumentPart.TEXTBOX, false);
            writeEndElement("textbox");
            fields = outer;
        }
    }

    /**
     * The component at a picture (0x01) or drawing (0x08) character, or null.
     */
    private OLEParser component(CharacterRun run, char ch, int cp, boolean header)
        throws IOException
    {
        if (ch == 0x08)
        {
            OfficeDrawing d = (header ? document.getOfficeDrawingsHeaders() :
                document.getOfficeDrawingsMain()).getOfficeDrawingAt(cp);
            return d == null ? null : new DrawingComponent("draw" + cp, d);
        }
        if (run.isOle2())
            return new ObjectComponent("obj" + cp, run.getPicOffset());
        Picture picture = document.getPicturesTable().extractPicture(run, true);
        // The stand-in that LibreOffice writes after the drawing of a picture holds no picture.
        if (picture != null && picture.getContent().length > 0)
            return new PictureComponent("pic" + cp, run.getPicOffset(), picture);
        return null;
    }

    /**
     * Finds a component by its id by reading the run at its place.
     */
    OLEParser findComponent(String id) throws IOException, NotFoundException
    {
        int digits = 0;
        while (digits < id.length() && !Character.isDigit(id.charAt(digits)))
            digits++;
        try
        {
            int cp = Integer.parseInt(id.substring(digits));
            char ch = id.startsWith("draw") ? (char)0x08 : (char)0x01;
            Range[] stories = {document.getRange(), document.getHeaderStoryRange()};
            for (int s = 0; s < stories.length; s++)
            {
                Range r = stories[s];
                for (int i = 0; i < r.numCharacterRuns(); i++)
                {
                    CharacterRun run = r.getCharacterRun(i);
                    if (run.getStartOffset() <= cp && cp < run.getEndOffset())
                    {
                        OLEParser c = component(run, ch, cp, s == 1);
                        if (c != null && ((Component)c).id.equals(id))
                            return c;
                    }
                }
            }
        }
        catch (NumberFormatException ex)
        {
            // No such id.
        }
        throw new NotFoundException("DOCParser:selectComponent:No such component:" + id);
    }

    private void writeComponent(OLEParser c) throws IOException, SAXException
    {
        Component component = (Component)c;
        AttributeMap a = component.createAttributes();
        String element = component.getElementName();
        if (outputMode == PNG || outputMode == PNG_RENDER || outputMode == OBJ)
        {
            String file = component.id + (outputMode == OBJ ? component.suffix() : ".png");
            OutputStream out = new FileOutputStream(getOutputPrefix() + file);
            boolean written = false;
            try
            {
                component.write(out, outputMode == OBJ ? OBJ : PNG);
                written = true;
            }
            catch (Exception ex)
            {
                log("DOCParser:component " + component.id + " not written:" + Strings.toString(ex));
            }
            finally
            {
                out.close();
            }
            if (written)
                a.addAttribute("src", (externalFileDirectory != null ? externalFileDirectory + "/" : "")
                    + (externalFilePrefix != null ? externalFilePrefix : "") + file);
        }
        writeStartElement(element, a);
        if (outputMode == SVG)
        {
            XMLFilterImpl filter = new XMLFilterImpl();
            filter.setContentHandler(new XmlDeclFilterHandler(getContentHandler()));
            try
            {
                component.writeSvg(filter);
            }
            catch (Exception ex)
            {
                log("DOCParser:component " + component.id + " not drawn:" + Strings.toString(ex));
            }
        }
        writeEndElement(element);
    }

    /**
     * Resolution of rendered components, in pixels per inch.
     */
    float pixelsPerInch()
    {
        return resolution != null && resolution.floatValue() > 0 ? resolution.floatValue() : 96;
    }

    /**
     * A picture, drawing or object of the document, written in the XMSW as an element and
     * exported alone through its parse2, to the given output or else the parser's.
     */
    abstract class Component extends DOCParser$Embedded
    {
        final String id;

        Component(String id, InputStream in, long offset)
        {
            super(DOCParser.this, in, offset);
            this.id = id;
        }

        abstract String getElementName();

        /** The file suffix of the raw object. */
        abstract String suffix();

        /** Its size in twips. */
        abstract int width();

        abstract int height();

        /** Writes the object (OBJ) or a PNG of it (PNG). */
        abstract void write(OutputStream out, int mode) throws Exception;

        /** The drawable form of the object. */
        abstract Drawable drawable() throws Exception;

        AttributeMap createAttributes() throws SAXException
        {
            AttributeMap a = new AttributeMap();
            a.addAttribute("id", id);
            a.addAttribute("width", points(width()));
            a.addAttribute("height", points(height()));
            return a;
        }

        /** Draws it as SVG, sized in points, at the parser's resolution. */
        void writeSvg(XMLFilterImpl filter) throws Exception
        {
            SvgTranscoder.transcode(drawable(), width() / 20f, height() / 20f, pixelsPerInch(), filter);
        }

        public void setStorage(MSParser.Storage storage)
        {
        }

        public String getContentType()
        {
            return outputMode == SVG ? "image/svg+xml" : "image/png";
        }

        /**
         * Exports the component alone: SVG in mode 2, PNG in modes 5 and 6, the object as it is
         * stored otherwise.
         */
        public void parse2() throws IOException, SAXException
        {
            try
            {
                if (outputMode == SVG)
                {
                    XmlWriterHandler h = new XmlWriterHandler(getOutput(), "UTF-8", true);
                    XMLFilterImpl filter = new XMLFilterImpl();
                    filter.setContentHandler(h);
                    writeSvg(filter);
                }
                else
                    write(getOutput(), outputMode == PNG || outputMode == PNG_RENDER ? PNG : OBJ);
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (SAXException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw new SAXException("DOCParser:export:" + id + ":" + ex, ex);
            }
        }

        /** Renders the drawable form into a PNG at the parser's resolution. */
        void writePng(OutputStream out) throws Exception
        {
            int w = Math.max(1, Math.round(width() / 1440f * pixelsPerInch()));
            int h = Math.max(1, Math.round(height() / 1440f * pixelsPerInch()));
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            if (renderingHints != null)
                g.setRenderingHints(renderingHints);
            drawable().paint(g, new java.awt.geom.Rectangle2D.Float(0, 0, w, h));
            g.dispose();
            CodecFactory.writeImage(image, out, "image/png");
        }
    }

    /**
     * A picture of the Data stream, at the offset of its PICF header.
     */
    class PictureComponent extends Component
    {
        final Picture picture;

        PictureComponent(String id, int offset, Picture picture)
        {
            super(id, new OLEStream.Input(document.getDataStream()), offset);
            this.picture = picture;
        }

        String getElementName() { return "image"; }

        String suffix() { return "." + picture.suggestFileExtension(); }

        /** The goal size, scaled in tenths of a percent. */
        int width()
        {
            return picture.getDxaGoal() * Math.max(1, picture.getHorizontalScalingFactor()) / 1000;
        }

        int height()
        {
            return picture.getDyaGoal() * Math.max(1, picture.getVerticalScalingFactor()) / 1000;
        }

        AttributeMap createAttributes() throws SAXException
        {
            AttributeMap a = super.createAttributes();
            a.addAttribute("mime", picture.getMimeType());
            return a;
        }

        void write(OutputStream out, int mode) throws Exception
        {
            byte[] content = picture.getContent();
            if (mode == OBJ || "image/png".equals(picture.getMimeType()))
                out.write(content);
            else
                CodecFactory.writeImage(image(), out, "image/png");
        }

        DrawableImage image() throws Exception
        {
            return CodecFactory.readImage(new ByteArrayInputStream(picture.getContent()),
                picture.getMimeType());
        }

        Drawable drawable() throws Exception
        {
            return new PaintableImage(image());
        }

        /** A picture is drawn at its own size in pixels. */
        void writeSvg(XMLFilterImpl filter) throws Exception
        {
            DrawableImage image = image();
            SvgTranscoder.transcode(new PaintableImage(image), image.getWidth(), image.getHeight(),
                72, filter);
        }
    }

    /**
     * A drawing (an OfficeArt shape) anchored at a character, drawn by a DocDrawing; the picture
     * of a picture frame is its object, written as it is when it is a PNG.
     */
    class DrawingComponent extends Component
    {
        final OfficeDrawing drawing;

        /** Whether it stands in line, where it has no edges. */
        boolean inline;

        DrawingComponent(String id, OfficeDrawing drawing)
        {
            super(id, null, 0);
            this.drawing = drawing;
        }

        String getElementName() { return "drawing"; }

        String suffix()
        {
            byte[] picture = drawing.getPictureData();
            return picture != null ? "." + PictureType.findMatchingType(picture).getExtension() : ".svg";
        }

        int width() { return drawing.getRectangleRight() - drawing.getRectangleLeft(); }

        int height() { return drawing.getRectangleBottom() - drawing.getRectangleTop(); }

        AttributeMap createAttributes() throws SAXException
        {
            AttributeMap a = super.createAttributes();
            if (!inline)
            {
                a.addAttribute("leftEdge", points(drawing.getRectangleLeft()));
                a.addAttribute("topEdge", points(drawing.getRectangleTop()));
            }
            return a;
        }

        void write(OutputStream out, int mode) throws Exception
        {
            byte[] picture = drawing.getPictureData();
            if (picture != null
                && (mode == OBJ || PictureType.findMatchingType(picture) == PictureType.PNG))
                out.write(picture);
            else if (mode == OBJ)
            {
                XMLFilterImpl filter = new XMLFilterImpl();
                filter.setContentHandler(new XmlWriterHandler(out, "UTF-8", true));
                writeSvg(filter);
            }
            else
                writePng(out);
        }

        Drawable drawable() throws Exception
        {
            byte[] data = drawing.getOfficeArtSpContainer().serialize();
            byte[] picture = drawing.getPictureData();
            DrawingInput in = new DrawingInput(new DataInputStream(new ByteArrayInputStream(data)),
                picture == null ? null : new RandomAccessDataInputStream(new OLEStream.Input(picture)),
                DOCParser.this);
            // Points to pixels.
            Float scale = Float.valueOf(pixelsPerInch() / 72);
            return new DocTranscoder(null, scale, scale).createDrawing(in);
        }
    }

    /**
     * An embedded OLE object of the ObjectPool, parsed by the parser registered for its class.
     */
    class ObjectComponent extends Component
    {
        final OLEStream.Entry storage;

        ObjectComponent(String id, int offset) throws IOException
        {
            super(id, null, offset);
            storage = ((OLEStream.Entry)primaryInput).getEntry("ObjectPool").getEntry("_" + offset);
        }

        String getElementName() { return "object"; }

        String suffix() { return ".bin"; }

        int width() { return 0; }

        int height() { return 0; }

        AttributeMap createAttributes() throws SAXException
        {
            AttributeMap a = new AttributeMap();
            a.addAttribute("id", id);
            a.addAttribute("name", className());
            return a;
        }

        String className()
        {
            try
            {
                CompObjStreamParser p = new CompObjStreamParser(false, urlParameters,
                    storage.getEntry("\u0001CompObj"), null);
                p.parse2();
                return p.programId;
            }
            catch (Exception ex)
            {
                return "";
            }
        }

        OLEParser parser() throws Exception
        {
            OLEParser p = OLEParserFactory.createParser(className());
            p.setStorage(storage);
            return p;
        }

        void write(OutputStream out, int mode) throws Exception
        {
            OLEParser p = parser();
            p.setOutput(out);
            p.parse2();
        }

        Drawable drawable() throws Exception
        {
            throw new NotFoundException("DOCParser:object " + id + " has no drawing");
        }

        void writeSvg(XMLFilterImpl filter) throws Exception
        {
            OLEParser p = parser();
            p.setContentHandler(filter.getContentHandler());
            p.parse2();
        }
    }
}
