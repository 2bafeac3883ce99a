package org.syroto.mobile.android.sca.secureholder.v3.values;

/**
 * How the user authorises an operation of the secure holder.
 */
public enum AuthzToolEnum {
    PIN,
    FINGERPRINT
}
