package org.syroto.mobile.android.openid.otp;

import java.util.Date;

/**
 * Each challenge is the index of a fixed-length window of wall-clock time, so every call in the
 * same window returns the same value.
 */
final public class IntervalClock implements ChallengeSource {

	// interval
	private long interval = 30 * 1000;

	/**
	 * Default constructor
	 */
	public IntervalClock() {
	}

	/*************************** properties *****************************/

	private long getInterval() {
		return this.interval;
	}

	private void setInterval(long interval) {
		this.interval = interval;
	}

	// compute challenge c at this instant
	@Override
	public final long nextChallenge() {
		return this.getLastChallenge();
	}

	// compute the challenge for the current interval
	@Override
	public final long getLastChallenge() {
		long lastTime = new Date().getTime();
		// Integer division gives the window index. For example, 95,000 ms since the epoch divided
		// by 30,000 gives challenge 3.
		return lastTime / this.interval;
	}

	@Override
	public final void setLastChallenge(long lastChallenge) {
		return;
	}

}
