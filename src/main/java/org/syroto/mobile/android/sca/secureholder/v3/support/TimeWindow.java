/*
 * Turns the wall clock into a step number by integer-dividing the current epoch milliseconds by a
 * 30-second window. currentStep and currentWindow compute the same value.
 */
package org.syroto.mobile.android.sca.secureholder.v3.support;

import org.syroto.mobile.android.sca.secureholder.v3.core.support.TimeStepSource;

import java.util.Date;

/*
 * TimeWindow class
 */
public final class TimeWindow implements TimeStepSource {

  private long windowMillis = 30000L;

  private long getWindowMillis() {
    return windowMillis;
  }

  private void setWindowMillis(long windowMillis) {
    this.windowMillis = windowMillis;
  }

  @Override
  final public long currentStep() {
    Date date = new Date();
    // For example, at 90,000 ms both methods return 3, and they keep returning 3 until 120,000 ms,
    // when the result becomes 4.
    return date.getTime()/windowMillis;
  }

  /* (non-Javadoc)
   * @see org.syroto.mobile.android.sca.secureholder.v3.core.support.TimeStepSource#currentWindow()
   */
  @Override
  final public long currentWindow() {
    Date date = new Date();
    return date.getTime()/windowMillis;
  }

  /* (non-Javadoc)
   * @see org.syroto.mobile.android.sca.secureholder.v3.core.support.TimeStepSource#tick(long)
   */
  @Override
  final public void tick(long time) {
  }
}
