package sybevel.posteapp.apppostepay.ui.activity.searchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.DettaglioUfficioPostale;

@RunWith(RobolectricTestRunner.class)
public class SearchUpActivityTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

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

        activity.findViewById(R.id.im_lista).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_lista).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_map).getVisibility());
    }

    @Test
    public void officeDetailShowsItsHoursAndSharesThem() throws Exception {
        DettaglioUfficioPostale office = new Persister().read(DettaglioUfficioPostale.class, OFFICE, false);
        Intent start = new Intent().putExtra("mDup", office);
        DettaglioUpActivity activity = Robolectric.buildActivity(DettaglioUpActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Roma 12", ((TextView) activity.findViewById(R.id.tv_ufficio_postale)).getText().toString());
        TableLayout hours = activity.findViewById(R.id.orariTable);
        assertEquals(3, hours.getChildCount());
        assertEquals("08:20", ((TextView) hours.getChildAt(1).findViewById(R.id.apre)).getText().toString());
        assertEquals(View.GONE, hours.getChildAt(2).findViewById(R.id.apre).getVisibility());

        activity.findViewById(R.id.dettaglioup_invia_dettaglio_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("01/07 - Lunedì - 08:20 - 13:35") && text.contains("Sabato -  - Chiuso"));
    }
}
