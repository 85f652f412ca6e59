/*
 * Runs DOMContentHandler.main on a small XML file with an xml:lang attribute and checks that the
 * only output to standard error is the printed document.
 */
package com.nortatix.xml.sax.handler;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DOMContentHandlerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mainReadsADocumentWithPrefixedAttributes() throws Exception
    {
        File xml = folder.newFile("lang.xml");
        Files.write(xml.toPath(), "<doc xml:lang=\"fi\"><p>x</p></doc>".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // System.err is shared by the whole JVM, so it is replaced by a UTF-8 buffer only for this
        // call and restored in finally.
        System.setErr(new PrintStream(err, true, "UTF-8"));
        try
        {
            // The file is passed as a file: URI string.
            DOMContentHandler.main(new String[] { xml.toURI().toString() });
        }
        finally
        {
            System.setErr(old);
        }
        // The document is printed, with no stack trace or usage message.
        assertEquals("[#document: null]", err.toString("UTF-8").trim());
    }
}
