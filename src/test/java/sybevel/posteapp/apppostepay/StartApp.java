/*
 * Runs one activity end to end and reports what it rendered. It picks the activity from a system
 * property or from the package's launcher entry, and turns a second property into typed intent
 * extras. It starts the activity with that intent and advances the main looper three seconds. It
 * then prints each visible non-empty text of the window and of a showing dialog, and saves a PNG
 * of both drawn together.
 */
package sybevel.posteapp.apppostepay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric (README): the Application from the manifest, then the launcher
 * activity or the one given with -Dactivity=, with -Dextras="KEY=text;N=5;FLAG=true"; prints what
 * the screen shows and writes target/screenshots/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Asks the package manager for MAIN/LAUNCHER activities limited to this package and
            // takes the first; with none, get(0) throws and the run fails.
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            name = launchers.get(0).activityInfo.name;
        }
        // Example: KEY=text;N=5;FLAG=true gives the string extra KEY, the int extra N=5 and the
        // boolean extra FLAG=true. Splitting on the first equals sign only keeps any later ones in
        // the value. An entry with no equals sign is skipped, such as the single empty entry of an
        // unset property.
        for (String extra : System.getProperty("extras", "").split(";")) {
            String[] kv = extra.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            // A digit string outside the int range makes parseInt throw instead of falling back to
            // a string extra.
            if (kv[1].matches("-?\\d+")) {
                intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            } else if (kv[1].equals("true") || kv[1].equals("false")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        // A class that is not an Activity makes asSubclass throw before anything starts.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // let the screen's animations and short timers run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View screen = activity.getWindow().getDecorView();
        System.out.println("screen " + name + (activity.isFinishing() ? " (finishing)" : "") + ":");
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // The qualifiers ask for a 360x640 dp screen at xhdpi, 720x1280 pixels. The max with 1
        // keeps createBitmap from getting a zero size if the window was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen; for example, a 600x400 dialog on a 720x1280
            // bitmap is drawn from (60, 440).
            canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File out = new File("target/screenshots/" + type.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("wrote " + out.getAbsolutePath());
    }

    /**
     * A depth-first walk that returns at any view not shown, so texts under hidden or gone parents
     * are left out. It prints each TextView with non-empty text, indented by two spaces.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
