/*
 * Derives counters from the system clock in 30-second steps: getCounter and nextCounter compute
 * the same value, and setCounter is ignored.
 */
package org.syroto.mobile.android.xkey.otp;

import java.util.Date;

public final class SystemTimeProvider implements TimeProvider {
		private long stepMillis = 30000;
		
		private long getStepMillis() {
			return stepMillis;
		}

		private void setStepMillis(long stepMillis) {
			this.stepMillis = stepMillis;
		}

		@Override
		public void setCounter(long counter) {
		}

		@Override
		public long nextCounter() {
			// For example, 90000 ms since the epoch gives counter 3.
			return ((new Date()).getTime() / this.stepMillis);
		}

		@Override
		public long getCounter() {
			return ((new Date()).getTime() / this.stepMillis);
		}
}
