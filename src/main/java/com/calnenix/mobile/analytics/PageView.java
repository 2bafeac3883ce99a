package com.calnenix.mobile.analytics;

import android.webkit.WebView;

/**
 * A page shown in a WebView whose load is tracked.
 */
class PageView {
    interface PageViewListener {
        void onPageLoaded(WebView webView, String callback, PageView pageView);
    }
}
