package org.syroto.mobile.android.sca.secureholder.v3.support;

import java.util.Random;

/*
 * RandomString Class
 * -------------------
 * A class to generate a random string
 * of digits and lowercase letters
 */
public final class RandomString {
  /*
   * Characters used in the generated string
   */
  private final static char[] alphabet;

  /* Static Initialization of the Alphabet */
  static {
    // -------------------------------------
    StringBuilder sb = new StringBuilder();
    // Digits go in first, so indexes 0-9 hold '0'-'9' and 10-35 hold 'a'-'z'. That makes 36
    // characters in all.
    for (char c = '0'; c <= '9'; c++) {
      sb.append(c);
    }
    for (char c = 'a'; c <= 'z'; c++) {
      sb.append(c);
    }
    // -------------------------------------
    alphabet = sb.toString().toCharArray();
  }

  /*
   * Random object member
   */
  private final Random random = new Random();
  /*
   * Character array 'buffer' holding the generated string
   */
  private final char[] buffer;

  /*
   * RandomString Constructor
   * ========================
   */
  private RandomString(final int length) {
    // Lengths of zero or less are rejected before the buffer is allocated.
    if (length <= 0) {
      throw new IllegalArgumentException("length < 1: " + length);
    }
    buffer = new char[length];
  }

  /*
   * Generate Method
   * ===============
   */
  private String generate() {
    // Each position is drawn on its own from the 36-character alphabet. The same buffer is
    // overwritten on every call, and a length of 8 gives 36^8 possible strings.
    for (int idx = 0; idx < buffer.length; ++idx) {
      buffer[idx] = alphabet[random.nextInt(alphabet.length)];
    }
    return new String(buffer);
  }
}
