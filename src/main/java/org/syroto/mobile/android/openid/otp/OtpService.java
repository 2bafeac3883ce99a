package org.syroto.mobile.android.openid.otp;

/**
 * Produces and checks one-time passwords from an encoded secret, offers the codec conversions used
 * for secrets and tokens, and reports its settings: challenge source, digit count, checksum flag
 * and truncation offset.
 */
public interface OtpService {


    public abstract String generateOtp(final String secret);

    public abstract boolean verifyOtp(final String otp, final String secret);

    public abstract String encode(final byte[] challenge);

    public abstract String encode(final String counter);

    public abstract byte[] decode(final String aKey);

    public abstract String decodeToString(final String token);

    public abstract ChallengeSource getChallengeSource();

    public abstract int getDigits();

    public abstract boolean isAddChecksum();

    public abstract int getOffset();

}
