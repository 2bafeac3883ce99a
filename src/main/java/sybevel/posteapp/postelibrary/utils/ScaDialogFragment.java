/*
 * Dialog that counts down ARG_TIMER seconds on screen and reports to the listener set by
 * setOnFinishListener. The listener gets true when the timer runs out and false when the dialog is
 * cancelled first. The timer starts in onCreateView, and finish checks the finished flag, so the
 * listener hears at most one result.
 */
package sybevel.posteapp.postelibrary.utils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sybevel.posteapp.postelibrary.login.utils.ScaUtils;

/**
 * Waits the ARG_TIMER seconds that the SCA activation takes, counting them down; then reports
 * success. Leaving it earlier reports a failure.
 */
public class ScaDialogFragment extends DialogFragment {

    public static final String ARG_TIMER = "ARG_TIMER";

    private ScaUtils.SCAHelperSimpleInterface listener;
    private CountDownTimer timer;
    private boolean finished;

    public void setOnFinishListener(ScaUtils.SCAHelperSimpleInterface listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_sca, container, false);
        final TextView countdown = view.findViewById(R.id.sca_dialog_timer);
        // Missing arguments or a missing key give 0 seconds, and the timer then finishes at once
        // and reports success.
        int seconds = getArguments() != null ? getArguments().getInt(ARG_TIMER, 0) : 0;
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This rounds up, so with 2500 ms left the label shows 3 rather than 2.
                countdown.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                finish(true);
            }
        }.start();
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the timer keeps onFinish from reporting success later, after the failure has
        // been reported.
        if (timer != null) timer.cancel();
        finish(false);
    }

    private void finish(boolean success) {
        if (finished) return;
        finished = true;
        if (listener != null) listener.onFinish(success);
    }
}
