package org.syroto.mobile.android.openid.values;

/**
 * Data returned from the OpenID initialization process
 */
public class OIDInitReturnData extends BaseReturnData {

}
