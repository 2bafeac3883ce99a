/*
 * Opens the two notification detail screens with model objects parsed by Gson from JSON shaped
 * like the service's answers, and checks the text that each view shows. The P2P activity screen
 * gets the activity, a one-item list holding it, a wallet id and a flag; the informativa screen
 * gets only the notification. Both activities are built with their intent already complete.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.notification.Informativa;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita;

@RunWith(RobolectricTestRunner.class)
public class DetailNotificationActivitiesTest {

    /**
     * Parses the JSON fixtures in both tests; JUnit creates a new test instance for each test.
     */
    private final Gson gson = new Gson();

    private static String text(android.app.Activity activity, int id) {
        // Searches the whole activity window, so with a repeated id it returns the first match
        // found.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void activityNotificationShowsTheActivity() {
        // as the notification centre opens it for a P2P activity
        Attivita attivita = gson.fromJson("{\"tipo\":\"INVIO_P2P\",\"stato\":\"ESEGUITO\",\"causale\":\"Cena da Luigi\",\"importo\":2550,"
                + "\"dataCreazione\":\"03/12/2026 20:15:00\",\"ordinanteInvioP2P\":true}", Attivita.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailNotificationActivity.class)
                .putExtra("activities", attivita).putExtra("list_activities", new ArrayList<>(Collections.singletonList(attivita)))
                .putExtra("id_wallet", "W1").putExtra("PULSANTEMASTERPASS", false);
        DetailNotificationActivity activity = Robolectric.buildActivity(DetailNotificationActivity.class, intent).setup().get();

        assertEquals("Dettaglio", text(activity, R.id.tv_title));
        // The creation timestamp is shown as two-digit day, short Italian month name and year,
        // with the time dropped.
        assertEquals("03 dic 2026", text(activity, R.id.date));
        // Worked example: importo 2550 is read as cents and shown as 25,50 with a comma as the
        // decimal separator.
        assertEquals("25,50", text(activity, R.id.price));
        assertEquals("Cena da Luigi", text(activity, R.id.desc));
        // With ordinanteInvioP2P true, the activity is shown as sent by the user.
        assertEquals("Hai inviato", text(activity, R.id.textView3));
        assertEquals("Eseguito", text(activity, R.id.state));
        // For an ESEGUITO activity, the pending section is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.container_pending).getVisibility());
    }

    @Test
    public void infoNotificationShowsTheInformativa() {
        Informativa informativa = gson.fromJson("{\"tipo\":\"INFORMATIVA\",\"titolo\":\"Nuove condizioni\",\"descrizione\":\"Dal 1 gennaio cambiano le commissioni.\","
                + "\"testoBottone\":\"Ho capito\"}", Informativa.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailInfoNotificationActivity.class).putExtra("notification", informativa);
        DetailInfoNotificationActivity activity = Robolectric.buildActivity(DetailInfoNotificationActivity.class, intent).setup().get();

        assertEquals("Informativa", text(activity, R.id.tv_title));
        // tv_title is also the toolbar title, which the activity-wide lookup above returns first
        // ("Informativa"); scoping to R.id.container reaches the notification's own title.
        assertEquals("Nuove condizioni", ((TextView) activity.findViewById(R.id.container).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Dal 1 gennaio cambiano le commissioni.", text(activity, R.id.tv_desc));
        // The JSON has no subtitle, and the subtitle view is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_subtitle).getVisibility());
        // testoBottone becomes the label of the send button.
        assertEquals("Ho capito", text(activity, R.id.bt_send));
        // only the sync-wallet notice can be refused
        assertEquals(View.GONE, activity.findViewById(R.id.bt_delete).getVisibility());
    }
}
