package sybevel.posteapp.apppostepay.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of the system typefaces (the static field of {@link Typeface} named by the caller,
 * e.g. "SERIF") with a font read from the assets, so that views asking for it get the app font.
 */
public final class FontLoader {

    private static final String TAG = FontLoader.class.getSimpleName();

    private FontLoader() {
    }

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LogKt.error(TAG, "Unable to replace the typeface " + staticTypefaceFieldName, e);
        }
    }
}
