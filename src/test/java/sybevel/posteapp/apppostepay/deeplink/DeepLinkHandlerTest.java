/*
 * Checks link routing with the login state set directly on the session singleton. A link received
 * while logged out starts nothing and is routed on a later attach. A logged-in link either opens
 * its screen or, if its host is unknown, is refused.
 */
package sybevel.posteapp.apppostepay.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.apppostepay.ui.activity.ProfileActivity;
import sybevel.posteapp.postelibrary.utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    /**
     * Wraps a host name in a VIEW intent under the scheme these tests use; the host selects the
     * destination.
     */
    private static Intent link(String host) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("swrve://" + host));
    }

    @Test
    public void aLinkBeforeLoginIsKeptAndRoutedOnTheNextAttach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager.getInstance().setLoggedIn(false);

        assertFalse(new DeepLinkHandler(activity, link("nav_settings")).handleDeepLink());
        assertNull(shadowOf(activity).getNextStartedActivity());

        SessionManager.getInstance().setLoggedIn(true);
        // This handler has no intent of its own, so the ProfileActivity start can only come from
        // the link kept by the earlier handler.
        new DeepLinkHandler(activity, null).attach(activity);
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void navLinksOpenTheirScreensWhenLoggedIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager.getInstance().setLoggedIn(true);

        assertTrue(new DeepLinkHandler(activity, link("nav_gpay")).handleDeepLink());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // nav_gpay is routed to MainActivity carrying the handler's own extra key and value, not
        // to a screen of its own.
        assertEquals(DeepLinkHandler.EXTRA_VALUE, started.getStringExtra(DeepLinkHandler.EXTRA_KEY));

        // An unknown host returns false and, as the next line checks, starts nothing.
        assertFalse(new DeepLinkHandler(activity, link("nav_unknown")).handleDeepLink());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
