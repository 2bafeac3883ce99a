/*
 * Central analytics reporter: it keeps static page state (current page name, page level,
 * collection URI, a PosteID tag) and forwards events to the WTDataCollector singleton. sendReport
 * builds a parameter map from the caller's key/value pairs, adds identity values for the logged
 * user and the device, and dispatches on ReportAction to the matching collector call. SCREEN_VIEW
 * events store WT.si_n and WT.si_x as page name and level, and computeStep reads them, so its step
 * reflects the most recent screen view. Passing a "dcsuri" pair also updates the stored collection
 * URI that DialogUtils reads.
 */
package sybevel.posteapp.apppostepay.utils;

import com.adobe.marketing.mobile.MobileCore;
import com.calnenix.mobile.analytics.WTApplication;
import com.calnenix.mobile.analytics.WTDataCollector;

import java.util.HashMap;
import java.util.Map;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;

public class ReportController extends WTApplication {

   /**
    * Page name and level come from the last SCREEN_VIEW; the level is kept as a string and parsed
    * by computeStep.
    */
   private static String pageName = "";
   private static String pageLevel = "1";
   private static String appVersion;
   private static final String TAG = ReportController.class.getCanonicalName();
   private static String userId;
   private static String userUid;
   private static String dcsUri = "";
   private static String posteId = "posteid";

   /**
    * Returns null only after setPageName(null); then a warning is logged and an empty name is
    * returned, so a switch on the result does not throw.
    */
   public static String getPageName() {
      if (pageName != null) {
         return pageName;
      }
      LogKt.warning("ReportController", "Verificare cosa è successo");
      return "";
   }

   public static String getPosteId () {
      return posteId;
   }

   public static void setPosteId (String posteId) {
      ReportController.posteId = posteId;
   }

   /**
    * With a url, the step comes from the current page and the url. For example, page p2p_in with
    * authPostepayIdInputUrl gives "5", Attivazione_Carta_Con_PosteID with
    * cardActivationSecurityCodeUrl gives "3", and any unlisted page or url keeps "1". Without a
    * url, the step is the page level plus one, so level "2" gives "3"; a blank or non-numeric
    * level leaves "1".
    */
   public static String computeStep(String url) {
      String stepReport = "1";
      int pageIndex;

      if (url != null) {
         String currentPage = ReportController.getPageName();
         switch (currentPage) {
            case "i_ric_ppay":
               pageIndex = 0;
               break;
            case "i_bon":
               pageIndex = 2;
               break;
            case "i_pos":
               pageIndex = 3;
               break;
            case "p2p_in":
               pageIndex = 4;
               break;
            case "i_ric_tel":
               pageIndex = 1;
               break;
            case "p2p_out":
               pageIndex = 5;
               break;
            case "Attivazione_Carta_Con_PosteID":
               pageIndex = 6;
               break;
            case "Attivazione_Carta_Senza_PosteID":
               pageIndex = 7;
               break;
            default:
               pageIndex = -1;
               break;
         }
         // Indexes 0 to 3 share one rule, as do 4 and 5; only 6 and 7 also recognize the
         // card-activation security-code url.
         switch (pageIndex) {
            case 0:
               if (url.contentEquals(AnalyticsPageNames.authPostepayIdInputUrl)) {
                  stepReport = "3";
               }
               break;
            case 1:
               if (url.contentEquals(AnalyticsPageNames.authPostepayIdInputUrl)) {
                  stepReport = "3";
               }
               break;
            case 2:
               if (url.contentEquals(AnalyticsPageNames.authPostepayIdInputUrl)) {
                  stepReport = "3";
               }
               break;
            case 3:
               if (url.contentEquals(AnalyticsPageNames.authPostepayIdInputUrl)) {
                  stepReport = "3";
               }
               break;
            case 4:
               if (url.contentEquals(AnalyticsPageNames.authPostepayIdInputUrl)) {
                  stepReport = "5";
               }
               break;
            case 5:
               if (url.contentEquals(AnalyticsPageNames.authPostepayIdInputUrl)) {
                  stepReport = "5";
               }
               break;
            case 6:
               if (url.contentEquals(AnalyticsPageNames.authPostepayIdInputUrl)) {
                  stepReport = "4";
               } else if (url.contentEquals(AnalyticsPageNames.cardActivationSecurityCodeUrl)) {
                  stepReport = "3";
               }
               break;
            case 7:
               if (url.contentEquals(AnalyticsPageNames.authPostepayIdInputUrl)) {
                  stepReport = "4";
               } else if (url.contentEquals(AnalyticsPageNames.cardActivationSecurityCodeUrl)) {
                  stepReport = "4";
               }
               break;
         }
      } else {
         stepReport = "1";
         int value;
         if ((ReportController.pageLevel != null) && (!ReportController.pageLevel.contentEquals(""))) {
            try {
               value = Integer.parseInt(ReportController.pageLevel);
               stepReport = String.valueOf(value + 1);
            } catch (NumberFormatException nfe) {
               // intentionally left blank
            }
         }
         // Logs a warning when the derived step reaches 6 or 7 on any page other than p2p_out; the
         // step is still returned unchanged.
         if ((stepReport.contentEquals("7")) && !ReportController.getPageName().contentEquals("p2p_out")
               || (stepReport.contentEquals("6")) && !ReportController.getPageName().contentEquals("p2p_out")) {
            LogKt.warning("WT", "errore step eccessivo" + stepReport);
         }
      }
      return stepReport;
   }

   /**
    * A null URI is turned into an empty string and stored, so callers never receive null.
    */
   public static String getDcsUri () {
      if (dcsUri == null) {
         dcsUri = "";
      }
      return dcsUri;
   }

   public static void setDcsUri(String dcsUri) {
      ReportController.dcsUri = dcsUri;
   }

   public static void setPageName (String pageName) {
      ReportController.pageName = pageName;
   }

   public static void setPageLevel (String level) {
      ReportController.pageLevel = level;
   }

   /**
    * Every sendReport overwrites userId and userUid, and overwrites appVersion whenever at least
    * one pair is passed.
    */
   public static void setUserInfo (String userId, String version, String userUid) {
      ReportController.userId = userId;
      ReportController.appVersion = version;
      ReportController.userUid = userUid;
   }

   /**
    * Works in three stages: rewrite and inspect the caller's pairs, derive the user and device
    * identifiers, then build a map and call the collector method for the operation. The pair
    * objects passed in are changed in place when their key is DCSext.appversion.
    */
   public static void sendReport (String dcsURI, String ti, ReportAction operation, KeyValuePair... dcsKeyValuePairs) {

      LogKt.debug("sendReport", "DCSURI = " + dcsURI + " - WT.TI = " + ti + " - operation = " + operation);
      Map<String, String> params;
      // For every pair the build label is chosen from the web-service environment; outside
      // PRODUZIONE the environment name is inserted after the App_PPAY_ prefix. The label replaces
      // any DCSext.appversion value and becomes the appVersion later sent with APPLICATION_ERROR.
      for (int x = 0; x < dcsKeyValuePairs.length; x++) {
         if (SettingsActivity.resolveWsList(PostePayApplication.getInstance()) != ConstantsLogin.WS_LIST.PRODUZIONE) {
            String appVersionString = "App_PPAY_" + SettingsActivity.resolveWsList(PostePayApplication.getInstance()).name() + "_3.15.69";
            if ("DCSext.appversion".equals(dcsKeyValuePairs[x].key)) {
               dcsKeyValuePairs[x].value = appVersionString;
            }
            appVersion = appVersionString;
         } else {
            if ("DCSext.appversion".equals(dcsKeyValuePairs[x].key)) {
               dcsKeyValuePairs[x].value = "App_PPAY_3.15.69";
            }
            appVersion = "App_PPAY_3.15.69";
         }

         LogKt.debug("sendReport KEY", dcsKeyValuePairs[x].key + "  = " + dcsKeyValuePairs[x].value);
         // A pair keyed dcsuri replaces the stored URI that getDcsUri returns.
         if ("dcsuri".equals(dcsKeyValuePairs[x].key)) {
            setDcsUri(dcsKeyValuePairs[x].value);
         }
         if ("dcsuri".equals(dcsKeyValuePairs[x].key)) {
            setDcsUri(dcsKeyValuePairs[x].value);
         }
         if ("dcsuri".equals(dcsKeyValuePairs[x].key)) {
            setDcsUri(dcsKeyValuePairs[x].value);
         }
      }

      userId = "";

      // The user id is the logged username passed through PostePayUtils.rot13Base64Encode. It is
      // used only when the application's tab index is above -1 and a username is stored; otherwise
      // it stays empty.
      if ((PostePayApplication.getInstance().getTabIndex() > -1)
            && (AppPrefs.getInstance(PostePayApplication.getInstance()).getLoggedUsername() != null)
            && (AppPrefs.getInstance(PostePayApplication.getInstance()).getLoggedUsername().toString() != null)) {
         userId = PostePayUtils.rot13Base64Encode(AppPrefs.getInstance(PostePayApplication.getInstance()).getLoggedUsername().toString());
      } else {
         userId = "";
      }

      // The device identifier is fetched from PostePayUtils.getEncodedAndroidId on every call.
      userUid = PostePayUtils.getEncodedAndroidId();

      // Each branch copies the pairs into a fresh map and then writes WT.dcsvid, DCSext.PPuser and
      // DCSext.PPuid, so these three identity keys override any caller values with the same keys.
      // An IllegalStateException from the collector is printed and not rethrown.
      switch (operation) {
         case APPLICATION_ERROR:
            params = new HashMap<>();

            if ((dcsKeyValuePairs != null) && (dcsKeyValuePairs.length > 0)) {
               for (KeyValuePair dcsKeyValuePair : dcsKeyValuePairs) {
                  params.put(dcsKeyValuePair.key, dcsKeyValuePair.value);
               }
            }
            // onApplicationStart takes only the version and the map, so the URI travels as
            // DCSext.urierrore and overrides any pair with that key.
            params.put("DCSext.urierrore", dcsURI);

            params.put("WT.dcsvid", userId);
            params.put("DCSext.PPuser", userId);
            params.put("DCSext.PPuid", userUid);

            try {
               WTDataCollector.getInstance().onApplicationStart(appVersion, params);
            } catch (IllegalStateException e) {
               e.printStackTrace();
            }

            break;
         case CUSTOM_EVENT:
            params = new HashMap<>();

            if ((dcsKeyValuePairs != null) && (dcsKeyValuePairs.length > 0)) {
               for (KeyValuePair dcsKeyValuePair : dcsKeyValuePairs) {
                  params.put(dcsKeyValuePair.key, dcsKeyValuePair.value);
               }
            }
            params.put("WT.dcsvid", userId);
            params.put("DCSext.PPuser", userId);
            params.put("DCSext.PPuid", userUid);

            try {
               WTDataCollector.getInstance().onCustomEvent(dcsURI, ti, params);
            } catch (IllegalStateException e) {
               e.printStackTrace();
            }
            break;
         case SCREEN_VIEW:
            params = new HashMap<>();

            if ((dcsKeyValuePairs != null) && (dcsKeyValuePairs.length > 0)) {
               for (KeyValuePair dcsKeyValuePair : dcsKeyValuePairs) {
                  params.put(dcsKeyValuePair.key, dcsKeyValuePair.value);
               }
            }
            params.put("WT.dcsvid", userId);
            params.put("DCSext.PPuser", userId);
            params.put("DCSext.PPuid", userUid);

            // Records the page name and level for computeStep; the values come from the merged
            // map, so only the caller's pairs can set them.
            if (params.get("WT.si_n") != null) {
               setPageName(params.get("WT.si_n"));
            }
            if (params.get("WT.si_x") != null) {
               setPageLevel(params.get("WT.si_x"));
            }
            // The content group defaults to an empty string when WT.cg_n is absent.
            String cg_n = "";
            if (params.get("WT.cg_n") != null) {
               cg_n = params.get("WT.cg_n");
            }

            // The same map is also sent to Adobe MobileCore as a "view" action; an
            // IllegalStateException from the collector skips that second call.
            try {
               WTDataCollector.getInstance().onScreenView(dcsURI, ti, "view", params, cg_n);
               MobileCore.trackAction("view", params);
            } catch (IllegalStateException e) {
               e.printStackTrace();
            }
            break;
         case CONVERSION_EVENT:
            params = new HashMap<>();
            if ((dcsKeyValuePairs != null) && (dcsKeyValuePairs.length > 0)) {
               for (KeyValuePair dcsKeyValuePair : dcsKeyValuePairs) {
                  params.put(dcsKeyValuePair.key, dcsKeyValuePair.value);
               }
            }
            params.put("WT.dcsvid", userId);
            params.put("DCSext.PPuser", userId);
            params.put("DCSext.PPuid", userUid);

            // A missing WT.conv or WT.cg_n becomes an empty string before the conversion call.
            String conv = "";
            if (params.get("WT.conv") != null) {
               conv = params.get("WT.conv");
            }

            cg_n = "";
            if (params.get("WT.cg_n") != null) {
               cg_n = params.get("WT.cg_n");
            }

            try {
               WTDataCollector.getInstance().onConversionEvent(dcsURI, ti, "event", params, cg_n, conv);
            } catch (IllegalStateException e) {
               e.printStackTrace();
            }
            break;
         case SCREEN_STOP:
            params = new HashMap<>();
            if ((dcsKeyValuePairs != null) && (dcsKeyValuePairs.length > 0)) {
               for (KeyValuePair dcsKeyValuePair : dcsKeyValuePairs) {
                  params.put(dcsKeyValuePair.key, dcsKeyValuePair.value);
               }
            }
            params.put("WT.dcsvid", userId);
            params.put("DCSext.PPuser", userId);
            params.put("DCSext.PPuid", userUid);
            try {
               WTDataCollector.getInstance().onScreenStop(dcsURI, params);
            } catch (IllegalStateException e) {
               e.printStackTrace();
            }
            break;
         case BUTTON_CLICK:
            params = new HashMap<>();
            if ((dcsKeyValuePairs != null) && (dcsKeyValuePairs.length > 0)) {
               for (KeyValuePair dcsKeyValuePair : dcsKeyValuePairs) {
                  params.put(dcsKeyValuePair.key, dcsKeyValuePair.value);
               }
            }
            params.put("WT.dcsvid", userId);
            params.put("DCSext.PPuser", userId);
            params.put("DCSext.PPuid", userUid);
            try {
               WTDataCollector.getInstance().onButtonClick(dcsURI, ti, "click", params);
            } catch (IllegalStateException e) {
               e.printStackTrace();
            }
            break;
      }
   }

   /**
    * One value per collector call in sendReport; SCREEN_STOP and APPLICATION_ERROR ignore the ti
    * argument.
    */
   public enum ReportAction {
      SCREEN_STOP,
      BUTTON_CLICK,
      SCREEN_VIEW,
      CUSTOM_EVENT,
      APPLICATION_ERROR,
      CONVERSION_EVENT
   }

}
