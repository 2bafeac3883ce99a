/*
 * One Robolectric test checks that the discover screen shows its sample card, and that its search
 * button starts the post office search and closes the discover screen. It enables ButterKnife
 * clicks, builds the activity, drains the main looper, then clicks and reads the next started
 * intent.
 */
package sybevel.posteapp.apppostepay.ui.activity.scopri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.searchup.SearchUpActivity;

@RunWith(RobolectricTestRunner.class)
public class ScopriActivityTest {

    @Test
    public void discoverShowsTheSampleCardAndOpensTheOfficeSearch() throws Exception {
        ButterKnifeClicks.enable();

        ScopriActivity activity = Robolectric.buildActivity(ScopriActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // isShown is true only when the card and every ancestor are visible.
        assertTrue(activity.findViewById(R.id.cc_card_scopri).isShown());

        activity.findViewById(R.id.btCercaup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchUpActivity.class.getName(), started.getComponent().getClassName());
        // The discover screen finishes once it has handed over to SearchUpActivity.
        assertTrue(activity.isFinishing());
    }
}
