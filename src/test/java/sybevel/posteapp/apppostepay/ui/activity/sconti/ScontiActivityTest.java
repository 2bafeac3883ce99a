/*
 * Robolectric tests drive the discounts screens through their real layouts: the discounts map and
 * list, the category picker and the extra-discounts page. Each test builds an activity with
 * setup(), drains the main looper so posted work runs, then clicks views and checks visibility,
 * adapter rows, the result intent or the next started intent. ButterKnifeClicks.enable() runs
 * before each test so that views bound through ButterKnife react to performClick. One test
 * installs ShadowDataProvider and feeds a canned response through the handler it captured, so the
 * activity's own request gets its answer without a network.
 */
package sybevel.posteapp.apppostepay.ui.activity.sconti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ShadowDataProvider;
import sybevel.posteapp.apppostepay.model.sconti.FiltriSconti;
import sybevel.posteapp.apppostepay.model.ws.sconti.ScontiResponse;
import sybevel.posteapp.apppostepay.ui.fragment.sconti.ScontiCategorieFragment;

@RunWith(RobolectricTestRunner.class)
public class ScontiActivityTest {

    /**
     * Runs before every test; performClick on views bound through ButterKnife only reaches the
     * activity's handlers once this is enabled.
     */
    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    @Test
    public void discountsOpenOnTheMapAndSwitchToTheList() {
        ScontiActivity activity = Robolectric.buildActivity(ScontiActivity.class).setup().get();
        // Idle the main looper after setup so any work the activity posted during creation has run
        // before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_map).getVisibility());
        // The same button toggles between map and list; one click from the starting map state must
        // hide rl_map and show rl_lista.
        activity.findViewById(R.id.im_mappa_o_lista_sconti).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_lista).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_map).getVisibility());
    }

    @Test
    @Config(shadows = ShadowDataProvider.class)
    @SuppressWarnings("unchecked")
    public void answeredShopsShowOnTheMapAndInTheListWithTheirDiscount() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting fine location and planting a last known GPS fix at 41.9, 12.5 gives the
        // activity a position with no real location provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.9);
        here.setLongitude(12.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The activity is built only after the permission and location are in place, because
        // setup() runs its creation against them.
        ScontiActivity activity = Robolectric.buildActivity(ScontiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Two shops: one with rimborso 0.05 and coordinates, one with rimborso 0.1 and no
        // coordinates.
        ScontiResponse answer = new Gson().fromJson("{\"body\":{\"negozi\":[{\"nome\":\"Bar Roma\",\"categoria\":\"RISTORANTI, BAR E PIZZERIE\","
                + "\"rimborso\":0.05,\"lat\":41.9,\"lon\":12.5},{\"nome\":\"Sport 3\",\"categoria\":\"SPORT\",\"rimborso\":0.1}]}}", ScontiResponse.class);
        // ShadowDataProvider holds the callback the activity passed with its request; calling
        // onResponse with a success result stands in for the server's reply.
        ShadowDataProvider.handler.onResponse(null, Response.success(answer));
        shadowOf(Looper.getMainLooper()).idle();
        // With shops in the answer, the no-result panel must stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_result_lista_sconti).getVisibility());

        activity.findViewById(R.id.im_mappa_o_lista_sconti).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lv_lista_sconti);
        // Both shops reach the list adapter, including the one without coordinates.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is the first shop, and its rimborso of 0.05 is shown as "5 %", so the fraction is
        // multiplied by 100.
        assertEquals("5 %", ((TextView) row.findViewById(R.id.tv_percentuale_sconto)).getText().toString());
        // Clicking the row fills the bottom panel, whose text must equal the sconti_percentuale
        // string formatted with 5.0, the same percentage as a double.
        list.performItemClick(row, 0, 0);
        TextView panel = activity.findViewById(R.id.ll_container_bottom).findViewById(R.id.tv_percentuale_sconto);
        assertEquals(activity.getString(R.string.sconti_percentuale, 5.0), panel.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void categoriesScreenReturnsTheChosenCategories() {
        ScontiCategoriesModalActivity activity = Robolectric.buildActivity(ScontiCategoriesModalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment in R.id.container owns the adapter whose category objects are later
        // returned as the result.
        ScontiCategorieFragment fragment = (ScontiCategorieFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // each row's name gets the room beside its icon and box
        ViewGroup rows = activity.findViewById(R.id.list);
        assertTrue(rows.getChildCount() > 5);
        // A width above zero shows the layout pass has run and the description text was given
        // room.
        assertTrue(rows.getChildAt(0).findViewById(R.id.tv_description).getWidth() > 0);
        // The fourth category is deselected directly on the adapter's model, so the saved result
        // can be checked for exactly that one change.
        fragment.getAdapter().getCategories().get(3).setSelected(false);

        // Save is found by its text inside the toolbar, through findByText, not by an id.
        findByText(activity.findViewById(R.id.toolbar), activity.getString(R.string.salva)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<FiltriSconti> chosen = (List<FiltriSconti>) shadowOf(activity).getResultIntent().getSerializableExtra("sconti_filters");
        // The result carries ten categories in adapter order: index 3 is the one deselected, while
        // index 2 keeps its selection.
        assertEquals(10, chosen.size());
        assertFalse(chosen.get(3).getSelected());
        assertTrue(chosen.get(2).getSelected());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extraDiscountsOpensItsLink() {
        ExtraScontiActivity activity = Robolectric.buildActivity(ExtraScontiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The discover button must start an ACTION_VIEW intent whose data is the link_extra_sconti
        // string parsed as a Uri.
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

    /**
     * Depth-first search in child order: returns the first TextView whose text has the same
     * characters as the given string, or null if none does; contentEquals compares characters, so
     * styled text still matches.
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
