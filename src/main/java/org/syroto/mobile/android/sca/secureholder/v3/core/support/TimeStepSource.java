package org.syroto.mobile.android.sca.secureholder.v3.core.support;

/**
 * Source of the time steps of the one-time codes.
 */
public interface TimeStepSource {

    long currentStep();

    long currentWindow();

    void tick(long time);
}
