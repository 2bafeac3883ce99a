/*
 * Static helpers that build and show MaterialDialog alerts, a shared loading dialog and an
 * EasyDialog tooltip. The alert dialogs cannot be cancelled by back press or outside touch, and
 * they announce themselves for accessibility after showing. Most of them log exceptions instead of
 * throwing; the four-argument showConfirmDialog and showTooltip do not catch. The loading dialog
 * lives in one static field that showLoadingDialog and dismissLoadingDialog share. Error dialogs
 * also send the error to AnalyticsTracker and, when ReportController has a report URI, send a
 * report.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.michael.easydialog.EasyDialog;

import sybevel.posteapp.postelibrary.utils.AnalyticsTracker;
import sybevel.posteapp.postelibrary.utils.R;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.Logger;

/**
 * Classe che mostra i vari dialog
 */

public class PosteDialogs {

	/**
	 * Tag passed to Logger.logException by every catch block in this class.
	 */
	private final static String TAG = "sybevel.posteapp.postelibrary.utils.view.e";

	/**
	 * Static, so it is shared by all callers. It keeps a reference to the dialog, and through it
	 * the Activity, until dismissLoadingDialog clears it.
	 */
	static MaterialDialog loadingDialog;

	/**
	 * Mostra dialog contenente un html
	 */

	public static void showHtmlDialog(Context context, String title, String htmlContent, String highlight, String link, String positive, String negative, MaterialDialog.SingleButtonCallback callback, MaterialDialog.SingleButtonCallback callback2) {

		// A null content returns silently, with nothing shown or logged.
		if (htmlContent == null)
			return;

		// String.replace swaps every occurrence of highlight for an anchor to link. With link L,
		// "Read the terms" with highlight "terms" becomes "Read the <a href='L'>terms</a>".
		String html = htmlContent.replace(highlight, "<a href='" + link + "'>" + highlight + "</a>");

		// A finishing Activity cannot show a new window, so the dialog is skipped; contexts that
		// are not an Activity pass this check.
		if (context instanceof Activity && ((Activity) context).isFinishing())
			return;
		try {
			MaterialDialog dialog = new MaterialDialog.Builder(context)
					.title(title)
					.cancelable(false)
					.canceledOnTouchOutside(false)
					.content(Html.fromHtml(html))
					.positiveText(positive)
					.negativeText(negative)
					.onPositive(callback)
					.onNegative(callback2)
					.build();
			dialog.show();
			// The announcement comes after show() so that the title view is on screen when
			// accessibility services read it.
			dialog.getTitleView().announceForAccessibility(context.getString(R.string.acs_dialog));


			// Without LinkMovementMethod, the anchor built above is rendered, but tapping it does
			// nothing.
			dialog.getContentView().setMovementMethod(LinkMovementMethod.getInstance());
		} catch (Exception ex) {
			Logger.logException(TAG, "Exception", ex);
		}
	}


	/**
	 * Mostra il dialog per il loading senza descrizione.
	 *
	 * @param mActivity l'activity corrente
	 */
	public static void showLoadingDialog(Activity mActivity) {

		// Returns without touching any existing loading dialog when the activity is null or
		// finishing.
		if (mActivity == null || mActivity.isFinishing())
			return;

		// chiudiamo il dialog se già esiste e lo ricostruiamo
		dismissLoadingDialog();

		// Uses the custom layout R.layout.loading with both cancel options off, so the user cannot
		// dismiss it; only dismissLoadingDialog closes it.
		loadingDialog = new MaterialDialog.Builder(mActivity)
				.customView(R.layout.loading, false)
				.cancelable(false)
				.backgroundColorRes(android.R.color.transparent)
				.canceledOnTouchOutside(false)
				.build();

		// The window background is also made transparent, so only the loading layout shows and not
		// the default dialog frame.
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		try {
			// Checked again just before show, since showing on a finishing activity can throw. Any
			// other failure is logged.
			if (!mActivity.isFinishing())
				loadingDialog.show();
		} catch (Exception ex) {
			Logger.logException(TAG, ex.getLocalizedMessage(), ex);
		}
	}

	/**
	 * Dismisses only if the dialog is showing, then always clears the field, even when dismiss
	 * throws, so a stale dialog is never reused.
	 */
	public static void dismissLoadingDialog() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception ex) {
			Logger.logException(TAG, ex.getLocalizedMessage(), ex);
		}
		loadingDialog = null;
	}

	/**
	 * Shows an error dialog with only an OK button, then tracks and reports the error. A null
	 * message or a finishing Activity returns early, which also skips tracking and reporting. A
	 * failure while showing is only logged, and tracking still runs.
	 */
	public static void showErrorDialog(Context context, String title, String message, String serverMessage) {
		if (message == null)
			return;

		if (context instanceof Activity && ((Activity) context).isFinishing())
			return;
		try {
			new MaterialDialog.Builder(context)
					.title(title)
					.cancelable(false)
					.canceledOnTouchOutside(false)
					.content(message)
					.positiveText(android.R.string.ok)
					.show()
					.getTitleView().announceForAccessibility(context.getString(R.string.acs_dialog));
		} catch (Exception ex) {
			Logger.logException(TAG, "Exception", ex);
		}
		// serverMessage goes to analytics and to the report's server key; message goes to the
		// client and WT.er keys.
		AnalyticsTracker.getInstance().trackErrorAlert(serverMessage);
		if (ReportController.getDcsUri() != null) {
			ReportController.sendReport(ReportController.getDcsUri(), "", ReportController.ReportAction.APPLICATION_ERROR, new KeyValuePair("DCSext.app_errore_client", message), new KeyValuePair("DCSext.app_errore_server", serverMessage), new KeyValuePair("WT.er", message));
		}
	}

	/*
	 * Versione senza serverMessage
     */
	public static void showErrorDialog(Context context, String title, String message) {
		// The client message doubles as the server message for analytics and for the report.
		showErrorDialog(context, title, message, message);
	}

	public static void showConnectionErrorDialog(Context context, MaterialDialog.SingleButtonCallback callback) {
		if (context == null)
			return;

		// Stays empty if the package lookup fails, and is then reported as an empty version.
		String versionName = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			Logger.logException(TAG, e1.getLocalizedMessage(), e1);
		}

		// The report sits in the same try as show, so an exception while showing also skips the
		// report.
		try {
			new MaterialDialog.Builder(context)
					.cancelable(false)
					.canceledOnTouchOutside(false)
					.title(R.string.avviso)
					.content(R.string.message_connection_problem)
					.positiveText(R.string.chiudi)
					.onPositive(callback)
					.show()
					.getTitleView().announceForAccessibility(context.getString(R.string.acs_dialog));
			// All three message keys carry the same localized connection-problem text, sent
			// together with the version name.
			if (ReportController.getDcsUri() != null) {
				ReportController.sendReport(ReportController.getDcsUri(), "", ReportController.ReportAction.APPLICATION_ERROR, new KeyValuePair("DCSext.app_errore_client", context.getString(R.string.message_connection_problem)), new KeyValuePair("DCSext.app_errore_server", context.getString(R.string.message_connection_problem)), new KeyValuePair("DCSext.appversion", versionName), new KeyValuePair("WT.er", context.getString(R.string.message_connection_problem)));
			}
		} catch (Exception ex) {
			Logger.logException(TAG, "Exception", ex);
		}
	}

	/**
	 * Two-button confirm with labels and callbacks supplied by the caller. Any failure, including
	 * one caused by a null context, is logged instead of thrown.
	 */
	public static void showConfirmDialog(Context context, String title, String message, String positive, String negative, MaterialDialog.SingleButtonCallback yesCallback, MaterialDialog.SingleButtonCallback noCallback) {
		try {
			new MaterialDialog.Builder(context)
					.title(title)
					.cancelable(false)
					.canceledOnTouchOutside(false)
					.content(message)
					.positiveText(positive)
					.negativeText(negative)
					.onPositive(yesCallback)
					.onNegative(noCallback)
					.show()
					.getTitleView().announceForAccessibility(context.getString(R.string.acs_dialog));
		} catch (Exception ex) {
			Logger.logException(TAG, "Exception", ex);
		}
	}

	/*
	 * Per dialog con un solo bottone
	 *
	 */

	public static void showConfirmDialog(Context context, String title, String message, String positive, MaterialDialog.SingleButtonCallback yesCallback) {
		// Single-button variant with no negative button, so yesCallback is the only way out of
		// this dialog.
		try {
			new MaterialDialog.Builder(context)
					.title(title)
					.cancelable(false)
					.canceledOnTouchOutside(false)
					.content(message)
					.positiveText(positive)
					.onPositive(yesCallback)
					.show()
					.getTitleView().announceForAccessibility(context.getString(R.string.acs_dialog));
		} catch (Exception ex) {
			Logger.logException(TAG, "Exception", ex);
		}
	}

	/***shows a tooltip alert***/
	public static void showTooltip(Activity context, String message, View anchor) {
		// Has no finishing check and no try, so any failure to inflate or show reaches the caller.
		LayoutInflater inflater = context.getLayoutInflater();

		// Inflate the layout
		View view = inflater.inflate(R.layout.layout_tip_content_horizontal, null);
		((TextView) view.findViewById(R.id.text)).setText(message);

		// Create the popup window
		EasyDialog window = new EasyDialog(context);
		// Anchored below anchor, with margins of 24 on the left and right. It fades in over 500 ms
		// and out over 300 ms, and touching outside it dismisses it.
		window.setLayout(view)
				.setBackgroundColor(Color.WHITE)
				.setLocationByAttachedView(anchor)
				.setGravity(EasyDialog.GRAVITY_BOTTOM)
				.setAnimationAlphaShow(500, 0.0f, 1.f)
				.setAnimationAlphaDismiss(300, 1.f, 0.0f)
				.setTouchOutsideDismiss(true)
				.setMatchParent(false)
				.setMarginLeftAndRight(24, 24)
				.setOutsideColor(context.getResources().getColor(R.color.outside_color_gray))
				.show();
	}

	/***shows a confirmation dialog***/
	public static void showConfirmDialog(Context context, String title, String message, MaterialDialog.SingleButtonCallback onClick) {
		// OK/Cancel confirm in which only OK has a callback; Cancel just closes the dialog.
		// Nothing is caught here, so errors reach the caller.
		MaterialDialog dialog = new MaterialDialog.Builder(context)
				.title(title)
				.cancelable(false)
				.canceledOnTouchOutside(false)
				.content(message)
				.positiveText(android.R.string.ok)
				.negativeText(android.R.string.cancel)
				.onPositive(onClick)
				.show();

		dialog.getTitleView().announceForAccessibility(context.getString(R.string.acs_dialog));
	}

}
