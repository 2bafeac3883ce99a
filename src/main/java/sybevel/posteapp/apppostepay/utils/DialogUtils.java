/*
 * Shows the app's modal dialogs, a single shared loading spinner and an anchored tooltip; error
 * and connection dialogs also send an APPLICATION_ERROR report through ReportController. Every
 * MaterialDialog here is non-cancelable, so only its buttons close it. The loading dialog lives in
 * a static field: showLoading creates one only when none is visible, and hideLoading dismisses it
 * and clears the field, so the two calls are expected to be paired. Most builders run inside a try
 * block that discards exceptions, so a dialog that cannot be shown is skipped without notice.
 */
package sybevel.posteapp.apppostepay.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;

public class DialogUtils {

    private static final String TAG = "sybevel.posteapp.apppostepay.utils.g";
    /**
     * The single loading dialog currently tracked; null when none has been created or after
     * hideLoading.
     */
    static MaterialDialog loadingDialog;

    public static void showLoading(Activity act) {
      // Nothing is created for a null or finishing activity, or while a loading dialog is already
      // visible, so repeated calls do not stack spinners.
      if (act == null || act.isFinishing() || (loadingDialog != null && loadingDialog.isShowing())) {
         return;
      }
      loadingDialog = new MaterialDialog.Builder(act)
            .customView(R.layout.loading, false)
            .backgroundColorRes(android.R.color.transparent)
            .cancelable(false).canceledOnTouchOutside(false).build();
      // Clears the window background to fully transparent so only the custom loading layout shows.
      loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      try {
         // The activity is checked again just before show, and any exception from showing is only
         // logged.
         if (!act.isFinishing()) {
            loadingDialog.show();
         }
      } catch (Exception e) {
         LogKt.error(TAG, e.getLocalizedMessage(), e);
      }
   }

   public static void hideLoading() {
      try {
         if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
         }
      } catch (Exception e) {
         LogKt.error(TAG, e.getLocalizedMessage(), e);
      }
      // Cleared even when dismiss throws, so the next showLoading builds a fresh dialog.
      loadingDialog = null;
   }

   /**
    *
    * Questo metodo mostra un Dialog e invia un evento di tipo APPLICATION_ERROR a Calnenix a secondo del
    * parametro report
    *
    * @param context il contesto dell'applicazione, solitamente un Activity. Se l'activity è in stato
    *                isFinishing la funziona ritorna.
    * @param title il titolo del Dialog (String)
    * @param bodyText il messaggio del Dialog (String)
    * @param report flag per indicare se l'errore mostrato sul Dialog viene riportato a Calnenix
    */
   public static void showErrorDialog(Context context, String title, String bodyText, boolean report) {
      // ReportController.getDcsUri replaces null before returning, so here only the report flag
      // decides whether a report is sent; the body text doubles as the server-error value.
      showDialogAndReport(context, title, bodyText, report, bodyText, ReportController.getDcsUri());
   }

   public static void showDialogAndReport(Context context, String title, String bodyText, boolean report, String reportClientError, String dcsUri) {
      // A null body shows nothing and reports nothing, whatever the report flag says.
      if (bodyText == null) {
         return;
      }

      // Only an Activity context can be checked for finishing; other contexts go straight to the
      // dialog.
      if (context instanceof Activity && ((Activity) context).isFinishing()) {
         return;
      }

      try {
         new MaterialDialog.Builder(context)
               .title(title)
               .cancelable(false).canceledOnTouchOutside(false)
               .content(bodyText)
               .positiveText(android.R.string.ok)
               .show();
      } catch (Exception e) {
      }

      // Reporting runs after the dialog attempt and does not depend on it succeeding, since the
      // dialog's exceptions are caught above. The body fills both the client-error tag and WT.er,
      // and reportClientError fills the server-error tag.
      if (report && (dcsUri != null)) {
         ReportController.sendReport(dcsUri, "", ReportController.ReportAction.APPLICATION_ERROR,
               new KeyValuePair(AnalyticsPageNames.dcsClientErrorTag, bodyText),
               new KeyValuePair(AnalyticsPageNames.dcsServerErrorTag, reportClientError),
               new KeyValuePair("WT.er", bodyText));
      }
   }

   /**
    * Mostra un Dialog con il messaggio predefinito di Errore di connessione
    * Se la dcsUri non è nulla invia un resoconto di tipo APPLICATION_ERROR a WT
    * @param context il contesto usato per il Dialog
    * @param eventId callback del Dialog
    */
   public static void showConnectionError(Context context, MaterialDialog.SingleButtonCallback eventId) {
      try {
         new MaterialDialog.Builder(context)
               .cancelable(false).canceledOnTouchOutside(false)
               .content(R.string.message_connection_problem)
               .positiveText(android.R.string.ok)
               .onPositive(eventId)
               .show();
         // getDcsUri never returns null, so a report follows every dialog shown without an
         // exception. The same localized message fills the client-error, server-error and WT.er
         // values, and sendReport rewrites the appversion value.
         if (ReportController.getDcsUri() != null) {
            ReportController.sendReport(ReportController.getDcsUri(), "", ReportController.ReportAction.APPLICATION_ERROR,
                  new KeyValuePair(AnalyticsPageNames.dcsClientErrorTag, context.getString(R.string.message_connection_problem)),
                  new KeyValuePair(AnalyticsPageNames.dcsServerErrorTag, context.getString(R.string.message_connection_problem)),
                  new KeyValuePair("DCSext.appversion", "3.15.69"),
                  new KeyValuePair("WT.er", context.getString(R.string.message_connection_problem)));
         }
      } catch (Exception e) {
      }

   }
   /**
    * Mostra un Dialog con il messaggio predefinito di Errore di connessione
    * Se reportURI non è nulla invia un resoconto di tipo APPLICATION_ERROR a WT
    * @param context il contesto usato per il Dialog
    * @param eventId callback del Dialog
    * @param reportURI utilizzata per il report
    */
   public static void showConnectionErrorAndReport(Context context, MaterialDialog.SingleButtonCallback eventId, String reportURI) {
      try {
         new MaterialDialog.Builder(context)
               .cancelable(false).canceledOnTouchOutside(false)
               .content(R.string.message_connection_problem)
               .positiveText(android.R.string.ok)
               .onPositive(eventId)
               .show();
         // Unlike showConnectionError, the target URI comes from the caller, and a null URI skips
         // reporting. An exception while showing the dialog also skips the report, since both
         // steps share one try.
         if (reportURI != null) {
            ReportController.sendReport(reportURI, "", ReportController.ReportAction.APPLICATION_ERROR,
                  new KeyValuePair(AnalyticsPageNames.dcsClientErrorTag, context.getString(R.string.message_connection_problem)),
                  new KeyValuePair(AnalyticsPageNames.dcsServerErrorTag, context.getString(R.string.message_connection_problem)),
                  new KeyValuePair("DCSext.appversion", "3.15.69"),
                  new KeyValuePair("WT.er", context.getString(R.string.message_connection_problem)));
         }
      } catch (Exception e) {
      }

   }

   /**
    * Two-button dialog with caller-supplied labels; because it is non-cancelable, the user leaves
    * it only through one of the two buttons.
    */
   public static void showConfirmDialog(Context context, String title, String message, String yesLabel, String noLabel, MaterialDialog.SingleButtonCallback yesEvent, MaterialDialog.SingleButtonCallback noEvent) {
      try {
         new MaterialDialog.Builder(context)
               .title(title)
               .cancelable(false)
               .canceledOnTouchOutside(false)
               .content(message)
               .positiveText(yesLabel)
               .negativeText(noLabel)
               .onPositive(yesEvent)
               .onNegative(noEvent)
               .show();
      } catch (Exception e) {
      }
   }
   public static void showDialogWithButton(Context context, String title, String message, String buttonLabel, MaterialDialog.SingleButtonCallback event) {
      try {
         new MaterialDialog.Builder(context)
               .title(title)
               .cancelable(false)
               .canceledOnTouchOutside(false)
               .content(message)
               .positiveText(buttonLabel)
               .onPositive(event)
               .show();
      } catch (Exception e) {
      }
   }

   /**
    * Shows the message in a white bubble anchored below alignView, fading in over 500 ms and out
    * over 300 ms, with the surrounding area tinted with outside_color_gray. Touching outside
    * dismisses it. It needs an Activity for its layout inflater and has no try block, so failures
    * reach the caller.
    */
   public static void showTooltip(Activity context, String message, View alignView) {
      View contentView = context.getLayoutInflater().inflate(R.layout.layout_tip_content_horizontal, null);
      TextView contentTv = (TextView) contentView.findViewById(R.id.text);
      contentTv.setText(message);
      new com.michael.easydialog.EasyDialog(context)
            .setLayout(contentView)
            .setBackgroundColor(Color.WHITE)
            .setLocationByAttachedView(alignView)
            .setGravity(com.michael.easydialog.EasyDialog.GRAVITY_BOTTOM)
            .setAnimationAlphaShow(500, 0, 1f)
            .setAnimationAlphaDismiss(300, 1f, 0)
            .setTouchOutsideDismiss(true)
            .setMatchParent(false)
            .setMarginLeftAndRight(24, 24)
            .setOutsideColor(context.getResources().getColor(R.color.outside_color_gray))
            .show();
   }

   /**
    * Only the OK button has a callback, and unlike most helpers here there is no try block, so
    * exceptions from building or showing propagate to the caller.
    */
   public static void showOkCancelDialog(Context context, String title, String message, MaterialDialog.SingleButtonCallback event) {
      new MaterialDialog.Builder(context)
            .title(title)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .content(message)
            .positiveText(android.R.string.ok)
            .negativeText(android.R.string.cancel)
            .onPositive(event)
            .show();
   }
}
