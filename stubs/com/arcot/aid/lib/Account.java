// Stand-in for CA Arcot AID's Account (com.arcot.aid.lib): a provisioned identity and its key.
package com.arcot.aid.lib;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class Account {
    public String accountId;
    public String org;
    public String provUrl;
    byte[] key;
    /** Hash of the device lock key the account was saved under; null until saved. */
    String lockHash;

    Account(String accountId, String org, String provUrl, byte[] key) {
        this.accountId = accountId;
        this.org = org;
        this.provUrl = provUrl;
        this.key = key;
    }

    /** The account's id: its user, organisation and provisioning address joined. */
    public String getId() {
        return accountId + org + provUrl;
    }

    String toJson() throws JSONException {
        return new JSONObject().put("accountId", accountId).put("org", org).put("provUrl", provUrl)
                .put("key", Base64.encodeToString(key, Base64.NO_WRAP)).put("lock", lockHash).toString();
    }

    static Account fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        Account account = new Account(o.getString("accountId"), o.getString("org"), o.getString("provUrl"),
                Base64.decode(o.getString("key"), Base64.NO_WRAP));
        account.lockHash = o.optString("lock", null);
        return account;
    }
}
