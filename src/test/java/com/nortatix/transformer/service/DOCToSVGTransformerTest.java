/*
 * Exports one drawing of report.doc, picked by component ID, to an SVG file with
 * DOCToSVGTransformer, then renders that file back to a bitmap with Batik to check its size and
 * pixels. A second case checks that an export without a component ID is refused. Both tests go
 * through export, which takes its input from DOCToXMSWTransformerTest.resource.
 */
package com.nortatix.transformer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerOutputFile;
import com.nortatix.transformer.TransformerParameters;

import java.awt.image.BufferedImage;
import java.io.File;

import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.XMLAbstractTranscoder;
import org.apache.batik.transcoder.image.ImageTranscoder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A drawing of the report (the green ellipse that LibreOffice wrote as an OfficeArt shape)
 * exported as SVG, and rendered back by Batik.
 */
public class DOCToSVGTransformerTest
{
    /**
     * A new folder for each test, so the fixed file name that export creates cannot clash, since
     * newFile fails on a name that already exists.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    File export(TransformerParameters params) throws Exception
    {
        File out = folder.newFile("report-draw263.svg");
        new DOCToSVGTransformer().transformDocument(new TransformerInputFile(DOCToXMSWTransformerTest.resource("report.doc")),
            params, new TransformerOutputFile(out), null, null);
        return out;
    }

    @Test
    public void drawingComponentBecomesAnSvgThatBatikRenders() throws Exception
    {
        TransformerParameters params = new TransformerParameters();
        params.setComponentID("draw263");
        File svg = export(params);

        // A one-element array, because the anonymous transcoder can only reach effectively final
        // locals; writeImage stores the rendered bitmap in it.
        final BufferedImage[] image = new BufferedImage[1];
        ImageTranscoder t = new ImageTranscoder()
        {
            public BufferedImage createImage(int w, int h)
            {
                return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            }

            public void writeImage(BufferedImage img, TranscoderOutput out)
            {
                image[0] = img;
            }
        };
        // Points Batik at the Xerces SAX parser built into the JDK for reading the SVG.
        t.addTranscodingHint(XMLAbstractTranscoder.KEY_XML_PARSER_CLASSNAME,
            "com.sun.org.apache.xerces.internal.parsers.SAXParser");
        // The output is null because writeImage keeps the image and never writes to it.
        t.transcode(new TranscoderInput(svg.toURI().toString()), null);

        // 57.6 wide: the ellipse's fill at its centre, nothing in its corner.
        assertEquals(57, image[0].getWidth());
        assertEquals(0xff00a000, image[0].getRGB(28, 28));
        // Shifting the ARGB value right by 24 leaves only the alpha byte, so 0 means the corner
        // pixel is fully transparent.
        assertEquals(0, image[0].getRGB(1, 1) >>> 24);
    }

    @Test
    public void withoutAComponentItFails() throws Exception
    {
        try
        {
            export(new TransformerParameters());
            fail("no component");
        }
        catch (TransformerException ex)
        {
            assertTrue(ex.getMessage(), ex.getMessage().contains("componentID not defined"));
        }
    }
}
