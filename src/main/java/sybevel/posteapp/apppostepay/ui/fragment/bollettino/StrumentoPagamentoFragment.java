/*
 * Lists the user's payment cards and sends the tapped one back to the calling activity as
 * "strumento_pagamento", or closes with result code 500 when the extra button is pressed. Cards
 * come from the application object. Unless the onboarding extra equals 16, they are filtered
 * through WalletManager.isSupportedCard. The "alias" extra marks the card already in use: it is
 * handed to the adapter, and tapping it does nothing. "ENABLE_COF" controls whether the group
 * holding the extra button is visible.
 */
package sybevel.posteapp.apppostepay.ui.fragment.bollettino;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.AppConstants;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.adapters.PostePayCardAdapter;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.recycler.RecyclerItemClickListener;

public class StrumentoPagamentoFragment extends BaseFragment {

    private static final String TAG = StrumentoPagamentoFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private List<CartaPostePay> carte;
    private CartaPostePay selectedCard;
    private boolean checked = false;
    private boolean enableCof = false;
    private boolean extraFlag = false;

    private Group cofGroup;

    private CustomTextView msgHeader;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_strumento_pagamento;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogKt.debug(TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);

        // These views are looked up by hand, while only the cof_button click is bound by
        // ButterKnife in onViewCreated.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        msgHeader = (CustomTextView) view.findViewById(R.id.tv_msg_header);
        cofGroup = (Group) view.findViewById(R.id.cof_group);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogKt.debug(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        carte = PostePayApplication.getInstance().getCards();

        // With no card list, the app is relaunched and nothing below runs, so the list is left
        // without an adapter.
        if (carte == null) {
            PostePayApplication.getInstance().relaunch();
            return;
        }

        int onboarding = getActivity().getIntent().getIntExtra("ONBOARDINGUSECASE", 0);

        String cardAlias = getActivity().getIntent().getStringExtra("alias");

        // A missing "alias" extra gives a null alias; selectedCard may end up null, which the tap
        // handler checks for.
        selectedCard = PostePayApplication.getInstance().findCardByAlias(cardAlias);

        enableCof = getActivity().getIntent().getBooleanExtra("ENABLE_COF", false);

        extraFlag = getActivity().getIntent().getBooleanExtra(AppConstants.recurringType, false);

        List<CartaPostePay> supportedCards = new ArrayList<>();

        // onboarding use case 16 shows every card, otherwise only the supported ones
        if (onboarding == 16) {
            // In both branches carte ends up pointing at a new local list, so the filtering below
            // never edits the list held by the application.
            supportedCards.addAll(carte);
            carte = supportedCards;
        } else {
            for (CartaPostePay card : carte) {
                if (WalletManager.isSupportedCard(card)) {
                    supportedCards.add(card);
                }
            }
            carte = supportedCards;
        }

        cofGroup.setVisibility(enableCof ? View.VISIBLE : View.GONE);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter gets the same selectedCard that the tap handler compares aliases against.
        PostePayCardAdapter adapter = new PostePayCardAdapter(getActivity(), carte, PostePayApplication.isOnboardingModeAllowed(), selectedCard);


        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the card already selected, matched by alias, returns without closing the
                // screen or setting a result.
                if (selectedCard != null && selectedCard.getAlias().contentEquals(carte.get(position).getAlias()))
                    return;
                Intent intent = new Intent();
                // The cast picks the Serializable overload of putExtra for the card.
                intent.putExtra("strumento_pagamento", (Serializable) carte.get(position));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        }));
    }

    @OnClick(R.id.cof_button)
    public void onCofButtonClicked() {
        // Skipped when the fragment is no longer attached and has no activity.
        if (getActivity() != null) {
            // Result code 500 with no data intent, distinct from RESULT_OK (-1), so the caller can
            // tell this outcome from a card choice.
            getActivity().setResult(500);
            getActivity().finish();
        }
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }
}
