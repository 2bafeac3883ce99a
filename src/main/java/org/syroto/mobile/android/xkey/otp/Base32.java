/*
 * Converts between byte arrays and text using a 32-symbol alphabet at five bits per symbol,
 * through one shared instance built when the class loads. The static encode and decode methods
 * hand off to that instance. Its constructor derives the bit mask, the bits per symbol and a
 * symbol-to-index map from the alphabet. Encoding emits no padding characters, and decoding
 * ignores separators, spaces and case.
 */
package org.syroto.mobile.android.xkey.otp;

import java.util.HashMap;

public final class Base32 {

	private static final String ENCODING_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
	/**
	 * Removed from input before decoding, so grouped text such as ABCD-EFGH decodes the same as
	 * ABCDEFGH.
	 */
	static final String SEPARATOR = "-";


	private int mask;

	private int bitsPerSymbol;

	private String alphabet;
	private char[] symbols;
	private HashMap<Character, Integer> symbolIndex;

	private static final Base32 INSTANCE = new Base32(ENCODING_ALPHABET);

	@Override
	public final Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	private static Base32 getInstance() {
		return INSTANCE;
	}

	private Base32(String alphabet) {
		this.alphabet = alphabet;
		this.symbols = this.alphabet.toCharArray();
		// Mask and bit count are valid only because the alphabet length is a power of two: 32
		// gives mask 31 and 5 bits per symbol.
		this.mask = symbols.length - 1;
		this.bitsPerSymbol = Integer.numberOfTrailingZeros(symbols.length);
		this.symbolIndex = new HashMap<>();
		for (int i = 0; i < symbols.length; i++) {
			symbolIndex.put(symbols[i], i);
		}
	}

	private byte[] decodeChars(String encryptedData) throws DecodeException {
		// Cleanup lets lower-case and grouped input decode, but any character left that is not in
		// the alphabet throws, padding signs included.
		String paddedString = encryptedData.trim().replaceAll(Base32.SEPARATOR, "").replaceAll(" ", "").toUpperCase();
		int len = paddedString.length();
		if (len == 0) {
			return new byte[0];
		}

		// Only whole bytes are kept: 8 symbols carry 40 bits and fill 5 bytes, while 3 symbols
		// carry 15 bits, fill 1 byte and drop the other 7 bits.
		byte[] r = new byte[(paddedString.length() * bitsPerSymbol) / 8];
		int b = 0;
		int currentLongSize = 0;
		int p = 0;
		for (char c : paddedString.toCharArray()) {

			if (symbolIndex.containsKey(c)) {
				b = (b << bitsPerSymbol)
						| (symbolIndex.get(c) & mask);
				currentLongSize += bitsPerSymbol;

				if (currentLongSize >= 8) {
					// Shifting away the newer low bits leaves the oldest eight pending bits at the
					// bottom, and the cast discards the older bits still held above them in b.
					r[p] = (byte) (b >> (currentLongSize - 8));
					currentLongSize -= 8;
					p++;
				}

			} else {
				throw new DecodeException("Illegal character: " + c);
			}
		}

		return r;

	}

	private String encodeBytes(byte[] data) {
		if (data.length == 0) {
			return "";
		}
		// The limit keeps 8 * length + 5 within int range when sizing the builder.
		if (data.length >= (1 << 28)) {
			throw new IllegalArgumentException();
		}
		// This is the ceiling of 8n/5: 2 bytes give (16+5-1)/5 = 4 symbols, the last holding one
		// data bit and four zero pad bits.
		int encodedLength = (8 * data.length) + bitsPerSymbol;
		encodedLength = ((encodedLength - 1) / bitsPerSymbol);
		StringBuilder sb = new StringBuilder(encodedLength);
		int b;
		// The first byte is sign-extended, but the mask only reads bits below bitsLeft, so the
		// extended bits never reach the output.
		b = data[0];
		int next = 1;
		int bitsLeft = 8;
		while ((bitsLeft > 0) || (next < data.length)) {
			if (bitsLeft < bitsPerSymbol) {
				if (next < data.length) {
					b <<= 8;
					b |= (data[next++]) & 0xff;
					bitsLeft += 8;
				} else {
					// pad the last symbol with zero bits
					int pad = bitsPerSymbol - bitsLeft;
					b <<= pad;
					bitsLeft += pad;
				}
			}
			int val = (b >> (bitsLeft - bitsPerSymbol)) & mask;
			bitsLeft -= bitsPerSymbol;
			sb.append(symbols[val]);
		}

		return sb.toString();
	}

	public static byte[] decode(String encodedData) throws DecodeException {
		return Base32.getInstance().decodeChars(encodedData);
	}

	public static String encode(byte[] bytes) {
		return Base32.getInstance().encodeBytes(bytes);
	}

	@SuppressWarnings("serial")
	static final class DecodeException extends Exception {

		private static final long VERSION = 1L;

		public DecodeException(String message) {
			super(message);
		}

	}
}
