/*
 * Loads a gzip-compressed binary file by decompressing it and handing the resulting data stream to
 * the inherited read method. The constructor does all of the reading.
 */
package com.nortatix.offisor;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * This class represents a binary file read from a gzip-compressed file.
 */

public class PcfgzFile extends BinaryFileBase
{

//=============================================================================

public PcfgzFile(String loc)
throws IOException
{
  this(new File(loc));
}

//=============================================================================

public PcfgzFile(File source)
throws IOException
{
  this.file = source;
  FileInputStream is = new FileInputStream(source);
  try
  {
    GZIPInputStream gis = new GZIPInputStream(is);
    // Each stream layer is closed in its own finally, innermost first, so the file handle is
    // released even when read fails or the gzip header is rejected while the stream is being
    // constructed.
    try
    {
      DataInputStream dis = new DataInputStream(gis);
      try
      {
        read(dis);
      }
      finally
      {
        dis.close();
      }
    }
    finally
    {
      gis.close();
    }
  }
  finally
  {
    is.close();
  }
}


//=============================================================================

public static void main(String[] args)
throws Exception
{
  // Reads the file named by the first argument and discards the result; with no argument the array
  // access throws.
  new PcfgzFile(args[0]);
}

//=============================================================================

public String toString()
{
  return getName()+" (PCFGZ "+getDescription()+")";
}

//=============================================================================

}
