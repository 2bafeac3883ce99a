/*
 * Builds random strings of a fixed length from the 36 characters 0-9 and a-z using
 * java.util.Random. Each instance reuses one char buffer, whose length is set at construction.
 */
package org.syroto.mobile.android.openid.otp;

import java.util.Random;

public final class RandomString {

    private final char[] buffer;

    private static final char[] ALPHABET;

    static {
        StringBuilder tmp = new StringBuilder();
        for (char ch = '0'; ch <= '9'; ++ch) {
            tmp.append(ch);
        }
        for (char ch = 'a'; ch <= 'z'; ++ch) {
            tmp.append(ch);
        }
        ALPHABET = tmp.toString().toCharArray();
    }
    
    private final Random random = new Random();

    private RandomString(final int length) {
        // Rejects zero or negative lengths before the buffer is allocated.
        if (length < 1) {
            throw new IllegalArgumentException("length < 1: " + length);
        }
        this.buffer = new char[length];
    }

    @SuppressWarnings("unused")
    private String nextString() {
        for (int idx = 0; idx < buffer.length; ++idx) {
            // nextInt(36) picks each character with the same chance; the buffer is overwritten on
            // every call, and a new String copies it.
            buffer[idx] = ALPHABET[random.nextInt(ALPHABET.length)];
        }
        return new String(buffer);
    }
    
}
