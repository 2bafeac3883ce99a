/*
 * Returns the configured related apps, sorted by AppsPoste order.
 */
package sybevel.posteapp.apppostepay.model.appconfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sybevel.posteapp.apppostepay.PostePayApplication;

public class AppsPosteProvider {

    public static List<AppsPoste> get() {
        // Copies the list first, so sorting never reorders the shared config list; a null list
        // makes the ArrayList constructor throw.
        List<AppsPoste> appsPosteList = new ArrayList<>(PostePayApplication.getInstance().getAppConfigResponse().getBody().getConfig().getAndroid().getAppsPoste());
        Collections.sort(appsPosteList);
        return appsPosteList;
    }
}
