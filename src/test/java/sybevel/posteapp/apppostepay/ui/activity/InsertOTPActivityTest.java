/*
 * Drives InsertOTPActivity through its validation chain: a missing code, a missing alias, a short
 * alias, and finally a valid pair returned as the result. The static wallet is cleared before each
 * test and restored after it, so the screen asks for an alias and later tests find their wallet
 * again. A card list set on the application before the activity is built supplies the phone number
 * for the card alias in the intent. Dialog and view searches reuse the public helpers of
 * InsertPosteIdActivityTest.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.preferences.WalletManager;

@RunWith(RobolectricTestRunner.class)
public class InsertOTPActivityTest {

    private InsertOTPActivity activity;
    private Field wallet;
    private Object savedWallet;

    @Before
    public void noWalletAndClicksEnabled() throws Exception {
        // WalletManager.wallet is static and other tests leave one there: with a wallet the alias is not asked for.
        wallet = WalletManager.class.getDeclaredField("wallet");
        wallet.setAccessible(true);
        // The previous value is saved first so restoreWallet can put it back.
        savedWallet = wallet.get(null);
        wallet.set(null, null);
        ButterKnifeClicks.enable();
    }

    @After
    public void restoreWallet() throws Exception {
        // @After runs even when the test fails, so a failed test still returns the wallet.
        wallet.set(null, savedWallet);
    }

    /**
     * Each refusal clicks confirm, idles, checks that the latest dialog contains the message, and
     * dismisses that dialog before the next attempt.
     */
    private void confirmRefusedWith(int message) {
        activity.findViewById(R.id.bt_confirm_poste_id).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(InsertPosteIdActivityTest.shows(dialog.getWindow().getDecorView(), activity.getString(message)));
        dialog.dismiss();
    }

    @Test
    public void checksCodeAndAliasAndReturnsThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsertOTPActivity.class)
                .putExtra("ALIAS_WALLET_SUGGESTED", "1carta").putExtra("OTPSMS", "1234567")
                .putExtra("Alias", "CARTA1").putExtra("CVV", "123").putExtra("SMM", "07").putExtra("SAA", "29");
        // the caller's card is in the app's list: its phone number is shown
        PostePayApplication.getInstance().setCards(new ArrayList<>(Collections.singletonList(
                new Gson().fromJson("{\"alias\":\"CARTA1\",\"numeroTelefono\":\"3331234567\"}", CartaPostePay.class))));
        activity = Robolectric.buildActivity(InsertOTPActivity.class, intent).setup().get();
        // The number comes from the card whose alias, CARTA1, matches the Alias extra.
        assertTrue(((TextView) activity.findViewById(R.id.tv_msg_header2)).getText().toString().endsWith(" al numero : 3331234567"));
        EditText alias = activity.findViewById(R.id.et_alias);
        // the SMS code and, with no wallet yet, the alias: the two fields this screen reads
        assertEquals(2, InsertPosteIdActivityTest.shownCount(activity.findViewById(R.id.container), EditText.class));

        // With nothing typed, the code check comes first and shows the OTP length message.
        confirmRefusedWith(R.string.validation_otp_durata);
        ((EditText) activity.findViewById(R.id.et_confirm_number)).setText("123456");
        // With a six-digit code, the empty alias is refused next.
        confirmRefusedWith(R.string.error_validate_insert_otp_alias_2);
        alias.setText("Carta");
        // Carta has 5 characters and is refused for length, while CartaSpesa has 10 and is
        // accepted, so the minimum lies between 6 and 10.
        confirmRefusedWith(R.string.validation_alias_length);

        alias.setText("CartaSpesa");
        activity.findViewById(R.id.bt_confirm_poste_id).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The typed code is returned, not the 1234567 passed in the OTPSMS extra.
        assertEquals("123456", shadowOf(activity).getResultIntent().getStringExtra("OTP"));
        assertEquals("CartaSpesa", shadowOf(activity).getResultIntent().getStringExtra("ALIAS_WALLET"));
        assertTrue(activity.isFinishing());
    }
}
