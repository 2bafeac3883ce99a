/*
 * Exercises the card-activation screens: the classic form's expiry and CVV checks, the SCA flow's
 * navigation graph with its create-PosteID and OTP steps, and the wallet-alias entry screen.
 * @Before enables ButterKnifeClicks and puts one card in the application whose alias matches the
 * "alias" extra every intent carries. Validation errors appear as MaterialDialogs, read by
 * lastDialogText after the looper runs. shown() reaches the current navigation destination through
 * the nav host's child fragment manager.
 */
package sybevel.posteapp.apppostepay.ui.activity.activatecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import androidx.navigation.Navigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.ui.custom.creditcardview.CreditCard;
import sybevel.posteapp.apppostepay.ui.fragment.activatecard.ActivateCardFragmentSCA;
import sybevel.posteapp.apppostepay.ui.fragment.activatecard.InsertOTPFragmentSCA;
import sybevel.posteapp.apppostepay.ui.posteIDSCA.CreatePosteIdFragmentSCA;

@RunWith(RobolectricTestRunner.class)
public class ActivateCardActivitiesTest {

    @Before
    public void oneCard() throws Exception {
        // Enabled before any activity is built, since the tests below rely on views answering
        // performClick.
        ButterKnifeClicks.enable();
        CartaPostePay card = new CartaPostePay();
        // The alias "Carta" must match the extra set by intent(), or the screens would not find
        // this card.
        card.setAlias("Carta");
        card.setMaskedPan("5333 17** **** 1234");
        List<CartaPostePay> cards = new ArrayList<>();
        cards.add(card);
        PostePayApplication.getInstance().setCards(cards);
    }

    private static Intent intent(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("alias", "Carta");
    }

    private static String lastDialogText() {
        // Idling first lets a dialog shown from posted work appear before the latest dialog is
        // read; if no dialog was shown, the cast or getContentView fails.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        return dialog.getContentView().getText().toString();
    }

    @Test
    public void expiryAndCvvAreCheckedBeforeTheCall() {
        ActivateCardActivity activity = Robolectric.buildActivity(ActivateCardActivity.class, intent(ActivateCardActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CreditCard card = activity.findViewById(R.id.cc_card);

        activity.findViewById(R.id.bt_next).performClick();
        // With no expiry date entered, the first press is refused with the card-length message
        // before any request.
        assertEquals(activity.getString(R.string.validation_card_length), lastDialogText());

        card.setExpiryDate("07/29");
        activity.findViewById(R.id.bt_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After an expiry is set, the first press and the looper run come before this second
        // press, which reports the missing CVV.
        activity.findViewById(R.id.bt_next).performClick();
        assertEquals(activity.getString(R.string.validation_cvv), lastDialogText());
    }

    @Test
    public void scaActivationOpensItsGraphAndTheCreatePosteIdStep() {
        // create_poste_id makes the graph open on the create-PosteID step, and
        // EXTRA_REGISTER_TOKEN is handed on to it as a fragment argument.
        Intent intent = intent(ActivateCardActivitySCA.class).putExtra("create_poste_id", true).putExtra("EXTRA_REGISTER_TOKEN", "tok");
        ActivateCardActivitySCA activity = Robolectric.buildActivity(ActivateCardActivitySCA.class, intent).setup().get();

        Fragment shown = shown(activity);
        assertTrue(shown instanceof CreatePosteIdFragmentSCA);
        assertEquals("tok", shown.getArguments().getString("EXTRA_REGISTER_TOKEN"));

        // Back returns to the activation fragment, so the create step sits above it on the
        // navigation back stack.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof ActivateCardFragmentSCA);
    }

    @Test
    public void createPosteIdRefusesSequencesAndDifferentCodes() {
        Intent intent = intent(ActivateCardActivitySCA.class).putExtra("create_poste_id", true);
        ActivateCardActivitySCA activity = Robolectric.buildActivity(ActivateCardActivitySCA.class, intent).setup().get();
        View form = shown(activity).getView();
        EditText code = form.findViewById(R.id.etPin);
        EditText confirm = form.findViewById(R.id.etConfermaPin);

        // Six ascending digits form a sequence and are refused with the PosteID code error even
        // though both fields match.
        code.setText("123456");
        confirm.setText("123456");
        form.findViewById(R.id.btnProcedi_step4).performClick();
        assertEquals(activity.getString(R.string.errore_codice_posteid), lastDialogText());

        // These codes are not a sequence but differ in their last digit, so the mismatch message
        // is shown; contains is used because the dialog can carry more text.
        code.setText("135790");
        confirm.setText("135791");
        form.findViewById(R.id.btnProcedi_step4).performClick();
        assertTrue(lastDialogText().contains(activity.getString(R.string.validation_poste_id_uguali)));
    }

    @Test
    public void theOtpStepGetsTheCardDataAndRefusesAShortCode() {
        ActivateCardActivitySCA activity = Robolectric.buildActivity(ActivateCardActivitySCA.class, intent(ActivateCardActivitySCA.class)).setup().get();
        Bundle args = new Bundle();
        args.putString("Alias", "Carta");
        args.putString("OTPSMS", "12");
        // Navigating by the graph's action with these arguments puts "12" in the OTP field, as
        // read back below.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_ActivateCardFragment_to_InsertOTPFragmentSCA, args);
        Fragment otp = shown(activity);
        assertTrue(otp instanceof InsertOTPFragmentSCA);
        assertEquals("12", ((EditText) otp.getView().findViewById(R.id.et_confirm_number)).getText().toString());

        otp.getView().findViewById(R.id.bt_confirm_poste_id).performClick();
        // A two-digit code is refused with the OTP-duration message before any request.
        assertEquals(activity.getString(R.string.validation_otp_durata), lastDialogText());
    }

    @Test
    public void aWalletAliasIsTypedCheckedAndReturned() {
        CreateAliasWalletActivity activity = Robolectric.buildActivity(CreateAliasWalletActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText alias = activity.findViewById(R.id.et_confirm_number);

        // Seven characters are refused with the same message resource the OTP step uses, while six
        // are accepted below.
        alias.setText("abcdefg");
        activity.findViewById(R.id.send_otp_bt).performClick();
        assertEquals(activity.getString(R.string.validation_otp_durata), lastDialogText());

        alias.setText("abcdef");
        activity.findViewById(R.id.send_otp_bt).performClick();
        // An accepted alias ends the screen with RESULT_OK and returns the text under
        // ALIAS_WALLET.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("abcdef", shadowOf(activity).getResultIntent().getStringExtra("ALIAS_WALLET"));
    }

    static Fragment shown(ActivateCardActivitySCA activity) {
        // The navigation host is both the container id and the host fragment's own child
        // container, so the lookup is made twice; idling first commits any pending navigation.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }
}
