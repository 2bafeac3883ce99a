package sybevel.posteapp.postelibrary.SecureHolder;

import android.content.Context;

/**
 * Loads the secure holder's configuration asset, as ScaHelper.init does.
 */
public class SecureConfigLoader {

    private SecureConfigLoader() {
    }

    public static void load(Context context, String configFileName) {
        ScaHelper.init(context, configFileName);
    }
}
