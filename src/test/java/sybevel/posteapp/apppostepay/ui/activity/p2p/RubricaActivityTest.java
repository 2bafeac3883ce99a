/*
 * Verifies that the address-book screen, opened with type 0 and card alias A1, lists the user's
 * other cards from the application's card store. It then checks that the tapped card comes back as
 * a serialized Rubrica under "rubrica" once the right header action confirms the choice. The
 * PaymentSession rule runs around the test, and the card helper builds the two stored cards.
 */
package sybevel.posteapp.apppostepay.ui.activity.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.rubrica.Rubrica;

@RunWith(RobolectricTestRunner.class)
public class RubricaActivityTest {

    @Rule
    public PaymentSession session = new PaymentSession();

    /**
     * Every card gets the same fixed tipologia value, so the two test cards differ only in alias,
     * holder name and masked PAN.
     */
    private static CartaPostePay card(String alias, String owner, String pan) {
        CartaPostePay card = new CartaPostePay();
        card.setAlias(alias);
        card.setTipologia("86");
        card.setIntestazione(owner);
        card.setMaskedPan(pan);
        return card;
    }

    @Test
    public void ownCardsAreListedAndThePickedOneIsReturned() {
        PostePayApplication.getInstance().setCards(new ArrayList<>(Arrays.asList(
                card("A1", "MARIO ROSSI", "************1234"), card("B2", "ANNA ROSSI", "************5678"))));
        Intent start = new Intent().putExtra("type", 0).putExtra("alias", "A1");
        // The controller is driven step by step instead of through setup(), so that the visible()
        // step can run on its own inside reachesCall below.
        ActivityController<RubricaActivity> controller = Robolectric.buildActivity(RubricaActivity.class, start).create().start().postCreate(null).resume();
        RubricaActivity activity = controller.get();
        // The second tab asks for the remote address book, which stops at the empty backend address.
        PaymentSession.reachesCall("DataProvider.getRubricaPostepay", controller::visible);

        assertEquals(activity.getString(R.string.header_rubrica_postepay), ((TextView) activity.findViewById(R.id.tv_header)).getText().toString());
        ListView own = activity.findViewById(R.id.list);
        // The ListView gets no layout pass on its own in the test, so it is measured and laid out
        // by hand to create the child rows read below.
        own.measure(0, 0);
        own.layout(0, 0, 1080, 2000);
        // Two cards are stored, but only one row appears: A1, the card passed as the alias extra,
        // is left out, leaving just B2.
        assertEquals(1, own.getAdapter().getCount());
        assertEquals("ANNA ROSSI", ((TextView) own.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Clicking the row selects B2, and tv_right then confirms the choice and finishes with it.
        own.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_right).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Rubrica picked = (Rubrica) shadowOf(activity).getResultIntent().getSerializableExtra("rubrica");
        assertEquals("B2", picked.getAlias());
    }
}
