/*
 * Runs XMSWToTXTTransformer on XMSW test resources into memory and checks the UTF-8 result. The
 * cases are plain paragraphs and tables, a data merge, a two-document merge, the path taken when
 * the JAXP disable system property is set, and the error raised when changes are highlighted. run
 * is the single entry point. input resolves names under /xmsw/ on the classpath, and twoDocuments
 * lists doc1 before doc2, so the merged text starts with doc1's.
 */
package com.nortatix.transformer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerInputList;
import com.nortatix.transformer.TransformerOutputStream;
import com.nortatix.transformer.TransformerParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;

/**
 * The XMSW jobs as the registry runs them, after its licence check: plain text, data merge and
 * document merge through the translets, and the direct path without JAXP.
 */
public class XMSWToTXTTransformerTest
{
    static TransformerInputFile input(String name) throws Exception
    {
        return new TransformerInputFile(new File(XMSWToTXTTransformerTest.class.getResource("/xmsw/" + name).toURI()));
    }

    static String run(TransformerInput input, TransformerParameters params, TransformerInput data) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fourth argument stays null. The fifth is the merge data, null when no data merge is
        // wanted.
        new XMSWToTXTTransformer().transformDocument(input, params, new TransformerOutputStream(out, "text/plain"), null, data);
        return out.toString("UTF-8");
    }

    static TransformerInputList twoDocuments() throws Exception
    {
        TransformerInputList list = new TransformerInputList();
        list.add(input("doc1.xmsw"));
        list.add(input("doc2.xmsw"));
        return list;
    }

    @Test
    public void writesTheTextOfEveryParagraphAndCellInOrder() throws Exception
    {
        // Table cells are separated by tabs and each row ends with a newline. List items get a
        // leading "*".
        assertEquals("First paragraph, second run\nA1\tB1\nA2\tB2\n*Item one\n*Item two\nLast paragraph\nSecond section\n",
            run(input("doc1.xmsw"), new TransformerParameters(), null));
    }

    @Test
    public void dataMergeFillsFieldsAndRepeatsTheBookmarkedRowPerRecord() throws Exception
    {
        assertEquals("City: Helsinki\nProduct\tQty\nApples\t3\nPears\t5\nTotal\t8\nEnd\n",
            run(input("template.xmsw"), new TransformerParameters(), input("data.xml")));
    }

    @Test
    public void documentMergeJoinsBothBodies() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        // In XML merge mode, the bodies of both inputs are written one after the other.
        params.setMergeMode(TransformerParameters.MERGEMODE_XML);
        String text = run(twoDocuments(), params, null);
        assertTrue(text, text.startsWith("First paragraph, second run\n"));
        assertTrue(text, text.endsWith("Second section\nSecond document\nX1\n"));
    }

    @Test
    public void directPathCopiesTheXmswWithoutAReader() throws Exception
    {
        // A system property is global to the JVM, so it is cleared in finally. Otherwise tests
        // that run later in the same JVM would also take the direct path.
        System.setProperty(AbstractTransformer.JAXP_DISABLE_PROPERTY, "true");
        try {
            String xml = run(input("doc2.xmsw"), new TransformerParameters(), null);
            // On this path the text job's output is XMSW markup, not text.
            assertTrue(xml, xml.startsWith("<xmsw xmlns='http://www.nortatix.com/offisor/3.1/xmsw'>"));
            assertTrue(xml, xml.contains("<c>Second document</c>"));

            // The merged document is one xmsw holding the sections of both inputs.
            xml = run(twoDocuments(), new TransformerParameters(), null);
            // split returns one more piece than there are matches, hence the -1. For example, a
            // string containing "<xmsw " once splits into 2 pieces. This run uses default
            // parameters, with no merge mode set.
            assertEquals(xml, 1, xml.split("<xmsw ").length - 1);
            assertEquals(xml, 3, xml.split("<section ").length - 1);
        }
        finally {
            System.clearProperty(AbstractTransformer.JAXP_DISABLE_PROPERTY);
        }
    }

    @Test
    public void highlightChangesAsksForTheTrackchangesTranslet() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        params.setHighlightChanges(Boolean.TRUE);
        try {
            run(input("doc1.xmsw"), params, null);
            fail("xmsw-txt has no trackchanges translet");
        }
        catch (TransformerException e) {
            // The missing translet is named in the cause, not in the exception's own message.
            // String.valueOf turns a null cause into "null", so the check fails with a message
            // instead of throwing.
            assertTrue(String.valueOf(e.getCause()), String.valueOf(e.getCause()).contains("xmsw_txt_trackchanges"));
        }
    }
}
