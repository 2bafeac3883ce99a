package org.syroto.mobile.android.openid;

public final class R {
    @SuppressWarnings("unused")
    private R(){}
}
