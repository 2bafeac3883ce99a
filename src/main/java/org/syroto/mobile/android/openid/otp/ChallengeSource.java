package org.syroto.mobile.android.openid.otp;

/**
 * Supplies the counters that one-time passwords are computed from, and remembers the last one so a
 * code can be checked against it later.
 */
public interface ChallengeSource {


    public abstract void setLastChallenge(long lastChallenge);

    public abstract long nextChallenge();

    public abstract long getLastChallenge();
}
