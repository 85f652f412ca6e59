package com.nortatix.ms.img;

import com.nortatix.offisor.CodecFactory;
import com.nortatix.offisor.DrawableImage;
import com.nortatix.offisor.OLEStream;
import com.nortatix.offisor.SaxChainedException;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Parses PCX image documents.
 */
public class PCXParser extends ImageParser
{
   public PCXParser()
   {
      super(false, null, null, null);
   }
   
   public void parse2() throws IOException, SAXException
   {
      try 
      {
         OLEStream.EntryStream in = storage.getStream("\u0001Ole10Native");
         in.read(); // skip 4 bytes
         in.read();
         in.read();
         in.read();
         DrawableImage image = CodecFactory.readImage(in, "image/bmp");
         flushImage(image);
      } catch (Exception ex) {
         throw new SaxChainedException("PCXParser:parse:Parsing failed", ex);
      }
   }
}
