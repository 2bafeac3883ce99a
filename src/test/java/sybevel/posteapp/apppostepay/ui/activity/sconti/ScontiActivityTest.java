package sybevel.posteapp.apppostepay.ui.activity.sconti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.sconti.FiltriSconti;
import sybevel.posteapp.apppostepay.ui.fragment.sconti.ScontiCategorieFragment;

@RunWith(RobolectricTestRunner.class)
public class ScontiActivityTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    @Test
    public void discountsOpenOnTheMapAndSwitchToTheList() {
        ScontiActivity activity = Robolectric.buildActivity(ScontiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_map).getVisibility());
        activity.findViewById(R.id.im_mappa_o_lista_sconti).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_lista).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_map).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void categoriesScreenReturnsTheChosenCategories() {
        ScontiCategoriesModalActivity activity = Robolectric.buildActivity(ScontiCategoriesModalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScontiCategorieFragment fragment = (ScontiCategorieFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.getAdapter().getCategories().get(3).setSelected(false);

        findByText(activity.findViewById(R.id.toolbar), activity.getString(R.string.salva)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<FiltriSconti> chosen = (List<FiltriSconti>) shadowOf(activity).getResultIntent().getSerializableExtra("sconti_filters");
        assertEquals(10, chosen.size());
        assertFalse(chosen.get(3).getSelected());
        assertTrue(chosen.get(2).getSelected());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extraDiscountsOpensItsLink() {
        ExtraScontiActivity activity = Robolectric.buildActivity(ExtraScontiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.scopri_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.link_extra_sconti)), opened.getData());

        // The download button opens the app's store page, named by a valid package id.
        activity.findViewById(R.id.app_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().matches("market://details\\?id=[a-z]\\w*(\\.[a-z]\\w*)+"));
    }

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
