/*
 * Shows a card's rebate summary, with the amount to be credited, the total credited so far, the
 * period since enrolment and a progress bar, above a list of movements. setupViews reads the Alias
 * argument, sets up pull-to-refresh with load-more disabled, and outside the stub environment
 * calls loadRebates. A pull-to-refresh calls it again. loadRebates shows a loading dialog and
 * sends the alias. Its callback fills the views on success, and on failure or rejection it shows a
 * dialog whose OK button finishes the host activity.
 */
package sybevel.posteapp.apppostepay.ui.fragment.sconti;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.HashMap;
import java.util.Map;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.sconti.RendicontazioneBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.sconti.RendicontazioneRequest;
import sybevel.posteapp.apppostepay.model.ws.sconti.RendicontazioneResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.adapters.ScontiAdapter;
import sybevel.posteapp.apppostepay.ui.custom.swipetoload.RefreshHeaderView;
import sybevel.posteapp.apppostepay.utils.AppTexts;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class SaldoListaScontiFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    public static final String fragmentName = SaldoListaScontiFragment.class.getName();
    @BindView(R.id.tv_sconto_raggiunto) protected TextView mScontoRaggiunto;
    @BindView(R.id.tv_sconto_accreditati) protected TextView mScontoAccreditati;
    @BindView(R.id.tv_sconto_periodo) protected TextView mScontoPeriodo;
    @BindView(R.id.progressBar_sconti) protected ProgressBar mProgressSconti;
    @BindView(R.id.swipe_refresh_header) protected RefreshHeaderView mRefreshHeader;
    @BindView(R.id.swipe_target) protected RecyclerView mSwipeList;
    @BindView(R.id.swipeToLoadLayout_sconti) protected SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Replaced with a new adapter on each successful load, not updated in place.
     */
    protected ScontiAdapter movementsAdapter;
    /**
     * Sent in the request and used to look up the card for the analytics event.
     */
    protected String alias;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupViews();
    }

    protected void setupViews() {
        // Precondition: the fragment is created with arguments holding Alias. Without arguments,
        // getArguments() returns null and this line throws.
        alias = getArguments().getString("Alias");

        ReportController.sendReport(AnalyticsPageNames.cardBalanceMovementsUrl, AnalyticsPageNames.cardBalanceMovementsName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardLabel));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // onLoadMore only resets the loading state, so load-more stays disabled.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mRefreshHeader.setRefreshing(false);
        // The maximum of 100 matches the times-100 scaling applied in onSuccess.
        mProgressSconti.setMax(100);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mSwipeList.setLayoutManager(linearLayoutManager);

        // In the stub environment nothing is requested, and the views keep their layout defaults.
        if (SettingsActivity.resolveWsList(getActivity()) != ConstantsLogin.WS_LIST.STUB) {
            loadRebates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        // Clears the whole back stack, then returns false.
        FragmentNavigator.clearBackStack(getActivity());
        return false;
    }

    @Override
    public void onLoadMore() {
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        if (SettingsActivity.resolveWsList(getActivity()) != ConstantsLogin.WS_LIST.STUB) {
            loadRebates();
        } else {
            // Nothing is loaded in stub mode, so the refresh spinner is stopped at once.
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    private void loadRebates() {
        // Each of the three callbacks hides the loading dialog and stops the refresh spinner.
        DialogUtils.showLoading(getActivity());
        RendicontazioneRequest request = new RendicontazioneRequest();
        request.setBody(new RendicontazioneBodyRequest(alias));
        DataProvider.rendicontazione(getActivity(), request, new ResponseCallback<RendicontazioneResponse>() {
            @Override
            public void onFailure(Call<RendicontazioneResponse> call, Throwable t) {
                mSwipeToLoadLayout.setRefreshing(false);
                DialogUtils.hideLoading();
                DialogUtils.showDialogWithButton(getContext(), getString(R.string.avviso), getString(R.string.message_connection_problem), getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog matDialog, @NonNull DialogAction dialogButtonClicked) {
                        // Confirming the error finishes the whole host activity, not just this
                        // fragment.
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onRejected(Response<RendicontazioneResponse> response) {
                mSwipeToLoadLayout.setRefreshing(false);
                DialogUtils.hideLoading();
                RendicontazioneResponse body = response.body();
                // The dialog text comes from the rejected response's header command details.
                DialogUtils.showDialogWithButton(getContext(), getString(R.string.avviso), body.getHeaderResponse().getCommandResultDetails(), getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog matDialog, @NonNull DialogAction dialogButtonClicked) {
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onSuccess(Response<RendicontazioneResponse> response) {
                mSwipeToLoadLayout.setRefreshing(false);
                DialogUtils.hideLoading();

                movementsAdapter = new ScontiAdapter(getActivity(), response.body().getBody().getMovimenti(),null);
                mSwipeList.setAdapter(movementsAdapter);
                // With an enrolment date, the period reads as the da string, the formatted
                // upper-cased date, then the ad_oggi string. Without one, it shows ad_oggi alone.
                if (!TextUtils.isEmpty(response.body().getBody().getDataAdesione())) {
                    mScontoPeriodo.setText(getString(R.string.da) + " " + PostePayUtils.formatItalianDate(response.body().getBody().getDataAdesione().toUpperCase()) + " " + getString(R.string.ad_oggi));
                } else {
                    mScontoPeriodo.setText(getString(R.string.ad_oggi));
                }
                // The amount is scaled by 100 and truncated to an int. For example, "0.37" gives
                // 37. ProgressBar clamps to the maximum, so amounts of 1 or more fill the bar. A
                // non-numeric string throws NumberFormatException.
                mProgressSconti.setProgress((int) (Float.parseFloat(response.body().getBody().getScontiDaAccreditare()) * 100f));
                mScontoRaggiunto.setText(MoneyFormatter.formatEuro(Double.parseDouble(response.body().getBody().getScontiDaAccreditare())) + " \u20ac");
                mScontoAccreditati.setText(MoneyFormatter.formatEuro(Double.parseDouble(response.body().getBody().getScontiAccreditatiDaInizioProgramma())) + " \u20ac");
                // A Swrve event carries the credited total and the normalised type of the card
                // found by alias.
                Map<String, String> bodySaldo = new HashMap<>();
                bodySaldo.put("value", MoneyFormatter.formatEuro(Double.parseDouble(response.body().getBody().getScontiAccreditatiDaInizioProgramma())) + " \u20ac");
                bodySaldo.put(AppTexts.cardTypeKey, AppTexts.normalizeName(PostePayApplication.getInstance().findCardByAlias(alias).getTipologia()));
                SwrveManager.getInstance().sendEvent(getActivity(), "scontiAccumulati", bodySaldo);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_saldo_lista_sconti;
    }
}
