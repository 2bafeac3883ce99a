/*
 * Shows a sample card in the bound CreditCard view and offers two exits: one opens
 * SearchUpActivity, the other closes the host activity. ButterKnife binds the views in
 * onViewCreated, and populateDemoCard can only fill mCreditCard after that. The binding class
 * connects the two buttons to cercaUp and chiudi.
 */
package sybevel.posteapp.apppostepay.ui.fragment.scopri;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.searchup.SearchUpActivity;
import sybevel.posteapp.apppostepay.ui.custom.creditcardview.CreditCard;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ScopriFragment extends BaseFragment {
    @BindView(R.id.cc_card_scopri)
    public CreditCard mCreditCard;

    @BindView(R.id.btCercaup)
    Button mCercaButton;

    @BindView(R.id.btChiudi)
    Button mChiudiButton;

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first: populateDemoCard writes to mCreditCard, which stays null
        // until this call.
        ButterKnife.bind(this, view);
        populateDemoCard();
    }

    public void populateDemoCard() {
        // create a fake card with dummy data
        CreditCard creditCard = new CreditCard(getActivity());
        creditCard.setPosteCardType(2);
        creditCard.setSide(1, 2);
        mCreditCard.setViewType(0);
        mCreditCard.setCardNumberFormat(0);
        mCreditCard.setPosteCardType(creditCard.getPosteCardType());
        mCreditCard.setCardNumberNotHidden("1234 5678 9101 1121");
    }

    @OnClick(R.id.btCercaup)
    void cercaUp() {
        Intent goToCercaUp = new Intent(getActivity(), SearchUpActivity.class);
        startActivity(goToCercaUp);
        // The host is finished after the search activity starts, so Back from SearchUpActivity
        // does not come back here.
        getActivity().finish();
    }

    @OnClick(R.id.btChiudi)
    void chiudi() {
        getActivity().finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_scopri;
    }

    @Override
    public boolean onSupportBackPressed(Bundle args) {
        return false;
    }
}
