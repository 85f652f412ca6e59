/*
 * Runs the native libpng encoder in two ways. main writes its demo picture to a temporary file,
 * whose size and sample pixels are checked, including a blend of half transparent blue over white.
 * A grainy 300x200 photo then shows that encodeBuffered refuses output larger than its buffer with
 * an IOException naming LIBPNGEncoder.buffersize, while encodeDirect on the same encoder writes
 * the whole image losslessly.
 */
package com.nortatix.graphics.codec.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortatix.graphics.codec.TestImages;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The PNG encoder on the native libpng library, found through java.library.path.
 */
public class LIBPNGEncoderTest
{
  @Test
  public void mainWritesItsPicture() throws Exception
  {
    // The file is removed in the finally block, so a failed assertion leaves no temporary PNG
    // behind.
    File file = File.createTempFile("libpng", ".png");
    try
    {
      LIBPNGEncoder.main(new String[] {file.getPath()});
      BufferedImage image = ImageIO.read(file);
      assertEquals(300, image.getWidth());
      assertEquals(200, image.getHeight());
      assertEquals(0xffffffff, image.getRGB(10, 10));
      assertEquals(0xffff0000, image.getRGB(60, 60));
      // Half transparent blue over white
      int blend = image.getRGB(200, 40);
      assertEquals(0xff, blend >>> 24);
      assertEquals(0xff, blend & 0xff);
      // Half of white's 255 in red gives about 127 or 128, so 0x7f is checked with a tolerance of
      // 1.
      assertEquals(0x7f, (blend >> 16) & 0xff, 1);
    }
    finally
    {
      file.delete();
    }
  }

  @Test
  public void bufferedEncodingIsBoundByItsBuffer() throws Exception
  {
    // The grain keeps this PNG larger than the default buffer of 64 KB.
    BufferedImage photo = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
    // Drawing the RGB photo onto an ARGB image gives the encoder an alpha channel, every pixel
    // opaque.
    photo.createGraphics().drawImage(TestImages.photo(300, 200), 0, 0, null);
    LIBPNGEncoder encoder = new LIBPNGEncoder();
    try
    {
      encoder.encodeBuffered(photo, new ByteArrayOutputStream());
      fail();
    }
    catch (IOException e)
    {
      // The message has to name the property, since that is the setting a caller raises to get
      // past the limit.
      assertTrue(e.getMessage(), e.getMessage().contains("LIBPNGEncoder.buffersize"));
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    encoder.encodeDirect(photo, out);
    // 0x10000 is 65536 bytes, so the direct output really is larger than the buffer that made
    // encodeBuffered fail.
    assertTrue(out.size() > 0x10000);
    assertTrue(TestImages.equal(photo, ImageIO.read(new ByteArrayInputStream(out.toByteArray()))));
  }
}
