/*
 * Adapts the PowerPoint reader to a transformer's life cycle. Settings come in through the
 * constructor or the setters, setInput takes the input stream and setOutputStream the target, and
 * process then writes XMSP of that input. process reads both inputStream and outputStream, so both
 * must be set before it runs, and selectComponent must be called before it to narrow the output. A
 * selected id restricts isWritten, which the inherited slide loop consults, to that one slide
 * within the content range; masters are written regardless.
 */
package com.nortatix.ms.ppt.pptb;

import com.nortatix.doc.PageConfiguration;
import com.nortatix.ms.ppt.PPTParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.DocumentParser;
import com.nortatix.offisor.FontConfiguration;
import com.nortatix.offisor.InputAdapter;
import com.nortatix.offisor.LogAdapter;
import com.nortatix.offisor.XmlWriterHandler;

import java.awt.RenderingHints;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The PowerPoint parser that the format transformers (PPTTransformer) build, keep with their input
 * and configure again: it reads the input it is given and writes XMSP to the output stream, of the
 * whole presentation or of the one slide selected by its id.
 */
public class PPTBParser extends PPTParser implements DocumentParser
{
    // Settings (constructor and setters).
    public byte outputType, targetType;
    public boolean lineBreaks, lineCoordinates, retainPrivates, normalizeOrientation;
    public PageConfiguration canvasConfiguration;
    public FontConfiguration fontConfiguration;
    public RenderingHints renderingHints;
    public File workDirectory;
    public Number cacheTimeout;
    public LogAdapter log;

    /** The input, and the id of the slide to write, or null for all. */
    public transient InputStream inputStream;
    /**
     * Compared against the unsigned sheet-number string that id gives each slide.
     */
    public String componentID;

    public PPTBParser(boolean strict, URLParameters url, byte outputType, byte targetType,
        boolean lineBreaks, boolean lineCoordinates, boolean retainPrivates,
        boolean normalizeOrientation, String outputDirectory, String externalFileDirectory,
        String externalFilePrefix, Number contentBegin, Number contentEnd,
        PageConfiguration canvas, FontConfiguration fonts, RenderingHints hints, Object unused,
        File workDirectory, Number cacheTimeout)
    {
        // The output type is also handed to the superclass as its export mode.
        super(strict, url, outputType, outputDirectory, externalFileDirectory, externalFilePrefix,
            contentBegin, contentEnd);
        this.outputType = outputType;
        this.targetType = targetType;
        this.lineBreaks = lineBreaks;
        this.lineCoordinates = lineCoordinates;
        this.retainPrivates = retainPrivates;
        this.normalizeOrientation = normalizeOrientation;
        this.canvasConfiguration = canvas;
        this.fontConfiguration = fonts;
        this.renderingHints = hints;
        this.workDirectory = workDirectory;
        this.cacheTimeout = cacheTimeout;
    }

    public void setURLParameters(URLParameters p) { urlParameters = p; parameters = p; }
    /**
     * The type is kept both here and in the inherited outputMode, so the two stay equal after
     * reconfiguring.
     */
    public void setOutputType(byte t) { outputType = t; outputMode = t; }
    public void setTargetType(byte t) { targetType = t; }
    public void setLineBreaks(boolean b) { lineBreaks = b; }
    public void setLineCoordinates(boolean b) { lineCoordinates = b; }
    public void setRetainPrivates(boolean b) { retainPrivates = b; }
    public void setNormalizeOrientation(boolean b) { normalizeOrientation = b; }
    public void setOutputDirectory(String d) { outputDirectory = d; }
    public void setExternalFileDirectory(String d) { externalFileDirectory = d; }
    public void setExternalFilePrefix(String p) { externalFilePrefix = p; }
    public void setContentRange(Number begin, Number end) { lowerBound = begin; upperBound = end; }
    public void setCanvasConfiguration(PageConfiguration c) { canvasConfiguration = c; }
    public void setFontConfiguration(FontConfiguration f) { fontConfiguration = f; }
    public void setRenderingHints(RenderingHints h) { renderingHints = h; }
    public void setWorkDirectory(File d) { workDirectory = d; }
    public void setCacheTimeout(Number t) { cacheTimeout = t; }
    /**
     * The same adapter also becomes the error handler for the parse.
     */
    public void setLog(LogAdapter l) { log = l; setErrorHandler(l); }
    public void setOutputStream(OutputStream o) { outputStream = o; }

    public void setInput(InputAdapter input) throws IOException
    {
        // Only the stream is kept; nothing is read until process runs.
        inputStream = input.getInputStream();
    }

    /**
     * Chooses the slide (by the id the XMSP gives it) that process writes; null writes all.
     */
    public PPTBParser selectComponent(String id)
    {
        componentID = id;
        // Returning this lets a caller chain selectComponent(id).process().
        return this;
    }

    public void process() throws IOException, SAXException
    {
        // Each run builds a new writer on the current output stream, so a stream set after an
        // earlier run takes effect.
        setContentHandler(new XmlWriterHandler(outputStream, "UTF-8", true));
        parse(new InputSource(inputStream));
    }

    public boolean isWritten(int number, HSLFSlide slide)
    {
        // Both tests must hold. With componentID "256", a slide in range is written only if its
        // sheet number is 256, and its notes are skipped along with it. The content-begin and
        // content-end properties then both report that slide's number, or -1 if no slide matches.
        return super.isWritten(number, slide) && (componentID == null || componentID.equals(id(slide)));
    }
}
