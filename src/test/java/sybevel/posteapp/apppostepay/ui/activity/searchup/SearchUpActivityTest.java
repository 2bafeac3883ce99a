/*
 * Robolectric tests for the post office search and the office detail screens. They toggle between
 * map and list, and run a place search whose geocoding comes from ShadowPlaces and whose office
 * list is fed through the handler ShadowDataProvider captured. They also open the detail screen
 * with an office read from XML by Simple XML's Persister. Each test checks the rendered views or
 * the intents the activity starts after draining the main looper, and ButterKnifeClicks.enable()
 * runs first so that bound clicks fire.
 */
package sybevel.posteapp.apppostepay.ui.activity.searchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.simpleframework.xml.core.Persister;

import retrofit2.Response;
import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ShadowDataProvider;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.DettaglioUfficioPostale;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.SearchUfficiPostaliResponse;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;

@RunWith(RobolectricTestRunner.class)
public class SearchUpActivityTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    /**
     * Office detail as XML with two hour entries: a Monday with opening and closing times, and a
     * Saturday with only a "Chiuso" note, so both kinds of hour row are exercised.
     */
    private static final String OFFICE = "<dettaglioUfficioPostale><id>7</id><nome>Roma 12</nome><indirizzo>Via Nazionale 1</indirizzo>"
            + "<localita>Roma</localita><cap>00184</cap><atm-pres-code>H24</atm-pres-code><frazionario>55123</frazionario>"
            + "<orari><orario><data>01/07</data><giorno>Lunedì</giorno><apertura>08:20</apertura><chiusura>13:35</chiusura></orario>"
            + "<orario><data>06/07</data><giorno>Sabato</giorno><note>Chiuso</note></orario></orari></dettaglioUfficioPostale>";

    @Test
    public void searchOpensOnTheMapAndSwitchesToTheList() {
        SearchUpActivity activity = Robolectric.buildActivity(SearchUpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_map).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_lista).getVisibility());

        // im_lista switches from the starting map to the list.
        activity.findViewById(R.id.im_lista).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_lista).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_map).getVisibility());
    }

    /** The place "Roma" lies at 41.91, 12.5. */
    @Implements(Geocoder.class)
    public static class ShadowPlaces {
        /**
         * Whatever name is asked for, the geocoder answers with one address at 41.91, 12.5; max is
         * not used.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address place = new Address(Locale.ITALY);
            place.setLatitude(41.91);
            place.setLongitude(12.5);
            return Collections.singletonList(place);
        }
    }

    @Test
    @Config(shadows = {ShadowDataProvider.class, ShadowPlaces.class})
    @SuppressWarnings("unchecked")
    public void aPlaceSearchListsTheOfficesAroundThePlace() throws Exception {
        SearchUpActivity activity = Robolectric.buildActivity(SearchUpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Switch to the list first, since the search field used below belongs to the list view.
        activity.findViewById(R.id.im_lista).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView search = activity.findViewById(R.id.et_search_list);
        search.setText("Roma");
        // Sending IME_ACTION_SEARCH runs the field's editor action as the keyboard's search key
        // would; the geocoder shadow turns "Roma" into 41.91, 12.5.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        String offices = "<context-response><response-header><status><status-code>0</status-code></status></response-header><body><ups><up>"
                + "<id>7</id><nome>Roma 12</nome><indirizzo>Via Nazionale 1</indirizzo><localita>Roma</localita>"
                + "<orario><apertura>08:20</apertura><chiusura>13:35</chiusura></orario><point><lat>41.9</lat><lon>12.5</lon></point></up></ups></body></context-response>";
        // Strict mode is off in Persister.read, so XML elements the model does not map are skipped
        // instead of failing the parse.
        ShadowDataProvider.handler.onResponse(null, Response.success(new Persister().read(SearchUfficiPostaliResponse.class, offices, false)));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.ll_lista_up);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Roma 12", ((TextView) row.findViewById(R.id.tv_name_list)).getText().toString());
        // The expected distance is whatever PostePayUtils computes from the office at 41.9, 12.5
        // to the searched place at 41.91, 12.5, followed by " Km", so it follows that helper's
        // formatting.
        assertEquals(PostePayUtils.distanceKmBetween(41.9, 12.5, 41.91, 12.5) + " Km", ((TextView) row.findViewById(R.id.tv_distance_list)).getText().toString());
    }

    @Test
    public void officeDetailShowsItsHoursAndSharesThem() throws Exception {
        DettaglioUfficioPostale office = new Persister().read(DettaglioUfficioPostale.class, OFFICE, false);
        // The detail screen takes its office from the "mDup" extra.
        Intent start = new Intent().putExtra("mDup", office);
        DettaglioUpActivity activity = Robolectric.buildActivity(DettaglioUpActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Roma 12", ((TextView) activity.findViewById(R.id.tv_ufficio_postale)).getText().toString());
        TableLayout hours = activity.findViewById(R.id.orariTable);
        // Three table rows for two hour entries: row 1 is the Monday, with 08:20 in its opening
        // field, and row 2 is the Saturday, whose opening field is hidden because it has only a
        // note.
        assertEquals(3, hours.getChildCount());
        assertEquals("08:20", ((TextView) hours.getChildAt(1).findViewById(R.id.apre)).getText().toString());
        assertEquals(View.GONE, hours.getChildAt(2).findViewById(R.id.apre).getVisibility());

        activity.findViewById(R.id.dettaglioup_invia_dettaglio_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser; the actual send intent sits in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Each hour line reads date - day - opening - closing; the Saturday has no times, so an
        // empty slot sits between the day and the note, giving the double space. The text is
        // passed as the failure message.
        assertTrue(text, text.contains("01/07 - Lunedì - 08:20 - 13:35") && text.contains("Sabato -  - Chiuso"));
    }
}
