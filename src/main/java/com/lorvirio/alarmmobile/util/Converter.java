package com.lorvirio.alarmmobile.util;

public class Converter
{
  /**
   * Builds an int value from the next 4 bytes.
   *
   * @param bytes an array of bytes that represent an int.
   * @param offset position from which to start.
   * @return the built int.
   */
  public static int intFromByteArray(final byte[] bytes, final int offset) {
    // Defaults to isBigEndian = true, which here reads the lowest byte first:
    // {0x01,0x02,0x03,0x04} gives 0x04030201, while false gives 0x01020304.
    return intFromByteArray(bytes, offset,true);
  }

  /**
   * Builds an int value from the next 4 bytes.
   *
   * @param bytes an array of bytes that represent an int.
   * @param offset position from which to start.
   * @param isBigEndian when true, the least significant bytes come first; otherwise the most significant bytes come first.
   * @return the built int.
   */
  public static int intFromByteArray(final byte[] bytes, final int offset, boolean isBigEndian) {
    if (isBigEndian) {
      // Needs bytes at offset through offset + 3. A shorter array throws
      // ArrayIndexOutOfBoundsException.
      return
          (shortFromByteArray(bytes, offset, isBigEndian) & 0xffff) +
              (shortFromByteArray(bytes, offset + 2, isBigEndian) * 0x10000)    ;
    } else {
      return
          (shortFromByteArray(bytes, offset,  isBigEndian) * 0x10000)  +
              (shortFromByteArray(bytes, offset + 2, isBigEndian) & 0xffff) ;
    }
  }

  private static short shortFromByteArray(final byte[] bytes, final int offset, boolean isBigEndian) {
    if (isBigEndian) {
      return (short)(
          (bytes[offset] & 0xff)    +
              ((bytes[offset + 1] & 0xff) * 0x100) );
    } else {
      return (short) (
          ((bytes[offset] & 0xff) * 0x100)  +
              (bytes[offset + 1] & 0xff));
    }
  }

  /**
   * Two hex digits make one byte, in either letter case: "0aFF" gives {0x0A, (byte) 0xFF}.
   * Odd-length input throws StringIndexOutOfBoundsException on the last charAt(i + 1).
   */
  public static byte[] hexStringToByteArray(final String s) {
    int len = s.length();
    byte[] data = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
          + Character.digit(s.charAt(i+1), 16));
    }
    return data;
  }

}
