package com.calnenix.mobile.analytics;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * The data collector: the app's tracking calls become requests queued on the Engine, with the
 * custom parameters that were set.
 */
public class WTDataCollector {
    private static WTDataCollector instance;
    private final Engine engine;
    private final Map<String, String> customParams = new HashMap<>();

    private WTDataCollector(Engine engine) {
        this.engine = engine;
    }

    /** Starts the collector for the application; later calls keep the first one. */
    public static synchronized void init(Application application) {
        if (instance == null) {
            AnalyticsManager.setApplication(application);
            Engine.init(application);
            instance = new WTDataCollector(Engine.getInstance());
            instance.engine.submit(new ReferrerTask(instance.engine));
        }
    }

    /** The collector; IllegalStateException before init(Application). */
    public static synchronized WTDataCollector getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Data collector not initialised");
        }
        return instance;
    }

    /** A parameter sent with every request; a persistent one is also kept across launches. */
    public void setCustomParam(String key, String value, boolean persistent) {
        synchronized (customParams) {
            customParams.put(key, value);
        }
        if (persistent) {
            BaseSettings.put(engine.getContext(), key, value);
        }
    }

    /** Application start. */
    public void onApplicationStart(String appVersion, Map<String, String> params) {
        ParamMap event = event("start", params);
        event.put("WT.av", appVersion);
        engine.trackEvent("/application/start", "Application start", event);
    }

    /** Application terminate. */
    public void onApplicationTerminate(String uri, Map<String, String> params) {
        engine.trackEvent(uri, "Application terminate", event("terminate", params));
    }

    /** Custom event. */
    public void onCustomEvent(String uri, String title, Map<String, String> params) {
        engine.trackEvent(uri, title, event("screen", params));
    }

    /** Screen view of the given type. */
    public void onScreenView(String uri, String title, String type, Map<String, String> params, String contentGroup) {
        ParamMap event = event(type, params);
        event.put("WT.cg_n", contentGroup);
        engine.trackEvent(uri, title, event);
    }

    /** Event of the given type, with its conversion. */
    public void onConversionEvent(String uri, String title, String type, Map<String, String> params, String contentGroup, String conversion) {
        ParamMap event = event(type, params);
        event.put("WT.cg_n", contentGroup);
        event.put("WT.conv", conversion);
        engine.trackEvent(uri, title, event);
    }

    /** Button click of the given type. */
    public void onButtonClick(String uri, String title, String type, Map<String, String> params) {
        engine.trackEvent(uri, title, event(type, params));
    }

    /** Screen stop. */
    public void onScreenStop(String uri, Map<String, String> params) {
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
