package sybevel.posteapp.apppostepay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.Validator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;

@RunWith(RobolectricTestRunner.class)
public class IndirizzoFragmentTest {

    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    @Test
    public void theAddressFormLoadsTheBillingAddressAndChecksItsFields() {
        // The payment entry point opens the address form for use case 32 (money transfer).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisposizioniActivity.class)
                .putExtra("alias", "Carta").putExtra("ONBOARDINGUSECASE", 32);
        ActivityController<DisposizioniActivity> controller = Robolectric.buildActivity(DisposizioniActivity.class, intent);

        // On open the form asks for the saved billing address; the backend address is a hidden
        // string that decodes to "", so Retrofit refuses it there and the form stays as bound.
        // (The window is shown first: the rules only check fields on screen.)
        controller.create().visible();
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, controller::start);
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("DataProvider.getIndirizziFatturazione"));
        DisposizioniActivity activity = controller.get();
        IndirizzoFragment form = (IndirizzoFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        View view = form.getView();

        type(view, R.id.tv_masterpass_aggiungi_indirizzo_title, "Casa");
        type(view, R.id.tv_masterpass_aggiungi_indirizzo_nome, "Mario Rossi");
        type(view, R.id.tv_masterpass_aggiungi_indirizzo, "Via Roma");
        type(view, R.id.tv_masterpass_aggiungi_civico, "1");
        type(view, R.id.tv_masterpass_aggiungi_comune, "Roma");
        type(view, R.id.tv_masterpass_aggiungi_cap, "0014");
        type(view, R.id.tv_masterpass_aggiungi_nazione, "Italia");
        type(view, R.id.ptl_mail, "mario.rossi@example.it");

        // The fragment's own rules (its annotated fields) and its own listener, as its open would set them.
        Validator validator = new Validator(form);
        validator.setValidationListener(form);
        validator.validate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.validation_masterpass_cap_length),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().trim());

        type(view, R.id.tv_masterpass_aggiungi_cap, "00144");
        validator.validate();
        shadowOf(Looper.getMainLooper()).idle();
        // A money transfer asks for consent before the payment starts.
        assertEquals(activity.getString(R.string.consenso_title),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }
}
