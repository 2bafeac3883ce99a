// Stand-in for another app's login content provider (it.postelibrary.logincontentprovider): the SCA login state, kept in this app's own preferences.
package it.postelibrary.logincontentprovider.provider;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginContentProvider {

    public static class Helper {
        private static final String KEY_SCA_USER = "sca_user";

        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences("login_content_provider", Context.MODE_PRIVATE);
        }

        /** Records whether the user who logged in is enrolled for strong customer authentication. */
        public static void insertLoginState(Context context, boolean scaUser) {
            prefs(context).edit().putBoolean(KEY_SCA_USER, scaUser).apply();
        }

        public static boolean isSCAUser(Context context) {
            return prefs(context).getBoolean(KEY_SCA_USER, false);
        }
    }
}
