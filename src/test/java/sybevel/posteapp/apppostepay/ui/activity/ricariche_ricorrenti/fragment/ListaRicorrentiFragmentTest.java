/*
 * Tests the recurring top-up list. Only subscriptions for the card in the alias extra are listed,
 * each row is formatted from frequency and start date, and deleting asks for confirmation and then
 * a PosteID. A revoke answered with an HTTP error shows the connection-problem message and leaves
 * the screen open. Setup runs inside reachesCall because creating the activity requests the list.
 * The fragment is then fed data through showSubscriptions or its presenter. The idle, reachesCall
 * and shown helpers come from PaymentSession.
 */
package sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.idle;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.reachesCall;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.shown;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ShadowDataProvider;
import sybevel.posteapp.apppostepay.model.sottoscrizioni.Sottoscrizioni;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;
import sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.activity.ListaRicorrentiActivity;

@RunWith(RobolectricTestRunner.class)
public class ListaRicorrentiFragmentTest {

    @Rule
    public final PaymentSession session = new PaymentSession();

    /**
     * Builds a subscription for the given card with type T, a 7-day frequency, a fixed start date
     * and amount 2500, so only the card and the name vary.
     */
    private static Sottoscrizioni topUp(String card, String name) {
        Sottoscrizioni s = new Sottoscrizioni();
        s.setStrumentoOrdinante(card);
        s.setCausaleRicarica(name);
        s.setTipoSottoscrizione("T");
        s.setFrequenzaRicarica(7);
        s.setDataSottoscrizione("2026-03-01");
        s.setImportoRicarica(2500);
        return s;
    }

    @Test
    public void cardTopUpsAreListedAndDeletingOneAsksForPosteId() {
        // Opened from the landing page for the card on show; the list is requested at once.
        ActivityController<ListaRicorrentiActivity> controller =
                Robolectric.buildActivity(ListaRicorrentiActivity.class, new Intent().putExtra("alias", "A1"));
        reachesCall("DataProvider.getListaSottoscrizioni", controller::setup);
        ListaRicorrentiActivity activity = controller.visible().get();
        // The list fragment is the one placed in the container view.
        ListaRicorrentiFragment fragment = (ListaRicorrentiFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        // What the presenter hands over once the repository has the list.
        fragment.showSubscriptions(new ArrayList<>(Arrays.asList(topUp("B2", "Altra carta"), topUp("A1", "Paghetta"))));
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // EXACTLY specs give the RecyclerView a fixed 1080x1920 size, so it lays out and attaches
        // its rows before they are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Two subscriptions go in but one row comes out: the B2 entry is left out because the
        // screen was opened for A1.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Paghetta", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Frequency 7 becomes "Ogni 7 giorni", and the start date appears reformatted as
        // day/month/year.
        assertEquals("Ogni 7 giorni, dal 01/03/2026", ((TextView) row.findViewById(R.id.tv_subtitle)).getText().toString());

        // Delete first opens a confirmation dialog. Only its positive action leads on to the
        // PosteID request.
        row.findViewById(R.id.iv_delete).performClick();
        idle();
        assertEquals("Sei sicuro di voler eliminare la ricarica automatica", shown());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // getNextStartedActivityForResult checks that the PosteID screen was started for a result,
        // not by a plain start.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(InsertPosteIdActivity.class.getName(), asked.getComponent().getClassName());
    }

    /**
     * With ShadowDataProvider in place of DataProvider, the test itself answers the pending revoke
     * request through ShadowDataProvider.handler.
     */
    @Test
    @Config(shadows = ShadowDataProvider.class)
    @SuppressWarnings("unchecked")
    public void aRevokeTheServerRefusesShowsTheConnectionError() {
        ActivityController<ListaRicorrentiActivity> controller =
                Robolectric.buildActivity(ListaRicorrentiActivity.class, new Intent().putExtra("alias", "A1"));
        reachesCall("DataProvider.getListaSottoscrizioni", controller::setup);
        ListaRicorrentiActivity activity = controller.visible().get();
        ListaRicorrentiFragment fragment = (ListaRicorrentiFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        // the PosteID has signed the challenge; the server answers the revoke with an HTTP error
        fragment.getPresenter().revoca(topUp("A1", "Paghetta"), "signed");
        // A dynamic proxy supplies a Call whose handler returns null for any method. It only fills
        // the call argument of onResponse.
        Call<?> call = (Call<?>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[] {Call.class}, (proxy, method, args) -> null);
        // Status 500 with an empty body is delivered as the server's answer to the revoke.
        ShadowDataProvider.handler.onResponse(call, Response.error(500, ResponseBody.create(null, "")));
        idle();

        assertEquals(activity.getString(R.string.message_connection_problem), shown());
        // After the error the screen stays open instead of finishing.
        assertFalse(activity.isFinishing());
    }
}
