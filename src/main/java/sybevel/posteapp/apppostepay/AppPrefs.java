/*
 * Keeps the app's plain settings in one private SharedPreferences file and shares them through a
 * single, lazily created instance. Callers go through getInstance first; each call reruns init, so
 * the latest Context replaces the stored one. Most methods read or write one typed key. Some keys
 * are prefixed with a username, either passed in or read back from getLoggedUsername, so values
 * for several users sit side by side in the same file. Objects such as app check, app config,
 * favourite sconti and push data are stored as Gson JSON strings, and the app check and config
 * readers fall back to bundled asset files when nothing is stored.
 */
package sybevel.posteapp.apppostepay;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.model.appcheck.AppCheckResponse;
import sybevel.posteapp.apppostepay.model.appconfig.AppConfigResponse;
import sybevel.posteapp.apppostepay.model.sconti.FiltriSconti;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.fingerprintdialog.FingerprintConfig;

public class AppPrefs {

  /**
   * Each key is the R class's package name plus a suffix, so all keys share one namespace inside
   * the PREFS_NAME file.
   */
  private static final String UPPY_MESSAGE_SHOWN_KEY =
      R.class.getPackage().getName() + ".uppy_message_shown";
  private static final String REGISTRATION_KEY =
      R.class.getPackage().getName() + ".registration";
  /**
   * Name of the preferences file; init opens it with MODE_PRIVATE.
   */
  private static final String PREFS_NAME = R.class.getPackage().getName() + ".prefs";

  private static final String HASH_ADDRESS_BOOK_KEY =
      R.class.getPackage().getName() + ".hash_address_book";
  private static final String ADDRESS_BOOK_KEY = R.class.getPackage().getName() + ".address_book";
  private static final String FIRST_TIME_LOGIN_KEY =
      R.class.getPackage().getName() + ".first_time_login";
  private static final String APP_CHECK_KEY = R.class.getPackage().getName() + ".appcheck";
  private static final String LAST_WALLET_KEY = R.class.getPackage().getName() + ".last_wallet";
  private static final String APP_CONFIG_KEY = R.class.getPackage().getName() + ".appconfig";
  private static final String SAVE_USERNAME_KEY = R.class.getPackage().getName() + ".save_username";
  private static final String SAVE_EMAIL_KEY = R.class.getPackage().getName() + ".save_email";
  private static final String LOGIN_PHONE_FAILED_ATTEMPT_KEY =
      R.class.getPackage().getName() + ".login_phone_failed_attempt";
  private static final String LOGIN_PHONE_ATTEMPT_NEW_KEY =
      R.class.getPackage().getName() + ".login_phone_attempt_new";
  private static final String LOGIN_PHONE_FAILED_LAST_TIME_KEY =
      R.class.getPackage().getName() + ".login_phone_failed_last_time";
  private static final String SAVED_USERNAME_KEY =
      R.class.getPackage().getName() + ".saved_username";
  private static final String SAVED_EMAIL_KEY = R.class.getPackage().getName() + ".saved_email";
  private static final String RATE_DIALOG_KEY = R.class.getPackage().getName() + ".rate_dialog";

  private static final String LOGGED_USERNAME_KEY =
      R.class.getPackage().getName() + ".logged_username";
  private static final String LOGGED_EMAIL_KEY = R.class.getPackage().getName() + ".logged_email";
  private static final String SCONTI_PREFERITI_KEY =
      R.class.getPackage().getName() + ".sconti_preferiti";
  private static final String SCONTI_CATEGORIE_KEY =
      R.class.getPackage().getName() + ".sconti_categorie";
  private static final String MASTERPASS_CGS_KEY =
      R.class.getPackage().getName() + ".masterpass_cgs";

  private static final String MARKETING_SWRVE_KEY =
      R.class.getPackage().getName() + ".marketing_swrve";
  private static final String MARKETING_SWRVE_TUTORIAL_KEY =
      R.class.getPackage().getName() + ".marketing_swrve_tutorial";
  private static final String DEVICE_ID_KEY =
      R.class.getPackage().getName() + ".device_id";
  private static final String LOGIN_TYPE_KEY =
      R.class.getPackage().getName() + ".login_type";
  private static final String FINGERED_KEY =
      R.class.getPackage().getName() + ".fingered";
  private static final String TUTORIAL_SCONTI_KEY =
          R.class.getPackage().getName() + ".tutorial_sconti";
  private static final String TUTORIAL_FINGERPRINT_KEY =
          R.class.getPackage().getName() + ".tutorial_fingerprint";
  private static final String JWT_KEY = R.class.getPackage().getName() + ".jwt";

  /**
   * Created on the first getInstance call and never reset afterwards.
   */
  private static AppPrefs instance;

  private Context context;

  private SharedPreferences prefs;

  /**
   * This suffix has no package prefix. setOnSkipCount and getOnSkipCount append it directly to a
   * username, so user u gives the key uon_skip_remian.
   */
  private String ON_SKIP_REMAIN_KEY = "on_skip_remian";

  /**
   * Not synchronized. The shared instance is rebound to the given Context on every call, so anyone
   * holding it sees the newest Context.
   */
  public static AppPrefs getInstance(Context context) {
    if (instance == null) {
      instance = new AppPrefs();
    }
    instance.init(context);
    return instance;
  }

  private void init(Context context) {
    // The Context field is replaced even when the argument is null, which affects the asset
    // readers and getStoredPosteId.
    this.context = context;
    // A null Context leaves prefs as it was. On the very first call prefs stays null, and every
    // method that touches prefs throws until a non-null Context arrives.
    if (context != null) {
      prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
  }

  /**
   * Removes every key in this file, including per-user flags and stored JSON. SecurePrefs uses a
   * different preferences object and is not touched here.
   */
  public void clear() {
    SharedPreferences.Editor editor = prefs.edit();
    editor.clear();
    editor.apply();
  }

  public boolean isRegistration() {
    return prefs.getBoolean(REGISTRATION_KEY, false);
  }

  public void setRegistration(boolean isRegistration) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(REGISTRATION_KEY, isRegistration);
    editor.apply();
  }

  public void setSavedUsername(String username) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(SAVED_USERNAME_KEY, username);
    editor.apply();
  }

  /**
   * Per-user flag keyed by the logged username plus a suffix; it reads true until set. With no
   * logged username, string concatenation yields the text null, so all such calls share one key.
   */
  public boolean isTutorialGpayOne() {
    return prefs.getBoolean(getLoggedUsername() + "_.tutorial_gpay_one",
            true);
  }

  public boolean isTutorialGpayTwo() {
    return prefs.getBoolean(getLoggedUsername() + "_.tutorial_gpay_two",
            true);
  }

  public boolean isExtraConnect() {
    return prefs.getBoolean(getLoggedUsername() + "_.extra_connect",
            true);
  }

  public boolean isNotifichePfm() {
    return prefs.getBoolean(getLoggedUsername() + "_.notifiche_pfm",
            true);
  }

  /**
   * Writes to the same username-prefixed key that isExtraConnect reads, so the value follows
   * whichever user is logged at call time.
   */
  public void setExtraConnect(boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(getLoggedUsername() + "_.extra_connect", value);
    editor.apply();
  }

  public void setNotifichePfm (boolean value){
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(getLoggedUsername() + "_.notifiche_pfm", value);
    editor.apply();
  }

  /**
   * Unlike the other per-user keys, this one joins the username, an underscore and the full
   * package-prefixed key: user u gives u_ followed by the package name and .tutorial_fingerprint.
   */
  public void setTutorialFingerprint(boolean tutorialGpay) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(getLoggedUsername() + "_" + TUTORIAL_FINGERPRINT_KEY, tutorialGpay);
    editor.apply();
  }

  public void setTutorialGpayOne(boolean tutorialGpay) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(getLoggedUsername() + "_.tutorial_gpay_one",
            tutorialGpay);
    editor.apply();
  }

  public void setTutorialGpayTwo(boolean tutorialGpay) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(getLoggedUsername() + "_.tutorial_gpay_two",
            tutorialGpay);
    editor.apply();
  }

  /**
   * Uses the same username-plus-suffix key as isTutorialPayWithFingerprint, which reads true until
   * this stores false.
   */
  public void setTutorialPayWithFingerprint(boolean tutorialPayWithFingerprint) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(getLoggedUsername() + "_.tutorial_pay_with_fingerprint",
            tutorialPayWithFingerprint);
    editor.apply();
  }

  public boolean isTutorialPayWithFingerprint() {
    return prefs.getBoolean(getLoggedUsername() + "_.tutorial_pay_with_fingerprint",
            true);
  }

  public String getSavedUsername() {
    return prefs.getString(SAVED_USERNAME_KEY, null);
  }

  /**
   * Stores only the checkbox state. The username itself goes through setSavedUsername.
   */
  public void setSaveUsername(boolean isChecked) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(SAVE_USERNAME_KEY, isChecked);
    editor.apply();
  }

  public boolean isSaveUsername() {
    return prefs.getBoolean(SAVE_USERNAME_KEY, false);
  }

  public void setLoggedUsername(String lastUsername) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(LOGGED_USERNAME_KEY, lastUsername);
    editor.apply();
  }

  public void setSavedEmail(String email) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(SAVED_EMAIL_KEY, email);
    editor.apply();
  }

  public String getSavedEmail() {
    return prefs.getString(SAVED_EMAIL_KEY, null);
  }

  public void setSaveEmail(boolean isChecked) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(SAVE_EMAIL_KEY, isChecked);
    editor.apply();
  }

  public boolean isSaveEmail() {
    return prefs.getBoolean(SAVE_EMAIL_KEY, false);
  }

  /**
   * Source of the prefix for the per-user flags above; null until setLoggedUsername stores a name.
   */
  public String getLoggedUsername() {
    return prefs.getString(LOGGED_USERNAME_KEY, null);
  }

  /**
   * Reads true until setFirstTimeLogin stores false. This global key is separate from the per-user
   * key used by isFirstTimeLoginFor.
   */
  public boolean isFirstTimeLogin() {
    return prefs.getBoolean(FIRST_TIME_LOGIN_KEY, true);
  }

  public void setFirstTimeLogin(boolean isFirstTimeLogin) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(FIRST_TIME_LOGIN_KEY, isFirstTimeLogin);
    editor.apply();
  }

  /**
   * Stores the list as a JSON array such as [3,7] under the username followed directly by the
   * package key. commit writes synchronously, unlike apply, which most setters here use.
   */
  public void setFavoriteSconti(String username, ArrayList<Integer> favoriteSconti) {
    SharedPreferences.Editor editor = prefs.edit();
    String json = new Gson().toJson(favoriteSconti);
    editor.putString(username + SCONTI_PREFERITI_KEY, json);
    editor.commit();
  }

  public void setPushNsr(Attivita attivita) {
    SharedPreferences.Editor editor = prefs.edit();
    // A null Attivita is stored as an empty string rather than removed, so the key still exists
    // afterwards.
    final String json = attivita != null ? new Gson().toJson(attivita) : "";
    editor.putString(".push_nsr", json);
    editor.commit();
  }

  public Attivita getPushNsr() {
    // This check only catches a key that was never written; an empty string stored for a null
    // Attivita passes through.
    if (prefs.getString(".push_nsr", null) == null) return null;
    // Gson parses an empty string to null, so after setPushNsr(null) data is null here.
    Attivita data = new Gson().fromJson(prefs.getString(".push_nsr", null),
            new TypeToken<Attivita>() {
            }.getType());
    // Copies the expiration time into the push map and rewrites its time entry as the long read
    // back. If either call throws, including when data is null, the exception is printed and the
    // method returns null.
    try {
      data.getPush().put("expirationTime", data.getExpirationTime());
      data.getPush().put("time", data.getPush().getLong("time"));
      return data;
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    return null;
  }

  public boolean isMarketingSwrve(String username) {
    return prefs.getBoolean(username + MARKETING_SWRVE_KEY, false);
  }

  public void setMarketingSwrve(String username, boolean isMarketingSwrve) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(username + MARKETING_SWRVE_KEY, isMarketingSwrve);
    editor.apply();
  }

  public boolean isMarketingSwrveTutorial(String username) {
    return prefs.getBoolean(username + MARKETING_SWRVE_TUTORIAL_KEY, true);
  }

  public void setMarketingSwrveTutorial(String username, boolean isTutotialSwrve) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(username + MARKETING_SWRVE_TUTORIAL_KEY, isTutotialSwrve);
    editor.apply();
  }

  /**
   * Per-user variant of isFirstTimeLogin: same suffix with a username prefix, and it also reads
   * true until set.
   */
  public boolean isFirstTimeLoginFor(String username) {
    return prefs.getBoolean(username + FIRST_TIME_LOGIN_KEY, true);
  }

  public void setFirstTimeLoginFor(String username, boolean isFirstTimeLogin) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(username + FIRST_TIME_LOGIN_KEY, isFirstTimeLogin);
    editor.apply();
  }

  /**
   * Returns null when nothing is stored for this username, because the empty default parses to
   * null.
   */
  public ArrayList<Integer> getFavoriteSconti(String username) {
    ArrayList<Integer> favoriteSconti = new Gson().fromJson(prefs.getString(username + SCONTI_PREFERITI_KEY, ""),
            new TypeToken<ArrayList<Integer>>() {
            }.getType());
    return favoriteSconti;
  }

  /**
   * Same storage pattern as setFavoriteSconti: a JSON array under the username plus the package
   * key, written with commit.
   */
  public void setScontiCategories(String username, List<FiltriSconti> categories) {
    SharedPreferences.Editor editor = prefs.edit();
    String json = new Gson().toJson(categories);
    editor.putString(username + SCONTI_CATEGORIE_KEY, json);
    editor.commit();
  }

  /**
   * Returns 0 when no login type has been stored.
   */
  public int getLoginType() {
    int type = prefs.getInt(LOGIN_TYPE_KEY, 0);
    return type;
  }

  public void setLoginType(int type) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(LOGIN_TYPE_KEY, type);
    editor.apply();
  }

  /**
   * Returns null when no categories were stored for this username.
   */
  public ArrayList<FiltriSconti> getScontiCategories(String username) {
    ArrayList<FiltriSconti> categories = new Gson().fromJson(prefs.getString(username + SCONTI_CATEGORIE_KEY, ""),
            new TypeToken<ArrayList<FiltriSconti>>() {
            }.getType());
    return categories;
  }

  public boolean isFingered() {
    return prefs.getBoolean(FINGERED_KEY, false);
  }

  public void setFingered(boolean isFingered) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(FINGERED_KEY, isFingered);
    editor.apply();
  }

  public String getDeviceId() {
    return prefs.getString(DEVICE_ID_KEY, null);
  }

  public void setDeviceId(String deviceId) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(DEVICE_ID_KEY, deviceId);
    editor.apply();
  }

  public void setLastWallet(String wallet) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(LAST_WALLET_KEY, wallet);
    editor.apply();
  }

  public String getLastWallet() {
    return prefs.getString(LAST_WALLET_KEY, null);
  }

  /**
   * Gson turns a null response into the text null, and getAppCheck parses that back to a null
   * object.
   */
  public void setAppCheck(AppCheckResponse appCheckResponse) {
    Gson gson = new Gson();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(APP_CHECK_KEY, gson.toJson(appCheckResponse));
    editor.apply();
  }

  public AppCheckResponse getAppCheck() {
    String json = prefs.getString(APP_CHECK_KEY, null);
    // Stored JSON wins. Only an absent or empty value falls back to the bundled appCheck.json
    // asset. A failed asset read leaves json null, which Gson turns into a null result.
    if (!TextUtils.isEmpty(json)) {
      return new Gson().fromJson(json, AppCheckResponse.class);
    } else {
      try {
        json = PostePayUtils.readAsset("appCheck.json", context);
      } catch (IOException e) {
        e.printStackTrace();
        json = null;
      }
      return new Gson().fromJson(json, AppCheckResponse.class);
    }
  }

  public void setEncryptedUser(String encryptedUser) {
    SharedPreferences.Editor editor = prefs.edit();
    // The value is passed through PostePayUtils.rot13Base64Encode before storing. getEncryptedUser
    // returns the stored form as is.
    editor.putString("utente_criptato", PostePayUtils.rot13Base64Encode(encryptedUser));
    editor.apply();
  }

  public String getEncryptedUser() {
    return prefs.getString("utente_criptato", null);
  }

  /**
   * Per-user counter under the username plus ON_SKIP_REMAIN_KEY; getOnSkipCount reads 0 until this
   * is called.
   */
  public void setOnSkipCount(String username, int i) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(username + ON_SKIP_REMAIN_KEY, i);
    editor.apply();
  }

  public int getOnSkipCount(String username) {
    return prefs.getInt(username + ON_SKIP_REMAIN_KEY, 0);
  }

  public void setAppConfig(AppConfigResponse appConfigResponse) {
    Gson gson = new Gson();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(APP_CONFIG_KEY, gson.toJson(appConfigResponse));
    editor.apply();
  }

  public AppConfigResponse getAppConfig() {
    String json = prefs.getString(APP_CONFIG_KEY, null);
    // Same lookup order as getAppCheck: stored JSON first, then the appConfig.json asset, then a
    // null result if that read fails.
    if (!TextUtils.isEmpty(json)) {
      return new Gson().fromJson(json, AppConfigResponse.class);
    } else {
      try {
        json = PostePayUtils.readAsset("appConfig.json", context);
      } catch (IOException e) {
        e.printStackTrace();
        json = null;
      }
      return new Gson().fromJson(json, AppConfigResponse.class);
    }
  }

  public void saveJwt(String jwt) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(JWT_KEY, jwt);
    editor.apply();
  }

  /**
   * The PosteID kept for fingerprint login, null when none is kept.
   */
  public String getStoredPosteId() {
    // Reads through FingerprintConfig using the stored Context instead of prefs, so it depends on
    // the last Context passed to getInstance.
    return FingerprintConfig.getInstance().getStoredData(context);
  }

  public void setRateDialog(boolean isRateDialog) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(RATE_DIALOG_KEY, isRateDialog);
    editor.apply();
  }

  public boolean isRateDialog() {
    // Reads true until setRateDialog stores a value.
    return prefs.getBoolean(RATE_DIALOG_KEY, true);
  }
}
