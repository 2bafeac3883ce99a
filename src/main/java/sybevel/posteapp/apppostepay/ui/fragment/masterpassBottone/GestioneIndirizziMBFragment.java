/*
 * Shows the user's saved shipping or billing addresses in a swipeable list. The user can create,
 * edit, delete, mark as preferred or pick an address, and a picked address is handed back to the
 * calling activity. Arguments read after the view is bound select a mode (0 manage shipping, 1
 * choose shipping, 2 billing) and a billing flag, and setupView uses them to configure the screen,
 * start the first load and send one screen-view report. Every server call shows a loading dialog
 * and hides it in each callback. A successful change reloads the list, and populateList turns the
 * reply into a new adapter with a preselected row and click listeners, rewriting the shared fields
 * addresses, addressList and selectedAddress. Creating goes through an activity with request code
 * 1504 and editing through a child fragment with AddressSavedListener, and both end in a reload.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.AddIndirizzoBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.DeleteIndirizzoRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizziResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.adapters.AddressArrayAdapter;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.AggiungiIndirizzomMBActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.GestioneIndirizziMBActivity;
import sybevel.posteapp.apppostepay.ui.custom.CustomSwipeMenuListView;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class GestioneIndirizziMBFragment extends BaseFragment {

    private static final String TAG = GestioneIndirizziMBFragment.class.getName();
    /**
     * Built only by setupListView, so it stays null when the list is disabled.
     */
    SwipeMenuCreator swipeMenuCreator;
    @BindView(R.id.masterpass_indirizzi_title)
    TextView mTitle;
    @BindView(R.id.masterpass_indirizzi_description)
    TextView mTitleDescription;
    @BindView(R.id.ll_crea)
    LinearLayout mLcrea;
    @BindView(R.id.lv_lista_indirizzi)
    CustomSwipeMenuListView mlv_lista_indirizzi;
    @BindView(R.id.bt_masterpass_crea)
    Button bt_masterpass_crea;
    @BindView(R.id.bt_masterpass_indirizzi_conferma)
    Button mbt_masterpass_indirizzi_conferma;
    @BindView(R.id.ll_loghi)
    RelativeLayout ll_loghi;
    /**
     * Picks the billing or shipping endpoints and row layout; onActivityResult can overwrite it
     * with the type returned by the add-address screen.
     */
    private boolean isBilling = false;
    private int mode;
    /**
     * Address id to preselect in mode 1; -1 means no id was requested.
     */
    private long shippingId = -1;
    private AddressArrayAdapter adapter;
    /**
     * List from the latest server reply, and also the list the current adapter was built on.
     */
    private List<IndirizzoModel> addresses;
    /**
     * Set by preselection in populateList or by a check click; confirmSalvaModifiche returns it to
     * the caller.
     */
    private IndirizzoModel selectedAddress;
    /**
     * Rewritten on every populateList call with the same list as addresses.
     */
    private List<IndirizzoModel> addressList;
    /**
     * When true, no swipe menu is installed and the adapter receives the flag; it also takes part
     * in choosing the analytics report.
     */
    private boolean isDisabled = false;
    /**
     * Addresses passed in by the caller; handed to the adapter and counted as valid choices on
     * confirm.
     */
    private List<IndirizzoModel> shippingIds;
    protected boolean isPostepayButton;
    protected boolean isMasterpassButton;
    protected boolean isMerchantPayment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before readArguments, because setupView reads and changes the bound
        // views at once.
        ButterKnife.bind(this, view);

        readArguments();
    }

    /**
     * Reads the three flags that choose the analytics report category, then builds the screen.
     * Unlike setupView it does not null-check the arguments, so the fragment must be created with
     * a Bundle.
     */
    public void readArguments(){
        isPostepayButton = getArguments().getBoolean("PULSANTEPOSTEPAY");
        isMasterpassButton = getArguments().getBoolean("PULSANTEMASTERPASS");
        isMerchantPayment = getArguments().getBoolean("PAGAMENTO_MERCHANT");
        setupView();
    }


    public void setupView() {

        // Pans the window instead of resizing it when the soft keyboard opens.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to mode 0, shipping, no requested id, no passed list and an
            // enabled list.
            mode = bundle.getInt(GestioneIndirizziMBActivity.tipoIndirizzo, 0);
            isBilling = bundle.getBoolean(AggiungiIndirizzoMBFragment.KEY_FATTURAZIONE, false);
            shippingId = bundle.getLong("id_spedizione", -1);
            // The cast is unchecked, so the element type of the stored list is not verified here.
            shippingIds =  (List<IndirizzoModel>) bundle.getSerializable("ids_spedizione");
            isDisabled = bundle.getBoolean("diasabilita", false);

        }
        // A disabled list gets no swipe-to-delete menu and no item or swipe listeners.
        if(!isDisabled){
            setupListView();
        }

        // mode 0: manage shipping addresses, 1: choose a shipping address, 2: billing addresses
        if (mode == 0) {
            // Manage mode has no toolbar action and shows the create row.
            getPosteToolbar().hideRightActions();
            ll_loghi.setVisibility(View.GONE);
            mLcrea.setVisibility(View.VISIBLE);
            mTitle.setText(getString(R.string.masterpass_indirizzi_title_2));
            mTitleDescription.setText(getString(R.string.masterpass_indirizzi_subtitle_2));


        } else if (mode == 1) {
            ll_loghi.setVisibility(View.GONE);
            // Choose mode adds a close action that goes back without setting a result.
            getPosteToolbar().setRightAction(R.string.chiudi, this::onBackClicked);
            mLcrea.setVisibility(View.VISIBLE);
            mTitle.setText(getString(R.string.masterpass_indirizzi_title));
            mTitleDescription.setText(getString(R.string.masterpass_indirizzi_subtitle));

        }else if (mode == 2){
            ll_loghi.setVisibility(View.GONE);
            getPosteToolbar().setRightAction(R.string.chiudi, this::onCloseClicked);
            // Billing mode hides the create row here; loadBillingAddresses shows it again when the
            // billing list is empty.
            mLcrea.setVisibility(View.GONE);
            mTitle.setText(getString(R.string.masterpass_indirizzi_fatt_title));
           mTitleDescription.setVisibility(View.GONE);
        }

        // With the stub web-service list no request is sent, so only the confirm button visibility
        // is set and the list is left empty.
        if (SettingsActivity.resolveWsList(getActivity()) == ConstantsLogin.WS_LIST.STUB) {

            List<IndirizzoModel> addresses = new ArrayList<>();
            if (mode == 1) {
                mbt_masterpass_indirizzi_conferma.setVisibility(View.VISIBLE);
            } else {
                mbt_masterpass_indirizzi_conferma.setVisibility(View.GONE);

            }
        } else {
            // The endpoint follows isBilling, not mode, so the arguments must keep the two
            // consistent.
            if (isBilling) {
                loadBillingAddresses();

            } else {
                loadShippingAddresses();
            }
            // The confirm button is shown only when the user is choosing an address, in mode 1.
            if (mode == 1) {
                mbt_masterpass_indirizzi_conferma.setVisibility(View.VISIBLE);
            } else {
                mbt_masterpass_indirizzi_conferma.setVisibility(View.GONE);

            }
        }

        // One screen-view report per mode, with names chosen in this order: disabled without the
        // masterpass button flag gives the pay* names, otherwise a merchant payment gives the
        // vasPay* names, otherwise the masterPass* names. For example, isDisabled true with
        // isMasterpassButton true and isMerchantPayment false falls to the masterPass* report.
        if (mode == 0) {
            if(isDisabled && !isMasterpassButton){
                ReportController.sendReport(AnalyticsPageNames.payShippingManageUrl, AnalyticsPageNames.payShippingManageName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton)
                );
            } else if(isMerchantPayment){
                ReportController.sendReport(AnalyticsPageNames.vasPayShippingManageUrl, AnalyticsPageNames.vasPayShippingManageName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel)
                );
            }else {
                ReportController.sendReport(AnalyticsPageNames.masterPassShippingManageUrl, AnalyticsPageNames.masterPassShippingManageName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel)
                );
            }
        } else if (mode == 1) {
            if(isDisabled && !isMasterpassButton){
                ReportController.sendReport(AnalyticsPageNames.payShippingChooseUrl, AnalyticsPageNames.payShippingChooseName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton)
                );
            } else if(isMerchantPayment){
                ReportController.sendReport(AnalyticsPageNames.vasPayShippingChooseUrl, AnalyticsPageNames.vasPayShippingChooseName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel)
                );   }else {

                ReportController.sendReport(AnalyticsPageNames.masterPassShippingChooseUrl, AnalyticsPageNames.masterPassShippingChooseName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel)

                );
            }
        } else if (mode == 2) {
            if(isDisabled && !isMasterpassButton){
                ReportController.sendReport(AnalyticsPageNames.payBillingManageUrl, AnalyticsPageNames.payBillingManageName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.payWithPostepayButton)
                );
            } else if(isMerchantPayment){
                ReportController.sendReport(AnalyticsPageNames.vasPayBillingManageUrl, AnalyticsPageNames.vasPayBillingManageName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel)
                );
            }
            else {
                ReportController.sendReport(AnalyticsPageNames.masterPassBillingManageUrl, AnalyticsPageNames.masterPassBillingManageName, ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel)
                );
            }
        }
    }


    /**
     * Both toolbar handlers just trigger the activity's back handling.
     */
    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }
    private void onCloseClicked(View view) {
        getActivity().onBackPressed();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_indirizzi_masterpass;
    }

    @Override
    public boolean onSupportBackPressed(Bundle data) {
        return false;
    }

    @OnClick(R.id.bt_masterpass_indirizzi_conferma)
    public void confirmSalvaModifiche() {
        // Because && binds tighter than ||, this reads as: a selection exists AND (it is in
        // DetailMBFragment's list OR it is in shippingIds), each list being null-checked first.
        // For example, with DetailMBFragment's list null and shippingIds containing the selection,
        // the confirm goes through. contains compares with IndirizzoModel.equals.
        if (selectedAddress != null && (DetailMBFragment.getAddresses() != null &&DetailMBFragment.getAddresses().contains(selectedAddress) || (shippingIds != null && shippingIds.contains(selectedAddress)))) {
            mbt_masterpass_indirizzi_conferma.setText(R.string.masterpass_conferma);

            adapter.notifyDataSetChanged();
          Intent data = new Intent();
         // The result is set before going back so the caller's onActivityResult receives the
         // chosen model under this key.
         data.putExtra("indirizzo_selezionato", selectedAddress);
         getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().onBackPressed();


        } else {
            // A selection not found in either list only gets a warning dialog, whose OK button
            // dismisses it and leaves the selection unchanged.
            DialogUtils.showDialogWithButton(
                    getActivity(),
                    getActivity().getString(R.string.avviso),
                    getActivity().getString(R.string.avviso_masterpass_indirizzo_no_3),
                    getActivity().getString(R.string.ok),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {

                            dialog.cancel();

                        }
                    });        }

    }

    @OnClick(R.id.bt_masterpass_crea)
    public void creaIndirizzo() {
        // Opens the editor in create mode with the current type and mode; request code 1504 is the
        // one onActivityResult checks to reload.
        startActivityForResult(new Intent(getActivity(), AggiungiIndirizzomMBActivity.class)
                .putExtra(AggiungiIndirizzoMBFragment.KEY_FATTURAZIONE, isBilling)
                .putExtra(AggiungiIndirizzoMBFragment.KEY_MODIFICA, false)
                .putExtra("PULSANTEMASTERPASS", isMasterpassButton)
                .putExtra(GestioneIndirizziMBActivity.tipoIndirizzo, mode), 1504);
    }


    /**
     * Rebuilds the list UI from a fresh server reply, preselecting one address and wiring the row
     * buttons.
     */
    private void populateList(List<IndirizzoModel> addresses) {

        // preselect the requested shipping address, otherwise the preferred one
        if (mode == 1 && shippingId != -1 ) {
            // The loop does not stop at a match, so if ids repeat the last match becomes
            // selectedAddress. Example: ids [3, 7, 9] with shippingId 7 flags index 1. With no
            // match, selectedAddress keeps its earlier value.
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).getIdIndirizzo() == shippingId ) {
                    addresses.get(i).setSelected(true);
                    selectedAddress= addresses.get(i);

                }
            }
        }else {
            // Same scan for preferred addresses; with several preferred the last one wins, and
            // with none the earlier selection is kept.
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).getPreferito()) {
                    addresses.get(i).setSelected(true);
                    selectedAddress = addresses.get(i);
                }
            }
        }
        addressList= addresses;
        // Billing rows use their own layout and receive no DetailMBFragment list, while shipping
        // rows receive it.
        if(isBilling)
            adapter = new AddressArrayAdapter(getActivity(), R.layout.indirizzo_fatt_list_item, addresses, mode, shippingIds, isDisabled, null);
        else
            adapter = new AddressArrayAdapter(getActivity(), R.layout.indirizzo_list_item, addresses, mode, shippingIds, isDisabled, DetailMBFragment.getAddresses());
        // A new adapter is created on every reload, so the listeners below must be set again each
        // time.
        mlv_lista_indirizzi.setAdapter(adapter);
        adapter.setEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arguments = new Bundle();
                // Maps the tapped child view back to its list row, which must match the adapter's
                // row order.
                int position = mlv_lista_indirizzi.getPositionForView(v);
                IndirizzoModel address = adapter.getAddress(position);
                arguments.putSerializable("indirizzo", address);
                arguments.putBoolean(AggiungiIndirizzoMBFragment.KEY_MODIFICA, true);
                arguments.putBoolean(AggiungiIndirizzoMBFragment.KEY_FATTURAZIONE, isBilling);
                arguments.putInt(GestioneIndirizziMBActivity.tipoIndirizzo, mode);
                AggiungiIndirizzoMBFragment fragment = new AggiungiIndirizzoMBFragment();
                // After the editor saves, this reloads the list of the saved address's type and
                // restores the matching title. The cast needs the host activity to be
                // GestioneIndirizziMBActivity.
                fragment.setListener(new AddressSavedListener() {
                    @Override
                    public void onAddressSaved(IndirizzoModel indirizzoModel, boolean isBillingAddress) {
                        if (isBillingAddress) {
                            ((GestioneIndirizziMBActivity) getActivity()).setCustomTitle(getString(R.string.masterpass_indirizzi_fatt_actiontitle));
                            loadBillingAddresses();
                        } else {
                            ((GestioneIndirizziMBActivity) getActivity()).setCustomTitle(getString(R.string.masterpass_gestione_indirizzi));

                            loadShippingAddresses();
                        }

                    }

                });
                fragment.setArguments(arguments);
                // The editor is shown inside R.id.container of the same activity instead of
                // through a new activity.
                FragmentNavigator.replaceOrAddFragment(getActivity(),
                        R.id.container,
                        AggiungiIndirizzoMBFragment.class.getName(),
                        fragment,
                        true,
                        true);
            }
        });
        adapter.setFavoriteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mlv_lista_indirizzi.getPositionForView(v);
                IndirizzoModel address = adapter.getAddress(position);
                // The model and adapter are updated before the server call, so the star moves at
                // once; a successful call does not reload the list.
                address.setPreferito(true);
                adapter.setPreferredPosition(position);
                adapter.notifyDataSetChanged();
                // setPreferredAddress always calls the shipping endpoint, even on the billing
                // list.
                setPreferredAddress(address.getIdIndirizzo());
            }
        });
        adapter.setCheckClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mlv_lista_indirizzi.getPositionForView(v);
                IndirizzoModel address = adapter.getAddress(position);
                // Only the tapped model is flagged here; which row looks selected depends on the
                // adapter's selected position.
                address.setSelected(true);
                selectedAddress= address ;
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void setupListView() {
        // Each row gets one red delete item, 50 dp wide with a close icon, so the menu index is
        // always 0.
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem swipeedDeleteItem = new SwipeMenuItem(getActivity());
                swipeedDeleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));
                swipeedDeleteItem.setWidth(PostePayUtils.dpToPx(getContext(), 50));
                swipeedDeleteItem.setIcon(R.drawable.ic_close);
                menu.addMenuItem(swipeedDeleteItem);
            }
        };
        // set creator
        mlv_lista_indirizzi.setMenuCreator(swipeMenuCreator);

        mlv_lista_indirizzi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row taps only log; selection goes through the adapter's check listener.
                LogKt.debug(TAG, "position");

            }
        });
        mlv_lista_indirizzi.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });
        mlv_lista_indirizzi.setSwipeDirection(1);
        // Deletes the swiped row's address from the endpoint that matches isBilling; the row
        // position must still match the adapter when the callback runs.
        mlv_lista_indirizzi.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (isBilling) {
                    deleteBillingAddress(adapter.getAddress(position).getIdIndirizzo());
                } else {
                    deleteShippingAddress(adapter.getAddress(position).getIdIndirizzo());
                }
                LogKt.debug(TAG,
                        "position" + " = " + position + "; index" + "= " + index);

                return false;
            }
        });
        mlv_lista_indirizzi.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // Opens the delete menu as soon as a swipe starts.
                mlv_lista_indirizzi.smoothOpenMenu(position);
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }

    /**
     * Sends an id-only delete request for a shipping address and reloads the shipping list on
     * success.
     */
    private void deleteShippingAddress(int idIndirizzo) {
        DialogUtils.showLoading(getActivity());

        DeleteIndirizzoRequest request = new DeleteIndirizzoRequest();
        AddIndirizzoBodyResponse body = new AddIndirizzoBodyResponse();
        body.setIdIndirizzo(idIndirizzo);
        request.setBody(body);

        DataProvider.deleteIndirizzoSpedizione(getActivity(), request, new ResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                // A transport failure only shows a generic connection error; the list is not
                // reloaded.
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<BaseResponse> response) {
                // A rejected reply is expected to carry a body with a header, whose detail text is
                // both shown and reported.
                BaseResponse body = response.body();
                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), body.getHeaderResponse().getCommandResultDetails(), true, body.getHeaderResponse().getCommandResultDetails(), "");

            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                DialogUtils.hideLoading();
                loadShippingAddresses();

            }
        });

    }

    /**
     * Same flow as deleteShippingAddress, but with the billing endpoint and a billing reload on
     * success.
     */
    private void deleteBillingAddress(int idIndirizzo) {
        DialogUtils.showLoading(getActivity());

        DeleteIndirizzoRequest request = new DeleteIndirizzoRequest();
        AddIndirizzoBodyResponse body = new AddIndirizzoBodyResponse();
        body.setIdIndirizzo(idIndirizzo);
        request.setBody(body);

        DataProvider.deleteIndirizzoFatturazione(getActivity(), request, new ResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);

            }

            @Override
            public void onRejected(Response<BaseResponse> response) {
                BaseResponse body = response.body();
                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), body.getHeaderResponse().getCommandResultDetails(), true, body.getHeaderResponse().getCommandResultDetails(), "");

            }
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                DialogUtils.hideLoading();
                loadBillingAddresses();

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any loading dialog is hidden on every result, whatever the request code.
        DialogUtils.hideLoading();
        if (requestCode == 1504 && resultCode == Activity.RESULT_OK) {

            // The returned type replaces isBilling, so later reloads, deletes and titles follow
            // it. With RESULT_OK on 1504 the returned Intent must not be null.
            isBilling = data.getBooleanExtra(AggiungiIndirizzoMBFragment.KEY_FATTURAZIONE, false);
            if (isBilling) {
                loadBillingAddresses();
            } else {
                loadShippingAddresses();
            }
            if (isBilling) {
                ((GestioneIndirizziMBActivity) getActivity()).setCustomTitle(getString(R.string.masterpass_indirizzi_fatt_actiontitle));
            } else {
                ((GestioneIndirizziMBActivity) getActivity()).setCustomTitle(getString(R.string.masterpass_gestione_indirizzi));

            }
        }

    }

    /**
     * Reuses the delete request type as an envelope that carries only the address id. Success only
     * hides the loading dialog, because the list was already updated locally.
     */
    private void setPreferredAddress(int idIndirizzo) {
        DialogUtils.showLoading(getActivity());

        DeleteIndirizzoRequest request = new DeleteIndirizzoRequest();
        AddIndirizzoBodyResponse body = new AddIndirizzoBodyResponse();
        body.setIdIndirizzo(idIndirizzo);
        request.setBody(body);

        DataProvider.setIndirizzoSpedizionePreferito(getActivity(), request, new ResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<BaseResponse> response) {
                BaseResponse body = response.body();
                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), body.getHeaderResponse().getCommandResultDetails(), true, body.getHeaderResponse().getCommandResultDetails(), "");

            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                DialogUtils.hideLoading();
            }
        });

    }


    /**
     * Fetches shipping addresses and rebuilds the list from the reply.
     */
    private void loadShippingAddresses() {
        DialogUtils.showLoading(getActivity());

        DataProvider.getIndirizziSpedizione(getActivity(), new ResponseCallback<IndirizziResponse>() {
            @Override
            public void onFailure(Call<IndirizziResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<IndirizziResponse> response) {
                IndirizziResponse body = response.body();
                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention),
                        body.getHeaderResponse().getCommandResultDetails(), true,
                        body.getHeaderResponse().getCommandResultDetails(),
                        "");

            }

            @Override
            public void onSuccess(Response<IndirizziResponse> response) {
                DialogUtils.hideLoading();
                // The old list is the one the current adapter holds, so clearing it empties the
                // shown rows before the new adapter replaces them.
                if (addresses != null) {
                    addresses.clear();
                }

                // The reply list goes straight to populateList without a null check, unlike the
                // billing path.
                addresses = response.body().getBody().getIndirizzi();
                populateList(addresses);


            }
        });

    }

    /**
     * Fetches billing addresses, rebuilds the list and shows the create row only when none exist.
     */
    private void loadBillingAddresses() {
        DialogUtils.showLoading(getActivity());

        DataProvider.getIndirizziFatturazione(getActivity(), new ResponseCallback<IndirizziResponse>() {
            @Override
            public void onFailure(Call<IndirizziResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);

            }

            @Override
            public void onRejected(Response<IndirizziResponse> response) {
                IndirizziResponse body = response.body();
                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention),
                        body.getHeaderResponse().getCommandResultDetails(), true,
                        body.getHeaderResponse().getCommandResultDetails(),
                        "");

            }

            @Override
            public void onSuccess(Response<IndirizziResponse> response) {
                DialogUtils.hideLoading();
                List<IndirizzoModel> indirizzi = response.body().getBody().getIndirizzi();

                if (addresses != null) {
                    addresses.clear();
                }
                addresses = response.body().getBody().getIndirizzi();
                // A null reply list leaves the cleared old adapter in place. Example: 0 addresses
                // shows the create row, and 2 addresses hide it.
                if (addresses != null) {
                    populateList(addresses);
                    if (addresses.size() > 0) {
                        mLcrea.setVisibility(View.GONE);
                    } else {
                        mLcrea.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }


    /**
     * Restores the activity title on every resume from isBilling, so returning from the editor or
     * add screen shows the right title. The host must be GestioneIndirizziMBActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isBilling) {
            ((GestioneIndirizziMBActivity) getActivity()).setCustomTitle(getString(R.string.masterpass_indirizzi_fatt_actiontitle));
        } else {
            ((GestioneIndirizziMBActivity) getActivity()).setCustomTitle(getString(R.string.masterpass_gestione_indirizzi));

        }
    }

    /**
     * Callback from the edit fragment with the saved model and whether it is a billing address.
     */
    public interface AddressSavedListener{
        void onAddressSaved(IndirizzoModel indirizzoModel, boolean isBillingAddress);    }

}
