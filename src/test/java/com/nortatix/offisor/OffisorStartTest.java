/*
 * Starts Offisor in a separate JVM with runOffisor, writing an optional licence into a temporary
 * folder that is its working directory, and checks the exit status and output of refused runs. The
 * other tests call parts of the program in process: the reflective option table of
 * TransformerParameters, the Java and XML environment reports, InputList turned into a
 * TransformerInputList, ModuleRegistry's argument value check, and the resource usage analyzer
 * that ModuleRegistry hands out.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerInputList;
import com.nortatix.transformer.TransformerInputURL;
import com.nortatix.transformer.TransformerParameters;
import com.nortatix.util.InputList;
import com.nortatix.util.JavaEnvironmentInfo;
import com.nortatix.util.ResourceUsageAnalyzer;
import com.nortatix.util.XMLEnvironmentInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start: Offisor's command line ends with the licence error unless a signed licence is
 * present; behind it, the option table and the environment report.
 */
public class OffisorStartTest
{
    /**
     * The folder root becomes the child process's working directory, where the licence file is
     * written.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs Offisor's main in the folder, with the licence text if any, and returns its exit status and output. */
    private Object[] runOffisor(String licence, String... args) throws Exception
    {
        // A null licence writes no file, so the child finds none.
        if (licence != null)
            Files.write(new File(folder.getRoot(), "offisor.license").toPath(), licence.getBytes(StandardCharsets.ISO_8859_1));
        // Four leading slots hold the java executable, -cp, the class path and the main class; the
        // test's arguments are copied after them.
        String[] command = new String[args.length + 4];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        command[1] = "-cp";
        // The child uses this JVM's class path, so it runs the same compiled classes as the test.
        command[2] = System.getProperty("java.class.path");
        command[3] = "com.nortatix.offisor.Offisor";
        System.arraycopy(args, 0, command, 4, args.length);
        // Standard error is merged into standard output, so one read collects every message; the
        // output is read to its end before waitFor.
        Process p = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Slot 0 holds the exit status as an Integer, slot 1 the whole output text.
        return new Object[] {p.waitFor(), output};
    }

    private void assertRefused(String message, Object[] run)
    {
        // The output is the failure message, so a failing run shows what the program printed.
        assertEquals(run[1].toString(), 1, run[0]);
        assertTrue(run[1].toString(), run[1].toString().contains(message));
    }

    @Test
    public void withoutLicenceHelpEndsWithTheLicenceError() throws Exception
    {
        // Even -h, which needs no input, ends with status 1 and the licence message when no
        // licence exists.
        assertRefused("License file 'offisor.license' not found.", runOffisor(null, "-h"));
    }

    @Test
    public void garbledLicenceIsInvalid() throws Exception
    {
        // Content that is not a key=value licence at all ends with the same status 1 as a missing
        // one, with its own message.
        assertRefused("Invalid license file.", runOffisor("\\u12G4 \0\1\2", "-i:doc", "x.doc", "-o:html", "out"));
    }

    @Test
    public void unsignedOrExpiredLicenceIsRefused() throws Exception
    {
        // The first run adds a signature that does not fit the body; the second adds an expiry in
        // the past instead, and its message is the expiry one.
        String body = "product.name=offisor\nlicense.type=full\nDOC->HTML=true\n";
        assertRefused("Invalid license file.", runOffisor(body + "signature=0123456789abcdef\n", "-h"));
        assertRefused("License is expired.", runOffisor(body + "license.expires=01-Jan-2001\n", "-h"));
    }

    @Test
    public void optionTableSetsParameters() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        // The map's keys are option names and its values setter Methods, which are invoked
        // reflectively on params.
        Map options = params.getCommandLineOptions();
        // String, Boolean and Number setters become options; others do not.
        ((Method) options.get("--merge-mode")).invoke(params, new Object[] {"xml"});
        ((Method) options.get("--verbose")).invoke(params, new Object[] {Boolean.TRUE});
        ((Method) options.get("--resolution")).invoke(params, new Object[] {new Float(150)});
        ((Method) options.get("--disable-jaxptemplates")).invoke(params, new Object[] {Boolean.TRUE});
        // The merge mode "xml" is stored as the number 1.
        assertEquals(1, params.getMergeMode());
        assertTrue(params.getVerbose());
        // The Float given to the setter is read back, and 150 survives intValue.
        assertEquals(150, params.getResolution().intValue());
        assertTrue(params.getDisableJAXPTemplates());
        assertTrue(options.containsKey("--font-path"));
        // These two names have no entry, so not every setter becomes an option.
        assertTrue(!options.containsKey("--custom-parameters") && !options.containsKey("--cookies"));
    }

    @Test
    public void environmentInfoNamesJavaAndXml()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true);
        // Both reports write to one stream, so the text holds both.
        JavaEnvironmentInfo.printEnvironmentInfo(out);
        XMLEnvironmentInfo.printEnvironmentInfo(out);
        String text = bytes.toString();
        assertTrue(text, text.contains("java.version: " + System.getProperty("java.version")));
        // The expected Xalan version is fixed, so this test depends on the Xalan library on the
        // class path.
        assertTrue(text, text.contains("org.apache.xalan.Version: 2.7.2"));
    }

    @Test
    public void commandLineInputsAreURLsOrExistingFiles() throws Exception
    {
        File doc = folder.newFile("a.doc");
        InputList inputs = new InputList();
        // add returns true for an existing file path and for a URL, and false for a path with no
        // file behind it, which leaves two entries.
        assertTrue(inputs.add(doc.getPath()));
        assertTrue(inputs.add("http://127.0.0.1/b.doc"));
        assertTrue(!inputs.add(new File(folder.getRoot(), "missing.doc").getPath()));
        TransformerInputList list = new TransformerInputList(inputs);
        assertEquals(2, list.size());
        // The file becomes a TransformerInputFile holding the same File, and the URL a
        // TransformerInputURL that keeps its path.
        assertEquals(doc, ((TransformerInputFile) list.get(0)).getFile());
        assertEquals("/b.doc", ((TransformerInputURL) list.get(1)).getURL().getPath());
        // A lone "-" is no value; "-o" takes it as the output channel all the same.
        assertTrue(!ModuleRegistry.isArgumentValue(new String[] {"-o", "-"}, 1));
        // isArgumentValue takes the argument array and the index of the candidate value.
        assertTrue(ModuleRegistry.isArgumentValue(new String[] {"-o", "out"}, 1));
    }

    @Test
    public void measuringIsAskedForByAnyFlag()
    {
        TransformerParameters params = new TransformerParameters();
        // With no measuring flag set, no analyzer is made and the result is null.
        assertEquals(null, ModuleRegistry.getResourceUsageAnalyzer(params));
        params = new TransformerParameters();
        params.setMeasureTime(Boolean.TRUE);
        ResourceUsageAnalyzer analyzer = ModuleRegistry.getResourceUsageAnalyzer(params);
        assertTrue(analyzer.measure());
        // A second call with the same parameters returns the same instance, so all begin and end
        // pairs go into one summary.
        assertTrue(analyzer == ModuleRegistry.getResourceUsageAnalyzer(params));
        analyzer.begin("a.doc");
        analyzer.end();
        // One begin and end pair gives a report naming the item with its time in whole
        // milliseconds, and a summary that counts 1 item.
        assertTrue(analyzer.getReport(), analyzer.getReport().matches("a.doc: time \\d+ ms"));
        assertTrue(analyzer.getSummary(), analyzer.getSummary().startsWith("1 items: time "));
    }
}
