/*
 * Computes and checks HMAC-SHA1 one-time codes. The text-encoded secret is decoded by a Codec, the
 * counter is hashed as eight big-endian bytes, four hash bytes are truncated to a decimal code,
 * and a Luhn check digit can be appended. generate and verify share computeCode, and verify
 * compares exact strings, so the digit count, checksum flag and offset must match those used to
 * generate.
 */
package org.syroto.mobile.android.xkey.otp;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OcraGenerator {
	private static final int DEFAULT_DIGITS = 8;
	private static final boolean DEFAULT_CHECKSUM = false;
	/**
	 * 0x10 lies outside the fixed offsets accepted for a 20-byte hash (0 to 15), so the defaults
	 * use dynamic truncation.
	 */
	private static final int DEFAULT_OFFSET = 0x10;
	
	private Codec codec;
	
	/**
	 * Each entry is the index doubled with its digits summed: 7 doubles to 14, which sums to 5.
	 */
	private static final int DOUBLE_DIGIT_TABLE[] = new int[] { 0, 2, 4, 6, 8, 1, 3, 5, 7, 9 };
	/**
	 * Indexed by codeDigits, so lengths from 0 to 8 work and any larger value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int POWERS_OF_TEN[] = new int[] { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000 };
	
	public OcraGenerator() {
		this.codec = new Base32Codec();
	}

	public OcraGenerator(Codec codec) {
		this.codec = codec;
	}

	private boolean verifyWithDefaults(String otp, String secret, long counter) throws InvalidKeyException, NoSuchAlgorithmException {
		return this.verify(otp, secret, counter, DEFAULT_DIGITS, DEFAULT_CHECKSUM, DEFAULT_OFFSET);
	}

	private String generateWithDefaults(String secret, long counter) throws InvalidKeyException, NoSuchAlgorithmException {
		return this.generate(secret, counter, DEFAULT_DIGITS, DEFAULT_CHECKSUM, DEFAULT_OFFSET);
	}
	
	public boolean verify(String otp, String secret, long counter, int codeDigits, boolean addChecksum, int truncationOffset) throws InvalidKeyException, NoSuchAlgorithmException { 
		return (this.computeCode(this.codec.decode(secret), counter, codeDigits, addChecksum, truncationOffset).equals(otp));
	}
	
	public String generate(String secret, long counter, int codeDigits, boolean addChecksum, int truncationOffset) throws InvalidKeyException, NoSuchAlgorithmException { 
		return this.computeCode(this.codec.decode(secret), counter, codeDigits, addChecksum, truncationOffset);
	}
	
	// Searches the window for two consecutive codes and returns the counter that follows them, or -1
	private long resynchronize(String first, String second, String secret, int codeDigits, boolean addChecksum, int truncationOffset, int syncWindow, long counter) throws InvalidKeyException, NoSuchAlgorithmException {
		byte[] secretBytes = this.codec.decode(secret);
		boolean foundSecond = false;
		boolean foundFirst = false;
		int i = 1;
		// Each pass computes the code for the current counter and then advances it, and a match on
		// second counts only directly after a match on first.
		while( i <=syncWindow && !foundSecond) {
			String code = this.computeCode(secretBytes, counter, codeDigits, addChecksum, truncationOffset);
			if( foundFirst ) {
				if( code.equals(second) ) {
					foundSecond = true;
					break;
				}
				else {
					foundFirst = false;
				}
			}
			// This is checked even after a failed second match, so a code equal to first can
			// restart the pair at once.
			if( !foundFirst && code.equals(first) ) {
				foundFirst = true;
			}
			counter++;
			i++;
		}
		if( foundSecond ) {
			// The break skips the increment, so counter still holds the second code's position:
			// first at 10 and second at 11 returns 12.
			return counter + 1;
		}
		return -1;
	}	
	
	// Luhn check digit over the given number of digits
	private static int checksum(long code, int digits) {
		boolean doubleDigit = true;
		int checksum = 0;
		// Digits are read from the rightmost, doubling the first, third and so on, because the
		// check digit will sit to their right; for 12 with 2 digits, 2 doubles to 4, plus 1 gives
		// 5, so the check digit is 5.
		while( 0 < digits-- ) {
			int digit = (int) (code % 10);
			code /= 10;

			if( doubleDigit ) {
				digit = DOUBLE_DIGIT_TABLE[digit];
			}

			checksum += digit;
			doubleDigit = !doubleDigit;
		}
		checksum = checksum % 10;
		// A sum that is already a multiple of ten gives 0 rather than 10.
		if( checksum > 0 ) {
			checksum = 10 - checksum;
		}
		return checksum;
	}

	private static byte[] hmacSha1(byte[] keyBytes, byte[] text)
			throws NoSuchAlgorithmException, InvalidKeyException {
		Mac mac;
	    try {
			mac = Mac.getInstance("HmacSHA1");
		} catch (NoSuchAlgorithmException ignore) {
			// A failure under this second name propagates to the caller.
			mac = Mac.getInstance("HMAC-SHA-1");
		}

	    // An empty decoded secret makes the SecretKeySpec constructor throw
	    // IllegalArgumentException.
	    SecretKeySpec macKey = new SecretKeySpec(keyBytes, "RAW");
	    mac.init(macKey);
	    return mac.doFinal(text);
	}

	private static String computeCode(byte[] secret, long counter, int codeDigits, boolean addChecksum, int truncationOffset)
			throws NoSuchAlgorithmException, InvalidKeyException {
	
		int digits = addChecksum ? (codeDigits + 1) : codeDigits;
		byte[] counterBytes = new byte[8];
		// Byte 7 takes the lowest eight bits, so counter 1 is hashed as seven zero bytes followed
		// by 0x01.
		for( int i = 7; i>= 0; i-- ) {
			counterBytes[i] = (byte) (counter & 0xFF);
			counter = counter >> 8;
		}
	
		byte[] hash = hmacSha1(secret, counterBytes);
	
		// dynamic truncation unless a valid fixed offset is given
		int offset = hash[hash.length - 1] & 0xF;
		if( (0 <= truncationOffset) && (truncationOffset < (hash.length-4)) ) {
			offset = truncationOffset;
		}
		// Masking the top byte with 0x7F clears the sign bit, so binary and the modulo result are
		// never negative.
		int binary = ((hash[offset] & 0x7F) << 24)
			| ((hash[offset + 1] & 0xFF) << 16)
			| ((hash[offset + 2] & 0xFF) << 8)
			| (hash[offset + 3] & 0xFF);
	
		int otp = (binary) % POWERS_OF_TEN[codeDigits];
		if( addChecksum ) {
			// The checksum covers exactly codeDigits digits of the truncated value, leading zeros
			// included.
			otp = (otp * 10) + checksum(otp, codeDigits);
		}
		String result = Integer.toString(otp);
		// Zeros are added on the left up to the full length, check digit included: 4521 with six
		// digits becomes 004521.
		while( result.length() < digits ) {
			result = "0" + result;
		}
		return result;
	}
}
