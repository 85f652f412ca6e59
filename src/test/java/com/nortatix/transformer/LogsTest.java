/*
 * Runs XMSWToTXTTransformer over a small XMSW document, whole or cut after 60 characters, with
 * each kind of TransformerLog, and reads back what the log wrote. The kinds are a stream, a file,
 * a directory of per-input files reached through child loggers and a proxy, an XML progress file,
 * and an event list with a progress status. At level 160, info is dropped while warn and error are
 * kept; at level 0, trace is kept.
 */
package com.nortatix.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortatix.offisor.BaseLogger;
import com.nortatix.offisor.LogEvent;
import com.nortatix.offisor.Logger;
import com.nortatix.transformer.service.XMSWToTXTTransformer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A transform's log, of each kind ModuleRegistry makes, holds the messages and the progress of
 * the run. The input is cut short, so the parser reports an error.
 */
public class LogsTest
{
    /**
     * The first 60 characters end inside the opening tags, so the cut copy is not well-formed.
     */
    static final String XMSW = "<xmsw xmlns='http://www.nortatix.com/offisor/3.1/xmsw'><body>"
        + "<section sectionType='chapter'><p><c>Hello</c></p></section></body></xmsw>";
    /**
     * The XML parser's message for a document that ends inside an open element.
     */
    static final String ERROR = "XML document structures must start and end within the same entity.";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes the document, or its first half, and transforms it to text with the log. */
    File transform(String name, boolean whole, TransformerLog log) throws IOException
    {
        File in = folder.newFile(name);
        // whole selects the full document; otherwise only its first 60 characters are written.
        Files.write(in.toPath(), (whole ? XMSW : XMSW.substring(0, 60)).getBytes(StandardCharsets.UTF_8));
        File out = new File(folder.getRoot(), name + ".txt");
        try
        {
            new XMSWToTXTTransformer().transformDocument(new TransformerInputFile(in), new TransformerParameters(),
                new TransformerOutputFile(out), log, null);
        }
        catch (TransformerException e)
        {
            // Only the cut input may throw; a TransformerException for the whole document fails
            // the test here.
            assertTrue(!whole);
        }
        // The output file is returned whether or not the transform wrote it.
        return out;
    }

    static String read(File f) throws IOException
    {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void streamAndFileLogsHoldTheErrors() throws Exception
    {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Errors reach the stream with the prefix "error: ".
        transform("a.xmsw", false, new TransformerLogStream((short) 160, err));
        assertTrue(err.toString(), err.toString().contains("error: " + ERROR));

        File file = new File(folder.getRoot(), "run.log");
        transform("b.xmsw", false, new TransformerLogFile((short) 160, file));
        assertTrue(read(file).contains("error: " + ERROR));
    }

    @Test
    public void directoryLogKeepsOneFilePerInput() throws Exception
    {
        File dir = folder.newFolder("logs");
        TransformerLogDirectory log = new TransformerLogDirectory((short) 160, dir);
        // As ModuleRegistry does for each input file: a child named after it, behind a proxy.
        for (String name : new String[] {"c.xmsw", "d.xmsw"})
        {
            // One child log per input, named after it; flush writes that child's file before the
            // next input.
            Logger child = log.getChild(name.replace(".xmsw", ".log"));
            transform(name, false, new TransformerLogProxy(child));
            child.flush();
        }
        assertTrue(read(new File(dir, "c.log")).contains(ERROR));
        assertTrue(read(new File(dir, "d.log")).contains(ERROR));
    }

    @Test
    public void progressLogsFollowTheRun() throws Exception
    {
        File progress = new File(folder.getRoot(), "progress.xml");
        transform("e.xmsw", true, new TransformerProgressFile(progress));
        // One finished document writes progress 1 over the range 0 to 1.
        assertEquals("<progress start=\"0\" end=\"1\">1</progress>", read(progress));

        List events = new ArrayList();
        TransformerLogEvents log = new TransformerLogEvents((short) 160, events);
        transform("f.xmsw", false, log);
        // The failed run leaves progress at 0, and the parser's error is among the events.
        assertEquals(0, ((Number) log.getStatus("progress")).intValue());
        assertTrue(events.toString(), events.toString().contains(ERROR));
        // The logger for a further input shares the parent's status, so its successful run raises
        // progress to 1.
        transform("g.xmsw", true, (TransformerLog) log.getLogger("g.log"));
        assertEquals(1, ((Number) log.getStatus("progress")).intValue());
    }

    @Test
    public void levelsFilterMessages() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerLogStream log = new TransformerLogStream((short) 160, out);
        // At level 160, info is dropped and warn passes.
        log.info("dropped");
        log.warn("kept");
        // The child writes to its parent's stream at the same level.
        log.getChild("child").error("from the child");
        String text = out.toString();
        assertTrue(text, !text.contains("dropped") && text.contains("warn: kept") && text.contains("error: from the child"));

        List events = new ArrayList();
        TransformerLogEvents verbose = new TransformerLogEvents((short) 0, events);
        verbose.trace("all");
        // At level 0, even a trace call adds an event.
        assertEquals(1, events.size());
        assertEquals("debug", LogEvent.levelName(BaseLogger.DEBUG));
        // DEBUG is named "debug", and level 160 is named "info".
        assertEquals("info", LogEvent.levelName((short) 160));
    }
}
