/*
 * Carries the inputs for library initialisation as plain mutable state. Callers set each field
 * through its setter, and the library reads the fields back through the getters. Nothing is
 * validated or defaulted here, so every reference field stays null and skipSSL stays false until
 * its setter runs. The same instance can also be changed between reads.
 */
package org.syroto.mobile.android.xkey.values;

import android.app.Activity;

/**
 * Settings of XKeyFacade.initLibrary: the App Registry it registers the device with, and the
 * certificates (asset paths) pinned for it.
 */
public class InitConfig {

    /**
     * Held as a strong reference for as long as this config object lives.
     */
    private Activity activity;
    private String appName;
    private String serviceUrl;
    private boolean skipSSL;
    private String notificationToken;
    /**
     * Leaf and intermediate names are kept as two separate fields, and nothing here checks that
     * either one is set or that they differ.
     */
    private String leafCertificateRawResourceName;
    private String intermediateCertificateRawResourceName;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public boolean isSkipSSL() {
        return skipSSL;
    }

    public void setSkipSSL(boolean skipSSL) {
        this.skipSSL = skipSSL;
    }

    public String getNotificationToken() {
        return notificationToken;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }

    public String getLeafCertificateRawResourceName() {
        return leafCertificateRawResourceName;
    }

    public void setLeafCertificateRawResourceName(String leafCertificateRawResourceName) {
        this.leafCertificateRawResourceName = leafCertificateRawResourceName;
    }

    public String getIntermediateCertificateRawResourceName() {
        return intermediateCertificateRawResourceName;
    }

    public void setIntermediateCertificateRawResourceName(String intermediateCertificateRawResourceName) {
        this.intermediateCertificateRawResourceName = intermediateCertificateRawResourceName;
    }
}
