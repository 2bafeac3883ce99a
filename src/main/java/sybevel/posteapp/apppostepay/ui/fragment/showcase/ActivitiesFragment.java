/*
 * Shows a pull-to-refresh list of Attivita items with a search box, driven by ActivitiesPresenter
 * through the ShowcaseView callbacks. onViewCreated binds views with ButterKnife, then initialize
 * builds the presenter and an initially empty adapter, wires item clicks and deletes to the
 * presenter, sets up the search field, and picks the user id: "1234" in STUB mode, the wallet id
 * when an associated wallet exists, otherwise none and the header is hidden. The presenter reports
 * back through showLoading, hideLoading, showActivities, showFilteredActivities and the dialog
 * callbacks. A swipe refresh, or an OK result for request code 1608 or 1002, reloads with the
 * current userId.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.adapters.ActivitiesAdapter;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

/***
 * A simple {@link Fragment} subclass.
 */

public class ActivitiesFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ShowcaseView {

    /**
     * Its refreshing spinner is the only loading indicator; showLoading and hideLoading toggle it.
     */
    @BindView(R.id.swipe_to_load_layout)
    protected SwipeRefreshLayout mSwipeToLoadLayout;

    /**
     * Visible when a request failed or the adapter holds at least one item, gone otherwise.
     */
    @BindView(R.id.header)
    protected ConstraintLayout header;


    @BindView(R.id.recycler_view) RecyclerView recyclerView;


    /**
     * All list contents pass through this adapter, which starts with an empty ArrayList.
     */
    private ActivitiesAdapter activityAdapter;

    private ActivitiesPresenter presenter;

    /**
     * Remains null outside STUB mode when there is no associated wallet, so onRefresh then passes
     * null to the presenter.
     */
    private String userId;

    public boolean isLoadingMore;

    private EditText searchFilter;


    public ActivitiesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must precede initialize, which dereferences the bound swipe layout, recycler view and
        // header.
        ButterKnife.bind(this, view);


        initialize();
    }


    private void initialize() {

        mSwipeToLoadLayout.setOnRefreshListener(this);
        presenter = new ActivitiesPresenter(getActivity(), this);


        activityAdapter = new ActivitiesAdapter(getActivity(), new ArrayList<Attivita>());

        // The callbacks read userId when a click happens, not when the listener is created, so
        // they see the id chosen later in initialize.
        activityAdapter.setListener(new ActivitiesAdapter.ActivityListener() {
            @Override
            public void onActivityClick(Attivita attivita) {
                presenter.openActivityDetail(attivita, userId);
            }

            @Override
            public void onActivityDelete(Attivita attivita) {
                presenter.dispatchActivity(attivita, userId);
            }
        });

        // A span count of 1 gives a single column, so items show as a vertical list.
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(
                getActivity(),
                1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setAdapter(activityAdapter);

        setUpSearchFilter();




        // STUB mode sets a fixed id but starts no load; items appear only after a pull-to-refresh.
        if(SettingsActivity.resolveWsList(getActivity())
                == ConstantsLogin.WS_LIST.STUB) {

            userId = "1234";

        } else {

            // With no wallet, or one not associated, the adapter is still empty, so the header is
            // hidden and no request is made.
            if (WalletManager.getWallet() == null || !WalletManager.isAssociated()) {
                updateHeaderVisibility(false);
            } else {

                userId = WalletManager.getWallet().getId();
                presenter.loadActivities(false, userId);

            }
        }


    }

    /**
     * An error forces the header visible; otherwise it shows only when the adapter has items. In
     * the shown code it is called only with false.
     */
    private void updateHeaderVisibility(boolean isRequestError) {

        if(isRequestError){
            header.setVisibility(View.VISIBLE);
            return;
        }

        if(activityAdapter != null && activityAdapter.getItemCount() > 0) {
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
    }

    private void setUpSearchFilter() {

        // getView is already set when onViewCreated runs, so this lookup works only because
        // setUpSearchFilter is called from there.
        searchFilter = (EditText) getView().findViewById(R.id.search_filter_text);
        searchFilter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action filters the list and hides the keyboard;
                // returning false for other actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    activityAdapter.filterActivities(v.getText().toString());
                    PostePayUtils.hideKeyboard(getContext(),searchFilter);
                    return true;
                } else {
                    return false;
                }
            }
        });

        searchFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit sends the text to the presenter as the wallet id, with empty text
                // sent as null; the list itself is filtered only on the search action.
                presenter.setWalletId(s.toString().length()>0?s.toString():null);
            }
        });

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_activities;
    }


    @Override
    public void hideLoading() {

        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {

        mSwipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void showActivities(List<Attivita> listAttivita) {

        // Empty state is switched off before the new list is set; notifyDataSetChanged then
        // redraws every row.
        activityAdapter.setEmptyStateEnabled(false);
        activityAdapter.setActivities(listAttivita);

        activityAdapter.notifyDataSetChanged();

    }

    @Override
    public void showError(String message) {


        // A non-empty message shows a dialog titled with R.string.avviso and a close button; a
        // null or empty one falls back to the generic connection error dialog.
        if(message!=null && !message.isEmpty())
            DialogUtils.showDialogWithButton( getActivity(),
                                getString(R.string.avviso),
                                message,
                                getString(R.string.close),
                                null);
        else DialogUtils.showConnectionError( getContext(),
                                null);



    }

    @Override
    public void onRefresh() {

        presenter.loadActivities(false, userId);

    }

    @Override
    public void showMessage(String message) {
        // The retry button opens InsertPosteIdActivity with request code 1002, whose RESULT_OK in
        // onActivityResult triggers a reload.
        DialogUtils.showDialogWithButton( getActivity(),
                            getString(R.string.attention),
                            message,
                            getString(R.string.retry),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent = new Intent(getActivity(), InsertPosteIdActivity.class);
                                    startActivityForResult(intent, 1002);
                                }
                            });

    }

    @Override
    public void showWarning(String message) {

        // Shows no dialog; the message is applied as filter text to the adapter.
        activityAdapter.filterActivities(message);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1608 or 1002 with RESULT_OK triggers a reload. The call to super runs
        // for every result.
        if ((requestCode == 1608 || requestCode == 1002)
                && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showFilteredActivities(List<? extends Attivita> listAttivita) {

        activityAdapter.setEmptyStateEnabled(false);

        // Builds a new list with the given items first and then the adapter's non-Sca items, read
        // before setActivities replaces them; for example given [A, B] and non-Sca [C], the
        // adapter ends with [A, B, C].
        List<Attivita> listAttivitaWithScaAtTheTop = new LinkedList<>();

        List<Attivita> attivitasWithNoSca =
                activityAdapter.getNonScaActivities();

        listAttivitaWithScaAtTheTop.addAll(listAttivita);
        listAttivitaWithScaAtTheTop.addAll(attivitasWithNoSca);

        activityAdapter.setActivities(listAttivitaWithScaAtTheTop);
        activityAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedBundle) {

        // Returns false for every call.
        return false;
    }
}
