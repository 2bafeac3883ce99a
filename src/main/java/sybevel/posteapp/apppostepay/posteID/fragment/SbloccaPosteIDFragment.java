/*
 * Lets the user submit a PosteID unlock request with a PUK, or dial the call-center number from
 * the poste_id_puk_non_arrivato link. Under the STUB web-service list, the proceed button goes
 * straight back to the root of the back stack. Otherwise it checks the PUK field and passes the
 * text to requestUnlock. requestUnlock wraps the PUK in a PosteIDRequest, sends it through
 * DataProvider.sbloccaPosteID and shows a loading indicator, which each of the three callbacks
 * hides before showing its own dialog. The back stack is cleared only on the success path, and
 * only after the user confirms.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.ReportController.ReportAction;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class SbloccaPosteIDFragment extends BaseFragment {

    /**
     * Proceed button, PUK input and the text link that dials the call-center number.
     */
    @BindView(R.id.btnProcedi_sblocca)
    protected Button btnProcedi_sblocca;
    @BindView(R.id.poste_id_puk)
    protected EditText poste_id_puk;
    @BindView(R.id.poste_id_puk_non_arrivato)
    protected TextView poste_id_puk_non_arrivato;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, v);

        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                }, R.string.acs_toolbar_back);

        // Keeps the window from resizing when the keyboard opens to type the PUK.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Records one screen view each time the view is created, under the same manage label as
        // the PosteID menu.
        ReportController.sendReport(AnalyticsPageNames.postepayIdUnlockUrl, AnalyticsPageNames.postepayIdUnlockName, ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.postepayIdManageLabel));
    }

    @OnClick(R.id.poste_id_puk_non_arrivato)
    void poste_id_puk_non_arrivato() {
        // Dials the number held in the callcenter_tel_number_puk string resource, through
        // PostePayUtils.
        PostePayUtils.dialNumber(getString(R.string.callcenter_tel_number_puk), getActivity());
    }

    @OnClick(R.id.btnProcedi_sblocca)
    void btnProcedi_sblocca() {

        // Under the STUB list, the PUK is never read and no request is sent; only the back stack
        // is cleared.
        if (SettingsActivity.resolveWsList(getActivity()) == ConstantsLogin.WS_LIST.STUB) {
            FragmentNavigator.clearBackStack(getActivity());
        } else {
            // The text is taken as typed, without trimming, so a PUK made only of spaces passes
            // the emptiness check and is sent.
            String puk = poste_id_puk.getText().toString();
            if (puk == null || puk.isEmpty()) {
                // An empty field shows a warning and reports the same message as the error label,
                // with no network call.
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso), getString(R.string.error_puk), true, getString(R.string.error_puk),
                        AnalyticsPageNames.postepayIdUnlockUrl);
            } else {
                requestUnlock(puk);
            }
        }
    }

    private void requestUnlock(String puk) {
        // The loading indicator stays up until one of the callbacks below hides it.
        DialogUtils.showLoading(getActivity());
        // The request body carries only the PUK.
        PosteIDRequest posteIDRequest = new PosteIDRequest();
        PosteIDBodyRequest posteIDBodyRequest = new PosteIDBodyRequest();
        posteIDBodyRequest.setPuk(puk);
        posteIDRequest.setBody(posteIDBodyRequest);
        DataProvider.sbloccaPosteID(getActivity(), posteIDRequest, new ResponseCallback<PosteIDResponse>() {
            @Override
            public void onSuccess(Response<PosteIDResponse> response) {
                DialogUtils.hideLoading();
                // The conversion is reported and the back stack cleared only when the user taps
                // the dialog's proceed button, not when the response arrives.
                MaterialDialog.SingleButtonCallback callback = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        ReportController.sendReport(AnalyticsPageNames.postepayIdUnlockUrl, AnalyticsPageNames.postepayIdUnlockName, ReportAction.CONVERSION_EVENT,
                                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.postepayIdManageLabel),
                                new KeyValuePair("WT.conv", AnalyticsPageNames.postepayIdUnlockRequiredLabel));
                        FragmentNavigator.clearBackStack(getActivity());
                    }
                };
                DialogUtils.showDialogWithButton(getActivity(), getString(R.string.avviso), getString(R.string.securizzazione_sblocca_poste_id), getString(R.string.button_procedi), callback);
            }

            @Override
            public void onRejected(Response<PosteIDResponse> response) {
                DialogUtils.hideLoading();
                // The server's command result details text is used both as the dialog message and
                // as the reported error label.
                PosteIDResponse commandResultDetails = response.body();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso), commandResultDetails.getHeaderResponse().getCommandResultDetails(), true,
                        commandResultDetails.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.postepayIdUnlockUrl);
            }

            @Override
            public void onFailure(Call<PosteIDResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                // A transport failure shows the generic connection error instead of a server
                // message.
                DialogUtils.showConnectionError(getContext(), null);
            }
        });
    }

    private final String tag = SbloccaPosteIDFragment.class.getSimpleName();


    @Override
    public void onResume() {
        // The host is cast to PosteIDActivity, so this fragment can run only inside that activity.
        super.onResume();
        ((PosteIDActivity) getActivity()).setCustomTitle(getString(R.string.poste_id_sblocca));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pid_activity_enable_sec;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }
}
