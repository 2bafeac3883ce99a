/*
 * Manages the device-bound signing account kept by the AID library. It reports whether the stored
 * account belongs to the logged user, signs challenges, provisions an account from a server
 * certificate and deletes accounts. signData is the main path. With the new PosteID flag it hands
 * off to ScaHelper. Otherwise it checks account status and tries to sign with a key built from the
 * username and the user-or-device id. If that fails, it falls back to the local account, or
 * fetches a certificate, provisions it and calls itself again. Each public entry first applies the
 * library's logging setting.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.app.Activity;
import android.content.Context;

import com.arcot.aid.lib.AID;
import com.arcot.aid.lib.AIDException;
import com.arcot.aid.lib.Account;
import com.arcot.aid.lib.store.DbStore;
import com.arcot.aid.lib.store.DeviceLock;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.EncryptedPreferences;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.certificate.Certificate2;

import retrofit2.Call;
import retrofit2.Response;

public class SecureAccountHelper {

    private final static String TAG = "sybevel.posteapp.apppostepay.utils.postepay.c";

    /**
     * Returns 0 when there are no accounts or when anything throws, 1 when the first account does
     * not start with the logged username, and 2 when it does.
     */
    public static int checkAccountStatus(Context context) {
        updateLogSetting();
        int accountStatus = 0;

        AID mAID = null;
        try {
            mAID = new AID(context);

            Account[] accounts = mAID.getAllAccounts();

            if (accounts == null || accounts.length == 0) {
                accountStatus = 0;

                LogKt.debug(TAG, "Non ci sono account securizzati sul dispositivo, posso procedere a securizzarlo");
            } else {
                Account firstAccount = accounts[0];
                // The device id is the text after the first underscore, up to "default". For
                // example, "Mario_ABC123defaultorgX" gives "abc123". An id with no underscore or
                // no "default" throws, and the status stays 0.
                String id = firstAccount.getId().toLowerCase().split("_")[1];
                int indexDefault = id.indexOf("default");

                String deviceId = id.substring(0, indexDefault);

                // The device id is saved before the ownership check, so it is overwritten even
                // when the account belongs to another user.
                AppPrefs.getInstance(context).setDeviceId(deviceId);

                // Only the first account is checked. Its id and the stored username are both
                // lowercased before matching.
                if (!accounts[0].getId().toLowerCase().startsWith(AppPrefs.getInstance(context).getLoggedUsername().toLowerCase())) {
                    accountStatus = 1;

                    LogKt.debug(TAG, "Sono presenti degli account, ma non corrispondono all'utente che si sta loggando.");
                } else {
                    accountStatus = 2;

                    LogKt.debug(TAG, "Trovato Account, posso procedere");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mAID != null)
                mAID.close();
        }

        return accountStatus;
    }

    /**
     * This uses a DbStore as the account store, unlike checkAccountStatus. Only AIDException is
     * turned into false; other exceptions reach the caller after both are closed.
     */
    public static boolean hasAccounts(Context context) {
        updateLogSetting();

        AID mAID = new AID(context);
        DbStore dbStore = new DbStore(context);
        mAID.setStore(dbStore);

        try {
            return mAID.getAllAccounts().length > 0;
        } catch (AIDException e) {
            e.printStackTrace();
            return false;
        } finally {
            dbStore.close();
            mAID.close();
        }
    }

    /**
     * Library logging is switched on only in non-release builds. Every entry point calls this
     * before creating its AID instance.
     */
    private static void updateLogSetting() {
        AID.setLogEnabled(!PostePayUtils.isReleaseBuild());
    }

    public static void signData(final Context context, String challenge, String authentication, final SignCallback callback) {
        // With the new PosteID flag set, signing goes through ScaHelper instead of AID. On failure
        // the context is cast to Activity for the error handling, and the callback then gets null
        // with the error value as its description.
        if (SecurePrefs.getInstance(context).isNewPosteId()) {
            ScaHelper.signChallenge(context, challenge, authentication, new ScaCallback() {
                @Override
                public void onResult(boolean result, String value) {
                    if (result)
                        callback.onSignResult(value, "");
                    else {
                        ScaUtils.gestioneErrori((Activity) context, value, new ScaUtils.SCAHelperErrorInterface() {
                            @Override
                            public void onFinish(boolean boostSSO, boolean shouldLogout, boolean writeOnLogs) {
                                callback.onSignResult(null, value);
                            }
                        });
                    }
                }
            });
            return;
        }

        if (context == null) {
            if (callback != null)
                callback.onSignResult(null, "");
            return;
        }
        // Status 1, meaning accounts of another user, stops here with a null result and a warning
        // dialog. Statuses 0 and 2 go on to try signing.
        int accountStatus = SecureAccountHelper.checkAccountStatus(context);

        if (accountStatus == 1) {
            if (callback != null) {
                callback.onSignResult(null, "");
            }
            DialogUtils.showDialogWithButton(context, context.getString(R.string.avviso), context.getString(R.string.altri_certificati_wallet), context.getString(R.string.ok), null);

            return;
        }

        updateLogSetting();
        AID aid = new AID(context);
        final String org = context.getString(R.string.url_arcotid_provurl);

        // The key is username + "_" + user-or-device id + "default" + "org" + the provisioning URL
        // string, for example "mario_abc123defaultorg" followed by that string. Unlike
        // signDataWithLocalAccount and provisionAccount, nothing here is lowercased.
        final String accountKey = AppPrefs.getInstance(context).getLoggedUsername() + "_" + PostePayUtils.getUserOrDeviceId(context) + "default" + "org" + org;

        DbStore dbStore = new DbStore(context);
        aid.setStore(dbStore);
        // The device lock hands the library the same account key.
        aid.setDeviceLock(new DeviceLock() {
            @Override
            public String getKey() {
                return accountKey;
            }
        });

        // signed becomes true only after signWithAccount returns. So if the callback itself
        // throws, the catch just closes resources instead of going into the provisioning or
        // local-account paths.
        boolean signed = false;
        try {
            String signedData = aid.signWithAccount(challenge, aid.getAccount(accountKey).getId(), authentication);
            signed = true;

            callback.onSignResult(signedData, "");
            aid.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (signed) {
                dbStore.close();
                aid.close();
                return;
            }

            // The array starts empty, so if listing the accounts fails, the code treats it as
            // having no accounts and goes to provisioning.
            Account[] accounts = new Account[0];
            try {
                accounts = aid.getAllAccounts();
            } catch (AIDException e1) {
                e1.printStackTrace();
            }

            if (accounts == null || accounts.length == 0) {
                aid.close();
                //When no account found from AID, call the API for Provisioning
                LogKt.error(TAG, e.getLocalizedMessage(), e);

                PosteIDRequest requestBody = new PosteIDRequest();
                requestBody.setBody(new PosteIDBodyRequest());

                // This request is asynchronous. The method carries on to the closes at its end at
                // once, and the response handlers below run later without this AID instance.
                DataProvider.getPosteIDCertificate(context, requestBody, new ResponseCallback<PosteIDResponse>() {
                    @Override
                    public void onFailure(Call<PosteIDResponse> call, Throwable e) {
                        LogKt.error(TAG, e.getLocalizedMessage(), e);
                        DialogUtils.hideLoading();
                        callback.onSignResult(null, "");
                        DialogUtils.showConnectionError(context, null);
                    }

                    @Override
                    public void onRejected(Response<PosteIDResponse> response) {
                        PosteIDResponse responsePosteID = response.body();
                        // On a rejection with no body, the callback gets null and the method
                        // returns before the loading dialog is hidden.
                        if (responsePosteID == null) {
                            callback.onSignResult(null, "");
                            return;
                        }
                        DialogUtils.hideLoading();
                        callback.onSignResult(null, "");
                        // The dialog shows and reports the command result details from the
                        // response header.
                        DialogUtils.showDialogAndReport(context, context.getString(R.string.attention), responsePosteID.getHeaderResponse().getCommandResultDetails(), true, responsePosteID.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.cardActivationCvvUrl);
                    }

                    @Override
                    public void onSuccess(Response<PosteIDResponse> response) {
                        PosteIDResponse responsePosteID = response.body();
                        if (responsePosteID == null) {
                            callback.onSignResult(null, "");
                            return;
                        }
                        try {
                            // provisionAccount can also throw exceptions other than AIDException,
                            // such as an id without an underscore. The catch below turns those
                            // into a null result and a connection error.
                            boolean azioneEseguita = SecureAccountHelper.provisionAccount(context, responsePosteID.getBody().getPosteIDcertificate());
                            if (azioneEseguita) {
                                // With the stub web-service list, "stub" is returned as the
                                // signature. Otherwise signData runs again with the new account.
                                // Provided the saved account is then listed, a second signing
                                // failure goes to signDataWithLocalAccount rather than
                                // provisioning again.
                                if (SettingsActivity.resolveWsList(context) == ConstantsLogin.WS_LIST.STUB) {
                                    callback.onSignResult("stub", "");

                                } else {
                                    //Call again this method with the provisioning account just now
                                    signData(context, challenge, authentication, callback);
                                }
                            } else {
                                DialogUtils.showConnectionError(context, null);
                                callback.onSignResult(null, "");
                            }
                        } catch (Exception e) {
                            LogKt.error(TAG, e.getLocalizedMessage(), e);
                            callback.onSignResult(null, "");
                            DialogUtils.showConnectionError(context, null);
                        }

                    }
                });
            } else {
                //Open the challenge with Local account
                signDataWithLocalAccount(context, challenge, authentication, callback);
            }
        }

        // Every path that does not return early reaches these closes, including after the success
        // path has already closed the AID once and after the provisioning request has been sent.
        dbStore.close();
        aid.close();
    }

    /**
     * Builds the same account key as signData, but with the username and the user-or-device id
     * lowercased. Only AIDException is caught: the callback gets null and the user sees the dialog
     * about other certificates on the device.
     */
    public static void signDataWithLocalAccount(Context context, String challenge, String authentication, SignCallback callback) {
        if (context == null) {
            if (callback != null)
                callback.onSignResult(null, "");
            return;
        }

        updateLogSetting();
        AID aid = new AID(context);
        final String org = context.getString(R.string.url_arcotid_provurl);

        final String accountKey = AppPrefs.getInstance(context).getLoggedUsername().toLowerCase() + "_" + PostePayUtils.getUserOrDeviceId(context).toLowerCase() + "default" + "org" + org;

        DbStore dbStore = new DbStore(context);
        aid.setStore(dbStore);
        aid.setDeviceLock(new DeviceLock() {
            @Override
            public String getKey() {
                return accountKey;
            }
        });

        try {
            String signedData = aid.signWithAccount(challenge, aid.getAccount(accountKey).getId(), authentication);
            if (callback != null)
                callback.onSignResult(signedData, "");
        } catch (AIDException e1) {

            e1.printStackTrace();
            if (callback != null)
                callback.onSignResult(null, "");
            DialogUtils.showDialogWithButton(context, context.getString(R.string.avviso), context.getString(R.string.altri_certificati_wallet), context.getString(R.string.ok), null);
        }

        dbStore.close();
        aid.close();
    }

    /**
     * Provisions and saves an account from a PosteID certificate, using the certificate's content
     * as the user id. If the certificate cannot be read, it uses username_id instead. Returns true
     * only after provisioning, saving and storing the organization have all succeeded, and false
     * on AIDException.
     */
    public static boolean provisionAccount(Context context, String posteidcert) {
        updateLogSetting();
        DbStore dbStore = new DbStore(context);
        AID aid = new AID(context);
        try {
            final String org = context.getString(R.string.url_arcotid_provurl);
            String userId = null;
            try {
                Certificate2 cert = new Certificate2(posteidcert);
                userId = cert.getContent();
            } catch (Exception e1) {
            }
            // If the certificate cannot be read, the logged user's id is used instead.
            if (userId == null) {
                userId = AppPrefs.getInstance(context).getLoggedUsername() + "_" + PostePayUtils.getUserOrDeviceId(context);
            }
            // For example, user id "Mario_ABC123" gives the key "mario_abc123defaultorg" followed
            // by the provisioning URL string, and the device id saved below is "abc123".
            final String accountKey = userId.toLowerCase() + "default" + "org" + org;

            String id = accountKey.split("_")[1];
            int indexDefault = id.indexOf("default");

            String deviceId = id.substring(0, indexDefault);

            AppPrefs.getInstance(context).setDeviceId(deviceId);

            aid.setDeviceLock(new DeviceLock() {
                @Override
                public String getKey() {
                    return accountKey;
                }
            });
            aid.setStore(dbStore);
            Account account = aid.provisionAccount(posteidcert, org);
            //Salva il certificato creato per l'accountId
            aid.saveAccount(account);

            //Salva il valore dell'organizzazione usata su AID storage,
            //usato poi per costruire il nome dell'account in fase di cancellazione
            EncryptedPreferences.getInstance(context, "SHARED_PREF_SPIM", "PREFS_KEY_PLACEHOLDER", true).put("SHARED_PREF_SECURIZZAZIONE_ORGANIZATION", account.org);

            return true;
        } catch (AIDException e) {
            String errorMessage = "Errore in fase di provisioning Account per utente:" + AppPrefs.getInstance(context).getLoggedUsername();
        } finally {
            dbStore.close();
            aid.close();
        }
        return false;
    }

    /**
     * effettua il delete di ogni account che trova sul device
     */
    public static boolean deleteAccounts(Context context) {
        // Each account's key is rebuilt as its accountId + the stored organization, lowercased and
        // "defaultorg" if none was saved, + the provisioning URL string. The method returns true
        // once the loop ends. An AIDException part-way gives false, but accounts already deleted
        // stay deleted.
        updateLogSetting();
        AID aid = new AID(context);

        try {
            //recupera il valore dell'organizzazione usata dall'utente durante la fase di provisioning.
            String org = EncryptedPreferences.getInstance(context, "SHARED_PREF_SPIM", "PREFS_KEY_PLACEHOLDER", true).getString("SHARED_PREF_SECURIZZAZIONE_ORGANIZATION", "defaultorg").toLowerCase();

            Account[] accounts = aid.getAllAccounts();

            for (Account account : accounts) {
                String accountKey = account.accountId + org + context.getString(R.string.url_arcotid_provurl);
                account = aid.getAccount(accountKey);
                aid.deleteAccount(accountKey);
            }
            return true;
        } catch (AIDException e) {
            String errorMessage = "Errore in fase di delete Account per utente:" + AppPrefs.getInstance(context).getLoggedUsername();
        } finally {
            aid.close();
        }

        return false;
    }

    /**
     * signResource holds the signed data, the literal "stub", or null on failure. description is
     * empty except on the ScaHelper failure path, where it carries the error value.
     */
    public interface SignCallback {
        void onSignResult(String signResource, String description);
    }
}
