/*
 * Checks the instant-insurance screen against the offer stored in AppPrefs. With a live offer, the
 * screen takes the product name from the push title and goes on to request the purchase link,
 * which throws IllegalArgumentException inside DataProvider.recuperaURLDiAcquisto. With no stored
 * offer, it finishes at once.
 */
package sybevel.posteapp.apppostepay.ui.activity.instantinsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita;

@RunWith(RobolectricTestRunner.class)
public class InstantInsuranceActivityTest {

    @Test
    public void instantInsuranceAsksThePurchaseLinkOfItsOffer() throws Exception {
        Attivita offer = new Attivita();
        // Expires one hour ahead (3,600,000 ms), so the offer is still in the future when the
        // screen starts.
        offer.setExpirationTime(System.currentTimeMillis() + 3600_000L);
        offer.setPush(new JSONObject().put("title", "Polizza viaggio").put("time", 1L));
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setPushNsr(offer);

        // The backend address is a hidden string that decodes to "": the call stops right there.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(InstantInsuranceActivity.class).setup());
        // The stack trace proves the exception came from the purchase-link request and not from
        // some earlier step of setup.
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("DataProvider.recuperaURLDiAcquisto"));
        // productName is static, so it keeps the value set before the throw even though the
        // activity never completed setup.
        assertEquals("Polizza viaggio", InstantInsuranceActivity.productName);
    }

    @Test
    public void instantInsuranceWithoutAnOfferCloses() {
        assertTrue(Robolectric.buildActivity(InstantInsuranceActivity.class).setup().get().isFinishing());
    }
}
