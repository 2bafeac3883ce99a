package org.syroto.mobile.android.xkey.values;

import org.syroto.mobile.android.openid.values.BaseReturnData;

/**
 * Outcome of XKeyFacade.initLibrary.
 */
public class InitReturnData extends BaseReturnData {
}
