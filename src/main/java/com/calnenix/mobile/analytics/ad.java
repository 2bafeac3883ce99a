package com.calnenix.mobile.analytics;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * The data collector: the app's tracking calls become requests queued on the Engine, with the
 * custom parameters that were set.
 */
public class ad {
    private static ad instance;
    private final Engine engine;
    private final Map<String, String> customParams = new HashMap<>();

    private ad(Engine engine) {
        this.engine = engine;
    }

    /** Starts the collector for the application; later calls keep the first one. */
    public static synchronized void a(Application application) {
        if (instance == null) {
            AnalyticsManager.setApplication(application);
            Engine.init(application);
            instance = new ad(Engine.getInstance());
            instance.engine.submit(new ReferrerTask(instance.engine));
        }
    }

    /** The collector; IllegalStateException before a(Application). */
    public static synchronized ad h() {
        if (instance == null) {
            throw new IllegalStateException("Data collector not initialised");
        }
        return instance;
    }

    /** A parameter sent with every request; a persistent one is also kept across launches. */
    public void a(String key, String value, boolean persistent) {
        synchronized (customParams) {
            customParams.put(key, value);
        }
        if (persistent) {
            BaseSettings.put(engine.getContext(), key, value);
        }
    }

    /** Application start. */
    public void b(String appVersion, Map<String, String> params) {
        ParamMap event = event("start", params);
        event.put("WT.av", appVersion);
        engine.trackEvent("/application/start", "Application start", event);
    }

    /** Application terminate. */
    public void c(String uri, Map<String, String> params) {
        engine.trackEvent(uri, "Application terminate", event("terminate", params));
    }

    /** Screen view. */
    public void a(String uri, String title, Map<String, String> params) {
        engine.trackEvent(uri, title, event("screen", params));
    }

    /** Content view of the given type. */
    public void b(String uri, String title, String type, Map<String, String> params, String contentGroup) {
        ParamMap event = event(type, params);
        event.put("WT.cg_n", contentGroup);
        engine.trackEvent(uri, title, event);
    }

    /** Event of the given type, with its conversion. */
    public void a(String uri, String title, String type, Map<String, String> params, String contentGroup, String conversion) {
        ParamMap event = event(type, params);
        event.put("WT.cg_n", contentGroup);
        event.put("WT.conv", conversion);
        engine.trackEvent(uri, title, event);
    }

    /** Event of the given type. */
    public void a(String uri, String title, String type, Map<String, String> params) {
        engine.trackEvent(uri, title, event(type, params));
    }

    /** Screen stop. */
    public void g(String uri, Map<String, String> params) {
        engine.trackEvent(uri, "Screen stop", event("stop", params));
    }

    private ParamMap event(String type, Map<String, String> params) {
        ParamMap event = new ParamMap();
        synchronized (customParams) {
            event.putAll(customParams);
        }
        if (params != null) {
            event.putAll(params);
        }
        event.put("WT.sys", type);
        return event;
    }
}
