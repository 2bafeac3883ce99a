/*
 * Walks ResetPosteIDActivity's navigation graph: the start destination, forward to the OTP step
 * with a phone number, back, forward again to the confirmation, and closing. Destinations are
 * children of the NavHostFragment, so shown looks them up in its child fragment manager rather
 * than in the activity's manager. Navigation is driven through the NavController found on
 * R.id.nav_host_fragment, and each step is checked by the type of the destination fragment.
 */
package sybevel.posteapp.apppostepay.posteID.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.posteID.fragment.ConfirmResetPosteIDFragment;
import sybevel.posteapp.apppostepay.posteID.fragment.ResetPosteIDFragment;
import sybevel.posteapp.apppostepay.posteID.fragment.ResetPosteIDFragment_OTP;

@RunWith(RobolectricTestRunner.class)
public class ResetPosteIDActivityTest {

    /**
     * The host fragment is found under R.id.nav_host_fragment in the activity's manager, and the
     * current destination under the same id in the host's child manager.
     */
    private static Fragment shown(ResetPosteIDActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void walksTheResetGraphForwardAndBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPosteIDActivity.class);
        // The intent carries no extras, so each value the activity passes on comes from its
        // defaults.
        ResetPosteIDActivity activity = Robolectric.buildActivity(ResetPosteIDActivity.class, intent).setup().get();

        Fragment start = shown(activity);
        assertTrue(start instanceof ResetPosteIDFragment);
        // no fromLogin extra: the activity's default (true) reaches the start destination
        assertTrue(start.getArguments().getBoolean(ResetPosteIDActivity.FROM_LOGIN_KEY));

        Bundle args = new Bundle();
        args.putBoolean(ResetPosteIDActivity.FROM_LOGIN_KEY, true);
        // The number key is read through the Companion accessor; the OTP screen's description is
        // expected to end with this number.
        args.putString(ResetPosteIDActivity.Companion.getNumberKey(), "3331234567");
        Navigation.findNavController(activity, R.id.nav_host_fragment)
                .navigate(R.id.action_resetPosteIdFragment_to_resetPosteIdFragmentOtp, args);
        assertTrue(shown(activity) instanceof ResetPosteIDFragment_OTP);
        String description = ((TextView) activity.findViewById(R.id.txtSmsDescription)).getText().toString();
        // The description is the failure message, so a mismatch prints the text that was actually
        // shown.
        assertTrue(description, description.endsWith("sul numero 3331234567"));

        // Back pops the OTP destination and returns to the start fragment.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof ResetPosteIDFragment);

        Navigation.findNavController(activity, R.id.nav_host_fragment)
                .navigate(R.id.action_resetPosteIdFragment_to_resetPosteIdFragmentOtp, args);
        Navigation.findNavController(activity, R.id.nav_host_fragment)
                .navigate(R.id.action_resetPosteIdFragmentOtp_to_confirmResetPosteIdFragment, new Bundle());
        assertTrue(shown(activity) instanceof ConfirmResetPosteIDFragment);
        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
        // Close both finishes the activity and sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
