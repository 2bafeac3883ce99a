// Stand-in for the Neosurance instant-insurance SDK (eu.neosurance.sdk): plain, keeps its setup and user; events are only logged.
package eu.neosurance.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class NSR {
    private static NSR instance;
    private JSONObject settings;
    private NSRUser user;
    private NSRPushDelegate pushDelegate;

    public static synchronized NSR getInstance(Context context) {
        if (instance == null) {
            instance = new NSR();
        }
        return instance;
    }

    public void setup(JSONObject settings) {
        this.settings = settings;
    }

    public void setPushDelegate(NSRPushDelegate pushDelegate) {
        this.pushDelegate = pushDelegate;
    }

    public void registerUser(NSRUser user) {
        this.user = user;
    }

    public void forgetUser() {
        user = null;
    }

    public void crunchEvent(String event, JSONObject payload) {
        Log.d("NSR", "event " + event + " " + payload + (user == null ? " (no user)" : " of " + user.getCode()));
    }
}
