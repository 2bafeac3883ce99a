/*
 * Lets the user edit the nickname of a card identified by an alias and save it to the server. The
 * arguments bundle supplies the alias and an optional current nickname, and setupViews uses them
 * to prefill the field. The save button runs Saripaar validation, and when it passes,
 * submitNickname sends a SetNicknameRequest through DataProvider. A successful reply hands the new
 * nickname back to the calling activity as the "NICKNAME" extra with RESULT_OK and leaves the
 * screen. A rejected reply shows the server's result details in a dialog instead.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.SetNicknameBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.SetNicknameRequest;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.AliasCartaMBActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class AliasCartaMBFragment extends BaseFragment implements Validator.ValidationListener {
    
    private static final String CLASS_NAME = AliasCartaMBFragment.class.getName();
    
    /**
     * alias identifies the card, both for the prefill lookup and in the request body. nickname is
     * the value passed in the arguments and, when non-empty, wins over the stored one.
     */
    String alias, nickname;
    /**
     * An empty field makes validation fail, so onValidationFailed shows the
     * validation_alias_not_null message and no request is sent.
     */
    @NotEmpty(sequence = 0, messageResId = R.string.validation_alias_not_null)
    @BindView(R.id.ptl_alias) CustomEditText mEtNickname;
    
    @BindView(R.id.bt_salva) Button mSalva;
    /**
     * Created in onCreateView, so salva can only validate once the view has been created.
     */
    Validator validator;
    
    
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_aggiungi_alias;
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The validator reads this fragment's annotated fields. Registering this fragment as
        // listener routes the outcome to onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);
        ReportController.sendReport(AnalyticsPageNames.dashboardAliasUrl, AnalyticsPageNames.cardDashboardAliasName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardAliasName));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setupViews, which writes into mEtNickname.
        ButterKnife.bind(this, view);
        setupViews();
    }
    
    public void setupViews() {
        // The fragment expects an arguments bundle here; without one, getArguments returns null
        // and this call throws.
        alias = getArguments().getString("alias");
        nickname = getArguments().getString("nickname_carta");
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        ((AliasCartaMBActivity) getActivity()).setCustomTitle(getString(R.string.alias_della_carta));
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        }, R.string.acs_toolbar_back);
        // Prefill order: a non-empty nickname argument is used first. For example, nickname ""
        // with alias "X" falls through to the nickname of the card stored under "X". With both
        // null, the field keeps its inflated content.
        if (nickname != null && !TextUtils.isEmpty(nickname)) {
            mEtNickname.setText(nickname);
        } else if (alias != null) {
            mEtNickname.setText(PostePayApplication.getInstance().findCardByAlias(alias).getNickname());
        }
    }
    
    
    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }
    
    
    @OnClick(R.id.bt_salva) public void salva() {
        // validate() does not return a verdict; it reports through the listener callbacks
        // registered in onCreateView.
        validator.validate();
    }
    
    
    /**
     * newNickname is final so the success callback can send the same value back to the caller.
     */
    private void submitNickname(final String newNickname) {
        // The loading dialog opened here is hidden again in each of the three callback branches.
        DialogUtils.showLoading(getActivity());
        SetNicknameRequest setNicknameRequest = new SetNicknameRequest();
        SetNicknameBodyRequest setNicknameBodyRequest = new SetNicknameBodyRequest();
        setNicknameBodyRequest.setAlias(alias);
        setNicknameBodyRequest.setNickname(newNickname);
        setNicknameRequest.setBody(setNicknameBodyRequest);
        DataProvider.setNicknameCarta(getActivity(), setNicknameRequest, new ResponseCallback<BaseResponse>() {
            
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }
            
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                DialogUtils.hideLoading();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("NICKNAME", newNickname);
                // The result is set before leaving the screen, so the caller receives the NICKNAME
                // extra when this activity returns.
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().onBackPressed();
            }
            
            @Override
            public void onRejected(Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
    
                DialogUtils.hideLoading();
                
                // The server's command result details serve both as the dialog text and as the
                // reported detail.
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), baseResponse.getHeaderResponse().getCommandResultDetails(), true, baseResponse.getHeaderResponse().getCommandResultDetails(), "");
            }
        });
    }
    
    
    @Override
    public void onValidationSucceeded() {
        // The field text is sent exactly as typed, without trimming.
        submitNickname(mEtNickname.getText().toString());
    }
    
    
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        PostePayUtils.showValidationErrorsWithRules(errors, getActivity(), "");
    }
}
