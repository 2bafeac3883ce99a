/*
 * Inflates one tutorial layout and fills it from the TutorialItem at the current index, rebinding
 * the same views in place whenever the index moves on. Items must be set before the view is
 * created, because onCreateView shows the item at index 0 straight away, and an empty list fails
 * in items.get. showItem and bindButton share the inflated view and the current index. A button
 * press that advances therefore re-enters showItem, which rebinds every view and both buttons for
 * the new item.
 */
package sybevel.posteapp.postelibrary.utils.view.tutorial;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.postelibrary.utils.R;

/**
 * Shows its TutorialItems one after the other. A button without a listener goes on to the next
 * page, and past the last one closes the dialog.
 */
public class TutorialDialog extends DialogFragment {

    private List<TutorialItem> items = new ArrayList<>();
    /**
     * Index into items of the page on screen. It starts at 0, only ever goes up, and is never
     * reset.
     */
    private int current;
    private View view;

    public void setItems(List<TutorialItem> items) {
        this.items = items;
    }

    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_tutorial, container, false);
        showItem();
        return view;
    }

    private void showItem() {
        final TutorialItem item = items.get(current);
        // A backgroundColor of 0 applies nothing, so the view keeps whatever background it already
        // has, including one set for an earlier item.
        if (item.backgroundColor != 0) view.setBackgroundResource(item.backgroundColor);
        ((ImageView) view.findViewById(R.id.tutorial_image)).setImageResource(item.image);
        ((TextView) view.findViewById(R.id.tutorial_header)).setText(item.header);
        ((TextView) view.findViewById(R.id.tutorial_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.tutorial_subtitle)).setText(item.subtitle);
        bindButton((Button) view.findViewById(R.id.tutorial_button), item.buttonText, item.buttonListener);
        bindButton((Button) view.findViewById(R.id.tutorial_second_button), item.secondButtonText, item.secondButtonListener);
        CheckBox check = view.findViewById(R.id.tutorial_check);
        check.setVisibility(item.showCheck ? View.VISIBLE : View.GONE);
        // The old listener is removed before the box is unchecked, so resetting the box for a new
        // page does not report a change to the previous item's checkListener.
        check.setOnCheckedChangeListener(null);
        check.setChecked(false);
        check.setOnCheckedChangeListener((box, checked) -> {
            if (item.checkListener != null) item.checkListener.onCheckClick(checked);
        });
    }

    private void bindButton(Button button, String text, final TutorialItem.OnButtonClickListener listener) {
        // An empty or null text hides the button, but its click listener is still replaced for the
        // new item.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onButtonClick();
            } else if (current + 1 < items.size()) {
                current++;
                showItem();
            } else {
                dismiss();
            }
        });
    }
}
