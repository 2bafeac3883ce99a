/*
 * Challenge source whose counters grow by whole intervals of 1000 plus a random remainder, so each
 * new value lands in the interval slot after the previous one.
 */
package org.syroto.mobile.android.openid.otp;

public final class RandomChallengeSource implements ChallengeSource {

    private static final int VERSION = 1;

    private long interval = 1000L;

    private long lastChallenge = 0L;

    @Override
    public final void setLastChallenge(long lastChallenge) {
        // A value below one interval, including any negative value, resets to 0, so the next
        // challenge starts over in the first slot.
        if (lastChallenge < getInterval()) {
            this.lastChallenge = 0L;
        }
        else {
            this.lastChallenge = lastChallenge;
        }
    }

    // Next multiple of the interval plus a random part between 1 and interval - 1
    @Override
    public final long nextChallenge() {
        int sequence = 1;
        if (lastChallenge != 0L) {
            // Example: with lastChallenge 2500, sequence is 3, so the next value falls between
            // 3001 and 3999.
            sequence = (int) (lastChallenge / getInterval()) + 1;
        }
        // Math.random() times 999 is below 999, so after the cast and +1 the random part is 1 to
        // 999, and a value is never an exact multiple of the interval.
        int random = (int) (Math.random() * ((double) getInterval() - 1L)) + 1;
        lastChallenge = ((long) sequence * getInterval()) + random;
        return lastChallenge;
    }

    @Override
    public final long getLastChallenge() {
        return lastChallenge;
    }

    private long getInterval() {
        return interval;
    }

    private void setInterval(long interval) {
        this.interval = interval;
    }

}
