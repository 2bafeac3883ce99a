/*
 * A dialog that listens for a fingerprint while it is resumed and cancels listening when paused.
 * On a successful read it first stores the pending PosteID from setPosteId through the config,
 * then hands the stored one to the callback. The config, callback and pending PosteID are plain
 * fields, so they must be set before the dialog resumes. If there is neither a pending nor a
 * stored PosteID at resume, the dialog closes and reports onFingerprintChanged. onDismissed
 * follows every close, because it runs when the view is destroyed.
 */
package sybevel.posteapp.fingerprintdialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sybevel.posteapp.postelibrary.utils.R;

/**
 * Reads a fingerprint. To log in or pay it gives back the PosteID kept for the fingerprint; given
 * a PosteID (setPosteId) it keeps it for the next time.
 */
public class FingerprintDialog extends DialogFragment {

    /**
     * Each outcome arrives only if a callback was set, and every method is called after dismiss.
     */
    public interface FingerprintDialogCallback {
        /** The fingerprint was read: the PosteID it unlocks. */
        void onAuthenticated(String posteId);

        void onDismissed();

        /** No PosteID is kept for the fingerprint any more: it must be entered again. */
        void onFingerprintChanged();

        /** The user gave up; atFirstLogin is false from this dialog. */
        void onCancelled(boolean atFirstLogin);
    }

    private static final String ARG_PAYMENT = "payment";

    /**
     * Defaults to the shared instance; setConfig swaps it, for example for tests.
     */
    private FingerprintConfig config = FingerprintConfig.getInstance();
    private FingerprintDialogCallback callback;
    private String posteId;
    private CancellationSignal cancellationSignal;

    /**
     * The login and payment instances differ only by the payment flag in their arguments.
     */
    public static FingerprintDialog newLoginInstance() {
        return newInstance(false);
    }

    public static FingerprintDialog newPaymentInstance() {
        return newInstance(true);
    }

    private static FingerprintDialog newInstance(boolean payment) {
        FingerprintDialog dialog = new FingerprintDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PAYMENT, payment);
        dialog.setArguments(args);
        return dialog;
    }

    public void setConfig(FingerprintConfig config) {
        this.config = config;
    }

    public void setCallback(FingerprintDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The PosteID that the fingerprint will unlock from now on.
     */
    public void setPosteId(String posteId) {
        this.posteId = posteId;
    }

    /**
     * Shown under the app's fingerprint tag when it has one, replacing a dialog already there.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // A tag set in the manager overrides the caller's tag. Any dialog already under that tag
        // is dismissed, allowing state loss, so only one stays on screen.
        String managerTag = FingerprintDialogManager.getInstance().getDialogTag();
        String showTag = managerTag != null ? managerTag : tag;
        Fragment previous = manager.findFragmentByTag(showTag);
        if (previous instanceof DialogFragment) ((DialogFragment) previous).dismissAllowingStateLoss();
        super.show(manager, showTag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fingerprint, container, false);
        view.findViewById(R.id.fingerprint_cancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onCancelled(false);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With nothing to store and nothing stored there is nothing to unlock, so the dialog
        // closes without listening.
        if (TextUtils.isEmpty(posteId) && TextUtils.isEmpty(config.getStoredData(requireContext()))) {
            dismiss();
            if (callback != null) callback.onFingerprintChanged();
            return;
        }
        // A new signal on every resume, because onPause cancels the previous one and a cancelled
        // signal stays cancelled.
        cancellationSignal = new CancellationSignal();
        // Uses no crypto object, flags 0 and the default handler.
        FingerprintManagerCompat.from(requireContext()).authenticate(null, 0, cancellationSignal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        onFingerprintRead();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // A failed read only updates the status text while listening goes on. The
                        // view can be gone, so it is checked first.
                        View view = getView();
                        if (view != null) ((TextView) view.findViewById(R.id.fingerprint_status)).setText(R.string.fingerprint_dialog_not_recognized);
                    }
                }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cancellationSignal != null) cancellationSignal.cancel();
    }

    private void onFingerprintRead() {
        // The pending PosteID overwrites the stored one before the read-back, so the callback
        // receives the new value. Without a pending one it receives what was already stored.
        if (!TextUtils.isEmpty(posteId)) config.storeData(requireContext(), posteId);
        String unlocked = config.getStoredData(requireContext());
        dismiss();
        if (callback != null) callback.onAuthenticated(unlocked);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after every close path: success, cancel and onFingerprintChanged.
        if (callback != null) callback.onDismissed();
    }
}
