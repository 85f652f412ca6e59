package com.nortatix.offisor;

/**
 * Generator for CRC-32 cyclic redundancy check values.
 */
public class Crc32 {

  // Use look-up table to speed up computation
  private static int[] crcTable = new int[256];

  static {
      // Reflected form of the CRC-32 polynomial, used with
      // right shifts in the computation.
      int polynomial = 0xEDB88320;
      for (int n = 0; n < 256; n++) {
          int c = n;
          for (int k = 0; k < 8; k++) {
              if ((c & 1) == 1) {
                  c = polynomial ^ (c >>> 1);
              } else {
                  c = c >>> 1;
              }
              crcTable[n] = c;
          }
      }
  }

  public static int update(int crc, byte[] data, int off, int len) {
      int c = crc;
      for (int n = 0; n < len; n++) {
          c = crcTable[(c ^ data[off + n]) & 0xff] ^ (c >>> 8);
      }
      return c;
  }
}
