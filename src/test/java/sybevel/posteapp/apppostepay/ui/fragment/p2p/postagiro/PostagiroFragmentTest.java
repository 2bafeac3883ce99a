package sybevel.posteapp.apppostepay.ui.fragment.p2p.postagiro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.wallet.Wallet;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponseBody;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;

@RunWith(RobolectricTestRunner.class)
public class PostagiroFragmentTest {

    @Test
    public void emptyFormIsRefusedWithItsMessage() {
        // The form needs the session wallet, as after login.
        Wallet wallet = new Wallet();
        wallet.setId("7");
        wallet.setAssociato(true);
        WalletResponseBody body = new WalletResponseBody();
        body.setWallet(wallet);
        PostePayApplication.getInstance().setWalletResponse(body);
        WalletManager.updateWalletState(Robolectric.buildActivity(FragmentActivity.class).setup().get());

        Intent start = new Intent().putExtra("alias", "A1").putExtra("ONBOARDINGUSECASE", 7);
        DisposizioniActivity activity = Robolectric.buildActivity(DisposizioniActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String shown = dialog.getContentView().getText().toString();
        assertTrue(shown, shown.contains(activity.getString(R.string.validation_numero_conto)));
        assertTrue(shown, shown.contains(activity.getString(R.string.validation_importo_notnull)));
    }
}
