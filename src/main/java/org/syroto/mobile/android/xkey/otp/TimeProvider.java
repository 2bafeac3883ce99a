/*
 * Supplies counters for one-time codes; OtpConfig calls nextCounter to generate and getCounter to
 * verify.
 */
package org.syroto.mobile.android.xkey.otp;

public interface TimeProvider {
	
	public long nextCounter();
	
	public long getCounter();
	
	public void setCounter(long counter);

}
