// Stand-in for the Neosurance SDK's NSRPushDelegate (eu.neosurance.sdk): builds the intent a push opens.
package eu.neosurance.sdk;

import android.app.PendingIntent;
import android.content.Context;

import org.json.JSONObject;

public interface NSRPushDelegate {
    PendingIntent makePendingIntent(Context context, JSONObject push);
}
