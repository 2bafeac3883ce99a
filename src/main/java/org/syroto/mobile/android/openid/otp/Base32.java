/*
 * Encodes bytes as Base32 text using the RFC 4648 alphabet without '=' padding, and decodes such
 * text back to bytes, through one shared private instance. Decoding ignores dashes, spaces and
 * letter case, and rejects any other character outside the alphabet, '=' included.
 */
package org.syroto.mobile.android.openid.otp;

import java.util.HashMap;

public final class Base32 {

    static final String SEPARATOR = "-";

    private static final Base32 INSTANCE = new Base32("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567");

    private String alphabet;

    private char[] alphabetChars;

    private int mask;

    private int bitsPerChar;

    private HashMap<Character, Integer> indexMap;

    private static Base32 getInstance() {
        return INSTANCE;
    }

    private Base32(final String alph) {
        alphabet = alph;
        alphabetChars = alphabet.toCharArray();
        // A 32-character alphabet gives mask 31 and bitsPerChar 5, because 32 has five trailing
        // zero bits; this only works when the alphabet length is a power of two.
        mask = alphabetChars.length - 1;
        bitsPerChar = Integer.numberOfTrailingZeros(alphabetChars.length);
        indexMap = new HashMap<Character, Integer>();

        for (int i = 0; i < alphabetChars.length; i++) {
            indexMap.put(alphabetChars[i], i);
        }
    }

    private byte[] decodeWith(String encoded) throws DecodingException {
        // replaceAll takes a regular expression, but "-" and " " have no special meaning there, so
        // they are removed as plain characters.
        encoded = encoded.trim().replaceAll(SEPARATOR, "").replaceAll(" ", "").toUpperCase();
        if (encoded.length() == 0) {
            return new byte[0];
        }

        // The output length rounds down, so leftover bits that make up less than a full byte are
        // dropped. For example, 2 characters give 10 bits, which is 1 byte.
        byte[] result = new byte[encoded.length() * bitsPerChar / 8];
        char[] encodedChars = encoded.toCharArray();
        int buffer = 0;
        int bitsLeft = 0;
        int nextResultByte = 0;
        // Collects bitsPerChar bits per character and emits a byte whenever eight are buffered
        for (char next : encodedChars) {
            if (!indexMap.containsKey(next)) {
                throw new DecodingException("Illegal character: " + next);
            }

            int value = indexMap.get(next);

            // The buffer is never cleared, so older high bits are pushed out by the shifts; only
            // the low bitsLeft bits matter, and the byte cast keeps the right eight. Example: "MY"
            // gives M=12 and Y=24, so buffer=12<<5|24=408 and 408>>2=102, the byte for 'f'.
            buffer = buffer << bitsPerChar | (value & mask);
            bitsLeft += bitsPerChar;

            if (bitsLeft >= 8) {
                result[nextResultByte] = (byte) (buffer >> (bitsLeft - 8));
                bitsLeft -= 8;
                nextResultByte++;
            }
        }

        return result;
    }

    private String encodeWith(final byte[] data) {
        if (data.length == 0) {
            return "";
        }
        // The cap keeps data.length*8 within int range.
        if (data.length >= (1 << 28)) {
            throw new IllegalArgumentException();
        }

        // This is the ceiling of bits divided by 5; for example, 1 byte gives (8+4)/5 = 2
        // characters.
        final int resultLength = (data.length * 8 + bitsPerChar - 1) / bitsPerChar;
        final StringBuilder result = new StringBuilder(resultLength);
        int buffer = data[0];
        int next = 1;
        int bitsLeft = 8;
        while (bitsLeft > 0 || (next < data.length)) {
            if (bitsLeft < bitsPerChar) {
                if (next < data.length) {
                    buffer <<= 8;
                    buffer |= (data[next++] & 0xff);
                    bitsLeft += 8;
                }
                else {
                    // Pads the last group with zero bits
                    final int pad = bitsPerChar - bitsLeft;
                    buffer <<= pad;
                    bitsLeft += pad;
                }
            }

            // The mask keeps only five bits, so sign extension from a negative first byte never
            // reaches the index. Encoding 'f' (102): 102>>3 gives 12 ('M'), then padding 2 bits
            // gives 408, and 408&31 is 24 ('Y').
            final int index = mask & (buffer >> (bitsLeft - bitsPerChar));
            bitsLeft -= bitsPerChar;
            result.append(alphabetChars[index]);
        }
        return result.toString();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public static byte[] decode(String bareEncoded) throws DecodingException {
        return getInstance().decodeWith(bareEncoded);
    }

    public static String encode(final byte[] data) {
        return getInstance().encodeWith(data);
    }

    static final class DecodingException extends Exception {

        private static final long serialVersionUID = 1L;

        public DecodingException(String message) {
            super(message);
        }
    }

}
