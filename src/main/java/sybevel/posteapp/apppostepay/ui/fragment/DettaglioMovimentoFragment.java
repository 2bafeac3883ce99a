/*
 * Shows the detail of one account movement passed in the fragment arguments. onViewCreated binds
 * the views with ButterKnife and then calls bindMovimento, which reads the "movimento",
 * "numeroCarta" and "strumento" arguments. From them it fills the title, signed amount, dates,
 * card line and card icon. The stored movement is reused later by onResume, to set the host
 * activity's title, and by the menu click, to build the bottom sheet text; the card row finishes
 * the host activity with RESULT_OK.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.Movimenti;
import sybevel.posteapp.apppostepay.pfmLite.MoreBottomSheetDialogFragment;
import sybevel.posteapp.apppostepay.pfmLite.filtri.MainFiltriCatHashActivity;
import sybevel.posteapp.apppostepay.ui.activity.DettaglioMovimentoActivity;
import sybevel.posteapp.apppostepay.utils.DateUtils;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class DettaglioMovimentoFragment extends BaseFragment {
    /**
     * Stored in onAttach, which runs before onViewCreated, and used by bindMovimento to resolve
     * colours.
     */
    Context context;
    /**
     * Stays null until bindMovimento reads a "movimento" argument; onResume skips the title while
     * it is null.
     */
    Movimenti movimento;

    @BindView(R.id.action_goto_card)
    View action_goto_card;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_valore)
    TextView tv_valore;
    @BindView(R.id.tv_data_contabile)
    TextView tv_data_contabile;
    @BindView(R.id.tv_data_valuta)
    TextView tv_data_valuta;
    @BindView(R.id.tv_strumento)
    TextView tv_strumento;
    @BindView(R.id.tv_head_noncontabilizzato)
    TextView tv_head_noncontabilizzato;
    @BindView(R.id.image_info)
    ImageView iv_image_info;
    @BindView(R.id.imageArrow)
    ImageView arrowBack;
    @BindView(R.id.image_card_strumento)
    ImageView imageStrumento;
    /**
     * A constraint Group, so its visibility applies to every view it references.
     */
    @BindView(R.id.tv_box_noncontabilizzato)
    Group tv_box_noncontabilizzato;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.card_movimento_lib_dettaglio;

    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must precede bindMovimento, which writes to the bound views.
        ButterKnife.bind(this, view);
        bindMovimento();
    }

    @OnClick(R.id.action_goto_card)
    void finishActivity() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only these two host activities get a title from header1; movimento is already set here
        // because onViewCreated runs before onResume.
        if (movimento != null && getActivity() instanceof MainFiltriCatHashActivity) {
            ((MainFiltriCatHashActivity) getActivity()).setCustomTitle(movimento.getHeader1());
        } else if (movimento != null && getActivity() instanceof DettaglioMovimentoActivity) {
            ((DettaglioMovimentoActivity) getActivity()).setCustomTitle(movimento.getHeader1());
        }
    }

    @OnClick(R.id.iv_menu)
    public void onDettaglioMenuClick() {
        MoreBottomSheetDialogFragment modalBottomSheet = new MoreBottomSheetDialogFragment();
        Bundle bundleToAdd = new Bundle();
        // The sheet text joins header1 and header2 with one space, e.g. "A" and "B" give "A B".
        bundleToAdd.putString("EXTRA_PFM_MORE_TEXT", movimento.getHeader1() + " " + movimento.getHeader2());
        modalBottomSheet.setArguments(bundleToAdd);
        modalBottomSheet.show(getChildFragmentManager(), "menu");
    }

    protected void bindMovimento() {
        Bundle bundleArgument = getArguments();
        if (bundleArgument != null) {
            movimento = (Movimenti) bundleArgument.getSerializable("movimento");
            // With no arguments or no movimento the views keep their layout defaults.
            if (movimento != null) {
                // type 1 marks a movement not yet booked
                if (movimento.getTipoMovimento().equals(1)) {
                    tv_box_noncontabilizzato.setVisibility(View.VISIBLE);
                    tv_head_noncontabilizzato.setVisibility(View.VISIBLE);
                    iv_image_info.setVisibility(View.VISIBLE);
                } else {
                    tv_box_noncontabilizzato.setVisibility(View.GONE);
                    tv_head_noncontabilizzato.setVisibility(View.GONE);
                    iv_image_info.setVisibility(View.GONE);
                }
                tv_title.setText(movimento.getHeader2());
                // Any sign other than "-" is shown as income: "-" gives a "- " prefix and dark
                // grey text, anything else gives "+ " and the EntratePFM colour. importo is cast
                // to long before formatting.
                tv_valore.setText((movimento.getSegno().equals("-") ? "- " : "+ ")
                        + MoneyFormatter.formatEuroMoney(getActivity(), (long) movimento.getImporto()));
                tv_valore.setTextColor(movimento.getSegno().equals("-") ? ContextCompat.getColor(context, R.color.darkGrey) : ContextCompat.getColor(context, R.color.EntratePFM));
                // A null date shows "In lavorazione" instead; the date on the next line works the
                // same way.
                tv_data_contabile.setText(movimento.getDataContabile() != null ? DateUtils.formatDate(movimento.getDataContabile()) : "In lavorazione");
                tv_data_valuta.setText(movimento.getDataValuta() != null ? DateUtils.formatDate(movimento.getDataValuta()) : "In lavorazione");
                String numeroCarta = bundleArgument.getString("numeroCarta");
                // Without a card number argument the card line and the card row's description are
                // left unset.
                if (numeroCarta != null) {
                    tv_strumento.setText((movimento.getSegno().equals("-") ? "Addebitato su Postepay ****" : "Accreditato su Postepay ****") + numeroCarta);
                    // Must follow setText, since setCardDescription copies the text currently
                    // shown.
                    setCardDescription(tv_strumento);
                }
                CartaPostePay cartaPostePay = (CartaPostePay) bundleArgument.getSerializable("strumento");
                if (cartaPostePay != null) {
                    // Card type 0 picks the plain icon and any other value the evo icon; with no
                    // "strumento" argument the layout's icon stays.
                    if (cartaPostePay.getCardType() != 0) {
                        imageStrumento.setImageResource(R.drawable.ic_pfm_card_pp_evo);
                    } else {
                        imageStrumento.setImageResource(R.drawable.ic_pfm_card_pp);
                    }
                }
            }
        }
    }

    /**
     * Gives the card row the same spoken label as the visible card line.
     */
    private void setCardDescription(TextView text) {
        action_goto_card.setContentDescription(text.getText());
    }
}
