package com.nortatix.ms.ppt;

import com.nortatix.core.NotFoundException;
import com.nortatix.ms.MSParser;
import com.nortatix.ms.ole.OLEParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.AttributeMap;
import com.nortatix.offisor.NumberFormatter;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hslf.model.textproperties.BitMaskTextProp;
import org.apache.poi.hslf.model.textproperties.ParagraphFlagsTextProp;
import org.apache.poi.hslf.model.textproperties.TextProp;
import org.apache.poi.hslf.model.textproperties.TextPropCollection;
import org.apache.poi.hslf.usermodel.HSLFNotes;
import org.apache.poi.hslf.usermodel.HSLFSheet;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextParagraph;
import org.apache.poi.hslf.usermodel.HSLFTextRun;
import org.apache.poi.sl.draw.DrawPaint;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.util.Units;
import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * Reads a PowerPoint 97-2003 presentation (an OLE2 file, through POI's HSLF) and reports it as
 * XMSP: the document properties, then each slide with its text areas, paragraphs and runs,
 * followed by its notes, then the masters. Paragraphs carry their indentation and bullet style
 * ({@link IndentStyle}, {@link BulletStyle}), runs their character properties.
 * <p>
 * Slides are numbered from 1 for the content range; notes go with their slide, masters are always
 * written.
 */
public class PPTParser extends MSParser
{
    /** The xmsp namespace. */
    public static final String XMSP = "http://www.nortatix.com/offisor/3.1/xmsp";

    /** The presentation being read. */
    public transient HSLFSlideShow slideShow;

    public PPTParser(boolean strict, URLParameters url, int exportMode, String outputDirectory,
        String externalFileDirectory, String externalFilePrefix, Number contentBegin,
        Number contentEnd)
    {
        super(strict, url, exportMode, outputDirectory, externalFileDirectory, externalFilePrefix,
            contentBegin, contentEnd);
    }

    /**
     * A record (atom) of the PowerPoint Document stream: its header, and its body read whole. The
     * name is the element name that the atom goes by.
     */
    public class Atom
    {
        public final int type;
        public final short instance, version;
        public final byte[] data;
        public String name = "atom";

        public Atom(int type, int length, short instance, short version, InputStream in)
            throws IOException
        {
            this.type = type;
            this.instance = instance;
            this.version = version;
            data = new byte[length];
            new DataInputStream(in).readFully(data);
        }
    }

    // ///////////////////////////////////////// switches

    /**
     * The optional paragraph attributes are written unless the system property
     * PPTParser.<i>attribute</i> is "false".
     */
    private static boolean include(String attribute)
    {
        return !"false".equals(System.getProperty("PPTParser." + attribute));
    }

    public static boolean includeLineFeed() { return include("lineFeed"); }
    public static boolean includeUpperDist() { return include("upperDist"); }
    public static boolean includeLowerDist() { return include("lowerDist"); }
    public static boolean includeAsianFont() { return include("asianFont"); }
    public static boolean includeBidiFont() { return include("bidiFont"); }

    // ///////////////////////////////////////// OLE

    public void setStorage(OLEParser.Container storage) throws IOException, SAXException
    {
        slideShow = new HSLFSlideShow(openStorage(storage));
    }

    public void setStorage(MSParser.Storage storage) throws IOException, SAXException
    {
        setStorage((OLEParser.Container)storage);
    }

    /**
     * A presentation has no streams that are parsed on their own.
     */
    public OLEParser getParser(String name) throws IOException, NotFoundException
    {
        throw new NotFoundException("PPTParser:getParser:No parser for " + name);
    }

    public String getContentType()
    {
        return "application/vnd.nortatix.xmsp+xml";
    }

    // ///////////////////////////////////////// the presentation

    public void parse2() throws IOException, SAXException
    {
        openDocument();
        emitStartPrefixMapping("", XMSP);
        AttributeMap root = new AttributeMap();
        root.addAttribute("xmlns", XMSP);
        writeStartElement("xmsp", root);
        writeProperties();

        int first = -1, last = -1;
        List slides = slideShow.getSlides();
        for (int n = 1; n <= slides.size(); n++)
        {
            HSLFSlide slide = (HSLFSlide)slides.get(n - 1);
            if (!isWritten(n, slide))
                continue;
            if (first < 0)
                first = n;
            last = n;
            String id = id(slide);
            writeSheet("slide", "id", id, textAreas(slide));
            HSLFNotes notes = slide.getNotes();
            // A slide's empty notes page is no notes.
            List areas = notes != null ? textAreas(notes) : new ArrayList();
            if (!areas.isEmpty())
                writeSheet("notes", "masterID", id, areas);
        }
        writeMasters("mainMaster", slideShow.getSlideMasters());
        writeMasters("slideMaster", slideShow.getTitleMasters());

        writeEndElement("xmsp");
        emitEndPrefixMapping("");
        closeDocument();
        setProperty("http://nortatix.com/sax/properties/content-begin", Integer.valueOf(first));
        setProperty("http://nortatix.com/sax/properties/content-end", Integer.valueOf(last));
    }

    /**
     * Whether the slide of the number is written: whether it lies in the content range.
     */
    public boolean isWritten(int number, HSLFSlide slide)
    {
        return isInRange(number, number + 1);
    }

    /**
     * The masters, as slides of the type: the main (slide) masters, and the title masters, which
     * are slides that other slides follow.
     */
    private void writeMasters(String type, List masters) throws SAXException
    {
        for (int i = 0; i < masters.size(); i++)
        {
            HSLFSheet master = (HSLFSheet)masters.get(i);
            AttributeMap a = new AttributeMap();
            a.addAttribute("id", id(master));
            a.addAttribute("slideType", type);
            writeSheet("slide", a, textAreas(master));
        }
    }

    /**
     * The id of a slide, a master or notes: its sheet number, unsigned (masters count from 2^31).
     */
    public static String id(HSLFSheet sheet)
    {
        return Integer.toUnsignedString(sheet._getSheetNumber());
    }

    /**
     * The text boxes and placeholders of a sheet that hold any text.
     */
    private static List textAreas(HSLFSheet sheet)
    {
        List areas = new ArrayList();
        for (List<HSLFTextParagraph> area : sheet.getTextParagraphs())
            if (HSLFTextParagraph.getRawText(area).trim().length() > 0)
                areas.add(area);
        return areas;
    }

    private void writeSheet(String element, String attribute, String value, List areas)
        throws SAXException
    {
        AttributeMap a = new AttributeMap();
        a.addAttribute(attribute, value);
        writeSheet(element, a, areas);
    }

    private void writeSheet(String element, AttributeMap a, List areas) throws SAXException
    {
        writeStartElement(element, a);
        for (int i = 0; i < areas.size(); i++)
        {
            writeStartElement("textArea", (AttributeList)null);
            for (Object p : (List)areas.get(i))
                writeParagraph((HSLFTextParagraph)p);
            writeEndElement("textArea");
        }
        writeEndElement(element);
    }

    // ///////////////////////////////////////// paragraphs and runs

    /**
     * A paragraph as a p element with its indentation (the left margin, in master units) and
     * bullet style, and its runs as c elements. A vertical tab, PowerPoint's line break within a
     * paragraph, becomes a new line.
     */
    private void writeParagraph(HSLFTextParagraph p) throws SAXException
    {
        Double margin = p.getLeftMargin();
        IndentStyle indent = new IndentStyle(this, p.getIndentLevel(),
            margin != null ? Units.pointsToMaster(margin.doubleValue()) : 0, bulletStyle(p));
        writeStartElement("p", indent.toAttributes());
        for (HSLFTextRun run : p.getTextRuns())
        {
            String text = run.getRawText().replace("\r", "").replace('\u000b', '\n');
            if (text.length() == 0)
                continue;
            writeStartElement("c", runAttributes(run));
            writeText(text);
            writeEndElement("c");
        }
        writeEndElement("p");
    }

    /**
     * The bullet style of a paragraph. Whether it has a bullet, and which, may come from its
     * master; the other values are those the paragraph sets itself, as the file holds them.
     */
    private BulletStyle bulletStyle(HSLFTextParagraph p)
    {
        TextPropCollection own = p.getParagraphStyle();
        BulletStyle bs = new BulletStyle(this);
        bs.hasBullet = p.isBullet();
        BitMaskTextProp flags = (BitMaskTextProp)own.findByName(ParagraphFlagsTextProp.NAME);
        if (flags != null)
        {
            bs.hardFont = flags.getSubValue(ParagraphFlagsTextProp.BULLET_HARDFONT_IDX);
            bs.hardColor = flags.getSubValue(ParagraphFlagsTextProp.BULLET_HARDCOLOR_IDX);
        }
        Character c = p.getBulletChar();
        bs.character = c != null ? Integer.valueOf(c.charValue()) : null;
        bs.bulletFont = value(own, "bullet.font");
        bs.height = value(own, "bullet.size");
        if (own.findByName("bullet.color") != null)
            bs.color = colorName(p.getBulletColor());
        bs.absoluteJustification = value(own, "alignment");
        bs.lineFeed = value(own, "linespacing");
        bs.upperDist = value(own, "spacebefore");
        bs.lowerDist = value(own, "spaceafter");
        return bs;
    }

    private static Integer value(TextPropCollection style, String name)
    {
        TextProp prop = style.findByName(name);
        return prop != null ? Integer.valueOf(prop.getValue()) : null;
    }

    /**
     * The character properties of a run, as the xml formats name them.
     */
    private AttributeMap runAttributes(HSLFTextRun run) throws SAXException
    {
        AttributeMap a = new AttributeMap();
        if (run.getFontFamily() != null)
            a.addAttribute("font", run.getFontFamily());
        if (run.getFontSize() != null)
            a.addAttribute("fontSize", NumberFormatter.formatLength(run.getFontSize().floatValue()));
        if (run.isBold())
            a.addAttribute("bold", "true");
        if (run.isItalic())
            a.addAttribute("italic", "true");
        if (run.isUnderlined())
            a.addAttribute("underline", "single");
        PaintStyle.SolidPaint paint = run.getFontColor();
        if (paint != null)
            a.addAttribute("textColor", colorName(DrawPaint.applyColorTransform(paint.getSolidColor())));
        return a;
    }

    private static String colorName(Color c)
    {
        return NumberFormatter.formatColor(c.getRGB());
    }
}
