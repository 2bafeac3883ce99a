/*
 * Ticks the last-month period and the outbound type on the wallet filter screen, then saves
 * through the toolbar's right control. It reads back RESULT_OK and a serializable list of exactly
 * two filters, period first and type second.
 */
package sybevel.posteapp.apppostepay.ui.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.filter.Filter;
import sybevel.posteapp.apppostepay.model.filter.PeriodFilter;
import sybevel.posteapp.apppostepay.model.filter.TypeFilter;

@RunWith(RobolectricTestRunner.class)
public class WalletFilterActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void savingReturnsTheChosenFilters() {
        WalletFilterActivity activity = Robolectric.buildActivity(WalletFilterActivity.class, new Intent()).setup().get();
        ((RadioButton) activity.findViewById(R.id.last_mounth)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.outbound_filter)).setChecked(true);

        // The save control lives in the screen's own toolbar, so it is looked up through
        // getPosteToolbar() rather than the activity's content view.
        activity.getPosteToolbar().findViewById(R.id.tv_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The extra comes back as a Serializable and is cast to List of Filter; the cast is
        // unchecked, hence the suppression on the method.
        List<Filter> filters = (List<Filter>) shadowOf(activity).getResultIntent().getSerializableExtra("filters");
        assertEquals(2, filters.size());
        assertTrue(filters.get(0) instanceof PeriodFilter);
        // The period filter carries the LAST_MONTH constant chosen by the last_mounth radio
        // button.
        assertEquals(PeriodFilter.LAST_MONTH, ((PeriodFilter) filters.get(0)).getValue());
        assertTrue(filters.get(1) instanceof TypeFilter);
        // The outbound choice comes back as type value 2.
        assertEquals(2, ((TypeFilter) filters.get(1)).getValue());
    }
}
