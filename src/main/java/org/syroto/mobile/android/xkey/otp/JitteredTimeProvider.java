/*
 * Produces increasing counters, one per step of 1000, each placed at a random point inside its
 * step rather than on the step boundary.
 */
package org.syroto.mobile.android.xkey.otp;

public final class JitteredTimeProvider implements TimeProvider {

	private static final int VERSION = 1;
	private long stepMillis = 1000;
	private long lastCounter = 0;

	@Override
	public void setCounter(long counter) {
		// Values below one step reset to zero, and nextCounter treats zero as having no previous
		// counter.
		if (counter < this.stepMillis) {
			this.lastCounter = 0;
		} else {
			this.lastCounter = counter;
		}
	}

	// Moves to the next step and adds a random offset within that step
	@Override
	public long nextCounter() {
		int step = (this.lastCounter != 0)
				? (int) (this.lastCounter / this.stepMillis) + 1
				: 1;

		// For example, a last counter of 2500 gives step 3 and a result between 3001 and 3999.
		lastCounter = (step * this.stepMillis)
				+ (1+ (int) (Math.random() * ((double) stepMillis - 1)));

		return lastCounter;
	}

	@Override
	public long getCounter() {
		return this.lastCounter;
	}

	private long getStepMillis() {
		return this.stepMillis;
	}

	private void setStepMillis(long stepMillis) {
		this.stepMillis = stepMillis;
	}

}
