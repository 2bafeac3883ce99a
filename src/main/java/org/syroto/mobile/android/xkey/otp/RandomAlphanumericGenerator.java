/*
 * Builds random strings of digits and lowercase ASCII letters, reusing one character buffer whose
 * length is fixed at construction.
 */
package org.syroto.mobile.android.xkey.otp;

import java.util.Random;

public final class RandomAlphanumericGenerator {

	private static final char[] ALPHABET;

	static {
		// The alphabet has 36 characters, ten digits followed by 26 letters, and nextInt draws
		// each with equal chance.
		StringBuilder sb = new StringBuilder();
		for (char c = '0'; c <= '9'; c++) {
			sb.append(c);
		}
		for (char c = 'a'; c <= 'z'; c++) {
			sb.append(c);
		}
		ALPHABET = sb.toString().toCharArray();
	}

	private final Random random = new Random();
	private final char[] buffer;

	private RandomAlphanumericGenerator(int length) {
		// Zero or negative lengths are rejected before the buffer is allocated.
		if (length <= 0) {
			throw new IllegalArgumentException("length < 1: " + length);
		}
		this.buffer = new char[length];
	}

	private String nextString() {
		for (int i = 0; i < buffer.length; ++i) {
			buffer[i] = ALPHABET[random.nextInt(ALPHABET.length)];
		}
		return new String(buffer);
	}
}
