/*
 * Builds a single-choice alert dialog from a list of labels and a preselected index, both kept in
 * the fragment's arguments, and passes each tapped index to an optional listener. newInstance is
 * the way to create it, because onCreateDialog reads both values back from the arguments. The
 * listener is held only in a field, so the caller sets it after creating the dialog.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * A list of labels of which the user picks one; the listener gets its index.
 */
public class SingleChoiceDialog extends DialogFragment {

    public interface SingleChoiceListener {
        void onItemSelected(int which);
    }

    private static final String ARG_LABELS = "labels";
    private static final String ARG_CHECKED = "checked";

    private SingleChoiceListener listener;

    /**
     * Puts the labels and the checked index into the argument bundle. A checked value of -1 leaves
     * no row preselected, which is how AlertDialog treats it.
     */
    public static SingleChoiceDialog newInstance(ArrayList<String> labels, int checked) {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_LABELS, labels);
        args.putInt(ARG_CHECKED, checked);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(SingleChoiceListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> labels = getArguments().getStringArrayList(ARG_LABELS);
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(labels.toArray(new String[0]), getArguments().getInt(ARG_CHECKED), (dialog, which) -> {
                    // With no listener, a tap only moves the radio mark. Nothing here calls
                    // dismiss, so the dialog stays open either way.
                    if (listener != null) listener.onItemSelected(which);
                })
                .create();
    }
}
