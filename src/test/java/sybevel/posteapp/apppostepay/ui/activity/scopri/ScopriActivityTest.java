package sybevel.posteapp.apppostepay.ui.activity.scopri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.searchup.SearchUpActivity;

@RunWith(RobolectricTestRunner.class)
public class ScopriActivityTest {

    @Test
    public void discoverShowsTheSampleCardAndOpensTheOfficeSearch() throws Exception {
        // Butter Knife re-enables clicks from a runnable posted on the main looper, which Robolectric drops between tests.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);

        ScopriActivity activity = Robolectric.buildActivity(ScopriActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.cc_card_scopri).isShown());

        activity.findViewById(R.id.btCercaup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchUpActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
