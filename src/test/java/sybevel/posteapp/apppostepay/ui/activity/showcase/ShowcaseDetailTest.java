package sybevel.posteapp.apppostepay.ui.activity.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita;
import sybevel.posteapp.apppostepay.utils.DialogUtils;

@RunWith(RobolectricTestRunner.class)
public class ShowcaseDetailTest {

    @After
    public void hideLoading() {
        // a screen stopped at its request leaves the static loading dialog up, which would mute the next one
        DialogUtils.hideLoading();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void activityDetailShowsTheActivityItWasGiven() {
        Attivita received = new Gson().fromJson("{\"tipo\":\"INVIO_P2P\",\"ordinanteInvioP2P\":false,\"stato\":\"ESEGUITO\","
                + "\"importo\":1250,\"causale\":\"Cena\",\"dataCreazione\":\"05/01/2024 20:30:00\",\"transactionId\":\"T1\"}", Attivita.class);
        // the extras the activities list gives when a row is opened
        Intent start = new Intent().putExtra("activities", received).putExtra("id_wallet", "W1").putExtra("PULSANTEMASTERPASS", false);
        DetailActivitiesActivity activity = Robolectric.buildActivity(DetailActivitiesActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.attivita_hai_ricevuto), text(activity, R.id.textView3));
        assertEquals(activity.getString(R.string.attivita_da_chi), text(activity, R.id.textView6));
        assertEquals("Cena", text(activity, R.id.desc));
        assertEquals("12,50", text(activity, R.id.price));
        assertEquals("Eseguito", text(activity, R.id.state));
        assertTrue(text(activity, R.id.date).endsWith("2024"));
        assertEquals(View.GONE, activity.findViewById(R.id.container_pending).getVisibility());
    }

    @Test
    public void messageDetailAsksForTheMessageItWasGiven() {
        // the extra the messages list gives when a row is opened
        ActivityController<DetailMessageActivity> controller =
                Robolectric.buildActivity(DetailMessageActivity.class, new Intent().putExtra("idMessage", "m-42"));
        // The backend address is a hidden string that decodes to "": the detail request stops right there.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, controller::setup);
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("DataProvider.loadDetailMessage"));

        DetailMessageActivity activity = controller.get();
        assertEquals("m-42", activity.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getString("idMessage"));
        // the message stays hidden until its detail arrives
        assertEquals(View.GONE, activity.findViewById(R.id.ll_all_detail_fragment).getVisibility());
    }
}
