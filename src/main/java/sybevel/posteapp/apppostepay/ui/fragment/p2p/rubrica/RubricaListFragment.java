/*
 * Loads one rubrica list into a ListView, with an empty view shown when there are no rows.
 * initList reads "type" and "alias" from the arguments, shows a loading dialog and dispatches on
 * type. Types 0, 1 and 2 each make a different request through DataProvider, answered through
 * retrofit callbacks, while 3 and 4 build rows from the cards held by PostePayApplication. The
 * success and local paths end in showRubricas, which hides the dialog and replaces the public
 * adapter that RubricaFragment reads the selection from.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.rubrica;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.rubrica.Rubrica;
import sybevel.posteapp.apppostepay.model.ws.rubrica.RubricaRequest;
import sybevel.posteapp.apppostepay.model.ws.rubrica.RubricaResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.adapters.RubricaAdapter;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment that manage single rubrica list
 */

public class RubricaListFragment extends BaseFragment {
    /**
     * Set from the arguments in initList; the local list leaves out the card whose alias matches
     * this one.
     */
    protected String alias;
    /**
     * Public so the parent fragment can call getSelectedRubrica on it; it is replaced each time
     * showRubricas runs.
     */
    public RubricaAdapter adapter;
    protected int type;
    @BindView(R.id.list)
    protected
    ListView mListView;
    @BindView(android.R.id.empty)
    protected
    View mrl_rubrica_empty;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_rubrica_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initList();
    }

    protected void initList() {
        // Skips loading while the fragment has no activity, since the adapter and the requests
        // below need one.
        if (getActivity() == null) {
            return;
        }
        alias = getArguments().getString("alias");
        type = getArguments().getInt("type");

        mListView.setEmptyView(mrl_rubrica_empty);
        // Placeholder with no rows, not attached to the list, so adapter is already non-null while
        // the data is still loading.
        adapter = new RubricaAdapter(getActivity(), null, 0);
        DialogUtils.showLoading(getActivity());
        RubricaRequest rubricaRequest = new RubricaRequest();
        // The request is sent with an empty Object as its body.
        rubricaRequest.setBody(new Object());
        fetchRubricas(type, rubricaRequest);
    }

    /**
     * Fetch rubricas for specific type
     */
    private void fetchRubricas(int type, RubricaRequest rubricaRequest) {
        // Values outside 0 to 4 load nothing.
        switch (type) {
            case 0:
                fetchPostepayRubricas(rubricaRequest, type);
                break;
            case 1:
                fetchPostagiroRubricas(rubricaRequest, type);
                break;
            case 2:
                fetchBonificiRubricas(rubricaRequest, type);
                break;
            case 3:
            case 4:
                loadLocalRubricas(type);
                break;
            default:
                break;
        }
    }

    /**
     * Load local rubrica
     */
    private void loadLocalRubricas(int type) {
        List<Rubrica> contatti = new ArrayList<>();

        // A null card list gives an empty list, so the empty view is shown.
        if (PostePayApplication.getInstance().getCards() != null) {

            for (CartaPostePay carta : PostePayApplication.getInstance().getCards()) {
                // A card is added only when an alias was passed and the card's alias differs from
                // it; for example, alias "A" with cards A and B gives a single row, B.
                if (alias == null || carta.getAlias().equals(alias)) {
                    continue;
                }

                Rubrica item = new Rubrica();
                item.setIntestatario(carta.getIntestazione());
                item.setPan(carta.getMaskedPan());
                item.setAlias(carta.getAlias());
                item.setIban(carta.getIban());
                // Type 4 keeps only cards whose tipologia is "86" or "89"; type 3 keeps every card
                // that passed the alias check.
                if (type != 4) {
                    contatti.add(item);
                } else if (carta.getTipologia().contentEquals("86") || carta.getTipologia().contentEquals("89")) {
                    contatti.add(item);
                }
            }

        }

        showRubricas(contatti, 3);
    }


    /**
     * Fetch postpay rubrica
     */
    private void fetchPostepayRubricas(RubricaRequest rubricaRequest, int type) {
        // Each fetch uses the same callback pattern and hides the loading dialog on every path:
        // onFailure shows a connection error, onRejected shows the response header's result
        // details in a dialog, and onSuccess hands the body's list for this type to showRubricas.
        DataProvider.getRubricaPostepay(getActivity(), rubricaRequest, new ResponseCallback<RubricaResponse>() {
            @Override
            public void onFailure(Call<RubricaResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<RubricaResponse> response) {
                DialogUtils.hideLoading();
                RubricaResponse res = response.body();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), res.getHeaderResponse().getCommandResultDetails(), true, res.getHeaderResponse().getCommandResultDetails(), "");
            }

            @Override
            public void onSuccess(Response<RubricaResponse> response) {
                DialogUtils.hideLoading();
                RubricaResponse res = response.body();
                // Passes its own type, 0, on to the adapter.
                showRubricas(res.getBody().getContattiRubricaPostepay(), type);
            }
        });
    }

    /**
     * Same pattern as the postepay fetch, using the postagiro request and list with type 1.
     */
    private void fetchPostagiroRubricas(RubricaRequest rubricaRequest, int type) {
        DataProvider.getRubricaPostagiro(getActivity(), rubricaRequest, new ResponseCallback<RubricaResponse>() {
            @Override
            public void onFailure(Call<RubricaResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);
            }

            @Override
            public void onRejected(Response<RubricaResponse> response) {
                DialogUtils.hideLoading();
                RubricaResponse res = response.body();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), res.getHeaderResponse().getCommandResultDetails(), true, res.getHeaderResponse().getCommandResultDetails(), "");
            }

            @Override
            public void onSuccess(Response<RubricaResponse> response) {
                DialogUtils.hideLoading();
                RubricaResponse res = response.body();
                showRubricas(res.getBody().getContattiRubricaPostagiro(), type);
            }
        });
    }

    /**
     * Same pattern again, using the bonifici request and list with type 2.
     */
    private void fetchBonificiRubricas(RubricaRequest rubricaRequest, int type) {
        DataProvider.getRubricaBonifici(getActivity(), rubricaRequest, new ResponseCallback<RubricaResponse>() {
            @Override
            public void onFailure(Call<RubricaResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(getActivity(), null);

            }

            @Override
            public void onRejected(Response<RubricaResponse> response) {
                RubricaResponse res = response.body();
                DialogUtils.hideLoading();
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), res.getHeaderResponse().getCommandResultDetails(), true, res.getHeaderResponse().getCommandResultDetails(), "");
            }

            @Override
            public void onSuccess(Response<RubricaResponse> response) {
                RubricaResponse res = response.body();
                DialogUtils.hideLoading();
                showRubricas(res.getBody().getContattiRubricaBonifici(), type);
            }
        });
    }

    private void showRubricas(List<Rubrica> contattiRubrica, int type) {
        // Hidden here as well because loadLocalRubricas reaches this without going through a
        // callback.
        DialogUtils.hideLoading();
        // A response that arrives after the fragment lost its activity is dropped instead of
        // building an adapter with no context.
        if (getActivity() == null) {
            return;
        }
        // The adapter is replaced rather than updated, so any selection held by the previous
        // adapter is gone.
        adapter = new RubricaAdapter(getActivity(), contattiRubrica, type);
        mListView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

}
