// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): a bottom dialog with one list of options per column.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the picker as a bottom dialog holding one single-choice ListView for each non-null column,
 * where the library draws scrolling wheels, and no title row is drawn, so the title size is never
 * used.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    /** One list of options per column, each chosen on its own. */
    private final List<List<T>> columns = new ArrayList<>();
    private final int[] selected = new int[3];
    private Dialog dialog;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        columns.clear();
        for (List<T> items : Arrays.asList(options1Items, options2Items, options3Items)) {
            if (items != null) {
                columns.add(items);
            }
        }
        Arrays.fill(selected, 0);
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
    }

    public void show() {
        final Context context = options.context;
        LinearLayout wheels = new LinearLayout(context);
        wheels.setBackgroundColor(options.bgColor);
        final List<ListView> lists = new ArrayList<>();
        for (int c = 0; c < columns.size(); c++) {
            ListView list = column(context, columns.get(c), selected[c]);
            lists.add(list);
            wheels.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        Button cancel = barButton(context, android.R.string.cancel, options.cancelColor);
        Button submit = barButton(context, android.R.string.ok, options.submitColor);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, context.getResources().getDisplayMetrics());
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            for (int c = 0; c < lists.size(); c++) {
                // Submit closes the dialog without calling the listener when any column has no
                // checked row, for example when the start index lies outside its list; the
                // library's wheels always report a position.
                if (lists.get(c).getCheckedItemPosition() == ListView.INVALID_POSITION) {
                    return;
                }
                selected[c] = lists.get(c).getCheckedItemPosition();
            }
            if (!lists.isEmpty() && options.listener != null) {
                options.listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
            }
        });
        dialog.show();
    }

    private ListView column(Context context, List<T> items, int checked) {
        final ListView list = new ListView(context);
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        list.setDivider(new ColorDrawable(options.dividerColor));
        list.setDividerHeight(1);
        list.setAdapter(new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setGravity(Gravity.CENTER);
                row.setTypeface(options.typeface);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
                row.setLineSpacing(0, options.lineSpacingMultiplier);
                // the chosen row is drawn in the confirm button's colour, the others in the outer colour
                row.setTextColor(position == list.getCheckedItemPosition() ? options.submitColor : options.textColorOut);
                return row;
            }
        });
        if (checked >= 0 && checked < items.size()) {
            list.setItemChecked(checked, true);
            list.setSelection(checked);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            list.setItemChecked(position, true);
            ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
        });
        return list;
    }

    private Button barButton(Context context, int text, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTypeface(options.typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.subCalSize);
        button.setBackgroundColor(options.titleBgColor);
        return button;
    }
}
