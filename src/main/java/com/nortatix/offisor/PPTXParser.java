package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;
import com.nortatix.doc.PageConfiguration;
import com.nortatix.net.URLParameters;

import java.awt.RenderingHints;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.util.Units;
import org.apache.poi.xslf.usermodel.Placeholder;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFGroupShape;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTableRow;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads a PowerPoint 2007 presentation (an Office Open XML package, through POI's XSLF) and
 * reports it as XMSP, as PPTParser reports a PowerPoint 97-2003 one: each slide with the shapes
 * that hold text, a text area a shape, in paragraphs with their indentation and bullet and runs
 * with their font, followed by its notes, which name it; then the slide masters. A slide's id is
 * the one the presentation gives it (256, 257 ..., masters from 2^31).
 * <p>
 * A component is a slide: {@link #selectComponent} picks one by its id, and the presentation is
 * then written with that slide and its notes alone. Slides are numbered from 1 for the content
 * range. The presentation vocabulary has no place for pictures, pages, fonts or change marks, so
 * the settings for them are taken and not kept.
 */
public class PPTXParser extends AbstractXmlParser implements DocumentParser
{
    /** The xmsp namespace. */
    public static final String XMSP = "http://www.nortatix.com/offisor/3.1/xmsp";

    /** The placeholders of a notes page that are not notes. */
    private static final List PAGE_PLACEHOLDERS = Arrays.asList(new Placeholder[] {
        Placeholder.SLIDE_NUMBER, Placeholder.DATETIME, Placeholder.HEADER, Placeholder.FOOTER});

    public boolean lineBreaks;
    public Number contentBegin, contentEnd;

    /** The input of a component export and its output, and the slide it writes, or null. */
    public transient InputStream inputStream;
    public transient OutputStream outputStream;
    public String componentID;

    public PPTXParser(boolean strict, URLParameters url, byte outputType, byte targetType,
        boolean highlightChanges, boolean lineBreaks, boolean lineCoordinates,
        boolean retainFragments, boolean retainPrivates, boolean showHidden,
        boolean normalizeOrientation, String outputDirectory, String externalFileDirectory,
        String externalFilePrefix, Number contentBegin, Number contentEnd, PageConfiguration canvas,
        FontConfiguration fonts, RenderingHints hints)
    {
        super(strict, url);
        this.lineBreaks = lineBreaks;
        this.contentBegin = contentBegin;
        this.contentEnd = contentEnd;
    }

    public void setURLParameters(URLParameters p)
    {
        urlParameters = p;
        parameters = p;
    }

    public void setLog(LogAdapter log)
    {
        setErrorHandler(log);
    }

    public void setInput(InputAdapter input) throws IOException
    {
        inputStream = input.getInputStream();
    }

    public void setOutputStream(OutputStream o)
    {
        outputStream = o;
    }

    /**
     * Chooses the slide, by its id, that the next process writes; null writes them all.
     */
    public PPTXParser selectComponent(String id)
    {
        componentID = id;
        return this;
    }

    /**
     * Reads the input stream and writes the selected slide, or the whole presentation, to the
     * output.
     */
    public void process() throws IOException, SAXException
    {
        setContentHandler(new XmlWriterHandler(outputStream, "UTF-8", true));
        parse(new InputSource(inputStream));
    }

    /**
     * Reads the package from the byte stream of the source, or else from its system id.
     */
    public void parse(InputSource in) throws IOException, SAXException
    {
        super.parse(in);
        InputStream is = in.getByteStream() != null ? in.getByteStream() :
            new ParameterizedUrl(in.getSystemId(), urlParameters).openStream();
        XMLSlideShow show;
        try
        {
            show = new XMLSlideShow(is);
        }
        finally
        {
            if (in.getByteStream() == null)
                is.close();
        }
        List slides = show.getSlides();
        String[] ids = new String[slides.size()];
        boolean found = componentID == null;
        for (int i = 0; i < ids.length; i++)
        {
            ids[i] = Long.toString(show.getCTPresentation().getSldIdLst().getSldIdArray(i).getId());
            found |= ids[i].equals(componentID);
        }
        if (!found)
            throw new NestedIOException(new NotFoundException("PPTXParser:selectComponent:No such slide:" + componentID));

        openDocument();
        emitStartPrefixMapping("", XMSP);
        AttributeMap root = new AttributeMap();
        root.addAttribute("xmlns", XMSP);
        writeStartElement("xmsp", root);
        newLine();
        int first = -1, last = -1;
        for (int n = 1; n <= ids.length; n++)
        {
            XSLFSlide slide = (XSLFSlide)slides.get(n - 1);
            if (!isWritten(n, ids[n - 1]))
                continue;
            if (first < 0)
                first = n;
            last = n;
            writeSheet("slide", "id", ids[n - 1], textAreas(slide.getShapes(), false, new ArrayList()));
            // A slide's empty notes page is no notes.
            List notes = slide.getNotes() == null ? new ArrayList() :
                textAreas(slide.getNotes().getShapes(), true, new ArrayList());
            if (!notes.isEmpty())
                writeSheet("notes", "masterID", ids[n - 1], notes);
        }
        List masters = show.getSlideMasters();
        for (int i = 0; i < masters.size(); i++)
        {
            AttributeMap a = new AttributeMap();
            a.addAttribute("id", Long.toString(show.getCTPresentation().getSldMasterIdLst().getSldMasterIdArray(i).getId()));
            a.addAttribute("slideType", "mainMaster");
            writeSheet("slide", a, textAreas(((XSLFSheet)masters.get(i)).getShapes(), false, new ArrayList()));
        }
        writeEndElement("xmsp");
        emitEndPrefixMapping("");
        closeDocument();
        setProperty("http://nortatix.com/sax/properties/content-begin", Integer.valueOf(first));
        setProperty("http://nortatix.com/sax/properties/content-end", Integer.valueOf(last));
    }

    /**
     * Whether the slide of the number (from 1) and id is written: the selected one, or those in
     * the content range.
     */
    private boolean isWritten(int n, String id)
    {
        if (componentID != null)
            return componentID.equals(id);
        return (contentBegin == null || contentBegin.longValue() < 0 || n + 1 > contentBegin.longValue())
            && (contentEnd == null || contentEnd.longValue() < 0 || n < contentEnd.longValue());
    }

    private void newLine() throws SAXException
    {
        if (lineBreaks)
            writeText("\n");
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
        newLine();
        for (Iterator s = areas.iterator(); s.hasNext();)
            writeTextArea((XSLFTextShape)s.next());
        writeEndElement(element);
        newLine();
    }

    /**
     * Adds the shapes among the given, in groups and tables too, that hold any text; of a notes
     * page, not the page's number, date, header or footer.
     */
    private static List textAreas(List shapes, boolean notes, List areas)
    {
        for (Iterator s = shapes.iterator(); s.hasNext();)
        {
            Object shape = s.next();
            if (shape instanceof XSLFGroupShape)
                textAreas(((XSLFGroupShape)shape).getShapes(), notes, areas);
            else if (shape instanceof XSLFTable)
                for (Iterator r = ((XSLFTable)shape).getRows().iterator(); r.hasNext();)
                    textAreas(((XSLFTableRow)r.next()).getCells(), notes, areas);
            else if (shape instanceof XSLFTextShape && ((XSLFTextShape)shape).getText().trim().length() > 0
                && !(notes && PAGE_PLACEHOLDERS.contains(((XSLFTextShape)shape).getTextType())))
                areas.add(shape);
        }
        return areas;
    }

    private void writeTextArea(XSLFTextShape shape) throws SAXException
    {
        writeStartElement("textArea", (AttributeList)null);
        newLine();
        for (Iterator p = shape.getTextParagraphs().iterator(); p.hasNext();)
        {
            XSLFTextParagraph paragraph = (XSLFTextParagraph)p.next();
            AttributeMap a = new AttributeMap();
            // The left margin, in master units (576 to the inch), as PPTParser writes it.
            Double margin = paragraph.getLeftMargin();
            a.addAttribute("indentation", Integer.toString(margin == null ? 0 : Units.pointsToMaster(margin.doubleValue())));
            if (paragraph.isBullet())
            {
                a.addAttribute("bullet", "true");
                if (paragraph.getBulletCharacter() != null)
                    a.addAttribute("bulletCharacter", paragraph.getBulletCharacter());
                // A percentage of the text size when positive.
                if (paragraph.getBulletFontSize() != null && paragraph.getBulletFontSize().doubleValue() > 0)
                    a.addAttribute("bulletHeight", Integer.toString(paragraph.getBulletFontSize().intValue()));
                color(a, "bulletColor", paragraph.getBulletFontColor());
            }
            writeStartElement("p", a);
            for (Iterator r = paragraph.getTextRuns().iterator(); r.hasNext();)
                writeRun((XSLFTextRun)r.next());
            writeEndElement("p");
            newLine();
        }
        writeEndElement("textArea");
        newLine();
    }

    private void writeRun(XSLFTextRun run) throws SAXException
    {
        if (run.getRawText().length() == 0)
            return;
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
        color(a, "textColor", run.getFontColor());
        writeStartElement("c", a);
        writeText(run.getRawText());
        writeEndElement("c");
    }

    /** Writes a solid colour; other paints have no single one. */
    private static void color(AttributeMap a, String name, PaintStyle paint) throws SAXException
    {
        if (paint instanceof PaintStyle.SolidPaint)
            a.addAttribute(name, NumberFormatter.formatColor(
                ((PaintStyle.SolidPaint)paint).getSolidColor().getColor().getRGB() & 0xffffff));
    }
}
