/*
 * Reacts to a new Firebase registration token by syncing it with the backend when Play Services
 * are available. It then passes the refresh on to the Swrve SDK, but only when its instance is a
 * Swrve.
 */
package sybevel.posteapp.apppostepay.utils.notifications;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.swrve.sdk.ISwrveBase;
import com.swrve.sdk.Swrve;
import com.swrve.sdk.SwrveLogger;
import com.swrve.sdk.SwrveSDK;

import sybevel.posteapp.apppostepay.PostePayApplication;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

	/**
	 * Called when the Firebase token is updated.
	 */
	@Override
	public void onTokenRefresh() {

		super.onTokenRefresh();

			// Invio sul server il token
		if (NotificationTokenManager.isPlayServicesAvailable(PostePayApplication.getInstance())) {
			// Runs on a background thread and sends the token only when it differs from the stored
			// copy.
			NotificationTokenManager.refreshToken(PostePayApplication.getInstance());
		}

        ISwrveBase swrveinstance = SwrveSDK.getInstance();
        if((swrveinstance != null) && (swrveinstance instanceof Swrve)) {
            ((Swrve)swrveinstance).onTokenRefresh();
        } else {
            SwrveLogger.e("Could not notify the SDK of a new token.");
        }
		
	}
}
