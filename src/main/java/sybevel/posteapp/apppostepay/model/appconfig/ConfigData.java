/*
 * Static shortcuts that walk the application's stored config response on every call, so they see
 * the latest response and throw if any link in the chain is null.
 */
package sybevel.posteapp.apppostepay.model.appconfig;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.model.assistenza.AssistenzaFaq;

public class ConfigData {

    public static AppConfigConfig get() {
        return PostePayApplication.getInstance().getAppConfigResponse().getBody().getConfig().getAndroid();
    }

    public static AssistenzaFaq getFaq() {
        return PostePayApplication.getInstance().getAppConfigResponse().getBody().getConfig().getFaq();
    }
}
