/*
 * Single-method supplier of a secret as a string.
 */
package org.syroto.mobile.android.xkey.otp;

public interface SecretSource {

	String getSecret();
	
}
