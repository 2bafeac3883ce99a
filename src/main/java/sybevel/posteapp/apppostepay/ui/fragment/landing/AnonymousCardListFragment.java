/*
 * Shows an anonymous card's available and accounting balances and a paged list of its movements.
 * It starts from data passed in the fragment arguments and reloads through
 * DataProvider.getRicercaListaMovimenti. onViewCreated binds the views and then reads the
 * arguments, which fills the views, so the arguments must be set before the view is created. Pull
 * to refresh clears the filters and reloads the first page, applying filters returned by
 * WalletFilterActivity reloads the first page with those criteria, and load more appends the next
 * page of 40. The filters, pageOffset and movementsAdapter fields are shared by these paths and by
 * the search text watcher.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.filter.Filter;
import sybevel.posteapp.apppostepay.model.filter.PeriodFilter;
import sybevel.posteapp.apppostepay.model.filter.RangeFilter;
import sybevel.posteapp.apppostepay.model.filter.TypeFilter;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.adapters.MovimentiAdapter;
import sybevel.posteapp.apppostepay.ui.activity.landing.WalletFilterActivity;
import sybevel.posteapp.apppostepay.ui.custom.swipetoload.RefreshHeaderView;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered in setupViews as both the refresh listener and the load-more listener of the
 * SwipeToLoadLayout.
 */
public class AnonymousCardListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private static final String logTag = AnonymousCardListFragment.class.getCanonicalName();

    @BindView(R.id.tv_card_number)
    protected TextView mCardNumber;
    @BindView(R.id.tv_card_number_la_mia)
    protected TextView mCardNumber_lamia;
    @BindView(R.id.tv_balance_available)
    protected TextView mBalanceAvailable;
    @BindView(R.id.tv_balance_counting)
    protected TextView mBalanceCounting;
    @BindView(R.id.rv_list)
    protected RecyclerView mList;
    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    protected RefreshHeaderView mRefreshHeader;
    @BindView(R.id.search_filter_text)
    protected EditText mEditFilter;
    @BindView(R.id.container_number_filter)
    protected View mContainerBadge;
    @BindView(R.id.tv_filter_counter)
    protected TextView mBadgeCounter;


    /**
     * Card credentials read from the arguments and copied into every request this fragment sends.
     */
    protected String cardNumber;
    protected String cvv;
    protected String expiryMonth;
    protected String expiryYear;

    private String balanceAvailableText;
    private String balanceCountingText;

    /**
     * Initial balance and movements taken from the "saldo_list" argument; when it is null, the
     * header and list stay empty until a full reload succeeds.
     */
    protected SaldoListaBodyResponse saldoResponse;

    /**
     * Current filter criteria, shared by several paths: it is replaced by the list returned from
     * WalletFilterActivity, emptied on refresh, and re-read by every next-page request so that
     * paging keeps the same criteria.
     */
    private List<Filter> filters = new ArrayList<Filter>();

    private MovimentiAdapter movementsAdapter;

    /**
     * Skip count of the last page appended. loadPage sets it only on success, so a failed
     * load-more retries the same offset; a successful full reload resets it to zero.
     */
    private int pageOffset = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_anonymous_card_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        readArguments();
    }

    public void readArguments() {
        // getArguments() must be non-null here, and each key is read as passed by the caller.
        cardNumber = getArguments().getString("numeroCarta");
        cvv = getArguments().getString("cvv");
        expiryMonth = getArguments().getString("scadenza_mm");
        expiryYear = getArguments().getString("scadenza_aa");
        saldoResponse = (SaldoListaBodyResponse) getArguments().getSerializable("saldo_list");
        setupViews();
    }


    protected void setupViews() {
        // REPORTING //
        ReportController.sendReport(AnalyticsPageNames.anonymousCardBalanceUrl, AnalyticsPageNames.anonymousCardBalanceName, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.otherCardLabel));

        //some basic setup
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // The header starts in its refreshing state; the load callbacks clear it through
        // setRefreshing(false) on the layout.
        mRefreshHeader.setRefreshing(true);
        // Card suffix, balances and list are filled only when initial data was passed. The masked
        // number shows the last four characters of cardNumber, so cardNumber needs at least four;
        // for 16 characters it shows " **** " plus characters 13 to 16.
        if (saldoResponse != null) {
            //set prefix
            mCardNumber_lamia.setText(PostePayUtils.buildColoredSpannable(getActivity(), "", R.color.blue_poste, R.dimen.font_14_sp));
            //set dots and last four digits
            mCardNumber.setText(PostePayUtils.buildIconSpannable(getActivity(),"", " **** " + cardNumber.substring(cardNumber.length() - 4), R.color.blue_poste, R.dimen.font_14_sp, false),
                    TextView.BufferType.SPANNABLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mList.setLayoutManager(layoutManager);

            // Formats saldoDisponibile and saldoContabile as euro text; the strings are kept in
            // fields as well as shown.
            balanceAvailableText = MoneyFormatter.formatEuroMoney(getActivity(), saldoResponse.getSaldo().getSaldoDisponibile());
            balanceCountingText = MoneyFormatter.formatEuroMoney(getActivity(), saldoResponse.getSaldo().getSaldoContabile());

            mBalanceAvailable.setText(balanceAvailableText);
            mBalanceCounting.setText(balanceCountingText);

            // movementsAdapter is created here, or by the first full reload when saldo_list is
            // absent. The search watcher and every load callback use it.
            movementsAdapter = new MovimentiAdapter(getActivity(), saldoResponse.getMovimenti(), null);
            mList.setAdapter(movementsAdapter);
        }

        mEditFilter.setHint(getString(R.string.search_filter_landing_text_hint));

        // Searching filters the adapter's rows locally through filterMovimenti and sends no server
        // request.
        mEditFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (movementsAdapter == null) {
                    return;
                }
                //the flag is cleared when the change inserted no characters
                if (count == 0) {
                    movementsAdapter.noResults = false;
                } else {
                    movementsAdapter.noResults = true;
                }
                movementsAdapter.filterMovimenti(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mContainerBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportController.sendReport(AnalyticsPageNames.homePageUrl, AnalyticsPageNames.tapFilters, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
                // Opens the filter screen with the current filters; the request code 1001 is the
                // one onActivityResult checks.
                Intent i = new Intent(AnonymousCardListFragment.this.getActivity(), WalletFilterActivity.class);
                i.putExtra("filters", (Serializable) filters);
                startActivityForResult(i, 1001);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                // The returned list replaces the filters wholesale, so it must carry every
                // criterion to keep.
                filters = (List<Filter>) data.getSerializableExtra("filters");

                int counter = 0;

                // The badge counts only active filters; for example, three returned filters with
                // two active show "2".
                for (Filter f : filters) {
                    if (f.isActive())
                        counter++;
                }

                mBadgeCounter.setText(counter + "");

                // Clearing the search text fires the watcher with count 0, which resets noResults
                // and the local text filter before the server reload.
                mEditFilter.setText("");

                applyFilters(filters);
            }
        }
    }

    @Override
    public void onLoadMore() {

        SaldoListaBodyRequest request = new SaldoListaBodyRequest();

        // The next offset is pageOffset plus the page size of 40: after a full reload it is 40,
        // and after that page succeeds it is 80.
        final int offset = pageOffset + 40;

        // Integer.MAX_VALUE with signs "-" and "+" is the default range covering all amounts; the
        // sign rewrite below is skipped while the from-amount is still MAX_VALUE.
        request.setSegnoImportoDa("-");
        request.setImportoDa(Integer.MAX_VALUE);
        request.setSegnoImportoA("+");
        request.setImportoA(Integer.MAX_VALUE);
        request.setNumeroMovimentiPagina(40);
        request.setNumeroMovimentiSaltoPaginazione(offset);
        request.setPan(cardNumber);
        request.setScadenzaMM(expiryMonth);
        request.setScadenzaAA(expiryYear);
        request.setCvv2(cvv);

        // Filters are read in list order, so a later filter of the same kind overrides an earlier
        // one. Range amounts are multiplied by 100, e.g. a minimum of 12 becomes 1200.
        if (filters != null) {
            for (Filter filter : filters) {
                if (filter instanceof PeriodFilter) {
                    PeriodFilter pf = (PeriodFilter) filter;
                    request.setDataDa(pf.getFromDate());
                    request.setDataA(pf.getToDate());
                }
                if (filter instanceof TypeFilter) {
                    TypeFilter tf = (TypeFilter) filter;
                    request.setSegnoImportoDa(tf.getSegnoDa());
                    request.setSegnoImportoA(tf.getSegnoA());


                }
                if (filter instanceof RangeFilter) {
                    RangeFilter rf = (RangeFilter) filter;
                    request.setImportoDa(rf.getMin() * 100);
                    request.setImportoA(rf.getMax() * 100);
                }
            }
        }

        // When both bounds are negative they are swapped, so the from-amount takes the value that
        // was the to-amount.
        if (request.getSegnoImportoDa().equals("-") && request.getSegnoImportoA().equals("-")) {
            int sec = request.getImportoA();
            int first = request.getImportoDa();
            request.setImportoDa(sec);
            request.setImportoA(first);
        }

        // Mixed-sign ranges get explicit signs. For example, min 10 and max 50 give "+"1000 to
        // "+"5000; min -50 and max 20 give "-"5000 to "+"2000; min -50 and max -10 give "-"5000 to
        // "-"1000.
        if (request.getSegnoImportoDa().equals("-") && request.getSegnoImportoA().equals("+")) {
            int da = request.getImportoDa();
            int a = request.getImportoA();
            if (da != Integer.MAX_VALUE) {
                if (da >= 0) {
                    request.setSegnoImportoDa("+");
                    request.setSegnoImportoA("+");
                } else {
                    request.setImportoDa(da * -1);
                }
                if (a <= 0) {
                    request.setSegnoImportoDa("-");
                    request.setSegnoImportoA("-");
                    request.setImportoDa(da * -1);
                    request.setImportoA(a * -1);
                }
            }
        }

        // Appends to the current list, unlike onRefresh and applyFilters, which replace it.
        loadPage(getActivity(), offset, request);
    }

    @Override
    public void onRefresh() {


        // Resets the local text filter before the server reload.
        mEditFilter.setText("");

        // Clearing all the filters
        filters.clear();
        // The count is always zero here because the list was just cleared; the badge is reset to
        // match.
        int counter = 0;
        if (filters != null) {
            if (filters != null) {
                for (Filter f : filters) {
                    if (f.isActive())
                        counter++;
                }
            }
        }
        mBadgeCounter.setText(counter + "");

        // First-page request with offset 0, the default unbounded range and no dates.
        SaldoListaBodyRequest request = new SaldoListaBodyRequest();

        request.setSegnoImportoDa("-");
        request.setImportoDa(Integer.MAX_VALUE);
        request.setSegnoImportoA("+");
        request.setPan(cardNumber);
        request.setCvv2(cvv);
        request.setScadenzaAA(expiryYear);
        request.setScadenzaMM(expiryMonth);
        request.setImportoA(Integer.MAX_VALUE);
        request.setNumeroMovimentiPagina(40);
        request.setNumeroMovimentiSaltoPaginazione(0);


        // Full reload: on success the list is replaced and pageOffset returns to zero.
        loadMovements(getActivity(), true, request);
    }

    /**
     * Builds a first-page request from the result list. It differs from onLoadMore in that a
     * TypeFilter also sets the from-amount to 0, so the list order matters: a RangeFilter after
     * the TypeFilter keeps its minimum, while one before it has its minimum replaced by 0.
     */
    public void applyFilters(List<Filter> result) {

        LogKt.debug(logTag, "Ricarico movimenti in base ai filtri selezionati");

        SaldoListaBodyRequest request = new SaldoListaBodyRequest();

        request.setSegnoImportoDa("-");
        request.setImportoDa(Integer.MAX_VALUE);
        request.setSegnoImportoA("+");
        request.setPan(cardNumber);
        request.setCvv2(cvv);
        request.setScadenzaAA(expiryYear);
        request.setScadenzaMM(expiryMonth);
        request.setImportoA(Integer.MAX_VALUE);
        request.setNumeroMovimentiPagina(40);
        request.setNumeroMovimentiSaltoPaginazione(0);

        if (result != null) {
            for (Filter filter : result) {

                if (filter instanceof PeriodFilter) {
                    PeriodFilter pf = (PeriodFilter) filter;
                    request.setDataDa(pf.getFromDate());
                    request.setDataA(pf.getToDate());
                }
                if (filter instanceof TypeFilter) {
                    TypeFilter tf = (TypeFilter) filter;
                    request.setImportoDa(0);
                    request.setSegnoImportoDa(tf.getSegnoDa());
                    request.setSegnoImportoA(tf.getSegnoA());
                }
                if (filter instanceof RangeFilter) {
                    RangeFilter rf = (RangeFilter) filter;
                    request.setImportoDa(rf.getMin() * 100);
                    request.setImportoA(rf.getMax() * 100);
                }
            }
        }

        // A type filter of "-" and "-" alone gives from 0 and to MAX_VALUE, which are swapped to
        // from MAX_VALUE and to 0, so the rewrite below is then skipped.
        if (request.getSegnoImportoDa().equals("-") && request.getSegnoImportoA().equals("-")) {
            int first = request.getImportoDa();
            request.setImportoDa(request.getImportoA());
            request.setImportoA(first);
        }

        int da = request.getImportoDa();
        int a = request.getImportoA();

        // a mixed-sign range gets both bounds rewritten with explicit signs
        if (da != Integer.MAX_VALUE) {
            if (request.getSegnoImportoDa().equals("-") && request.getSegnoImportoA().equals("+")) {
                // A type filter of "-" and "+" alone gives from 0, so both signs become "+" and
                // the range is "+"0 to "+"MAX_VALUE.
                if (da >= 0) {
                    request.setSegnoImportoDa("+");
                    request.setSegnoImportoA("+");
                } else {

                    // For min -50 and max -10: the from-amount -5000 becomes 5000, and the
                    // to-amount -1000 becomes "-"1000.
                    request.setImportoDa(da * -1);

                    if (a <= 0) {
                        request.setSegnoImportoA("-");
                        request.setImportoA(a * -1);
                    }
                }


                // This also runs after the else branch. For min -50 and max -10, both blocks
                // arrive at the same "-"5000 to "-"1000.
                if (a <= 0) {
                    //forza tutti negativi
                    request.setSegnoImportoDa("-");
                    request.setSegnoImportoA("-");
                    request.setImportoDa(da * -1);
                    request.setImportoA(a * -1);
                }
            }
        }

        // Sends the first page with the new criteria and replaces the list on success.
        loadMovements(getActivity(), false, request);
    }


    /**
     * Shows a loading dialog for the call. Every outcome hides the dialog and stops both swipe
     * indicators, so the user can swipe again even after an error.
     */
    public void loadMovements(final Context context, final boolean pullToRefresh, SaldoListaBodyRequest bodyRequest) {

        DialogUtils.showLoading(getActivity());

        ResponseCallback<SaldoListaResponse> callback = new ResponseCallback<SaldoListaResponse>() {

            @Override
            public void onSuccess(Response<SaldoListaResponse> response) {
                DialogUtils.hideLoading();
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);

                SaldoListaResponse res = response.body();

                // first page reloaded, paging restarts from zero
                pageOffset = 0;

                // The adapter is created here only when no initial data was passed; setMovimenti
                // then fills it in either case.
                if (movementsAdapter == null) {
                    mList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    movementsAdapter = new MovimentiAdapter(getActivity(), res.getBody().getMovimenti(), null);
                    mList.setAdapter(movementsAdapter);
                }
                movementsAdapter.setMovimenti(res.getBody().getMovimenti(), null);
                mBalanceAvailable.setText(MoneyFormatter.formatEuroMoney(getActivity(), res.getBody().getSaldo().getSaldoDisponibile()));
                mBalanceCounting.setText(MoneyFormatter.formatEuroMoney(getActivity(), res.getBody().getSaldo().getSaldoContabile()));
            }

            @Override
            public void onRejected(Response<SaldoListaResponse> response) {
                DialogUtils.hideLoading();

                SaldoListaResponse res = response.body();
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
                // A rejection leaves the list and balances as they were and shows the server's
                // commandResultDetails in a dialog.
                DialogUtils.showDialogAndReport(AnonymousCardListFragment.this.getContext(), getString(R.string.attention), res.getHeaderResponse().getCommandResultDetails(),
                        true, "", AnalyticsPageNames.cardActivationCvvUrl);
            }

            @Override
            public void onFailure(Call<SaldoListaResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
                DialogUtils.showConnectionError(context, null);
            }
        };

        SaldoListaRequest request = new SaldoListaRequest();
        request.setBody(bodyRequest);
        DataProvider.getRicercaListaMovimenti(context, request, callback);
    }

    /**
     * Loads one further page without a loading dialog. On success it expects movementsAdapter to
     * exist already, since it appends to that adapter.
     */
    public void loadPage(final Context context, final int offset, final SaldoListaBodyRequest bodyRequest) {

        ResponseCallback<SaldoListaResponse> callback = new ResponseCallback<SaldoListaResponse>() {

            @Override
            public void onSuccess(Response<SaldoListaResponse> response) {

                SaldoListaResponse res = response.body();
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
                // pageOffset advances only on success, so onLoadMore computes the next offset from
                // the last page actually received.
                pageOffset = offset;

                movementsAdapter.addMovimenti(res.getBody().getMovimenti());
            }

            @Override
            public void onRejected(Response<SaldoListaResponse> response) {
                SaldoListaResponse res = response.body();
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);

                DialogUtils.showDialogAndReport(AnonymousCardListFragment.this.getContext(),getString(R.string.attention), res.getHeaderResponse().getCommandResultDetails(),
                        true, "", AnalyticsPageNames.cardActivationCvvUrl);

            }

            @Override
            public void onFailure(Call<SaldoListaResponse> call, Throwable t) {
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);

                DialogUtils.showConnectionError(context, null);
            }
        };

        SaldoListaRequest request = new SaldoListaRequest();
        request.setBody(bodyRequest);
        DataProvider.getRicercaListaMovimenti(context, request, callback);
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

}
