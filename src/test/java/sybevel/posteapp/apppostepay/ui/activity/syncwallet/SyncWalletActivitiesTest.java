/*
 * Robolectric tests for the navigation-graph versions of the wallet sync screens: the request
 * flow, the authorisation flow and the help page. These activities host a NavHostFragment at
 * nav_host_fragment, and shown() drains the main looper and then returns the fragment the graph
 * currently displays. Each step is then checked by its fragment type, its texts and its arguments.
 * Click binding is enabled through SyncWalletLegacyTest's setup, and the QR check reuses that
 * class's qrText decoder.
 */
package sybevel.posteapp.apppostepay.ui.activity.syncwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponseBody;
import sybevel.posteapp.apppostepay.ui.fragment.bollettino.PermessoFotocameraFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.AutorizzaSyncInserisciIdFragmentSCA;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.AutorizzaSyncIntroFragmentSCA;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.AutorizzaSyncVisualizzaCodeFragmentSCA;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.RichiestaSyncDispositivoPreferitoFragmentSCA;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.RichiestaSyncIntroFragmentSCA;

@RunWith(RobolectricTestRunner.class)
public class SyncWalletActivitiesTest {

    @Before
    public void enableClicks() throws Exception {
        // Reuses the legacy test's setup so that both classes enable ButterKnife clicks the same
        // way.
        new SyncWalletLegacyTest().enableClicks();
    }

    /**
     * The outer lookup finds the NavHostFragment, and the current destination is the child
     * fragment under the same container id; idling first lets pending navigation finish.
     */
    static Fragment shown(AppCompatActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void requestOpensItsGraphAtTheIntro() {
        SyncWalletRichiestaActivitySCA activity = Robolectric.buildActivity(SyncWalletRichiestaActivitySCA.class).setup().get();

        assertTrue(shown(activity) instanceof RichiestaSyncIntroFragmentSCA);
        assertEquals(activity.getString(R.string.sync_wallet_intro_header_SCA),
                ((TextView) activity.findViewById(R.id.tv_header)).getText().toString());
        // Without the intro extra, the not-now button stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.bt_non_ora).getVisibility());
    }

    @Test
    public void fromTheLoginTheIntroOffersNotNowWhichClosesIt() {
        // as LoginActivity and MainActivity start it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncWalletRichiestaActivitySCA.class)
                .putExtra("richiedi_sync_intro", true);
        // The "richiedi_sync_intro" extra set to true is what makes the not-now button show.
        SyncWalletRichiestaActivitySCA activity = Robolectric.buildActivity(SyncWalletRichiestaActivitySCA.class, intent).setup().get();
        shown(activity);

        View notNow = activity.findViewById(R.id.bt_non_ora);
        assertEquals(View.VISIBLE, notNow.getVisibility());
        notNow.performClick();
        // Not now finishes the activity directly, without a result check.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingTheCameraShowsThePermissionScreen() {
        SyncWalletRichiestaActivitySCA activity = Robolectric.buildActivity(SyncWalletRichiestaActivitySCA.class).setup().get();
        // The device data request stops at the hidden backend address as the step opens.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class,
                () -> activity.findViewById(R.id.bt_inizia).performClick());
        // The click moves the graph to the preferred-device step and calls
        // DataProvider.initSyncWallet, which throws; the stack trace check ties the exception to
        // that call.
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("DataProvider.initSyncWallet"));
        assertTrue(shown(activity) instanceof RichiestaSyncDispositivoPreferitoFragmentSCA);

        // Tapping the authorise row asks for the camera permission; Robolectric records the
        // request instead of showing a prompt.
        activity.findViewById(R.id.rl_autorizza_title).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Answer that request with a denial, using the request's own code and permission list.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The permission screen stands over the step, which stays in the flow under it.
        assertTrue(shown(activity) instanceof RichiestaSyncDispositivoPreferitoFragmentSCA);

        // The permission screen goes into R.id.container, which is separate from the nav host, and
        // it must be visible with the denied-camera subtitle.
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(screen instanceof PermessoFotocameraFragment);
        assertTrue(screen.getView().isShown());
        assertEquals(activity.getString(R.string.subtitolo_camera_negata),
                ((TextView) screen.getView().findViewById(R.id.tv_tutorial_fotocamera_desc)).getText().toString());
    }

    @Test
    public void authorisationCarriesTheNotificationToTheCodeScreenAndBack() {
        // The notification body carries the device name used in the intro title and the challenge
        // handed to the code step.
        SyncWalletResponseBody body = new SyncWalletResponseBody();
        body.setDeviceName("Pixel 7");
        body.setChallenge("c-123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncWalletAutorizzaActivitySCA.class)
                .putExtra("notification_autorizza_sync", body);
        SyncWalletAutorizzaActivitySCA activity = Robolectric.buildActivity(SyncWalletAutorizzaActivitySCA.class, intent).setup().get();

        Fragment intro = shown(activity);
        assertTrue(intro instanceof AutorizzaSyncIntroFragmentSCA);
        assertEquals(activity.getString(R.string.sync_wallet_autorizza_dispositivo),
                activity.getPosteToolbar().getCenterTextView().getText().toString());
        assertTrue(((TextView) intro.getView().findViewById(R.id.tv_title)).getText().toString().contains("Pixel 7"));

        // bt_uno moves the graph to the code-entry step, which must receive the notification body
        // as its "notification_autorizza_sync" argument with the challenge intact.
        activity.findViewById(R.id.bt_uno).performClick();
        Fragment code = shown(activity);
        assertTrue(code instanceof AutorizzaSyncInserisciIdFragmentSCA);
        assertEquals("c-123", ((SyncWalletResponseBody) code.getArguments()
                .getSerializable("notification_autorizza_sync")).getChallenge());

        // Back pops the code step and returns to the intro.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof AutorizzaSyncIntroFragmentSCA);
    }

    @Test
    public void theAuthorisedCodeIsShownAsItsQrCode() throws Exception {
        SyncWalletResponseBody body = new SyncWalletResponseBody();
        body.setDeviceName("Pixel 7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncWalletAutorizzaActivitySCA.class)
                .putExtra("notification_autorizza_sync", body);
        SyncWalletAutorizzaActivitySCA activity = Robolectric.buildActivity(SyncWalletAutorizzaActivitySCA.class, intent).setup().get();
        // Reach the code-entry step first, since the navigation action used below starts from it.
        activity.findViewById(R.id.bt_uno).performClick();
        shown(activity);

        // what the code step hands on once the authorisation is accepted
        Bundle args = new Bundle();
        args.putString("autorizza_sync_codice", "A1B2C3");
        args.putString("autorizza_sync_device", "Pixel 7");
        // The "autorizza_sync_codice" and "autorizza_sync_device" arguments carry the code and the
        // device name to the QR step.
        Navigation.findNavController(activity, R.id.nav_host_fragment)
                .navigate(R.id.action_autorizzaSyncInserisciIdFragmentSCA_to_autorizzaSyncVisualizzaCodeFragmentSCA, args);
        View screen = shown(activity).getView();
        assertTrue(shown(activity) instanceof AutorizzaSyncVisualizzaCodeFragmentSCA);
        assertTrue(((TextView) screen.findViewById(R.id.tv_title)).getText().toString().contains("Pixel 7"));
        // qrText decodes the image with ZXing, so this checks the encoded payload rather than the
        // pixels.
        assertEquals("A1B2C3", SyncWalletLegacyTest.qrText(screen.findViewById(R.id.iv_qrcode)));
    }

    @Test
    public void helpShowsItsTextAndCloses() {
        RichiestaSyncHelpActivity activity = Robolectric.buildActivity(RichiestaSyncHelpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.sync_wallet_richiestahelp_toolbar_title),
                activity.getPosteToolbar().getCenterTextView().getText().toString());
        // ib_right on the toolbar closes the help page.
        activity.getPosteToolbar().findViewById(R.id.ib_right).performClick();
        assertTrue(activity.isFinishing());
    }
}
