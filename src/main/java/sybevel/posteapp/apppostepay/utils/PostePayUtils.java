/*
 * Static helpers for an Android app's screens: dp-to-pixel and layout conversions, date parsing
 * and formatting, QR bitmaps, styled spannables from bundled fonts, intents for links, maps,
 * sharing, SMS and dialing, device identifiers, hashing and simple encodings, the query string for
 * embedded web pages, validation error display, and fingerprint and wallet access checks. The
 * class holds no mutable state, and its only field is the log tag. Helpers build on each other:
 * date formatters go through parseDate, formatMaskedNumber pads and groups through groupByFour,
 * layout params convert sizes through resolvePx and densityToPx, link helpers end in openUrl, and
 * the fingerprint checks stack hardware, enrolment and the disabling step. Several methods cast
 * their Context to an Activity type, so callers must pass one wherever that cast occurs.
 */
package sybevel.posteapp.apppostepay.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.mobsandgeeks.saripaar.ValidationError;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.syroto.mobile.android.xkey.XKeyFacade;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.Point;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.postepay.CertificateEncrypter;
import sybevel.posteapp.fingerprintdialog.FingerprintConfig;
import sybevel.posteapp.fingerprintdialog.FingerprintHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.Logger;

public class PostePayUtils {

    /**
     * Tag passed to the LogKt and Logger calls in this class; the task lookup in hasNoTopActivity
     * logs under its own tag instead.
     */
    private static final String logTag = "sybevel.posteapp.apppostepay.utils.c";

    /**
     * Converts through TypedValue and truncates the float with the cast, so 13 dp at density 1.5
     * gives 19.5 and returns 19, while densityToPx rounds the same input up to 20.
     */
    public static int dpToPx(Context context, int dp) {

        // A null context falls back to the application context, so callers without a view or
        // activity at hand still get display metrics.
        if (context == null) {
            context = PostePayApplication.getInstance().getApplicationContext();
        }
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }


    /**
     * Renders code as a square QR image sized to the screen width minus 100 pixels, so a
     * 1080-pixel-wide display asks for a 980 by 980 matrix. Encoding failures are caught here and
     * come back as null, as does a failed pixel copy.
     */
    public static Bitmap createQrBitmap(Activity c, String code) throws WriterException {

        Bitmap bitmap;

        DisplayMetrics mDisplayMetrics;
        mDisplayMetrics = new DisplayMetrics();
        c.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int imgI = mDisplayMetrics.widthPixels - 100;
        int imgJ = mDisplayMetrics.widthPixels - 100;
        BitMatrix result;
        try {
            // Any exception from the encoder is swallowed, and the caller only sees null.
            result = new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, imgI, imgI, null);
        } catch (Exception iae) {
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        // Pixel buffer in row-major order: the module at column x, row y sits at index y * w + x,
        // black when the matrix bit is set and white otherwise.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try {
            // Uses imgJ as the row stride; an ArrayIndexOutOfBoundsException from the copy makes
            // the method return null instead of a partly filled bitmap.
            bitmap.setPixels(pixels, 0, imgJ, 0, 0, w, h);
        } catch (ArrayIndexOutOfBoundsException aie) {
            bitmap = null;
        }
        return bitmap;

    }

    @Deprecated
    public static void hideKeyboard(Context context, View editTextView) {

        try {
            // Any exception, for instance from a null view, is logged and the call returns
            // normally.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editTextView.getWindowToken(), 0);
        } catch (Exception e) {
            LogKt.error(logTag, e.getMessage(), e);
        }
    }

    /**
     * Reads the whole asset using the size reported by available() and a single read, then decodes
     * it with the platform default charset, which is UTF-8 on Android. Open and read errors
     * propagate as IOException.
     */
    public static String readAsset(String filename, Context context) throws IOException {
        AssetManager assets = context.getAssets();
        InputStream is = assets.open(filename);
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        return new String(buffer);
    }

    /**
     * Returns the MD5 digest as lower-case hex, two digits per byte and 32 characters in all; the
     * %02x padding turns the byte 0x0A into "0a". On any exception the input string itself is
     * returned.
     */
    public static String md5(String s) {
        String m = "";
        try {
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            // Hashes the bytes in the platform default charset; a null s throws inside the try, is
            // caught, and so null comes back as null.
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer md5String = new StringBuffer();
            for (byte aMessageDigest : messageDigest) {
                md5String.append(String.format("%02x", 0xFF & aMessageDigest));
            }
            m = md5String.toString();
        } catch (Exception e) {
            Logger.error(logTag, "Exception", e);
            return s;
        }
        return m;
    }

    /**
     * Parses dd/MM/yyyy text with the Italian locale through parseDate, so malformed input yields
     * null rather than an exception.
     */
    public static Date parseItalianDate(String d) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN);
        Date formattedDate = parseDate(d, sdf);
        return formattedDate;
    }

    /**
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing;
     * unparsable text or a null argument lands in the catch, which logs and returns null.
     */
    public static Date parseDate(String d, SimpleDateFormat sdf) {
        Date formattedDate = null;
        try {
            formattedDate = sdf.parse(d);
        } catch (Exception e) {
            LogKt.error(logTag, e.getLocalizedMessage(), e);
        }
        return formattedDate;
    }

    /**
     * Builds an Italian balance-timestamp sentence from epoch milliseconds: the time as HH:mm,
     * then day, abbreviated stand-alone month and year, with the date part upper-cased. Errors are
     * logged and leave the empty string.
     */
    public static String balanceUpdateText(long date) {
        String output = "";
        try {
            Date d = new Date(date);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ITALIAN);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd LLL yyyy", Locale.ITALIAN);
            output = "Saldo aggiornato alle ".concat(sdf.format(d)).concat(" del ").concat(sdf2.format(d).toUpperCase());
        } catch (Exception e) {
            LogKt.error(logTag, e.getLocalizedMessage(), e);
        }
        return output;
    }

    /**
     * Registers a file with the media store by inserting a row whose DATA column points at
     * path/name, stamped with the current time as its capture time; no image bytes are written by
     * this method.
     */
    public static void saveImageToGallery(Context context, String path, String name, String mime) {

        ContentValues values = new ContentValues();
        String imagePath = path + "/" + name;
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.DATA, imagePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Converts between two formats through parseDate; text that fails to parse gives an empty
     * string instead of null.
     */
    public static String reformatDate(String a, SimpleDateFormat dateFormatIn, SimpleDateFormat dateFormatOut) {
        Date date = parseDate(a, dateFormatIn);
        return date == null ? "" : dateFormatOut.format(date);
    }

    /**
     * Parses with the caller's format and renders day, abbreviated Italian month and year; with
     * the letters "yyy" SimpleDateFormat still prints the full year. When parsing fails,
     * formatting the null date throws and the catch returns the empty string.
     */
    public static String formatDate(String a, SimpleDateFormat dateFormat) {
        if (a == null) {
            return "";
        }
        String formattedDate = "";
        try {
            Date formattedDateA = parseDate(a, dateFormat);
            SimpleDateFormat sdf = new SimpleDateFormat("dd LLL yyy", Locale.ITALIAN);
            formattedDate = sdf.format(formattedDateA);
        } catch (Exception e) {
            return formattedDate;
        }
        return formattedDate;
    }

    /**
     * Same output pattern as formatDate but for dd/MM/yyyy input; the null date is checked
     * explicitly here, so no exception path is involved.
     */
    public static String formatItalianDate(String a) {
        if (a == null) {
            return "";
        }

        Date formattedDateA = parseItalianDate(a);
        SimpleDateFormat sdf = new SimpleDateFormat("dd LLL yyy", Locale.ITALIAN);
        String formattedDate = formattedDateA == null ? "" : sdf.format(formattedDateA);
        return formattedDate;
    }

    /**
     * Rounds up: 3 dp at density 1.5 is 4.5 and becomes 5, so a positive size never collapses to 0
     * pixels. Zero returns before any scaling.
     */
    public static int densityToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;

        if (dp == 0) {
            return 0;
        }

        return (int) Math.ceil(density * dp);
    }

    /**
     * Negative values pass through unchanged, so the layout constants MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2) survive; zero and positive values are treated as dp and scaled.
     */
    private static int resolvePx(Context context, float dp) {

        if (dp < 0) {
            return (int) dp;
        } else {
            return densityToPx(context, dp);
        }
    }

    /**
     * Width and height go through resolvePx, so they may be dp or layout constants; the four
     * margins are always scaled as dp with densityToPx.
     */
    public static FrameLayout.LayoutParams buildLayoutParams(Context context, int width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(resolvePx(context, width), resolvePx(context, height), gravity);
        lp.setMargins(densityToPx(context, leftMargin), densityToPx(context, topMargin), densityToPx(context, rightMargin), densityToPx(context, bottomMargin));
        return lp;
    }

    public static void focusEditText(Context context, View view) {
        // Expects view to be an EditText and context an Activity, as both are cast below. Focus
        // flags are set first because requestFocus has no effect on a view that cannot take focus;
        // the window's soft input mode is then set to show the keyboard.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.setEnabled(true);
        ((EditText) view).requestFocus();
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Works on any view and any context that provides the input method service; it toggles the
     * soft keyboard directly instead of changing the window's soft input mode.
     */
    public static void focusAndShowKeyboard(Context context, View view) {
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.setEnabled(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Visible rows are list children offset by the first visible position: with first visible 10
     * and 5 children, rows 10 to 14 exist and position 12 returns child 2. Any other position gets
     * a new view from the adapter with no recycled view passed in, and that view is not attached
     * to the list.
     */
    public static View getListItemView(int position, ListView listView) {
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (position < firstListItemPosition || position > lastListItemPosition) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            final int childIndex = position - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setFullscreen(Context context) {

        int uiOptions;
        // context must be an AppCompatActivity. Before Jelly Bean the window fullscreen flag is
        // set; from Jelly Bean on, the decor view's system UI flags hide the status and navigation
        // bars in immersive mode while the layout keeps a stable size as if the bars were absent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((AppCompatActivity) context).getWindow().setFlags(uiOptions, uiOptions);
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            ((AppCompatActivity) context).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Returns leftChar, one icon glyph, then rightChar; the typeface and color spans cover only
     * the glyph at index leftChar.length(). outline picks between two glyphs of the bundled icon
     * font, color is a color resource id, and size is a dimension resource id where 0 means no
     * size span.
     */
    public static SpannableStringBuilder buildIconSpannable(Context context, String leftChar, String rightChar, int color, int size, boolean outline) {

        SpannableStringBuilder text = new SpannableStringBuilder();

        text.append(leftChar).append(outline ? "\ue902" : "\ue900").append(rightChar);

        // The typeface is created from the asset on every call; nothing caches it.
        Typeface iconsFont = Typeface.createFromAsset(context.getAssets(), "fonts/poste.ttf");

        try {
            text.setSpan(new CustomTypefaceSpan("", iconsFont), leftChar.length(), leftChar.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), leftChar.length(),
                    leftChar.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only this size span covers the whole text, so the side strings take the same size as
            // the glyph.
            if (size != 0) {
                text.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(size)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (IndexOutOfBoundsException e) {
            LogKt.debug(logTag, "Exception" + e);
        }

        return text;
    }

    /**
     * Every span here covers the whole text, and the size span is applied unconditionally, so size
     * must be a real dimension resource; an unknown id throws Resources.NotFoundException, which
     * is not caught.
     */
    public static SpannableStringBuilder buildColoredSpannable(Context context, String text, int color, int size) {

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(text);

        Typeface iconsFont = Typeface.createFromAsset(context.getAssets(), "fonts/poste.ttf");

        try {
            sb.setSpan(new CustomTypefaceSpan("", iconsFont), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), 0,
                    sb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(size)), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
            LogKt.debug(logTag, "Exception" + e);
        }

        return sb;
    }

    /**
     * Same layout as buildIconSpannable with a fixed glyph; two typeface spans sit on the same
     * single character, one from the text font and one from the icon font.
     */
    public static SpannableStringBuilder buildFontSpannable(Context context, String leftChar, String rightChar, int color, int size) {

        SpannableStringBuilder text = new SpannableStringBuilder();

        text.append(leftChar).append("\ue901").append(rightChar);

        Typeface plusFont = Typeface.createFromAsset(context.getAssets(), "fonts/Latinotype-Texta-Regular.otf");
        Typeface iconsFont = Typeface.createFromAsset(context.getAssets(), "fonts/poste.ttf");

        try {
            text.setSpan(new CustomTypefaceSpan("", plusFont), leftChar.length(), leftChar.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new CustomTypefaceSpan("", iconsFont), leftChar.length(), leftChar.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), leftChar.length(),
                    leftChar.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (size != 0) {
                text.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(size)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (IndexOutOfBoundsException e) {
            LogKt.debug(logTag, "Exception" + e);
        }

        return text;
    }

    /**
     * Prefers the device id stored in app preferences, upper-cased; only when none is stored does
     * it ask the key library.
     */
    public static String getUserOrDeviceId(Context context) {
        String deviceId = AppPrefs.getInstance(context).getDeviceId();
        if (deviceId != null) {
            return deviceId.toUpperCase();
        }

        return getDeviceId(context);
    }

    /**
     * The cast makes any non-Activity context fail inside the try; that failure, like any
     * exception from the library, is logged and the empty string is returned.
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            deviceId = XKeyFacade.getInstance(context).getDeviceID((Activity) context);

        } catch (Exception e) {
            LogKt.error(logTag, e.getLocalizedMessage(), e);
        }
        return deviceId;
    }

    /**
     * Base64 of the UTF-8 bytes of the platform Android ID, read only when an application instance
     * exists. A null id makes getBytes throw, and the catch encodes a fixed placeholder instead;
     * Base64.DEFAULT ends the output with a newline.
     */
    public static String getEncodedAndroidId() {

        String android_id = PostePayApplication.getInstance() != null ? Settings.Secure.getString(PostePayApplication.getInstance().getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID) : "";

        byte[] idBytes = null;

        try {
            idBytes = android_id.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            idBytes = "NOANDROIDID".getBytes();
        }

        return Base64.encodeToString(idBytes, Base64.DEFAULT);

    }

    /**
     * If the named app package is installed and enabled, the link is wrapped in that app's own URI
     * scheme; if the package is disabled or absent, the intent carries the plain link for any
     * handler.
     */
    public static Intent facebookIntent(PackageManager packageManager, String link) {
        Uri uri = Uri.parse(link);
        try {

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + link);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Same decision as facebookIntent; here link is appended as a user id parameter in the app
     * scheme, while the fallback parses that same value as a plain URI.
     */
    public static Intent twitterIntent(PackageManager packageManager, String link) {
        Uri uri = Uri.parse(link);
        try {

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.twitter.android", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("twitter://user?user_id=" + link);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Same decision again, with link placed as a path under the site in the app scheme.
     */
    public static Intent pinterestIntent(PackageManager packageManager, String link) {
        Uri uri = Uri.parse(link);
        try {

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.pinterest.android", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("pinterest://www.pinterest.com/" + link);
            }

        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return new Intent(Intent.ACTION_VIEW, uri);

    }


    /**
     * Builds a geo URI centred on the coordinates with a labelled query and zoom 16; Uri.encode
     * escapes the comma but keeps parentheses, so 41.9, 12.5 and label "Ufficio" give
     * geo:41.9,12.5?q=41.9%2C12.5(Ufficio)&z=16.
     */
    public static Intent mapsIntent(PackageManager packageManager, double latitude, double longitude, Context context, String label) {
        String uriBegin = "geo:" + latitude + "," + longitude;
        String query = latitude + "," + longitude + "(" + label + ")";
        String encodedQuery = Uri.encode(query);
        String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
        Uri uri = Uri.parse(uriString);

        return new Intent(Intent.ACTION_VIEW,
                uri);

    }

    /**
     * Sends subject and text through the system chooser with an Italian title; the email extra is
     * a single string. The dialog branch runs only if no chooser intent came back and context is a
     * FragmentActivity.
     */
    public static void shareText(String subject, String data, Context context) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_EMAIL,
                "mailto:");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, data);

        intent = Intent.createChooser(intent, "Invia con...");
        if (null != intent) {
            context.startActivity(intent);
        } else if (context instanceof FragmentActivity) {

            DialogUtils.showDialogAndReport(context,
                    context.getString(R.string.avviso),
                    context.getString(R.string.no_mail_app),
                    true,
                    context.getString(R.string.no_mail_app),
                    ""
            );
        }
    }

    /**
     * Null points give 0 km. Otherwise Location.distanceBetween writes metres into results[0],
     * which are converted to kilometres and rounded to one decimal: 1234.5 m gives 1.2345 and
     * returns 1.2.
     */
    public static double distanceKm(Point origin, Point destination) {
        if (origin == null || destination == null) {
            return 0;
        } else {
            float[] results = new float[1];
            Location.distanceBetween(origin.getLat(), origin.getLon(), destination.getLat(), destination.getLon(), results);

            return roundTo(results[0] / 1000, 1);
        }
    }

    /**
     * Same computation for raw coordinates, without null checks.
     */
    public static double distanceKmBetween(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);

        return roundTo(results[0] / 1000, 1);
    }

    /**
     * Scales, rounds half up with Math.round, then scales back: 1.26 with one decimal becomes
     * 12.6, then 13, then 1.3. Negative decimals round to tens or hundreds: roundTo(1234, -2)
     * gives 1200.
     */
    public static double roundTo(double n, int decimals) {
        double p = Math.pow(10, decimals);
        double rounded = Math.round(n * p);
        return rounded / p;
    }

    /**
     * Parses both bounds and the current time as HH:mm on the same base day, so only hours and
     * minutes are compared, and re-parsing the formatted time drops the seconds. Both bounds are
     * exclusive: from 08:30 to 13:00 it is false at 08:30 itself and true from 08:31 to 12:59.
     * Unparsable bounds return false.
     */
    public static boolean isWithinTimeRange(String openHour, String closeHour) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ITALIAN);
        Date now = null, fromDate = null, toDate = null;

        try {
            fromDate = sdf.parse(openHour);
            toDate = sdf.parse(closeHour);
            String formattedNowDate = sdf.format(new Date());
            now = sdf.parse(formattedNowDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        return now.after(fromDate) && now.before(toDate);

    }


    /**
     * Left-pads to 16 characters with X and groups in fours: "1234" becomes "XXXXXXXXXXXX1234" and
     * then "XXXX XXXX XXXX 1234". A null id is treated as empty, giving four groups of X; ids of
     * 16 or more characters get no padding.
     */
    public static String formatMaskedNumber(String appId) {

        appId = appId == null ? "" : appId;

        StringBuilder newAppId = new StringBuilder();

        for (int i = 0; i < 16 - appId.length(); i++) {
            newAppId.append("X");
        }

        return groupByFour(newAppId.append(appId).toString());

    }


    /**
     * Puts a space before every fourth character after the first, and only when the length is a
     * multiple of 4; any other length, such as 17, comes back unchanged.
     */
    private static String groupByFour(String s) {
        String gs = s;
        if (s.length() % 4 == 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if (i % 4 == 0 && i != 0 && i != s.length() - 1) {
                    sb.append(" ");
                }
                sb.append(s.charAt(i));
            }
            gs = sb.toString();
        }
        return gs;
    }

    /**
     * Removes spaces, parentheses and hyphens, then one leading +39, 039 or 0039: "+39 (333)
     * 123-4567" becomes "3331234567". "0039..." fails the "039" test, so it reaches its own
     * branch. Null becomes the empty string.
     */
    public static String normalizePhoneNumber(String mCellNumber) {

        mCellNumber = mCellNumber == null ? "" : mCellNumber;

        mCellNumber = mCellNumber
                .trim()
                .replace(" ", "")
                .replace("(", "")
                .replace(")", "")
                .replace("-", "");

        // only one international prefix is stripped
        if (mCellNumber.startsWith("+39"))
            mCellNumber = mCellNumber.substring(3, mCellNumber.length());

        else if (mCellNumber.startsWith("039"))
            mCellNumber = mCellNumber.substring(3, mCellNumber.length());

        else if (mCellNumber.startsWith("0039"))
            mCellNumber = mCellNumber.substring(4, mCellNumber.length());

        return mCellNumber;
    }

    /**
     * Walks the subtree depth first, setting the enabled state of every descendant; the root group
     * itself is left unchanged.
     */
    public static void setEnabledRecursive(boolean enabled, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            v.setEnabled(enabled);

            if (v instanceof ViewGroup) {
                setEnabledRecursive(enabled, (ViewGroup) v);
            }
        }
    }

    /**
     * Both the found and the not-found branch call openUrl with the same URL, so the package
     * lookup does not change what is opened.
     */
    public static void openFacebookLink(Context context, String url) {

        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            openUrl(context, url);
        } catch (Exception e) {
            openUrl(context, url);
        }

    }

    public static void openWebLink(Context context, String url) {
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }

        if (URLUtil.isValidUrl(url)) {
            openUrl(context, url);
        }
    }

    /**
     * Shared by the link helpers: when no app handles the intent, a short Italian toast is shown
     * instead of an exception reaching the caller.
     */
    private static void openUrl(Context context, String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Non è presente un'applicazione per aprire il link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the number both in the smsto URI and in the address extra, with the body in sms_body.
     * Any failure, including a missing handler, is logged.
     */
    public static void sendSms(Context context, String personTelephoneNumber, String messageBody) {
        try {
            Intent smsSenderIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + personTelephoneNumber));
            smsSenderIntent.putExtra("sms_body", messageBody);
            smsSenderIntent.putExtra("address", personTelephoneNumber);
            context.startActivity(smsSenderIntent);
        } catch (Exception e) {
            LogKt.error(logTag, e.getLocalizedMessage(), e);
        }
    }

    /**
     * The number is parsed as a URI exactly as given, with no scheme added here; with no dialer,
     * ActivityNotFoundException reaches the caller.
     */
    public static void dialNumber(String telephoneNumber, Context context) {
        Intent i;
        i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse(telephoneNumber));
        context.startActivity(i);
    }

    /**
     * Walks the tab strip, which is the first child of tabLayout, and each tab's direct children,
     * giving every TextView the bundled bold font and a 13 dp size passed in pixels through
     * dpToPx. It depends on that view nesting, and tabs added later are not restyled.
     */
    public static void applyTabTypeface(Context context, TabLayout tabLayout) {
        Typeface bold_type = Typeface.createFromAsset(context.getAssets(), "fonts/Latinotype-Texta-Bold.otf");
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(bold_type);
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(context, 13));
                }
            }
        }
    }

    /**
     * Guesses the MIME type from the file name extension through the JDK file name map; unknown
     * extensions give null.
     */
    public static String getMimeType(String url) {
        return URLConnection.getFileNameMap().getContentTypeFor(url);
    }

    /**
     * Opens this app's store page through a market URI; with no app to handle it, a long toast is
     * shown.
     */
    public static void openPlayStore(Context context) {

        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns SHA-1 as 40 lower-case hex characters. Each byte is masked to 0..255, offset by
     * 0x100, and its first hex digit dropped to keep a leading zero: 0x0A becomes 0x10A, "10a",
     * then "0a".
     */
    public static String sha1Hex(String clear) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        MessageDigest md;

        md = MessageDigest.getInstance("SHA1");

        md.reset();
        md.update(clear.getBytes("UTF-8"));
        byte[] raw = md.digest();

        String hash = "";
        for (int i = 0; i < raw.length; i++) {
            hash = hash + Integer.toString((raw[i] & 0x000000FF) + 0x100, 16).substring(1);
        }

        return hash;
    }

    /**
     * Builds the query string for a web page as one "params" value whose inner pairs are already
     * percent-encoded, %3D standing for = and %26 for &, so x_key%3Dabc%26 decodes to x_key=abc&.
     * The order is fixed: key, optional GMS_USR, then user name and wallet phone outside stub
     * mode, token, app id, app version, OS release and device model, the last with no trailing
     * separator.
     */
    public static String buildQueryParams(Context context) {

        final StringBuilder queryParam = new StringBuilder();

        queryParam.append("?params=");
        // A missing key is sent as the literal stub, so this pair is always present.
        if (DataProvider.getXKey(context) != null) {
            queryParam.append("x_key%3D" + DataProvider.getXKey(context) + "%26");
        } else queryParam.append("x_key%3Dstub%26");

        if (ConfigData.get().getGMS_USR_param() != null) {
            queryParam.append("GMS_USR%3D" + ConfigData.get().getGMS_USR_param() + "%26");
        }

        // User name and wallet phone are added only when the resolved web service list is not the
        // stub one, and the wallet only when one is associated.
        if (SettingsActivity.resolveWsList(context) != ConstantsLogin.WS_LIST.STUB) {
            if (AppPrefs.getInstance(context).getLoggedUsername() != null && AppPrefs.getInstance(context).getLoggedUsername().toString() != null) {
                queryParam.append("usr_name%3D" + AppPrefs.getInstance(context).getLoggedUsername().toString() + "%26");
            }

            if (WalletManager.isAssociated()) {
                queryParam.append("usr_wallet%3D" + WalletManager.getWallet().getTelefono() + "%26");

            }
        }

        try {
            // The token is the current time in milliseconds joined to a fixed tag and encrypted
            // with the default certificate; line breaks are removed before URL encoding. If
            // encryption fails, the token pair is left out and the rest of the string is still
            // built.
            String encToken = new CertificateEncrypter(context).encryptWithDefaultCert(String.valueOf(System.currentTimeMillis()) + ",POSTECOM");
            encToken = URLEncoder.encode(encToken.replace("\n", ""), "US-ASCII");

            queryParam.append("token%3D" + encToken + "%26");
        } catch (Exception e) {
            e.printStackTrace();
        }

        queryParam.append("usr_app%3D" + "sybevel.posteapp.apppostepay".toString() + "%26").append("usr_app_version%3D" + "3.15.69".toString() + "%26").append("usr_os%3D" + Build.VERSION.RELEASE.toString() + "%26").append("usr_device%3D" + Build.MODEL.toString());

        // Spaces, as in a device model name with several words, become %20.
        String queryParamString = queryParam.toString().replace(" ", "%20");

        try {
            URLEncoder.encode(queryParamString, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return queryParamString;
    }

    /**
     * Reverses the caller's list in place, so the loop ends on the originally first error and that
     * field keeps focus. A field whose grandparent is a TextInputLayout is marked with a one-space
     * error, and all messages go into one dialog, one per line. Every error view must be an
     * EditText because of the cast.
     */
    public static void showValidationErrors(List<ValidationError> validationErrors, Context context, String mBilletteryUrl) {
        Collections.reverse(validationErrors);
        String msg = "";
        for (ValidationError error : validationErrors) {
            EditText failedView = (EditText) error.getView();
            if (failedView.getParent().getParent() instanceof TextInputLayout) {
                ((TextInputLayout) failedView.getParent().getParent()).setError(" ");

                failedView.requestFocus();
            }
            msg += error.getCollatedErrorMessage(context) + "\n";
        }
        DialogUtils.showDialogAndReport(context,
                context.getString(R.string.attention),
                msg,
                true,
                msg,
                mBilletteryUrl
        );
    }

    /**
     * Keeps the list order, so focus ends on the last failing field, and uses only the first
     * failed rule's message for each error. Views that are not EditText are not marked, but their
     * messages still appear in the dialog.
     */
    public static void showValidationErrorsWithRules(List<ValidationError> validationErrors, Context context, String mBilletteryUrl) {
        String msg = "";
        for (ValidationError error : validationErrors) {

            if (error.getView() instanceof EditText) {
                EditText failedView = (EditText) error.getView();
                ((TextInputLayout) failedView.getParent().getParent()).setError(" ");
                failedView.requestFocus();
            }

            msg += error.getFailedRules().get(0).getMessage(context) + " \n";
        }
        DialogUtils.showDialogAndReport(context,
                context.getString(R.string.attention),
                msg,
                true,
                msg,
                mBilletteryUrl
        );
    }

    /**
     * Lower-cases everything, then upper-cases the first character: "hELLO wORLD" becomes "Hello
     * world". Null and empty strings come back as they are.
     */
    public static String capitalize(String s) {

        if (s == null || s.length() == 0) {
            return s;
        } else {
            s = s.toLowerCase();
            return s.substring(0, 1).toUpperCase() + s.substring(1);
        }
    }

    /**
     * Compares two fixed literals, so this method and isDebugBuild return constant values
     * regardless of runtime state.
     */
    public static boolean isReleaseBuild() {
        return "release".contentEquals("release");
    }

    public static boolean isDebugBuild() {
        return "release".contentEquals("debug");
    }

    /**
     * Turns the padding from formatMaskedNumber into asterisks: "XXXX XXXX XXXX 1234" becomes
     * "**** **** **** 1234". Only upper-case X is replaced.
     */
    public static String replaceXWithAsterisk(FragmentActivity context, String a) {
        char b = '*';
        a = a.replace('X', b);

        return a;
    }

    /**
     * Applies rot13 and then Base64 to the UTF-8 bytes; Base64.DEFAULT ends the output with a
     * newline.
     */
    public static String rot13Base64Encode(final String str) {
        final String pre = rot13(str);

        byte[] binarydata = new byte[0];
        try {
            binarydata = pre.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return Base64.encodeToString(binarydata, Base64.DEFAULT);
    }


    /**
     * Rotates ASCII letters by 13 within their case and leaves every other character, accented
     * letters included, untouched: "Abc-9" becomes "Nop-9". Applying it twice gives the input
     * back.
     */
    public static String rot13(String s) {
        StringBuilder converted = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch >= 'a' && ch <= 'm')
                ch += 13;
            else if (ch >= 'A' && ch <= 'M')
                ch += 13;
            else if (ch >= 'n' && ch <= 'z')
                ch -= 13;
            else if (ch >= 'N' && ch <= 'Z')
                ch -= 13;
            converted.append(ch);
        }
        return converted.toString();
    }

    /**
     * True only when the whole string is one or more ASCII digits; the empty string, signs and
     * decimal points give false.
     */
    public static boolean isNumeric(String str) {
        return Pattern.matches("[0-9]+", str);
    }

    /**
     * Reads the top activity of the first app task on M and later, or of the first running task
     * before M. A known top activity gives false and a null one gives true; any Throwable, such as
     * from an empty task list, also gives true.
     */
    public static boolean hasNoTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName componentInfo = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();

                Log.e("test", appTasks.get(0).getTaskInfo().topActivity + "");
                componentInfo = appTasks.get(0).getTaskInfo().topActivity;
            } else {
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

                Log.e("test", taskInfo.get(0).topActivity.toString());
                componentInfo = taskInfo.get(0).topActivity;
            }

            if (componentInfo != null) {
                return false;
            } else return true;
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Only an operator exactly equal to "-" negates: 5 with "-" gives -5, and any other string
     * returns 5. A null operator throws.
     */
    public static int negateIfMinus(int toModify, String operator_function) {
        if (operator_function.equals("-")) {
            toModify = toModify * -1;
        }
        return toModify;
    }

    /*
     * Apre una custom tab se disponibile nel device altrimenti apre una pagina web esterna al browser
     * */
    public static void openCustomTab(Activity context, int color, String url) {

        try {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            // color is a color int for the toolbar, and the URL bar is set to hide as the page
            // scrolls.
            builder.setToolbarColor(color);
            builder.enableUrlBarHiding();

            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(context, Uri.parse(url));

        } catch (Exception e) {
            // If the plain view intent also finds no handler, an Italian error dialog is shown
            // instead of throwing.
            try {
                //Apre la finestra web esterna al webview
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ae) {
                DialogUtils.showErrorDialog(context, "Avviso", "Non è presente nessuna applicazione in grado aprire questo link", true);
            }
        }
    }

    /**
     * True when the resolved web service list is the stub one; isDevMode makes the same test
     * against the dev list.
     */
    public static boolean isStubMode(Context context) {
        return SettingsActivity.resolveWsList(context).equals(ConstantsLogin.WS_LIST.STUB);
    }

    /**
     * Bolds the first occurrence of each word, and also colors it when color is a non-zero color
     * int. A word that does not occur makes indexOf return -1, setSpan throws, and the call
     * returns plain unstyled text, dropping any spans already set.
     */
    public static SpannableString highlightWords(String text, String[] words, int color) {
        try {

            SpannableString ss = new SpannableString(text);
            int fromIndex;
            int toIndex;

            for (int i = 0; i < words.length; i++) {
                fromIndex = text.indexOf(words[i]);
                ss.setSpan(new StyleSpan(Typeface.BOLD), fromIndex, fromIndex + words[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (color != 0)
                    ss.setSpan(new ForegroundColorSpan(color), fromIndex, fromIndex + words[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return ss;
        } catch (Exception e) {
            return new SpannableString(text);
        }
    }

    /**
     * True only on M and later, with a non-null activity and a fingerprint manager from the
     * helper; in every other case false.
     */
    public static boolean hasFingerprintHardware(FragmentActivity activity) {

        boolean result = false;

        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FingerprintHelper mFingerprintHelperForSamsung = new FingerprintHelper();
                if (mFingerprintHelperForSamsung.getFingerprintManager(activity) != null) {
                    result = mFingerprintHelperForSamsung.getFingerprintManager(activity).isHardwareDetected();
                }
            }
        }

        return result;
    }

    /**
     * Requires detected hardware as well as enrolled fingerprints, so a true result implies
     * hasFingerprintHardware; that check asks the helper for the manager again.
     */
    public static boolean hasEnrolledFingerprint(FragmentActivity activity) {

        boolean result = false;

        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FingerprintHelper mFingerprintHelperForSamsung = new FingerprintHelper();
                if (mFingerprintHelperForSamsung.getFingerprintManager(activity) != null) {
                    result = PostePayUtils.hasFingerprintHardware(activity) && mFingerprintHelperForSamsung.getFingerprintManager(activity).hasEnrolledFingerprints();
                }
            }
        }

        return result;
    }

    /**
     * Before M the permission counts as granted; from M on it is the runtime check, compared with
     * PERMISSION_GRANTED, whose value is 0. A null context gives false.
     */
    public static boolean hasFingerprintPermission(Context context) {
        if (context == null) {
            return false;
        }
        int permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? ContextCompat.checkSelfPermission(context, "android.permission.USE_FINGERPRINT") : 0;
        return permission == 0;
    }

    public static boolean isDevMode(Context context) {
        return SettingsActivity.resolveWsList(context).equals(ConstantsLogin.WS_LIST.DEV);
    }

    /**
     * Ignores context and returns true.
     */
    public static boolean isEnabled(Context context) {

        return true;
    }

    /**
     * Takes the part of the logged user name before the first dot and capitalizes it, so "abc.def"
     * gives "Abc". A user name without a dot, or no user name at all, gives the empty string.
     */
    public static String getUserFirstName(Context context) {
        String nome = "";
        String username = AppPrefs.getInstance(context).getLoggedUsername();
        if (username != null) {
            int index = username.indexOf(".");
            if (index != -1) {
                nome = username.substring(0, index);
                nome = nome.substring(0, 1).toUpperCase() + nome.substring(1).toLowerCase();
            }
        }
        return nome;
    }

    /**
     * Whether the calls go to the SCA services: what login stored, defaultValue before any login.
     */
    public static boolean isScaEnabled(Context context, boolean defaultValue) {
        return SecurePrefs.getInstance(context).isScaEnabled(defaultValue);
    }

    /**
     * When onboarding is not possible, access is allowed. Otherwise the stored isNewPosteId flag
     * decides, and when save is true the application's onboarding mode can also allow it.
     */
    public static boolean isWalletAccessAllowed(Context context, boolean save) {

        if (!ScaHelper.getInstance().getOnboardable()) return true;

        if (save)
            return SecurePrefs.getInstance(context).isNewPosteId()
                    || PostePayApplication.isOnboardingModeAllowed();
        else return SecurePrefs.getInstance(context).isNewPosteId();
    }

    /**
     * The balance is wallet data: it stays hidden where the wallet may not be reached.
     */
    public static boolean isBalanceHidden(Context context, boolean save) {
        return !isWalletAccessAllowed(context, save);
    }

    /**
     * Turns fingerprint off, in the config and in both stored preferences, when toEnable is false
     * or no fingerprint is enrolled; before M nothing changes. When toEnable is true, context must
     * be a FragmentActivity for the enrolment check.
     */
    public static void disableFingerprintOptions(Activity context, boolean toEnable) {
        if ((!toEnable || !PostePayUtils.hasEnrolledFingerprint((FragmentActivity) context))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogKt.verbose(logTag, "disable Fingerprint options!!!");
                FingerprintConfig.getInstance().disableFingerprint(context);
                SecurePrefs.getInstance(context).setFingerprint(false);
                SecurePrefs.getInstance(context).setPayWithFingerprint(false);
            }
        }
    }

}
