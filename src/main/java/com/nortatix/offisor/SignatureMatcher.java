package com.nortatix.offisor;

/**
 * The base class for generic image decoders that can
 * recognize an input data stream by matching file signatures
 * or headers.
 */
public abstract class SignatureMatcher
  implements ImageDecoder
{
  /**
   * Public default constructor.
   */
  public SignatureMatcher()
  {
  }

  /**
   * Return <code>true</code> if this decoder can decode the
   * supplied input data as an image.
   *
   * @param data The input data to examine.
   *
   * @return The status of the decode test.
   *
   * @see ImageDecoder#canDecode(byte[])
   */
  public boolean canDecode(final byte[] data)
  {
    boolean matched = false;

    // Inspect headers for required match.
    byte[][] headers = getHeaders();
    if (headers != null)
    {
      // Headers are compared from offset 0, and a header matches only data at least as long
      // as itself. An empty header matches any data; a null header list matches nothing.
      for (int i = 0;  i < headers.length;  i++)
      {
        byte[] header = headers[i];
        int j = 0;
        while (j < header.length && j < data.length)
        {
          if (header[j] != data[j])
          {
            break;
          }
          else
          {
            j++;
          }
        }
        if (j == header.length)
        {
          matched = true;
          break;
        }
      }
    }

    return matched;
  }

}
