package sybevel.posteapp.apppostepay;

/**
 * Parameter names and values of the events that AnalyticsHelper logs to Firebase Analytics
 * (names of letters, digits and underscores, as Firebase accepts them).
 */
public class Constants {

    public static final String PARAM_EVENT_DETAIL = "event_detail";
    public static final String PARAM_EVENT_EXTRA = "event_extra";
    public static final String PARAM_APP_VERSION = "app_version";
    public static final String PARAM_BUILD_TYPE = "build_type";

    public static final String BUILD_TYPE_RELEASE = "release";
    public static final String BUILD_TYPE_DEBUG = "debug";
}
