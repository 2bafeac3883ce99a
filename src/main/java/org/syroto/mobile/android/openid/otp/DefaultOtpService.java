/*
 * Produces and checks one-time passwords with fixed settings: Base32 secrets, 6 digits, no check
 * digit, truncation offset 16, and counters from an IntervalClock. generateOtp asks
 * challengeSource.nextChallenge() for a new counter, while verifyOtp compares against the code for
 * getLastChallenge(). Either way, failures come back as "-1" or false rather than exceptions.
 */
package org.syroto.mobile.android.openid.otp;

public final class DefaultOtpService implements OtpService {

    private StringCodec codec = new Base32StringCodec();

    private int digits = 6;

    private boolean addChecksum = false;

    /**
     * In OtpCalculator.hotp the value 16 is not below 20-4 for a SHA-1 hash, so the offset read
     * from the hash's last byte is used instead.
     */
    private int offset = 16;

    private ChallengeSource challengeSource = new IntervalClock();

    @Override
    public final ChallengeSource getChallengeSource() {
        return challengeSource;
    }

    private void setChallengeSource(ChallengeSource challengeSource) {
        this.challengeSource = challengeSource;
    }

    @Override
    public final int getDigits() {
        return digits;
    }

    private void setDigits(int digits) {
        this.digits = digits;
    }

    @Override
    public final boolean isAddChecksum() {
        return addChecksum;
    }

    private void setAddChecksum(boolean addChecksum) {
        this.addChecksum = addChecksum;
    }

    @Override
    public final int getOffset() {
        return offset;
    }

    private void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public final String encode(byte[] challenge) {
        return codec.encode(challenge);
    }

    @Override
    public final String encode(String counter) {
        return codec.encode(counter);
    }

    @Override
    public final byte[] decode(String token) {
        return codec.decode(token);
    }

    @Override
    public final String decodeToString(String token) {
        return codec.decodeToString(token);
    }

    private StringCodec getCodec() {
        return this.codec;
    }

    private void setCodec(StringCodec codec) {
        this.codec = codec;
    }

    @Override
    public final String generateOtp(String secret) {
        try {
            // Each call builds a fresh calculator around the configured codec and takes a new
            // counter from the challenge source.
            final OtpCalculator otpCalculator = new OtpCalculator(codec);
            return otpCalculator.generate(secret, challengeSource.nextChallenge(), digits, addChecksum, offset);
        }
        catch (Exception ex) {
            // Any failure, including an invalid Base32 secret, gives the string "-1" instead of a
            // code.
            return "-1";

        }

    }

    @Override
    public final boolean verifyOtp(String otp, String secret) {
        final OtpCalculator otpCalculator = new OtpCalculator();
        try {
            // The stored last challenge is used, not a new one, so the code is checked against the
            // most recent counter.
            return otpCalculator.verify(otp, secret, challengeSource.getLastChallenge(), digits, addChecksum, offset);
        }
        catch (Exception e) {
            return false;
        }

    }

}
