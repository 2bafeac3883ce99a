/*
 * Checks that the profile screen greets the logged user by first name, titles itself, keeps each
 * switch row at least 48dp tall, and finishes when the toolbar's right button is pressed.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void profileGreetsTheLoggedUserAndClosesFromTheToolbar() {
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setLoggedUsername("mario.rossi");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Ciao, Mario!", ((TextView) activity.findViewById(R.id.tv_profile_username)).getText().toString());
        assertEquals("Profilo", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // each switch stands apart in its own row, at least 48dp high like the profile's other rows
        float rowHeight = 48 * activity.getResources().getDisplayMetrics().density;
        // The switch's parent is measured, not the switch itself, since the row is what has to
        // meet the minimum height.
        assertTrue(((View) activity.findViewById(R.id.switch_request).getParent()).getHeight() >= rowHeight);
        assertTrue(((View) activity.findViewById(R.id.switch_marketing).getParent()).getHeight() >= rowHeight);
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(activity.isFinishing());
    }
}
