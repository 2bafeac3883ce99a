/*
 * Robolectric tests for the showcase filter screen: picking a start date and saving returns one
 * period filter, and reset returns none. Both read the result code and the "showcase_filters" list
 * from the result intent after clicking and draining the main looper. ButterKnifeClicks.enable()
 * runs first so that bound clicks fire.
 */
package sybevel.posteapp.apppostepay.ui.activity.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.filter.Filter;
import sybevel.posteapp.apppostepay.model.filter.PeriodFilter;

@RunWith(RobolectricTestRunner.class)
public class ShowcaseFilterActivityTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void filterScreenReturnsTheChosenPeriod() {
        ShowcaseFilterActivity activity = Robolectric.buildActivity(ShowcaseFilterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_from_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the from-date field opens a DatePickerDialog, and it is the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 2024, 0, 5 is 5 January 2024, which the filter
        // returns as "20240105".
        picker.updateDate(2024, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Save is found by its text inside the toolbar.
        findByText(activity.findViewById(R.id.toolbar), activity.getString(R.string.salva)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Filter> filters = (List<Filter>) shadowOf(activity).getResultIntent().getSerializableExtra("showcase_filters");
        // Only the period was set, so exactly one filter comes back.
        assertEquals(1, filters.size());
        assertEquals("20240105", ((PeriodFilter) filters.get(0)).getFromDate());
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void resetReturnsNoFilters() {
        ShowcaseFilterActivity activity = Robolectric.buildActivity(ShowcaseFilterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.bt_reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Reset still answers RESULT_OK, with an empty list in the extra.
        assertTrue(((List<Filter>) shadowOf(activity).getResultIntent().getSerializableExtra("showcase_filters")).isEmpty());
    }

    /**
     * Same depth-first text search as in the discounts test: the first TextView whose characters
     * match, or null.
     */
    static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
