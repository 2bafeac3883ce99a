package org.syroto.mobile.android.sca.secureholder.v3.config;

import org.syroto.mobile.android.xkey.values.InitConfig;

/*
 * InitSecHolderConfig class
 * =========================
 */
public class InitSecHolderConfig extends InitConfig {
}
