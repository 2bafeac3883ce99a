/*
 * First step of PosteID activation: a single proceed button either jumps straight to the
 * phone-number step in the stub web-service environment or starts a certificate check against the
 * backend. The check goes through PosteIdCertificateLoader; a returned certificate is provisioned
 * into the secure account and confirmed with a dialog. Other outcomes show an error or lead to the
 * enrollment call, whose successful body is handed to AttivazionePosteIDFragment_Step2 under the
 * key "risposta". A loading dialog is shown before each network call and hidden in the callbacks
 * and in onPause. The host must be PosteIDActivity, since onResume casts to it to set the title.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDResponse;
import sybevel.posteapp.apppostepay.posteID.activities.PosteIDActivity;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.EncryptedPreferences;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.PosteIdCertificateLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class AttivazionePosteIDFragment_Step1 extends BaseFragment
{

  @Override
  protected int getLayoutResource ()
  {
    return R.layout.pid_activity_security_step1;
  }

  /**
   * Never consumes back presses, so the host activity always performs its default back handling.
   */
  @Override
  public boolean onSupportBackPressed (Bundle args)
  {
    return false;
  }

  private final String tag= AttivazionePosteIDFragment_Step1.class.getSimpleName ();

  @BindView(R.id.btProcedi_step1)
  protected Button                buttonProcedi_step1;

  protected EncryptedPreferences securePreferences;

  @Override
  public void onViewCreated (View view, Bundle savedInstanceState)
  {
    super.onViewCreated (view, savedInstanceState);
    ButterKnife.bind (this, view);
    getPosteToolbar ().setLeftIconAction (R.drawable.ic_arrow_back, new View.OnClickListener()
    {
      @Override
      public void onClick (View toolbarView)
      {
        getActivity ().onBackPressed ();
      }
    }, R.string.acs_toolbar_back);
    // Keeps the layout from resizing when the soft keyboard appears.
    getActivity ().getWindow ().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    // Records the screen view for analytics; Step2 sends the same report with WT.si_x set to 2
    // instead of 1.
    ReportController.sendReport (
            AnalyticsPageNames.postepayIdActivateUrl,
            AnalyticsPageNames.postepayIdActivateName,
            ReportController.ReportAction.SCREEN_VIEW,
            new KeyValuePair ("DCSext.appversion", "3.15.69"),
            new KeyValuePair ("WT.cg_n", AnalyticsPageNames.postepayIdManageLabel),
            new KeyValuePair ("WT.si_n", "Attivazione_PosteID"),
            new KeyValuePair ("WT.si_x", "1")
    );

    securePreferences= EncryptedPreferences.getInstance (getActivity (), "SHARED_PREF_SPIM", "PREFS_PASSWORD_PLACEHOLDER", true);
  }

  @OnClick(R.id.btProcedi_step1)
  void procedi_step1 ()
  {
    // In the stub environment no backend is called and Step2 opens with no arguments, so Step2
    // shows its built-in sample numbers instead of reading "risposta".
    if (SettingsActivity.resolveWsList (getActivity ()) == ConstantsLogin.WS_LIST.STUB) {
      AttivazionePosteIDFragment_Step2 fragment= new AttivazionePosteIDFragment_Step2 ();
      FragmentNavigator.replaceFragment (getActivity (), R.id.container, AttivazionePosteIDFragment_Step2.class.getName (), fragment, true, true);
    } else {
        checkCertificate ();
    }

  }

  @Override
  public void onResume ()
  {
    // The title is set on each resume, so returning to this step from Step2 restores it on the
    // shared toolbar.
    super.onResume ();
      ((PosteIDActivity)getActivity ()).setCustomTitle (getString (R.string.poste_id_attivazione));
  }

  private void checkCertificate ()
  {

      DialogUtils.showLoading (getActivity ());

      PosteIDRequest postepayIDRequest = new PosteIDRequest ();

      PosteIDBodyRequest postepayIDBodyRequest = new PosteIDBodyRequest();
      postepayIDRequest.setBody (postepayIDBodyRequest);

      // Branches are tried in order: result true provisions the returned certificate, a null
      // response is treated as a connection error, reason code PID-5 shows the server's details in
      // an attention dialog, and any other response starts enrollment.
      PosteIdCertificateLoader.fetchCertificate (getActivity (), new PosteIdCertificateLoader.PosteIdCallback() {
          @Override
          public void onResult (boolean result, PosteIDResponse response) {
              DialogUtils.hideLoading ();

              if (result) {
                  // Provisioning runs before the confirmation dialog appears, so the account is
                  // set up even if the user never taps the button.
                  SecureAccountHelper.provisionAccount (getActivity (), response.getBody ().getPosteIDcertificate ());

                  final MaterialDialog.SingleButtonCallback callback= new MaterialDialog.SingleButtonCallback()
                  {
                      @Override
                      public void onClick (@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                      {
                          ReportController.sendReport (
                                  AnalyticsPageNames.postepayIdThankYouUrl,
                                  AnalyticsPageNames.postepayIdThankYouName,
                                  ReportController.ReportAction.CONVERSION_EVENT,
                                  new KeyValuePair ("DCSext.appversion", "3.15.69"),
                                  new KeyValuePair ("WT.conv", AnalyticsPageNames.postepayIdActivatedLabel)
                          );

                         // The dialog can be answered after the fragment is detached, so the
                         // activity is checked before clearing the back stack; the conversion
                         // report is sent either way.
                         if (getActivity () != null) { FragmentNavigator.clearBackStack (getActivity ()); }
                      }
                  };
                  DialogUtils.showDialogWithButton (getActivity (), getString (R.string.avviso), getString (R.string.securizzazione_download_arcot_ok_message), getString (R.string.button_procedi), callback);
              } else if (response == null) {
                  DialogUtils.showConnectionError (getContext (), null);
              } else if("PID-5".equals (response.getHeaderResponse ().getCommandResultReason ())) {
                  DialogUtils.hideLoading ();
                  DialogUtils.showDialogAndReport (getContext (), getString (R.string.attention), response.getHeaderResponse ().getCommandResultDetails (), true,
                          response.getHeaderResponse ().getCommandResultDetails (), AnalyticsPageNames.postepayIdThankYouUrl);
              } else {
                  // No certificate yet: start the enrollment
                  DialogUtils.hideLoading ();
                  startEnrollment ();
              }
          }
      });
  }

    /**
     * Asks the backend to start PosteID enrollment with an empty body. Failure shows a connection
     * error. A rejection shows the server's result details, titled with R.string.attention for
     * reason PID-5 and R.string.avviso otherwise, both reported against the thank-you page.
     * Success passes the response body on to Step2.
     */
    private void startEnrollment () {
        DialogUtils.showLoading (getActivity ());

        PosteIDRequest postepayIDRequest = new PosteIDRequest ();

        PosteIDBodyRequest postepayIDBodyRequest = new PosteIDBodyRequest();
        postepayIDRequest.setBody (postepayIDBodyRequest);

        DataProvider.avvioEnrollmentPosteID (getActivity (), postepayIDRequest, new ResponseCallback<PosteIDResponse>() {
            @Override
            public void onFailure (Call<PosteIDResponse> call, Throwable throwable) {
                DialogUtils.hideLoading ();
                DialogUtils.showConnectionError (getContext (), null);
            }

            @Override
            public void onRejected (Response<PosteIDResponse> response) {
                PosteIDResponse postepayIDResponse = response.body ();
                DialogUtils.hideLoading ();

                if("PID-5".equals (postepayIDResponse.getHeaderResponse ().getCommandResultReason ())) {
                    DialogUtils.showDialogAndReport (getContext (), getString (R.string.attention), postepayIDResponse.getHeaderResponse ().getCommandResultDetails (), true, postepayIDResponse.getHeaderResponse ().getCommandResultDetails (), AnalyticsPageNames.postepayIdThankYouUrl);
                    DialogUtils.hideLoading ();
                } else {
                    DialogUtils.hideLoading ();
                    DialogUtils.showDialogAndReport (getContext (), getString (R.string.avviso), postepayIDResponse.getHeaderResponse ().getCommandResultDetails (), true, postepayIDResponse.getHeaderResponse ().getCommandResultDetails (), AnalyticsPageNames.postepayIdThankYouUrl);
                }
            }

            @Override
            public void onSuccess (Response<PosteIDResponse> response) {

                PosteIDResponse postepayIDResponse = response.body ();
                DialogUtils.hideLoading ();
                // Debug logging only; both lines use the same prefix, though the second prints
                // getNumeriDaCertificare.
                Logger.d("getPosteIDCertificate", "getNumeriCertificati"+ postepayIDResponse.getBody ().getNumeriCertificati ());
                Logger.d("getPosteIDCertificate", "getNumeriCertificati"+ postepayIDResponse.getBody ().getNumeriDaCertificare ());

                Bundle args = new Bundle();
                // The key "risposta" must match what Step2 reads in onViewCreated, and the body
                // must stay Serializable to fit in the Bundle.
                args.putSerializable ("risposta", postepayIDResponse.getBody ());

                AttivazionePosteIDFragment_Step2 infoFragment = new AttivazionePosteIDFragment_Step2 ();
                infoFragment.setArguments(args);

                DialogUtils.hideLoading ();
                FragmentNavigator.replaceFragment (getActivity (), R.id.container, AttivazionePosteIDFragment_Step2.class.getName (), infoFragment, true, true);
            }
        });
    }

  @Override
  public void onPause () {
      super.onPause ();
      // Hides any loading dialog still showing when the fragment pauses, so a request still in
      // flight does not leave it on screen after navigation.
      DialogUtils.hideLoading ();
  }
}
