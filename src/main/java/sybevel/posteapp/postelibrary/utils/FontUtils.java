package sybevel.posteapp.postelibrary.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces of the app's font assets, each loaded once.
 */
public class FontUtils {

    private static final Map<String, Typeface> cache = new HashMap<>();

    private FontUtils() {
    }

    /**
     * The typeface of the asset; null when it can't be loaded.
     */
    public static synchronized Typeface getTypeface(String assetPath, Context context) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                cache.put(assetPath, typeface);
            } catch (Exception e) {
                Logger.logException("FontUtils", assetPath, e);
            }
        }
        return typeface;
    }
}
