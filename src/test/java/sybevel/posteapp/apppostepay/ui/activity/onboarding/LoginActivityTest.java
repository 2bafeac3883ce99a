/*
 * Tests the login screen in two ways. First, the sign-in button must be enabled only when both
 * user name and password are non-empty. Second, an onboarding check answered with ABORTED must
 * show the header's detail text in a MaterialDialog. The second test swaps in ShadowDataProvider
 * so it can hand in the response itself.
 */
package sybevel.posteapp.apppostepay.ui.activity.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Response;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ShadowDataProvider;
import sybevel.posteapp.apppostepay.model.ws.header.Header;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletVerificaOnboardingResponse;
import sybevel.posteapp.apppostepay.ui.fragment.onboarding.LoginFragment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void refusesAnEmptyFieldAndSignsInAValidForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The form is the first fragment attached to the activity, so the fields are looked up in
        // the fragment's view.
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().getFragments().get(0);
        EditText user = login.getView().findViewById(R.id.et_user_name);
        EditText password = login.getView().findViewById(R.id.et_password);

        user.setText("mario.rossi");
        password.setText("");
        // Either field empty on its own keeps the button disabled; only with both filled does it
        // enable.
        assertFalse(login.getView().findViewById(R.id.bt_sign_in).isEnabled());
        password.setText("Segreta1");
        user.setText("");
        assertFalse(login.getView().findViewById(R.id.bt_sign_in).isEnabled());
        user.setText("mario.rossi");
        assertTrue(login.getView().findViewById(R.id.bt_sign_in).isEnabled());

        // The click only has to run without throwing, and idling lets any work it posts run inside
        // the test.
        login.getView().findViewById(R.id.bt_sign_in).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(shadows = ShadowDataProvider.class)
    @SuppressWarnings("unchecked")
    public void anOnboardingCheckAbortedWithoutAReasonShowsItsDetails() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Starts the check so that ShadowDataProvider holds its callback, which the test then
        // calls directly.
        activity.verifyOnboarding();
        Header header = new Header();
        header.setStatus("ABORTED");
        header.setCommandResultDetails("Servizio momentaneamente non disponibile");
        WalletVerificaOnboardingResponse aborted = new WalletVerificaOnboardingResponse();
        aborted.setHeaderResponse(header);
        ShadowDataProvider.handler.onResponse(null, Response.success(aborted));

        // The latest dialog's content must be exactly the commandResultDetails string from the
        // header.
        assertEquals("Servizio momentaneamente non disponibile",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }
}
