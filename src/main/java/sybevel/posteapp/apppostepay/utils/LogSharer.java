/*
 * Runs an external command with Runtime.exec and keeps the output lines that mention the app's
 * package name. It puts them as text in an intent with a timestamped extra and opens a chooser
 * from the given activity. The loading dialog is hidden through DialogUtils once the chooser
 * starts or when reading fails. Whenever the activity is not null, a second command runs
 * afterwards.
 */
package sybevel.posteapp.apppostepay.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import io.strings.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogSharer {

    private static final String TAG = "sybevel.posteapp.apppostepay.utils.l"; //$NON-NLS-1


    /**
     * Raccoglie le righe di log dell'app e le condivide tramite un intent
     *
     * @param activity activity da cui viene invocato il metodo
     */
    public static void shareLogcat(Activity activity) {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(StringDecoder.decode(7), Locale.ITALY);

        // A null activity returns before any command runs and leaves the loading dialog untouched.
        if (activity == null) {
            return;
        }
        String appName = activity.getPackageName();
        StringBuilder logBuilder = new StringBuilder();
        Process process = null;
        BufferedReader bufferedReader = null;

        try {
            String cmd = String.format(StringDecoder.decode(8));
            process = Runtime.getRuntime().exec(cmd);
            bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                // This is a plain substring match: any line containing the package name is kept,
                // and each kept line is followed by the same decoded string.
                if (line != null && line.contains(String.valueOf(appName))) {
                    logBuilder.append(line);
                    logBuilder.append(StringDecoder.decode(9));
                }
            }
            Intent sendIntent = new Intent(StringDecoder.decode(10), Uri.fromParts(StringDecoder.decode(11), StringDecoder.decode(12), null));
            sendIntent.putExtra(StringDecoder.decode(13), StringDecoder.decode(14) + simpleDateFormat.format(new Date()));
            sendIntent.putExtra(StringDecoder.decode(15), logBuilder.toString());

            // The loading dialog is hidden here on success, and in the catch block after an
            // IOException.
            activity.startActivity(Intent.createChooser(sendIntent, StringDecoder.decode(16)));
            DialogUtils.hideLoading();
        } catch (IOException e) {
            LogKt.warning(TAG, e.getMessage() + StringDecoder.decode(17));
            DialogUtils.hideLoading();
            Toast.makeText(activity, "Impossibile condividere il log", Toast.LENGTH_LONG).show();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }

        // Runs after the first command whatever its outcome, and a failure here is only logged.
        try {
            Runtime.getRuntime().exec(StringDecoder.decode(18));
        } catch (IOException e) {
            LogKt.warning(TAG, e.getMessage() + StringDecoder.decode(19));
        }
    }

}
