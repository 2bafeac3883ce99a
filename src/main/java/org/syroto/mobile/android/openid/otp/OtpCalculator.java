/*
 * Computes HOTP codes. The secret is decoded with the StringCodec, the counter is written as 8
 * big-endian bytes and signed with HMAC-SHA1, and the hash is cut to 31 bits and reduced modulo
 * 10^digits. An optional Luhn check digit can be added before zero-padding on the left. generate
 * returns this string, verify compares it for exact equality, and resync scans a range of counters
 * for two consecutive codes.
 */
package org.syroto.mobile.android.openid.otp;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OtpCalculator {

    private static final int DEFAULT_DIGITS = 8;

    private static final boolean DEFAULT_ADD_CHECKSUM = false;

    private static final int DEFAULT_OFFSET = 16;

    /**
     * Each digit is doubled and its digits summed, as Luhn requires; for example, 7 gives 14,
     * which becomes 1+4 = 5.
     */
    private final static int[] DOUBLE_DIGIT_MAP = { 0, 2, 4, 6, 8, 1, 3, 5, 7, 9 };

    /**
     * The index is the digit count, so only 0 to 8 digits are supported; 9 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    private final static int[] POWERS_OF_TEN = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000 };

    private StringCodec codec;

    public OtpCalculator() {
        this.codec = new Base32StringCodec();
    }

    public OtpCalculator(StringCodec codec) {
        this.codec = codec;
    }

    @SuppressWarnings("unused")
    private boolean verifyDefault(final String otp,
            final String encodedKey, final long challenge) throws InvalidKeyException, NoSuchAlgorithmException {
        return verify(otp, encodedKey, challenge, DEFAULT_DIGITS, DEFAULT_ADD_CHECKSUM,
                DEFAULT_OFFSET);
    }

    @SuppressWarnings("unused")
    private String generateDefault(final String encodedKey,
            final long challenge) throws InvalidKeyException, NoSuchAlgorithmException {
        return generate(encodedKey, challenge, DEFAULT_DIGITS, DEFAULT_ADD_CHECKSUM, DEFAULT_OFFSET);
    }

    public final boolean verify(final String otp, final String encodedKey,
            final long challenge, final int digits,
            final boolean addChecksum, final int offset) throws InvalidKeyException, NoSuchAlgorithmException {
        final byte[] secret = codec.decode(encodedKey);

        final String currentOtp = hotp(secret, challenge, digits,
                addChecksum, offset);
        // A null otp simply fails the equals check and returns false.
        return currentOtp.equals(otp);
    }

    public final String generate(final String encodedKey,
            final long challenge, final int digits,
            final boolean addChecksum, final int offset) throws InvalidKeyException, NoSuchAlgorithmException {
        final byte[] secret = codec.decode(encodedKey);

        return hotp(secret, challenge, digits, addChecksum,
                offset);
    }

    // Looks for code1 directly followed by code2 within windowSize counters;
    // returns the counter after code2, or -1 if the pair is not found.
    private long resync(final String code1, final String code2,
            final String encodedKey, final int digits,
            final boolean addChecksum, final int offset, final int windowSize,
            long lastCounter) throws InvalidKeyException, NoSuchAlgorithmException {
        final byte[] secret = codec.decode(encodedKey);

        long found = -1;
        boolean foundFirst = false;
        // Counters from lastCounter to lastCounter+windowSize-1 are tried. If code1 matches at
        // counter c and code2 at c+1, the result is c+2. A failed code2 check drops the pending
        // match, and the same code is then tested again as a new code1.
        for (int i = 1; i <= windowSize; i++) {
            String otp = hotp(secret, lastCounter, digits,
                    addChecksum, offset);
            if (foundFirst) {
                if (otp.equals(code2)) {
                    found = lastCounter + 1;
                    break;
                }
                foundFirst = false;
            }
            if (!foundFirst) {
                if (otp.equals(code1)) {
                    foundFirst = true;
                }
            }
            lastCounter++;
        }
        return found;
    }

    // Luhn check digit over the given number of digits
    private static int checksum(long number, int digits) {
        int doubleDigits = digits;
        boolean doubleDigit = true;
        int total = 0;

        // Digits are taken from the least significant end, doubling the first one. For 1234 with 4
        // digits: 8+3+4+1 = 16, 16%10 = 6, and the check digit is 10-6 = 4.
        while (0 < doubleDigits--) {
            int digit = (int) (number % 10);
            number /= 10;
            if (doubleDigit) {
                digit = DOUBLE_DIGIT_MAP[digit];
            }
            total += digit;
            doubleDigit = !doubleDigit;
        }

        int result = total % 10;
        if (result > 0) {
            result = 10 - result;
        }
        return result;
    }

    private static byte[] hmacSha1(byte[] keyBytes, byte[] text) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac hmacSha1;
        try {
            hmacSha1 = Mac.getInstance("HmacSHA1");
        }
        catch (NoSuchAlgorithmException nsae) {
            // Tries a second algorithm name if the provider does not know "HmacSHA1".
            hmacSha1 = Mac.getInstance("HMAC-SHA-1");
        }
        SecretKeySpec macKey = new SecretKeySpec(keyBytes, "RAW");
        hmacSha1.init(macKey);
        return hmacSha1.doFinal(text);
    }

    private static String hotp(byte[] key, long counter, final int digits,
            final boolean addChecksum, final int truncationOffset) throws NoSuchAlgorithmException,
            InvalidKeyException {
        final int digitsIn;
        if (addChecksum) {
            digitsIn = digits + 1;
        }
        else {
            digitsIn = digits;
        }
        final byte[] value = new byte[8];
        // Writes the counter big-endian into 8 bytes; for example, counter 1 becomes seven zero
        // bytes and then 0x01.
        for (int i = value.length - 1; i >= 0; i--) {
            value[i] = (byte) (counter & 0xFF);
            counter = counter >> 8;
        }
        byte[] hash = hmacSha1(key, value);

        // Dynamic truncation: a valid explicit offset overrides the one taken from the last byte
        int offset = hash[hash.length - 1] & 0xF;
        // With a 20-byte SHA-1 hash, only offsets 0 to 15 leave room for the four bytes read
        // below.
        if (truncationOffset >= 0 && truncationOffset < (hash.length - 4)) {
            offset = truncationOffset;
        }

        // Masking the top byte with 0x7f clears the sign bit, so the value is never negative.
        int binary = ((hash[offset] & 0x7f) << 24)
                | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8)
                | ((hash[offset + 3] & 0xff));

        // For example, 1357924680 % 10^6 gives 924680.
        int otp = binary % POWERS_OF_TEN[digits];

        if (addChecksum) {
            // The check digit is appended, so the number has digits+1 places; 8 digits times 10
            // still fits in an int.
            otp = (otp * 10) + checksum(otp, digits);
        }
        String result = Integer.toString(otp);
        // Leading zeros are restored to the full width; for example, 42 with 6 digits becomes
        // "000042".
        while (result.length() < digitsIn) {
            result = "0" + result;
        }
        return result;
    }
}
