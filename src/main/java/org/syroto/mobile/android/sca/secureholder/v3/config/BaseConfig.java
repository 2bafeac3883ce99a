package org.syroto.mobile.android.sca.secureholder.v3.config;

/*
 * BaseConfig class
 * =========================
 */
public class BaseConfig {
}
