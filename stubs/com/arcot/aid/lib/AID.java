// Stand-in for CA Arcot AID (com.arcot.aid.lib): keeps provisioned accounts in its DbStore and signs challenges with HMAC-SHA256 of an account's key.
package com.arcot.aid.lib;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.arcot.aid.lib.store.DbStore;
import com.arcot.aid.lib.store.DeviceLock;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AID {
    /** The organisation of accounts whose certificate names none. */
    private static final String DEFAULT_ORG = "defaultorg";
    private static boolean logEnabled;

    private DbStore store;
    private DeviceLock deviceLock;

    public AID(Context context) {
        store = new DbStore(context);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setStore(DbStore store) {
        this.store = store;
    }

    public void setDeviceLock(DeviceLock deviceLock) {
        this.deviceLock = deviceLock;
    }

    /**
     * Reads an account from its certificate: base64 DER whose outer element holds the key
     * material and then the account id as text.
     */
    public Account provisionAccount(String cert, String provUrl) throws AIDException {
        try {
            byte[] der = Base64.decode(cert, Base64.DEFAULT);
            int[] outer = element(der, 0);
            int[] key = element(der, outer[0]);
            int[] id = element(der, key[0] + key[1]);
            if (key[1] == 0 || id[1] == 0) {
                throw new IllegalArgumentException("empty key or id");
            }
            log("provisioned account from certificate");
            return new Account(new String(der, id[0], id[1], StandardCharsets.UTF_8).toLowerCase(), DEFAULT_ORG, provUrl,
                    Arrays.copyOfRange(der, key[0], key[0] + key[1]));
        } catch (RuntimeException e) {
            throw new AIDException("Invalid certificate", e);
        }
    }

    /** A DER element at pos: {offset of its value, length of its value}. */
    private static int[] element(byte[] der, int pos) {
        int length = der[pos + 1] & 0xFF;
        int offset = pos + 2;
        if (length > 0x7F) {
            int bytes = length & 0x7F;
            length = 0;
            for (int i = 0; i < bytes; i++) {
                length = (length << 8) | (der[offset++] & 0xFF);
            }
        }
        if (length < 0 || offset + length > der.length) {
            throw new IllegalArgumentException("truncated element");
        }
        return new int[]{offset, length};
    }

    public void saveAccount(Account account) throws AIDException {
        account.lockHash = lockHash();
        try {
            store.put(account.getId(), account.toJson());
        } catch (JSONException e) {
            throw new AIDException("Cannot save account", e);
        }
        log("saved account " + account.getId());
    }

    public Account getAccount(String id) throws AIDException {
        String data = store.get(id);
        if (data == null) {
            throw new AIDException("No account " + id);
        }
        return parse(data);
    }

    public Account[] getAllAccounts() throws AIDException {
        List<String> all = store.getAll();
        Account[] accounts = new Account[all.size()];
        for (int i = 0; i < accounts.length; i++) {
            accounts[i] = parse(all.get(i));
        }
        return accounts;
    }

    public void deleteAccount(String id) throws AIDException {
        getAccount(id);
        store.delete(id);
        log("deleted account " + id);
    }

    /** Signs the challenge with the given authentication (the user's PIN); base64 of the HMAC. */
    public String signWithAccount(String challenge, String id, String authentication) throws AIDException {
        Account account = getAccount(id);
        if (account.lockHash != null && !account.lockHash.equals(lockHash())) {
            throw new AIDException("Account " + id + " is locked to another device");
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(account.key, "HmacSHA256"));
            mac.update(challenge.getBytes(StandardCharsets.UTF_8));
            if (authentication != null) {
                mac.update(authentication.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.encodeToString(mac.doFinal(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new AIDException("Cannot sign", e);
        }
    }

    public void close() {
        store.close();
    }

    private Account parse(String data) throws AIDException {
        try {
            return Account.fromJson(data);
        } catch (JSONException e) {
            throw new AIDException("Damaged account", e);
        }
    }

    private String lockHash() throws AIDException {
        if (deviceLock == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(deviceLock.getKey().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new AIDException("Cannot hash the device lock", e);
        }
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.d("AID", message);
        }
    }
}
