package sybevel.posteapp.apppostepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(activity.isFinishing());
    }
}
