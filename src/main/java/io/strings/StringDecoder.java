package io.strings;

public class StringDecoder {
  private static final String[] symbols = { "" };

  private static final String[] indices = { "", "" };

  // Offsets 0..281 are all zero, so every index from 0 to 280 decodes to the empty string.
  private static final String[] offsets = { new String(new char[2 * 282]) };

  // Each string's start is stored in offsets as two chars (low, high); the next entry marks its end.
  // Every position maps through indices to a character in symbols.
  public static String decode(int offset) {
    final int symbolsPage = offset / 4096;
    final int symbolsOffset = offset % 4096;
    offset++;
    final int offsetsPage = offset / 4096;
    final int offsetsOffset = offset % 4096;
    final String symbolsString = offsets[symbolsPage], offsetsString = offsets[offsetsPage];
    int left = ((symbolsString.charAt(2 * symbolsOffset))
        | (symbolsString.charAt(2 * symbolsOffset + 1) << 16))
        & 0xffffffff;
    int right = ((offsetsString.charAt(2 * offsetsOffset))
        | (offsetsString.charAt(2 * offsetsOffset + 1) << 16))
        & 0xffffffff;
    int length = right - left;
    final char[] charArray = new char[length];
    for (int i = 0; i < length; i++) {
      int curOffset = left + i;
      int indicesPage = curOffset / 8192;
      int indicesOffset = curOffset % 8192;
      int curIndex = indices[indicesPage].charAt(indicesOffset);
      int symbolsPage2 = curIndex / 8192;
      int symbolsOffset2 = curIndex % 8192;
      charArray[i] = symbols[symbolsPage2].charAt(symbolsOffset2);
    }
    return new String(charArray);
  }
}
