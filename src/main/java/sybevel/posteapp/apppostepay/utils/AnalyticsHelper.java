/*
 * Sends analytics events to Firebase through one lazily created shared helper. initialize must run
 * with a Context before logging, because until then the FirebaseAnalytics field is null and both
 * log methods drop events silently. Each event carries its detail string, a fixed app version
 * string and a release or debug tag, and logEventWithParams adds one extra string.
 */
package sybevel.posteapp.apppostepay.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import sybevel.posteapp.apppostepay.Constants;

public class AnalyticsHelper {
    static AnalyticsHelper instance = null;

    public static AnalyticsHelper getInstance(){
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticsHelper(){
    }


    public void initialize(Context context){
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String eventType, String eventTypeDetail) {

        // Logging needs two things: getInstance must have run once, because the static field is
        // checked, and initialize must have run on this object. Otherwise the call does nothing.
        if (instance != null && firebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(Constants.PARAM_EVENT_DETAIL, eventTypeDetail);
            params.putString(Constants.PARAM_APP_VERSION, "3.15.69");
            params.putString(Constants.PARAM_BUILD_TYPE, PostePayUtils.isReleaseBuild() ? Constants.BUILD_TYPE_RELEASE : Constants.BUILD_TYPE_DEBUG);

            firebaseAnalytics.logEvent(eventType, params);
        }

    }

    public void logEventWithParams(String eventType, String eventTypeDetail, String params) {

        if (instance != null && firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.PARAM_EVENT_DETAIL, eventTypeDetail);
            bundle.putString(Constants.PARAM_EVENT_EXTRA, params);
            bundle.putString(Constants.PARAM_APP_VERSION, "3.15.69");
            bundle.putString(Constants.PARAM_BUILD_TYPE, PostePayUtils.isReleaseBuild() ? Constants.BUILD_TYPE_RELEASE : Constants.BUILD_TYPE_DEBUG);

            firebaseAnalytics.logEvent(eventType, bundle);
        }

    }

}
