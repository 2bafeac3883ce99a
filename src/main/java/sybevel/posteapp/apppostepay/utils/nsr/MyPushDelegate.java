/*
 * Builds the action for a Neosurance push notification. When the manager reports the feature
 * enabled, it makes sure setup has run, records the push activity, and puts the payload's code and
 * expiration time into an intent for NSRPushService. A missing field or any other exception gives
 * no intent.
 */
package sybevel.posteapp.apppostepay.utils.nsr;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import eu.neosurance.sdk.NSRPushDelegate;

import org.json.JSONObject;

import sybevel.posteapp.apppostepay.utils.NSRPushService;
import sybevel.posteapp.apppostepay.utils.NeosuranceManager;

public class MyPushDelegate implements NSRPushDelegate {

  @Override
  public PendingIntent makePendingIntent(Context context, JSONObject jsonObject) {
    if (!NeosuranceManager.getInstance().isEnabled(context)) return null;
    NeosuranceManager.getInstance().ensureSetup();
    try {
      Intent intent = new Intent(context, NSRPushService.class);
      intent.putExtra("code", jsonObject.getString("code"));
      intent.putExtra("expirationTime", jsonObject.getLong("expirationTime"));
      NeosuranceManager.getInstance().storeActivityFromPush(context, jsonObject);
      // The current time, cut to an int, is the request code, so each notification usually gets
      // its own PendingIntent rather than replacing an earlier one's extras through
      // FLAG_UPDATE_CURRENT.
      return PendingIntent.getService(
          context,
          (int)System.currentTimeMillis(),
          intent,
          PendingIntent.FLAG_UPDATE_CURRENT
      );
    } catch (Exception ex) {
      return null;
    }
  }
}
