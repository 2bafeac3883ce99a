/*
 * Checks, under Robolectric, that the intro screen's pager holds four pages, that the page at
 * index 2 shows the step-2 tutorial header, and that the access button starts the login screen.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.onboarding.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void showsItsPagesAndLeadsToLogin() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.intro_pager);
        assertEquals(4, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        // Runs the posted work so the pager has created and laid out the page at index 2 before it
        // is read.
        ShadowLooper.idleMainLooper();
        // For a page the adapter has already created, instantiateItem hands back that same
        // fragment, so its view is the one on screen.
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 2);
        TextView header = page.getView().findViewById(R.id.tv_header);
        assertEquals(activity.getString(R.string.tutorial_header_step_2), header.getText().toString());

        activity.findViewById(R.id.access_bt).performClick();
        // The click's startActivity call is recorded by the shadow rather than launched, so the
        // next started intent can be read here.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
