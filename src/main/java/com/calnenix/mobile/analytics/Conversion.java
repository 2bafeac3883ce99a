package com.calnenix.mobile.analytics;

/**
 * A conversion of an Optimize test: which test and page, and how it converted.
 */
class Conversion {
    enum ConversionType {
        WTConversionTypePageView
    }

    OptimizeTest test;
    Project project;
    String pageId;
    String pageName;
    ConversionType type;
    Object value;
}
