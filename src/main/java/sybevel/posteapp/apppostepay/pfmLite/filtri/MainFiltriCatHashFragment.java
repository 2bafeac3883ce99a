/*
 * Loads the transactions that match one of seven filter kinds, then splits them into tab groups
 * shown in a pager. The kinds are all, category, merchant, tag, uncleared on an account, expenses
 * by amount, and text search. initData reads the arguments, stores the period on the host activity
 * and calls fetchTransactions. That request's continuation either calls fetchSeriesStats, whose
 * own continuation calls showTransactions, or in test builds calls showTransactions directly with
 * no monthly values. The group list, period and totals live on the host activity, which the
 * pager's pages also receive. page and allLoaded drive detailListener, which fetches further pages
 * of 100 and appends them to the first group.
 */
package sybevel.posteapp.apppostepay.pfmLite.filtri;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.meniga.sdk.helpers.Result;
import com.meniga.sdk.models.accounts.MenigaAccount;
import com.meniga.sdk.models.categories.enums.CategoryType;
import com.meniga.sdk.models.transactions.MenigaTransaction;
import com.meniga.sdk.models.transactions.MenigaTransactionPage;
import com.meniga.sdk.models.transactions.MenigaTransactionSeries;
import com.meniga.sdk.models.transactions.Options;
import com.meniga.sdk.models.transactions.SeriesSelector;
import com.meniga.sdk.models.transactions.TransactionsFilter;
import com.meniga.sdk.models.transactions.enums.SeriesOrderBy;
import com.meniga.sdk.models.transactions.enums.TimeResolution;
import com.meniga.sdk.models.transactions.enums.TransactionSortField;
import com.meniga.sdk.providers.tasks.Continuation;
import com.meniga.sdk.providers.tasks.Task;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.joda.time.DateTime;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.filter.Filter;
import sybevel.posteapp.apppostepay.model.filter.PeriodFilter;
import sybevel.posteapp.apppostepay.pfmLite.FiltriPagerAdapter;
import sybevel.posteapp.apppostepay.pfmLite.PfmManager;
import sybevel.posteapp.apppostepay.pfmLite.PfmUtils;
import sybevel.posteapp.apppostepay.pfmLite.model.TransactionGroup;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.apppostepay.ui.custom.NonSwipeableViewPager;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

/**
 * The activity's getEndDate value is used as the start of the period and getStartDate as its end;
 * keep that pairing when changing any date code here.
 */
public class MainFiltriCatHashFragment extends BaseFragment {

    @BindView(R.id.pager)
    NonSwipeableViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.im_edit)
    ImageView im_edit;
    @BindView(R.id.tv_data_from)
    TextView tv_data_from;
    @BindView(R.id.tv_data_to)
    TextView tv_data_to;
    @BindView(R.id.tv_data_ad)
    TextView tv_data_ad;

    @BindView(R.id.rl_filtro_data)
    RelativeLayout rl_filtro_data;

    /**
     * Captured in initData and used as the period end when the selected month is the current one.
     */
    private DateTime today;

    /**
     * Overwritten on each buildFilter call; a filter kind outside 0 to 6 returns whatever this
     * held before.
     */
    private TransactionsFilter transactionsFilter;

    public int pageIndex = 0;
    private FiltriPagerAdapter pagerAdapter;

    /**
     * Read from the arguments; only filter kind 4 uses its id.
     */
    private MenigaAccount account;

    private static final String TAG = MainFiltriCatHashFragment.class.getSimpleName();
    /**
     * Set only when the attached context is a MainFiltriCatHashActivity; initData and every later
     * step dereference it.
     */
    private MainFiltriCatHashActivity activity;

    private List<Filter> filters = new ArrayList<>();
    /**
     * The same pattern turns a DateTime into text in formatDateTime and parses that text back in
     * formatDate.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ITALIAN);

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pfm_mainfiltricathash;
    }


    @Override
    public void onAttach(Context context) {
        Logger.log(TAG, "onAttach");
        super.onAttach(context);
        if (context instanceof MainFiltriCatHashActivity) {
            this.activity = (MainFiltriCatHashActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before initData, because setupPager and setEmptyState touch them.
        ButterKnife.bind(this, view);

        initData();
    }

    @Override
    public void onResume() {
        Logger.log(TAG, "onResume");
        super.onResume();
        // initData sets reloadPending, so the first resume after view creation only clears the
        // flag instead of loading twice; later resumes reload only when PfmManager reports changed
        // data.
        if (PfmManager.getInstance().isDataChanged() && !reloadPending) {
            // Clearing first means the reload starts from an empty group list.
            activity.getGroups().clear();
            initData();
        } else {
            reloadPending = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        Logger.log(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    String titleText;
    String emptyCardMessage;
    String emptyAccountMessage;
    String emptyStateMessage;
    String allLabel;
    private boolean isConto;

    /**
     * Selects the filter kind used by buildFilter: 0 all, 1 category, 2 merchant, 3 tag, 4
     * uncleared account transactions, 5 expenses, 6 text search.
     */
    int categoryOrHashtag;

    public void initData() {
        // Any failure here is only logged, and the fields keep their previous values.
        try {
            isConto = getArguments().getBoolean("EXTRA_ISCONTO", false);
            titleText = getString(R.string.pfm_mainfiltridacontabilizzare_title);
            emptyCardMessage = getString(R.string.pfm_mainfiltridacontabilizzare_emptycarta_title);
            emptyAccountMessage = getString(R.string.pfm_mainfiltridacontabilizzare_emptyconto_title);
            emptyStateMessage = getString(R.string.pfm_mailfiltri_emptystate);
            allLabel = getString(R.string.tutte);
            categoryOrHashtag = getArguments().getInt("categoria_o_hashtag");
            account = getArguments().getParcelable("MENIGA_ACCOUNT");

        } catch(Exception e) {
            Logger.logException(TAG, "Exception", e);
        }

        // Resets the paging state so that a reload starts again from page 0.
        includeAccounts = false;
        includeMerchants = false;
        reloadPending = true;
        page = 0;
        allLoaded = false;

        activity.getGroups();

        today = DateTime.now();

        // With a chosen month, the period starts at the start of that property's day. It ends on
        // the month's last day, or today when the chosen month is the current one.
        if (getArguments().getSerializable("mese_scelto_jodadatetimeproperty") != null) {
            DateTime.Property dateTimeProperty = (DateTime.Property) getArguments().getSerializable("mese_scelto_jodadatetimeproperty");
            activity.setEndDate(PfmUtils.startOfDay(dateTimeProperty.getDateTime()));
            if (!PfmUtils.isSameMonthAndYear(dateTimeProperty, today.monthOfYear())) {
                activity.setStartDate(PfmUtils.lastDayOfMonth(dateTimeProperty.getDateTime()));
            } else {
                activity.setStartDate(today);
            }
        } else {
            // Uncleared account transactions look back 89 days from now; every other kind starts
            // at the beginning of today.
            if (categoryOrHashtag == 4) {
                activity.setEndDate(DateTime.now().minusDays(89));
            } else {
                activity.setEndDate(PfmUtils.startOfDay(DateTime.now()));
            }
            activity.setStartDate(today);
        }


        // An empty list gives an empty copy, so a period entry is written only when a first filter
        // already exists.
        filters = withPeriodFilter(filters, activity.getEndDate(), activity.getStartDate());

        setToolbarTitle(categoryOrHashtag);
        // Always starts at page 0; later pages come through detailListener.
        fetchTransactions(createFilter(categoryOrHashtag, 0));
    }

    /**
     * Always uses the selected period, unlike the wider range buildFilter gives when
     * lastPeriodFilter is false.
     */
    public TransactionsFilter createFilter(int error, int pageNumber) {
        return buildFilter(error, pageNumber, true);
    }

    /**
     * error is the filter kind. When lastPeriodFilter is false, the range runs from the earlier of
     * the period start and PfmManager's series start to the last day of the current month. For
     * example, with the period starting after the series start, the series start is used; with the
     * period starting before it, the period start is kept.
     */
    public TransactionsFilter buildFilter(int error, int pageNumber, boolean lastPeriodFilter) {
        DateTime dStart = !lastPeriodFilter && !activity.getEndDate().isBefore(PfmManager.getInstance().getSeriesStartDate()) ? PfmManager.getInstance().getSeriesStartDate() : activity.getEndDate();
        DateTime dEnd = lastPeriodFilter ? activity.getStartDate() : PfmUtils.lastDayOfMonth(DateTime.now());

        switch(error) {
            case 0:
                // Each case asks for pages of 100, the same size that showTransactions uses to
                // decide when all pages are loaded.
                transactionsFilter = new TransactionsFilter.Builder().page(100, pageNumber).periodFrom(dStart).periodTo(dEnd).includeMerchants(includeMerchants).includeAccounts(includeAccounts).build();
                break;
            case 1:
                transactionsFilter = new TransactionsFilter.Builder().page(100, pageNumber).periodFrom(dStart).periodTo(dEnd).category(getArguments().getLong("ID_categoria")).includeMerchants(includeMerchants).includeAccounts(includeAccounts).build();
                break;
            case 2:
                // The argument must be a numeric merchant id; anything else makes Long.parseLong
                // throw.
                transactionsFilter = new TransactionsFilter.Builder().page(100, pageNumber).merchantId(Long.parseLong(getArguments().getString("nomefiltro_da_visualizzare"))).periodFrom(dStart).periodTo(dEnd).includeMerchants(includeMerchants).includeAccounts(includeAccounts).build();
                break;
            case 3:
                // Strips every '#' so that the tag is sent as a bare name.
                transactionsFilter = new TransactionsFilter.Builder().page(100, pageNumber).tag(getArguments().getString("nomefiltro_da_visualizzare").replace("#","")).periodFrom(dStart).periodTo(dEnd).includeMerchants(includeMerchants).includeAccounts(includeAccounts).build();
                break;
            case 4:
                if (PostePayApplication.isTestBuild()) {
                    // Test builds list all of the account's transactions, uncleared ones sorted
                    // first, instead of restricting the list to uncleared ones.
                    transactionsFilter = new TransactionsFilter.Builder().page(100, pageNumber).account(account.getId()).periodFrom(dStart).periodTo(dEnd).addSortDescending(TransactionSortField.IS_UNCLEARED).addSortDescending(TransactionSortField.ORIGINAL_DATE).includeMerchants(includeMerchants).includeAccounts(includeAccounts).build();
                } else {
                    transactionsFilter = new TransactionsFilter.Builder().page(100, pageNumber).account(account.getId()).periodFrom(dStart).periodTo(dEnd).onlyUncleared(true).addSortDescending(TransactionSortField.ORIGINAL_DATE).includeMerchants(includeMerchants).includeAccounts(includeAccounts).build();
                }
                break;
            case 5:
                transactionsFilter = new TransactionsFilter.Builder().page(100, pageNumber).orderBy(SeriesOrderBy.BY_AMOUNT).categoryType(CategoryType.EXPENSES).ascendingOrder(true).periodFrom(dStart).periodTo(dEnd).includeMerchants(includeMerchants).includeAccounts(includeAccounts).build();
                break;
            case 6:
                transactionsFilter = new TransactionsFilter.Builder().page(100, pageNumber).searchText(getArguments().getString("nomefiltro_da_visualizzare")).periodFrom(dStart).periodTo(dEnd).includeMerchants(includeMerchants).includeAccounts(includeAccounts).build();
                break;
        }
        return transactionsFilter;
    }

    /**
     * Builds a new adapter only when the group count changes; otherwise it refreshes the existing
     * one.
     */
    private void setupPager(int groupsSize) {

        if(pagerAdapter == null || pagerAdapter.getCount() != groupsSize) {
            pagerAdapter = new FiltriPagerAdapter(activity, getChildFragmentManager(), groupsSize, categoryOrHashtag);

        } else {
            pagerAdapter.notifyDataSetChanged();

        }

        mViewPager.setAdapter(pagerAdapter);
        // Keeps one neighbouring page alive for up to three groups and three pages for more.
        mViewPager.setOffscreenPageLimit(groupsSize <= 3 ? 1 : 3);
        // Tabs are shown only with more than two groups; with exactly two, the pager is wired but
        // the tab strip stays hidden.
        mTabLayout.setVisibility(groupsSize > 2 ? View.VISIBLE : View.GONE);
        if (groupsSize > 1) {
            mTabLayout.setViewPager(mViewPager);
            mViewPager.setCurrentItem(0);
        }

    }

    /**
     * Only the uncleared-account kind sets a title.
     */
    private void setToolbarTitle(int type) {
        if (type == 4) {
            activity.showTitle(titleText);
        }
    }

    /**
     * Returns a new list and leaves the input unchanged. Index 0 is replaced by a PeriodFilter
     * running from endDate to startDate, both formatted by formatDateTime.
     */
    private List<Filter> withPeriodFilter(List<Filter> filters, DateTime endDate, DateTime startDate) {

        List<Filter> newFilters = null;
        if (filters == null || filters.size() == 0) {
            newFilters = new ArrayList<>();
        } else {
            newFilters = new ArrayList<>(filters);

            // The first filter always holds the selected period
            PeriodFilter periodFilter = new PeriodFilter(0);
            periodFilter.setFromDate(formatDateTime(endDate));
            periodFilter.setToDate(formatDateTime(startDate));

            newFilters.set(0, periodFilter);
        }

        return newFilters;
    }

    /*
        PRIMA CHIAMATA PER LA LISTA DI TRANSAZIONI
     */
    private Result<MenigaTransactionPage> transactionsRequest;
    /**
     * Shows the loading dialog and cancels any earlier transaction request before issuing the new
     * one. On success the dialog stays open until fetchSeriesStats or showTransactions dismisses
     * it.
     */
    public void fetchTransactions(TransactionsFilter tf) {
        PosteDialogs.showLoadingDialog(activity);
        if (transactionsRequest != null) {
            transactionsRequest.cancel();
            Logger.log(TAG, "chiamataGenerale cancellata");
        }

        transactionsRequest = MenigaTransaction.fetch(tf);

        // Set a continuation for the request
        transactionsRequest.getTask().continueWith(new Continuation<MenigaTransactionPage, Object>() {
            @Override
            public Object then(final Task<MenigaTransactionPage> task) throws Exception {
                if (task.isFaulted()) {

                    PosteDialogs.dismissLoadingDialog();
                    Logger.logError(TAG, "getError " + task.getError().getLocalizedMessage());

                    // The dialog's button finishes the whole activity, because no transaction list
                    // can be shown.
                    PosteDialogs.showConnectionErrorDialog(getActivity(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getActivity().finish();
                        }
                    });

                } else if (task.isCompleted()) {

                    if(!PostePayApplication.isTestBuild()) {
                        // Grouping by category is requested for the "all" kind and the tag kind.
                        fetchSeriesStats(task.getResult(), (getArguments().getInt("categoria_o_hashtag") == 0 || getArguments().getInt("categoria_o_hashtag") == 3));
                    } else {
                        showTransactions(task.getResult(), (getArguments().getInt("categoria_o_hashtag") == 0 || getArguments().getInt("categoria_o_hashtag") == 3), null);
                    }


                }
                return null;
            }
        });

    }

    private Result<List<MenigaTransactionSeries>> seriesRequest;
    /**
     * Series 0 covers the wider range, from the earlier of the period start and the series start
     * to the end of the current month. Series 1 covers the selected period. For tags, one series
     * per root category follows, from index 2 on. Resolution is monthly.
     */
    public void fetchSeriesStats(final MenigaTransactionPage transactionPage, final boolean groupByCategory) {

        List<SeriesSelector> selectors = new ArrayList<>();
        Options optionsSeries = new Options(TimeResolution.MONTH, true, false, false);

        SeriesSelector main = new SeriesSelector(buildFilter(categoryOrHashtag, 0,false));
        selectors.add(main);

        SeriesSelector main2 = new SeriesSelector(buildFilter(categoryOrHashtag, 0,true));
        selectors.add(main2);

        if (categoryOrHashtag == 3) {
            addCategorySelectors(selectors);
        }



        if (seriesRequest != null) {
            seriesRequest.cancel();
            Logger.log(TAG, "chiamataGenerale cancellata");
        }

        // The request's own filter is the wider range, the same as selector 0.
        seriesRequest = MenigaTransactionSeries.fetch(buildFilter(categoryOrHashtag, 0,false), optionsSeries, selectors);

        seriesRequest.getTask().continueWith(new Continuation<List<MenigaTransactionSeries>, Object>() {
            @Override
            public Object then(final Task<List<MenigaTransactionSeries>> task) throws Exception {







                PosteDialogs.dismissLoadingDialog();
                if (task.isFaulted()) {
                    Logger.logError(TAG, "getError " + task.getError().getLocalizedMessage());
                    // Unlike the transaction failure, this dialog has no callback, so the activity
                    // stays open without a list.
                    PosteDialogs.showConnectionErrorDialog(activity, null);

                } else if (task.isCompleted()) {


                    // Turns each monthly value of the selected-period series into a month number
                    // and its net amount; the same list is passed to every group.
                    ArrayList<TransactionGroup.MonthEntry> valappoggio = new ArrayList<TransactionGroup.MonthEntry>();

                        for (int k=0;  k< task.getResult().get(1).getValues().size(); k++) {
                            TransactionGroup.MonthEntry e = new TransactionGroup.MonthEntry(task.getResult().get(1).getValues().get(k).getDate().monthOfYear(), task.getResult().get(1).getValues().get(k).getNettoAmount().floatValue());
                            valappoggio.add(e);
                        }

                    // The average comes from the wider-range series and the total from the
                    // selected-period series.
                    activity.setAverage(task.getResult().get(0).getStatistics().getAverage().floatValue());
                    activity.setTotal(task.getResult().get(1).getStatistics().getTotal().floatValue());

                    if (categoryOrHashtag == 3) {
                        updateCategoryTotals(task.getResult());
                    }

                    showTransactions(transactionPage, groupByCategory, valappoggio);
                }
                return null;
            }
        });
    }

    /**
     * Adds one selector per root category, covering that root and its children within the selected
     * period and the tag without '#'. The order must match updateCategoryTotals.
     */
    private void addCategorySelectors(List<SeriesSelector> selectors) {
        for (int i = 0; i < PfmManager.getInstance().getRootCategoryIds((CategoryType) null).size(); i++) {
            Long categoryId = PfmManager.getInstance().getRootCategoryIds((CategoryType) null).get(i);

            List<Long> categories = PfmUtils.getChildCategoryIds(categoryId);
            categories.add(categoryId);

            TransactionsFilter transactionsFilterMainCategory = new TransactionsFilter.Builder()
                    .periodFrom(activity.getEndDate()).periodTo(activity.getStartDate())
                    .categories(categories)
                    .tag(getArguments().getString("nomefiltro_da_visualizzare").replace("#",""))
                    .build();
            SeriesSelector seriesSelector2 = new SeriesSelector(transactionsFilterMainCategory);
            selectors.add(seriesSelector2);
        }
    }

    /**
     * Relies on getRootCategoryIds returning the same order as when addCategorySelectors ran;
     * otherwise totals would land on the wrong categories.
     */
    private void updateCategoryTotals(List<MenigaTransactionSeries> response) {
        for (int i = 0; i < PfmManager.getInstance().getRootCategoryIds((CategoryType) null).size(); i++) {
            Long categoryId = PfmManager.getInstance().getRootCategoryIds((CategoryType) null).get(i);
            // The first two series are the main selectors, category series follow
            activity.putAmount(categoryId, response.get(i+2).getStatistics().getTotal().floatValue());
        }

    }

    private void showTransactions(MenigaTransactionPage transactionPage, boolean groupByCategory, ArrayList<TransactionGroup.MonthEntry> valappoggio) {
        // A null page or a server total of zero shows the empty message and builds no groups.
        PosteDialogs.dismissLoadingDialog();
        if (transactionPage == null || transactionPage.getTotalNumTransactions() == 0) {
            setEmptyState(isConto);
            return;
        }

        ArrayList<MenigaTransaction> transactions = PfmUtils.filterNonZeroTransactions(transactionPage);

        // The first page clears the groups so a reload does not append to stale data.
        if (page == 0) {
            activity.getGroups().clear();
        }

        if (PostePayApplication.isTestBuild()) {
            // Test builds replace the list with PfmUtils.filterTransactions and pass whether the
            // kind is uncleared-account.
            transactions = PfmUtils.filterTransactions(transactionPage, categoryOrHashtag == 4);
        }

        // Once the pages fetched so far cover the server's total count, this is taken as the last
        // page, which stops further load-more calls.
        if((page + 1) * 100 >= transactionPage.getTotalNumTransactions()) {
            // Example: with a total of 250, pages 0 and 1 give 100 and 200, both below the total;
            // page 2 gives 300, so no more loads follow.
            allLoaded = true;
        }

        activity.setTotalCount(transactionPage.getTotalNumTransactions());

        // The first group holds every loaded transaction. For kinds other than "all" it carries
        // the kind and the first transaction's category id; otherwise it carries kind 0 and
        // category 0.
        if (activity.getGroups().size() == 0) {
            if (transactions.size() > 0 && categoryOrHashtag != 0) {
                activity.getGroups().add(new TransactionGroup(categoryOrHashtag, allLabel, transactions, transactions.get(0).getCategoryId(), valappoggio));
            } else {
                activity.getGroups().add(new TransactionGroup(0, allLabel, transactions, 0L, valappoggio));
            }
        } else {

            // Later pages are appended to the first group's list only; the new TransactionGroup
            // serves just to hand back this page's list.
            activity.getGroups().get(0).getTransactions().addAll(new TransactionGroup(0, allLabel, transactions, 0L, valappoggio).getTransactions());

        }

        if (groupByCategory) {
            // Category tabs are rebuilt from all transactions loaded so far, one tab per root category.
            activity.getGroups().subList(1, activity.getGroups().size()).clear();
            ArrayList<MenigaTransaction> loaded = new ArrayList<>(activity.getGroups().get(0).getTransactions());
            // Tabs are rebuilt from every transaction loaded so far, so each new page also
            // refreshes the category tabs.
            ArrayList<Long> categories = collectCategoryIds(loaded);

            for (int i = 0; i < categories.size(); i++) {
                ArrayList<MenigaTransaction> smallerList = new ArrayList<>();

                for (int j = 0; j < loaded.size(); j++) {
                    if (categories.get(i) == PfmUtils.findRootCategoryId(loaded.get(j).getCategoryId())) {
                        smallerList.add(loaded.get(j));
                    }
                }

                activity.getGroups().add(new TransactionGroup(0, PfmUtils.getCategoryName(activity, categories.get(i)), smallerList, categories.get(i), valappoggio));
            }
        }

        // A later page with no transactions still shows the pager when the first group already
        // holds some.
        if (activity.getGroups().get(0).getTransactions().size() > 0 || transactions.size() != 0) {
            setupPager(activity.getGroups().size());
        } else {
            setEmptyState(isConto);
        }
    }

    /**
     * Maps each transaction to its root category and removes duplicates through a HashSet. The
     * result therefore follows the set's iteration order, not the order the transactions came in.
     */
    private ArrayList<Long> collectCategoryIds(ArrayList<MenigaTransaction> transactions) {
        ArrayList<Long> categories = new ArrayList<>();

        for (int i = 0; i < transactions.size(); i++) {
            categories.add(PfmUtils.findRootCategoryId(transactions.get(i).getCategoryId()));
        }

        Set<Long> strings = new HashSet<>();
        strings.addAll(categories);

        categories.clear();
        categories.addAll(strings);

        return categories;
    }

    /**
     * The message goes into the from-date text view: the account text when isConto is set,
     * otherwise the card text.
     */
    private void setEmptyState(boolean isConto) {
        tv_data_from.setText(isConto ? emptyAccountMessage : emptyCardMessage);
    }

    /**
     * Parses a yyyyMMdd string and renders it as day, abbreviated Italian month and year, in upper
     * case. A null input or a parse failure gives an empty string.
     */
    private String formatDate(String dateString) {
        if (dateString == null) {
            return "";
        }

        try {
            Date date = PostePayUtils.parseDate(dateString, dateFormat);
            SimpleDateFormat destinationFormat = new SimpleDateFormat("dd LLL yyy", Locale.ITALIAN);
            return destinationFormat.format(date).toUpperCase();
        }
        catch(Exception e){
            return "";
        }
    }

    /**
     * Round trip: the DateTime becomes yyyyMMdd text, and formatDate then parses it into the
     * display form; a null or a failure gives an empty string.
     */
    private String formatDateTime(DateTime dateTime) {
        if (dateTime == null) {
            return "";
        }

        try {
            String dateString = dateTime.toString(dateFormat.toPattern(), Locale.ITALIAN);
            return formatDate(dateString);
        }
        catch(Exception e){
            return "";
        }

    }

    /**
     * Zero-based index of the last page requested; loadMore raises it before fetching.
     */
    private int page = 0;

    /**
     * Reset to false by initData and passed unchanged to every filter this class builds.
     */
    boolean includeMerchants;
    boolean includeAccounts;

    /**
     * Load-more callback for the pager's detail pages. It requests the next page of the same kind
     * until allLoaded is set, and fetchTransactions cancels any page request still pending.
     */
    public DettaglioFiltriCatHashFragment.OnLoadMoreListener detailListener = new DettaglioFiltriCatHashFragment.OnLoadMoreListener() {
        @Override
        public void loadMore() {

            if(!allLoaded) {
                fetchTransactions(createFilter(categoryOrHashtag, ++page));
            }
        }
    };

    /**
     * Set by initData so that the onResume right after it does not reload again.
     */
    private boolean reloadPending = false;
    /**
     * Set once the pages loaded so far cover the server's total, and cleared again by initData.
     */
    private boolean allLoaded = false;
}
