/*
 * Shows the transactions of one TransactionGroup, picked by index from the host
 * MainFiltriCatHashActivity, together with a summary card. Once the view is bound, loadGroup reads
 * the position and filter type from the arguments. populateAdapter then wraps a
 * TransactionsAdapter in a GroupAdapter and hands the card from createCardView to setSelectedItem.
 * Groups, dates, totals and counts all come from the host activity, so the fragment must be
 * attached to that activity first. Tapping a row fetches its detail through PfmManager, and
 * openTransactionDetail turns it into a Movimenti for DettaglioMovimentoActivity; reaching the
 * last row asks a parent MainFiltriCatHashFragment for another page of 100.
 */
package sybevel.posteapp.apppostepay.pfmLite.filtri;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meniga.sdk.models.accounts.MenigaAccount;
import com.meniga.sdk.models.accounts.MenigaAccountMetaData;
import com.meniga.sdk.models.transactions.MenigaTransaction;
import com.meniga.sdk.models.transactions.ParsedData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.Movimenti;
import sybevel.posteapp.apppostepay.pfmLite.PfmManager;
import sybevel.posteapp.apppostepay.pfmLite.PfmUtils;
import sybevel.posteapp.apppostepay.pfmLite.TransactionsAdapter;
import sybevel.posteapp.apppostepay.pfmLite.model.TransactionGroup;
import sybevel.posteapp.apppostepay.ui.activity.DettaglioMovimentoActivity;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.GroupAdapter;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class DettaglioFiltriCatHashFragment extends BaseFragment {

    private static final String logTag = DettaglioFiltriCatHashFragment.class.getSimpleName();
    /**
     * Set only in onAttach, when the host is a MainFiltriCatHashActivity; later steps dereference
     * it without a check, so the fragment must be hosted by that activity.
     */
    private MainFiltriCatHashActivity activity;

    @BindView(R.id.rv_spese)
    RecyclerView rv_spese;
    /**
     * Filter type from the "tipo" argument; it is handed to TransactionsAdapter and chooses the
     * amounts and labels in createCardView.
     */
    private int filterType;
    /**
     * Index into the activity's groups, from the "position" argument; it stays 0 when there are no
     * arguments.
     */
    private int position = 0;
    /**
     * Zero-based count of 100-item pages already requested; hasMorePages stays true while the
     * activity's total count exceeds (page + 1) * 100.
     */
    private int page = 0;
    private boolean hasMorePages = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainFiltriCatHashActivity) {
            this.activity = (MainFiltriCatHashActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.log(logTag, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Binding must come before loadGroup, because populateAdapter sets the layout manager and
        // adapter on rv_spese.
        loadGroup();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pfm_dettagliofiltricathash;
    }

    /**
     * Reads the arguments, refreshes the paging flag, then shows the group at position, or closes
     * the host activity when there are no groups. Example: totalCount 250 with page 0 gives 250 >
     * 100, so more pages are expected.
     */
    public void loadGroup() {
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            filterType = getArguments().getInt("tipo");
        }

        hasMorePages = activity.getTotalCount() > (page + 1) * 100;
        if (activity.getGroups() != null
                && activity.getGroups().size() > 0 && activity.getGroups().get(position) != null)
            populateAdapter(activity.getGroups().get(position));
        else getActivity().finish();
    }

    @Override
    public boolean onSupportBackPressed(Bundle data) {
        // Returning false lets MainFiltriCatHashActivity.onBackPressed fall through to its default
        // back handling.
        return false;
    }

    @Override
    public void onResume() {
        Logger.log(logTag, "onResume");
        super.onResume();
        // Runs on every resume, so showTitle reapplies the title and the back arrow each time.
        activity.showTitle(getString(R.string.pfm_mainfiltridacontabilizzare_title));
    }

    @Override
    public void onDestroyView() {
        Logger.log(logTag, "onDestroyView");
        super.onDestroyView();
    }

    /**
     * Returns without installing any adapter when the group has no transactions. Otherwise it
     * builds the row adapter, wraps it together with the summary card and adds the paging scroll
     * listener.
     */
    private void populateAdapter(TransactionGroup group) {
        if (group.getTransactions().size() == 0) {
            return;
        }

        // The activity's end date is passed before its start date, in the order the adapter takes
        // them.
        final TransactionsAdapter adapter = new TransactionsAdapter(getActivity(), group, filterType, activity.getEndDate(), activity.getStartDate(), new TransactionsAdapter.TransactionClickListener() {
            @Override
            public void onTransactionSelected(MenigaTransaction transaction) {
                // The loading dialog is dismissed in the callback whatever the outcome; on failure
                // a connection error dialog is shown instead of the detail screen.
                PosteDialogs.showLoadingDialog(activity);
                PfmManager.getInstance().getTransactionDetail(transaction.getId(), new PfmManager.OnTransactionDetailListener() {
                    @Override
                    public void onTransactionDetail(boolean success, MenigaTransaction transaction, ArrayList<MenigaTransaction> ruleTransactions) {
                        PosteDialogs.dismissLoadingDialog();
                        if (success)
                            openTransactionDetail(transaction, ruleTransactions);
                        else PosteDialogs.showConnectionErrorDialog(activity, null);
                    }
                });
            }
        });

        // The card is built for the same position as the group it summarises.
        final GroupAdapter adapter_selection = new GroupAdapter(adapter);
        adapter_selection.setSelectedItem(createCardView(position));
        // A one-column grid, so rows stack as in a vertical list.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rv_spese.setLayoutManager(layoutManager);
        rv_spese.setAdapter(adapter_selection);
        rv_spese.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // near the end of the list: ask the parent fragment for the next page of 100 items
                if (hasMorePages) {
                    // Fires when the last fully visible index passes adapter.getItemCount() - 2;
                    // with 100 rows in the transaction adapter, that is an index of 99 or more.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() > adapter.getItemCount() - 2) {
                        recyclerView.scrollToPosition(layoutManager.findLastCompletelyVisibleItemPosition());
                        if (getParentFragment() instanceof MainFiltriCatHashFragment && ((MainFiltriCatHashFragment) getParentFragment()).detailListener != null) {
                            // Page and flag advance only when the parent is a
                            // MainFiltriCatHashFragment with a detailListener; without one, the
                            // next scroll checks again. Example: with totalCount 250, page goes to
                            // 1 and 250 > 200 keeps paging; the next step to page 2 gives 250 >
                            // 300 and stops it.
                            page++;
                            hasMorePages = activity.getTotalCount() > (page + 1) * 100;
                            ((MainFiltriCatHashFragment) getParentFragment()).detailListener.loadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the detailed transaction into a Movimenti and starts DettaglioMovimentoActivity with
     * it, the card number digits and the matching card. The activity is started through the host
     * with request code 98, and the host's onActivityResult closes itself on RESULT_OK.
     */
    private void openTransactionDetail(@NonNull MenigaTransaction movimento, @Nullable ArrayList<MenigaTransaction> ruleTransactions) {
        Movimenti tempMovimento = new Movimenti();
        String paninfo = "";
        MenigaAccount account = movimento.getAccount();
        String accountName;
        // The card number is read only for accounts whose name contains one of the two card labels
        // in PfmUtils; for other accounts paninfo stays empty.
        if ((accountName = account.getName()) != null && ((accountName.contains(PfmUtils.postepayEvolutionLabel) || accountName.contains(PfmUtils.postepayLabel))) && !TextUtils.isEmpty(accountName)) {
            for (MenigaAccountMetaData metaData : account.getMetadata()) {
                // The name is matched ignoring case, and the loop does not stop, so the last "Pan"
                // entry wins; asterisks are then stripped, e.g. "****1234" becomes "1234".
                if ("Pan".equalsIgnoreCase(metaData.getName())) {
                    paninfo = metaData.getValue();
                    if (!TextUtils.isEmpty(paninfo)) {
                        paninfo = paninfo.replaceAll("\\*", "");
                    }
                }
            }
        }

        List<ParsedData> parsedData = movimento.getParsedData();

        String dataContabile = PfmUtils.findValueByKey(parsedData, "DatCont");
        // Uses DesBrevCaus when it is non-empty, otherwise DesOrigCau.
        String header2 = TextUtils.isEmpty(PfmUtils.findValueByKey(parsedData, "DesBrevCaus")) ? PfmUtils.findValueByKey(parsedData, "DesOrigCau") : PfmUtils.findValueByKey(parsedData, "DesBrevCaus");
        String header1Bis = PfmUtils.findValueByKey(parsedData, "Header1");
        String idDescr = PfmUtils.findValueByKey(parsedData, "IDDESCR");

        // Type 1 is set only for uncleared transactions; otherwise the Movimenti keeps its own
        // default.
        if (movimento.getIsUncleared())
            tempMovimento.setTipoMovimento(1);
        // The short description fills both header1 and the causale description, while IDDESCR goes
        // to header2.
        tempMovimento.setHeader1(header2);
        tempMovimento.setHeader2(idDescr);
        tempMovimento.setDescrizioneCausale(header2);
        String valutaStr = null;
        // If the date cannot be formatted, the exception is logged and the value date stays null.
        try {
            valutaStr = movimento.getDate().toString("yyyyMMdd");
        } catch (Exception e) {
            Logger.logException(logTag, "Exception", e);
        }
        tempMovimento.setDataValuta(valutaStr);
        tempMovimento.setDataContabile(dataContabile);
        tempMovimento.setTransactionID(movimento.getBankId());
        // The amount is kept in hundredths and stored unsigned with a separate sign: -12.34
        // becomes -1234, giving importo 1234 and segno "-"; zero gets "+".
        int importo = movimento.getAmount().multiply(100).intValue();
        tempMovimento.setImporto(Math.abs(importo));
        tempMovimento.setSegno(importo >= 0 ? "+" : "-");
        CartaPostePay cartaPostePay = PfmUtils.findCardForAccount(movimento.getAccount());
        Intent dettaglioMovimento = new Intent();
        dettaglioMovimento.putExtra("movimento", tempMovimento);
        dettaglioMovimento.putExtra("numeroCarta", paninfo);
        dettaglioMovimento.putExtra("strumento", cartaPostePay);
        dettaglioMovimento.setClass(getActivity(), DettaglioMovimentoActivity.class);
        getActivity().startActivityForResult(dettaglioMovimento, 98);
    }

    /**
     * Builds the summary card for group i: a total, an optional lower section with last month's
     * amount and the average, and labels chosen by filter type and root category.
     */
    private View createCardView(int i) {

        View cardInfo;
        // Both branches inflate the same layout without a parent, so width and height are set
        // explicitly just below.
        if (getArguments() != null)
            cardInfo = getLayoutInflater(getArguments()).inflate(R.layout.customview_pfm_carddettagliofiltricathash, null);
        else cardInfo = getLayoutInflater(null).inflate(R.layout.customview_pfm_carddettagliofiltricathash, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardInfo.setLayoutParams(layoutParams);

        // Elevation is only available from Lollipop on; setting it to zero leaves the card flat.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cardInfo.setElevation(0.f);
        }

        ConstraintLayout card_parte_bassa = cardInfo.findViewById(R.id.card_parte_bassa);
        TextView tv_amount_mese_prec = cardInfo.findViewById(R.id.tv_amount_mese_prec);
        TextView tv_amount_media = cardInfo.findViewById(R.id.tv_amount_media);
        TextView tv_cifra_totale = cardInfo.findViewById(R.id.tv_cifra_totale);
        TextView tv_media = cardInfo.findViewById(R.id.textView6);
        TextView tv_totale = cardInfo.findViewById(R.id.tv_totale);

        // In test builds with filter type 4, the total is the sum of the first group's transaction
        // amounts, whatever i is.
        if (PostePayApplication.isTestBuild() && filterType == 4) {
            float sum = 0;
            for (int j = 0; j < activity.getGroups().get(0).getTransactions().size(); j++) {
                sum += activity.getGroups().get(0).getTransactions().get(j).getAmount().floatValue();
            }
            tv_cifra_totale.setText(PfmUtils.formatSignedAmount(sum));
        } else {
            // Filter type 3 shows the per-category amount for every group except the first, and
            // that amount is 0 when the activity stored none for the code; all other cases show
            // the activity total.
            if (filterType == 3 && i != 0)
                tv_cifra_totale.setText(PfmUtils.formatSignedAmount(activity.getAmount(activity.getGroups().get(i).getCategoryCode())));
            else
                tv_cifra_totale.setText(PfmUtils.formatSignedAmount(activity.getTotal()));
        }

        // Amount for the month before the end date's month, or 0 when the group has no entry for
        // that month.
        float prevTotal = activity.getGroups().get(i).getAmountForMonth(currentMonth().getDateTime().minusMonths(1).monthOfYear());
        // The lower section shows only when all five checks pass: not filtered, last update
        // earlier than two months before now, a nonzero previous month, filter type 1, and a root
        // category other than 13.
        if (!activity.isFiltered()
                && PfmManager.getInstance().getLastUpdate().isBefore(DateTime.now().minusMonths(2))
                && prevTotal != 0
                && filterType == 1
                && PfmUtils.findRootCategoryId(activity.getGroups().get(i).getCategoryCode()) != 13L) {
            card_parte_bassa.setVisibility(View.VISIBLE);
            tv_amount_mese_prec.setText(PfmUtils.formatSignedAmount(prevTotal));
            tv_amount_media.setText(PfmUtils.formatSignedAmount(activity.getAverage()));
        } else {
            card_parte_bassa.setVisibility(View.GONE);
        }

        // Checked in order: root category 12 under type 1 gets the _entrate strings; types 2, 3,
        // 6, or category 61 under type 1, get the plain strings; every other case gets the _uscite
        // strings.
        if (filterType == 1 && PfmUtils.findRootCategoryId(activity.getGroups().get(i).getCategoryCode()) == 12L) { // entrate
            tv_totale.setText(getResources().getString(R.string.pfm_filtri_totale_entrate));
            tv_media.setText(getResources().getString(R.string.pfm_filtri_media_entrate));
        } else if (filterType == 3 ||
                filterType == 6 ||
                filterType == 2 ||
                (filterType == 1 && activity.getGroups().get(i).getCategoryCode() == 61L))
        {
            tv_totale.setText(getResources().getString(R.string.pfm_filtri_totale));
            tv_media.setText(getResources().getString(R.string.pfm_filtri_media));
        } else {
            tv_totale.setText(getResources().getString(R.string.pfm_filtri_totale_uscite));
            tv_media.setText(getResources().getString(R.string.pfm_filtri_media_uscite));
        }

        return cardInfo;
    }

    /**
     * Month-of-year property of the activity's end date, which is the reference month for the
     * card.
     */
    private DateTime.Property currentMonth() {
        return activity.getEndDate().monthOfYear();
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }
}
