/*
 * Read-only view of cipher parameters, implemented by CipherConfig.
 */
package org.syroto.mobile.android.xkey.otp;

public interface CipherSettings {

	Integer getTimeoutSeconds();

	String getCipherTransformation();

	String getCipherAlgorithm();

	String getIv();

	String getPassphrase();

}
