/*
 * Second step of PosteID activation: lists the user's phone numbers, masked, and on a tap asks the
 * backend to secure the enrollment on that number, then opens the OTP step. Outside the stub
 * environment the numbers come from the enrollment response that Step1 passes under "risposta". In
 * the stub environment three sample entries are shown and taps do nothing. numbers and the
 * displayed list are kept in the same order, so a list position indexes numbers directly. The
 * chosen number and any debug OTP from the response are handed to
 * AttivazionePosteIDFragment_Step3.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.posteid.NumeroCertificato;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDResponse;
import sybevel.posteapp.apppostepay.posteID.activities.PosteIDActivity;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class AttivazionePosteIDFragment_Step2 extends BaseFragment
{

    @Override
    protected int getLayoutResource ()
    {
        return R.layout.pid_activity_security_step2;
    }

    @Override
    public boolean onSupportBackPressed (Bundle args)
    {
        // Never consumes back presses, so back always goes through the activity's default
        // handling.
        return false;
    }

    private final String tag= AttivazionePosteIDFragment_Step2.class.getSimpleName ();

    @BindView(R.id.lvnumeriCertificati)
    protected ListView listviewnumeriCertificati;
    @BindView(R.id.ll_empty_posteid_number)
    protected LinearLayout mll_empty_posteid_number;
    @BindView(R.id.ll_number)
    protected LinearLayout mll_number;


    /**
     * Set only outside the stub environment and only when arguments are present; it stays null
     * otherwise, which populateNumbers treats like an empty result.
     */
    private List<NumeroCertificato> numbers;
    /**
     * The number last tapped; openOtpStep forwards it to Step3.
     */
    private NumeroCertificato selectedNumber;

    PosteIDBodyResponse bodyResponse;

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
        getActivity ().getWindow ().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        if (SettingsActivity.resolveWsList (getActivity ()) != ConstantsLogin.WS_LIST.STUB) {
            Bundle bundle = getArguments ();
            if (bundle != null) {
                bodyResponse = (PosteIDBodyResponse) bundle.getSerializable ("risposta");
                numbers = bodyResponse.getNumeriCertificati ();
            }
        }
        ReportController.sendReport (
                AnalyticsPageNames.postepayIdPhoneLinkUrl,
                AnalyticsPageNames.postepayIdPhoneLinkName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair ("DCSext.appversion", "3.15.69"),
                new KeyValuePair ("WT.cg_n", AnalyticsPageNames.postepayIdManageLabel),
                new KeyValuePair ("WT.si_n", "Attivazione_PosteID"),
                new KeyValuePair ("WT.si_x", "2")
        );
        // Runs after the arguments are read, since populateNumbers depends on numbers.
        populateNumbers ();

    }

    /**
     * Builds the strings for the list and toggles between the empty-state layout and the number
     * layout. For example, three certified numbers give three masked entries and show the number
     * layout. An empty list shows the empty layout and disables the list view.
     */
    public void populateNumbers () {
        List<String> userArrayList = new ArrayList<>();
        if (SettingsActivity.resolveWsList (getActivity ()) == ConstantsLogin.WS_LIST.STUB) {
            // Sample numbers shown in the stub environment
            userArrayList.add ("+39******245");
            userArrayList.add ("+39******446");
            userArrayList.add ("+39******547");
        }else {
            // An empty list shows the empty-state layout directly; a null list goes to
            // maskPhoneNumbers, which shows the same layout and returns an empty list.
            if (numbers != null && numbers.size () == 0) {
                mll_empty_posteid_number.setVisibility (View.VISIBLE);
                mll_number.setVisibility (View.GONE);
            } else {
                userArrayList = maskPhoneNumbers (numbers);
                mll_empty_posteid_number.setVisibility (View.GONE);
                mll_number.setVisibility (View.VISIBLE);
            }
        }

        ArrayAdapter<String> itemsAdapter= new ArrayAdapter<>(getActivity (), R.layout.pid_listview_phone, R.id.tv_numerotelefono, userArrayList);
        listviewnumeriCertificati.setAdapter (itemsAdapter);

        // With no entries the list is disabled, so no item clicks can reach the handler.
        if (userArrayList.size () == 0) {
            listviewnumeriCertificati.setEnabled (false);
        }

        listviewnumeriCertificati.setOnItemClickListener (new AdapterView.OnItemClickListener () {

            @Override
            public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
                // Only outside the stub environment, because the sample entries have no matching
                // numbers element; the position indexes numbers because the masked list was built
                // from it in order.
                if (SettingsActivity.resolveWsList (getActivity ()) != ConstantsLogin.WS_LIST.STUB) {
                    NumeroCertificato object = new NumeroCertificato ();
                    object = numbers.get (position);
                    selectedNumber = object;
                    // Alias, CVV and expiry are sent as empty strings, so only the phone id varies
                    // between requests.
                    securizeEnrollment (selectedNumber.getIdTelefono ().intValue (), "", "", "", "");
                }
            }
        });
    }

    /**
     * Step3 receives the OTP under "otp" and the chosen number under "numeroSelezionato"; this
     * must run after selectedNumber is set, or Step3 gets null.
     */
    private void openOtpStep (String otp) {
        Bundle bundle= new Bundle();
        bundle.putString ("otp", otp);
        bundle.putSerializable ("numeroSelezionato", selectedNumber);

        AttivazionePosteIDFragment_Step3 fragment= new AttivazionePosteIDFragment_Step3 ();
        fragment.setArguments (bundle);
        FragmentNavigator.replaceFragment (getActivity (), R.id.container, AttivazionePosteIDFragment_Step3.class.getName (), fragment, true, true);
    }

    /**
     * Sends the phone id and card fields to the securing endpoint. Failure shows a connection
     * error, and a rejection shows the server's result details reported against the phone-link
     * page. Success always moves on to Step3.
     */
    private void securizeEnrollment (int idNumeroTelefono, String alias, String cvv, String scadMM, String scadAA) {

        DialogUtils.showLoading (getActivity ());

        PosteIDRequest postepayIDRequest = new PosteIDRequest ();
        PosteIDBodyRequest postepayIDBodyRequest = new PosteIDBodyRequest();
        postepayIDBodyRequest.setIdNumeroTelefono (idNumeroTelefono);
        postepayIDBodyRequest.setAlias (alias);
        postepayIDBodyRequest.setCvv (cvv);
        postepayIDBodyRequest.setScadenzaMM (scadMM);
        postepayIDBodyRequest.setScadenzaAA (scadAA);
        postepayIDRequest.setBody (postepayIDBodyRequest);

        DataProvider.securizzaEnrollmentPosteID (getActivity (), postepayIDRequest, new ResponseCallback<PosteIDResponse>() {
            @Override
            public void onFailure (Call<PosteIDResponse> call, Throwable throwable) {
                DialogUtils.hideLoading ();
                DialogUtils.showConnectionError (getContext (), null);
            }

            @Override
            public void onRejected (Response<PosteIDResponse> response) {
                PosteIDResponse postepayIDResponse = response.body ();
                DialogUtils.hideLoading ();
                DialogUtils.showDialogAndReport (getActivity (), getString (R.string.avviso), postepayIDResponse.getHeaderResponse ().getCommandResultDetails (), true, postepayIDResponse.getHeaderResponse ().getCommandResultDetails (), AnalyticsPageNames.postepayIdPhoneLinkUrl);
            }

            @Override
            public void onSuccess (Response<PosteIDResponse> response) {
                PosteIDResponse postepayIDResponse = response.body ();
                DialogUtils.hideLoading ();

                // A debug OTP is forwarded only when present and non-empty; otherwise Step3 gets
                // an empty string, never null.
                if (postepayIDResponse.getBody ().getOtpDebug () != null &&
                        !postepayIDResponse.getBody ().getOtpDebug ().toString ().contentEquals ("")) {
                   openOtpStep (postepayIDResponse.getBody ().getOtpDebug ().toString ());
                } else {
                   openOtpStep ("");
                }

            }
        });
    }

    /**
     * Keeps only the last three characters of each phone string, after a fixed +39 prefix and
     * seven asterisks. Example: 3331234567 has length 10, so substring(7) gives 567 and the entry
     * becomes +39*******567. A two-character value hits Math.max(-1, 0) and is kept whole.
     */
    private List<String> maskPhoneNumbers (List<NumeroCertificato> numeri) {

        List<String> maskedPhoneNumbers = new ArrayList<>();

        // A null list also switches to the empty-state layout and returns an empty list, so the
        // caller needs no check of its own.
        if (numeri == null)
        {
            mll_empty_posteid_number.setVisibility (View.VISIBLE);
            mll_number.setVisibility (View.GONE);
            return maskedPhoneNumbers;
        }

        // Only the last three digits stay visible
        for(int i=0 ; i < numeri.size() ; i++) {
            String cleartextNumber = numeri.get (i).getTelefono ().toString ();
            maskedPhoneNumbers.add ("+39" + "*******" + cleartextNumber.substring (Math.max (numeri.get (i).getTelefono ().toString ().length () - 3, 0)));
        }
        return maskedPhoneNumbers;
    }

        @Override
    public void onResume ()
    {
        // The title is reset on every resume, since Step1 sets a different one on the same
        // toolbar.
        super.onResume ();
        ((PosteIDActivity)getActivity ()).setCustomTitle (getString (R.string.poste_id_attivazione_step2));
    }

}
