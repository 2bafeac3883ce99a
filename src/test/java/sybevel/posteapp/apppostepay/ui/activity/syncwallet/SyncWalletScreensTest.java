package sybevel.posteapp.apppostepay.ui.activity.syncwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sybevel.posteapp.apppostepay.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncWalletScreensTest {

    @Test
    public void helpShowsItsTextAndCloses() {
        RichiestaSyncHelpActivity activity = Robolectric.buildActivity(RichiestaSyncHelpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.sync_wallet_richiestahelp_toolbar_title),
                activity.getPosteToolbar().getCenterTextView().getText().toString());
        activity.getPosteToolbar().findViewById(R.id.ib_right).performClick();
        assertTrue(activity.isFinishing());
    }
}
