/*
 * Shows a list of saved contacts from the payments API for the postal bill flow and hands the
 * tapped entry back to the calling activity. The "tipo" argument picks one of two modes when the
 * view is built. "intestatario" loads beneficiaries and deletes them by account number. Any other
 * value, or no arguments at all, loads executors and deletes them by numeric id. Both modes share
 * the contatti list: each successful load replaces it, and the tap and swipe-delete listeners
 * index it by row position. A successful delete starts a fresh load of the same list, so rows are
 * rebuilt from the server response rather than removed locally.
 */
package sybevel.posteapp.apppostepay.ui.fragment.bollettino;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.adapters.ContactsAdapter;
import sybevel.posteapp.apppostepay.ui.custom.EmptyStateCustomView;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.paymentsengine.restclient.PaymentsApi;
import sybevel.posteapp.paymentsengine.model.BaseRequestJOD;
import sybevel.posteapp.paymentsengine.model.rubrica.Contatto;
import sybevel.posteapp.paymentsengine.model.rubrica.RubricaBollettiniBodyRequest;
import sybevel.posteapp.paymentsengine.model.rubrica.RubricaBollettiniResponse;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BollettinoRubricaFragment extends BaseFragment {
    public static final String TAG = BollettinoRubricaFragment.class.getName();

    @BindView(R.id.recyclerView)
    SwipeMenuListView mRecyclerView;

    @BindView(R.id.empty)
    EmptyStateCustomView mViewNoResult;

    /**
     * Filled by the chosen mode's setup from string resources and pushed straight into the
     * empty-state view; nothing else reads them.
     */
    private String emptyHeaderText;
    private String emptyDescText;

    /**
     * Backs both the adapter and the listeners; starts empty and is swapped for a new list on each
     * successful load, so a row position always refers to the list the current adapter was built
     * from.
     */
    List<Contatto> contatti = new ArrayList<>();

    /**
     * Read from the "tipo" argument; stays null when the fragment has no arguments, which selects
     * contact mode.
     */
    String tipo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call runs first because the inherited view field, bound and returned below, is
        // used only after it.
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before setupView, which dereferences both bound views straight away.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    void setupView() {
        if (getArguments() != null) {
            tipo = getArguments().getString("tipo");
        }
        mViewNoResult.setImage(R.drawable.ic_no_contatti);
        mViewNoResult.setCentered(true);
        // An AdapterView shows its empty view when it has no adapter or an empty one, so the empty
        // state is visible while the first request is still pending too.
        mRecyclerView.setEmptyView(mViewNoResult);

        // The null check comes first and the match is exact and case-sensitive: "Intestatario"
        // falls through to contact mode.
        if ((tipo != null) && (tipo.equals("intestatario"))) {
            setupBeneficiarioMode();
        } else {
            setupContattoMode();
        }
    }

    private void setupBeneficiarioMode() {
        getPosteToolbar().setTitleText(getString(R.string.seleziona_beneficiario));
        emptyHeaderText = getString(R.string.empty_header_beneficiario);
        emptyDescText = getString(R.string.empty_desc_beneficiario);
        mViewNoResult.setHeaderText(emptyHeaderText);
        mViewNoResult.setDescriptionText(emptyDescText);


        // Open and close events of a row's swipe menu are deliberately ignored.
        mRecyclerView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {

            }
        });

        // Every row gets a single swipe button 70 dp wide (converted to pixels for the current
        // screen) with a close icon; if the fragment has lost its activity or context and a
        // NullPointerException results, it is logged and that row gets no button.
        mRecyclerView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                try {
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getActivity());
                    openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    openItem.setWidth(PostePayUtils.dpToPx(getContext(), 70));
                    openItem.setIcon(R.drawable.ic_close);
                    menu.addMenuItem(openItem);
                } catch(NullPointerException e) {
                    LogKt.error(TAG, e.getLocalizedMessage(), e);
                }
            }
        });

        // Only a leftward swipe reveals the delete button.
        mRecyclerView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        /*set itemclickListener*/
        mRecyclerView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int pos, SwipeMenu menu, int index) {
                // The menu has one item, so index is ignored; pos indexes contatti, which must
                // still match the adapter's rows.
                deleteBeneficiario(getActivity(), contatti.get(pos).getNumeroConto());
                // Returning false lets the library close the swipe menu after the tap.
                return false;
            }
        });

        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                // The tapped contact goes back under the "dati" extra with RESULT_OK, and the host
                // activity closes.
                Intent intent = new Intent();
                intent.putExtra("dati", contatti.get(position));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

        // The first load starts only after every listener is in place.
        loadBeneficiari(getActivity());
    }

    /**
     * Mirrors beneficiary mode with contact strings, deletes by numeric id instead of account
     * number, and loads the executors list.
     */
    private void setupContattoMode() {
        getPosteToolbar().setTitleText(getString(R.string.seleziona_contatto));
        emptyHeaderText = getString(R.string.empty_header_contatto);
        emptyDescText = getString(R.string.empty_desc_contatto);
        mViewNoResult.setHeaderText(emptyHeaderText);
        mViewNoResult.setDescriptionText(emptyDescText);

        mRecyclerView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {

            }
        });

        mRecyclerView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                try {
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getActivity());
                    openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    openItem.setWidth(PostePayUtils.dpToPx(getContext(), 70));
                    openItem.setIcon(R.drawable.ic_close);
                    menu.addMenuItem(openItem);
                } catch(NullPointerException e) {
                    LogKt.error(TAG, e.getLocalizedMessage(), e);
                }
            }
        });

        mRecyclerView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        /*set itemclickListener*/
        mRecyclerView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int pos, SwipeMenu menu, int index) {
                // Executors are identified by their long id, unlike beneficiaries, which are
                // removed by account number.
                deleteContatto(getActivity(), contatti.get(pos).getId());
                return false;
            }
        });

        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("dati", contatti.get(position));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

        // Initial load of the executors list once the listeners are registered.
        loadEsecutori(getActivity());
    }

    /**
     * Shows the loader, posts a request whose body has no fields set, and on a response with a
     * body replaces contatti with the beneficiaries list and installs a new adapter over it. The
     * cast means c must be an Activity; callers pass getActivity().
     */
    private void loadBeneficiari(Context c) {
        DialogUtils.showLoading((Activity) c);

        BaseRequestJOD baseRequestJOD = new BaseRequestJOD();
        baseRequestJOD.setBody(new RubricaBollettiniBodyRequest());

        PaymentsApi.getRubricaBeneficiari(c,
                baseRequestJOD,
                DataProvider.getXKey(c),
                new Callback<RubricaBollettiniResponse>() {
                    @Override
                    public void onResponse(Call<RubricaBollettiniResponse> call, Response<RubricaBollettiniResponse> response) {
                        DialogUtils.hideLoading();
                        // Retrofit returns a null body for non-2xx responses, so an HTTP error
                        // ends up in the connection-error dialog.
                        if (response != null && response.body() != null) {
                            // A new adapter is built on each load instead of refreshing the old
                            // one, so the list reference the listeners use and the adapter's list
                            // stay the same object.
                            contatti= response.body().getBody().getContattiRubricaBollettiniBeneficiari();
                            ContactsAdapter mAdapter = new ContactsAdapter(getActivity(), contatti);

                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            DialogUtils.hideLoading();
                            DialogUtils.showConnectionError(getActivity(), null);
                        }
                    }

                    // A network or parsing failure leaves the previously shown rows and contatti
                    // untouched.
                    @Override
                    public void onFailure(Call<RubricaBollettiniResponse> call, Throwable t) {
                        LogKt.warning(TAG, t.getLocalizedMessage());
                        DialogUtils.hideLoading();
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                }
        );
    }

    /**
     * Sends a request whose body carries only the account number. On success it reloads the
     * beneficiaries, and that reload shows and hides the loader itself. On failure it hides the
     * loader here.
     */
    private void deleteBeneficiario(Context c, String idConto) {
        DialogUtils.showLoading((Activity) c);

        BaseRequestJOD baseRequestJOD = new BaseRequestJOD();

        RubricaBollettiniBodyRequest register = new RubricaBollettiniBodyRequest();
        register.setNumeroConto(idConto);

        baseRequestJOD.setBody(register);

        PaymentsApi.deleteRubricaBeneficiario(c,
                baseRequestJOD,
                DataProvider.getXKey(c),
                new Callback<RubricaBollettiniResponse>() {
                    @Override
                    public void onResponse(Call<RubricaBollettiniResponse> call, Response<RubricaBollettiniResponse> response) {
                        if (response != null && response.body() != null) {
                            // The refreshed list replaces contatti, so the deleted row disappears
                            // only once the server no longer returns it.
                            loadBeneficiari(getActivity());
                        } else {
                            DialogUtils.hideLoading();
                            DialogUtils.showConnectionError(getActivity(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<RubricaBollettiniResponse> call, Throwable t) {
                        LogKt.warning(TAG, t.getLocalizedMessage());
                        DialogUtils.hideLoading();
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                }
        );
    }

    /**
     * Same flow as loadBeneficiari but against the executors endpoint, reading
     * getContattiRubricaBollettiniEsecutori from the response body.
     */
    private void loadEsecutori(Context c) {
        DialogUtils.showLoading((Activity) c);

        BaseRequestJOD baseRequestJOD = new BaseRequestJOD();
        baseRequestJOD.setBody(new RubricaBollettiniBodyRequest());

        PaymentsApi.getRubricaEsecutori(c,
                baseRequestJOD,
                DataProvider.getXKey(c),
                new Callback<RubricaBollettiniResponse>() {
                    @Override
                    public void onResponse(Call<RubricaBollettiniResponse> call, Response<RubricaBollettiniResponse> response) {
                        DialogUtils.hideLoading();
                        if (response != null && response.body() != null) {
                            contatti = response.body().getBody().getContattiRubricaBollettiniEsecutori();

                            ContactsAdapter mAdapter = new ContactsAdapter(getActivity(), contatti);

                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            DialogUtils.hideLoading();
                            DialogUtils.showConnectionError(getActivity(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<RubricaBollettiniResponse> call, Throwable t) {
                        LogKt.warning(TAG, t.getLocalizedMessage());
                        DialogUtils.hideLoading();
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                }
        );
    }

    /**
     * Sends a request body holding only the contact id. On a response with a body it reloads the
     * executors list, and on failure it shows the connection error.
     */
    private void deleteContatto(Context c, long idContatto) {
        DialogUtils.showLoading((Activity) c);

        BaseRequestJOD baseRequestJOD = new BaseRequestJOD();
        RubricaBollettiniBodyRequest register = new RubricaBollettiniBodyRequest();
        register.setId(idContatto);
        baseRequestJOD.setBody(register);

        PaymentsApi.deleteRubricaEsecutore(c,
                baseRequestJOD,
                DataProvider.getXKey(c),
                new Callback<RubricaBollettiniResponse>() {
                    @Override
                    public void onResponse(Call<RubricaBollettiniResponse> call, Response<RubricaBollettiniResponse> response) {
                        DialogUtils.hideLoading();
                        if (response != null && response.body() != null) {
                            loadEsecutori(getActivity());
                        } else {
                            DialogUtils.hideLoading();
                            DialogUtils.showConnectionError(getActivity(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<RubricaBollettiniResponse> call, Throwable t) {
                        LogKt.warning(TAG, t.getLocalizedMessage());
                        DialogUtils.hideLoading();
                        DialogUtils.showConnectionError(getActivity(), null);
                    }
                }
        );
    }

    @Override
    protected int getLayoutResource() {
        // Supplies the layout resource that the base fragment inflates.
        return R.layout.fragment_rubrica_bollettino;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }
}
