/*
 * Shows the wallet's stored email address and lets the user replace it by typing the new address
 * twice. setup runs from onViewCreated after the views are bound. It fetches the current address
 * through DataProvider.getEmailWallet and puts the screen in a read-only state with the confirm
 * row and save button hidden. The edit icon switches to editing, and an empty stored address
 * switches to editing on its own. Save runs the Saripaar validator over both fields, and only on
 * success is the confirmed address sent with DataProvider.setEmailWallet, after which the host
 * activity is finished.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;
import java.util.regex.Pattern;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetEmailBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetEmailResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.SetEmailRequest;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.AggiungiMailMBActivity;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class AggiungiMailMBFragment extends BaseFragment implements Validator.ValidationListener {

    private static final String TAG = AggiungiMailMBFragment.class.getName();
    @BindView(R.id.iv_edit_mail)
    ImageView edit;
    @NotEmpty(messageResId = R.string.validation_masterpass_mail, sequence = 0)
    @Email(messageResId = R.string.validation_masterpass_mail_valido, sequence = 1)
    @Password(messageResId = R.string.validation_masterpass_mail_uguali, sequence = 2)
    @BindView(R.id.ptl_mail)
    CustomEditText mMail;
    /**
     * Second entry of the address; this is the value sent once validation passes.
     */
    @ConfirmPassword(messageResId = R.string.validation_masterpass_mail_uguali, sequence = 2)
    @Email(messageResId = R.string.validation_masterpass_mail_valido, sequence = 1)
    @NotEmpty(messageResId = R.string.validation_masterpass_mail, sequence = 0)
    @BindView(R.id.ptl_mail_due)
    CustomEditText mMail_due;
    @BindView(R.id.bt_salva)
    Button mSalva;
    @BindView(R.id.tl_mail_due)
    TextInputLayout tl_mail_due;
    String emailRegex = "^\\w+@[a-zA-Z_]+?\\.[a-zA-Z]{2,3}$";
    /**
     * Built in setup with this fragment as both the source of the annotated fields and the
     * listener.
     */
    private Validator validator;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing it when the keyboard opens, which keeps
        // the focused field visible. setup applies the same mode again.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setup, which uses mSalva, tl_mail_due and mMail.
        ButterKnife.bind(this, view);
        setup();
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    /**
     * The host activity must be AggiungiMailMBActivity because of the cast used to set the title.
     */
    public void setup() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ((AggiungiMailMBActivity) getActivity()).setCustomTitle(getString(R.string.indirizzo_mail_title));

        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        }, R.string.acs_toolbar_back);

        //VALIDATOR
        validator = new Validator(this);
        // Validation results arrive at onValidationSucceeded or onValidationFailed on this
        // fragment.
        validator.setValidationListener(this);
        Pattern.compile(emailRegex);
        // The response handler may call the edit toggle. That toggle depends on tl_mail_due's
        // visibility at the moment the response is handled.
        loadEmail();

        // Initial read-only state: no save button, no confirm row, and the first field disabled.
        mSalva.setVisibility(View.INVISIBLE);
        tl_mail_due.setVisibility(View.INVISIBLE);
        mMail.setEnabled(false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_aggiungi_mail;
    }


    //SALVA VALIDATOR
    @OnClick(R.id.bt_salva)
    public void salva() {
        // Checks all annotated fields and reports through one of the two listener methods at the
        // end of the class.
        validator.validate();
    }

    @OnClick(R.id.iv_edit_mail)
    public void mostraSecondaRiga() {
        // Toggles on the confirm row's visibility. If the row is visible, the screen returns to
        // read-only. Otherwise the method hides the edit icon and opens editing. INVISIBLE keeps
        // the rows' space in the layout, while GONE on the icon removes it.
        if (tl_mail_due.getVisibility() == View.VISIBLE) {
            mSalva.setVisibility(View.INVISIBLE);
            tl_mail_due.setVisibility(View.INVISIBLE);
            mMail.setEnabled(false);
        } else {
            edit.setVisibility(View.GONE);
            mMail.setEnabled(true);
            mSalva.setVisibility(View.VISIBLE);
            tl_mail_due.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the address in a GetEmailBodyResponse body inside a SetEmailRequest.
     */
    private void sendEmail(String email){
        DialogUtils.showLoading(getActivity());
        SetEmailRequest req = new SetEmailRequest();
        GetEmailBodyResponse body = new GetEmailBodyResponse();
        body.setEmail(email);
        req.setBody(body);
        DataProvider.setEmailWallet(getActivity(), req, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // Success closes the host activity, which again must be AggiungiMailMBActivity.
                DialogUtils.hideLoading();
                ((AggiungiMailMBActivity)getActivity()).finish();
            }
            

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<BaseResponse> response) {
                // The rejection dialog uses the header's command result details as both its
                // message and its report text.
                BaseResponse bodyErr = response.body();
                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention),
                        bodyErr.getHeaderResponse().getCommandResultDetails(),
                        true, bodyErr.getHeaderResponse().getCommandResultDetails(), "");
            }
        });
    }

    private void loadEmail() {
        DialogUtils.showLoading(getActivity());
        DataProvider.getEmailWallet(getActivity(), new ResponseCallback<GetEmailResponse>() {
            @Override
            public void onSuccess(Response<GetEmailResponse> response) {
                DialogUtils.hideLoading();
                mMail.setText(response.body().getBody().getEmail());
                // An empty stored address leaves nothing to show, so the toggle opens editing
                // right away, as long as the confirm row is not visible then.
                if (TextUtils.isEmpty(response.body().getBody().getEmail())){
                    mostraSecondaRiga();
                }
            }

            @Override
            public void onFailure(Call<GetEmailResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<GetEmailResponse> response) {
                GetEmailResponse bodyErr = response.body();
                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention),
                        bodyErr.getHeaderResponse().getCommandResultDetails(),
                        true, bodyErr.getHeaderResponse().getCommandResultDetails(), "");
            }
        });
    }

    @Override
    public void onValidationSucceeded() {
        // mMail_due supplies the value; once validation has passed it equals mMail.
        sendEmail(mMail_due.getText().toString());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // All failed rules are handed together to the shared error display.
        PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), "");
    }
}
