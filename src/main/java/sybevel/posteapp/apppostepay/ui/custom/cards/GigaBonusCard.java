/*
 * Inflates the bonus layout into the card itself, then keeps the last bonus amount and redraws
 * both texts from it each time setOggetto runs. The constructor must finish before any setter is
 * called, since the setters use the views found during inflation.
 */
package sybevel.posteapp.apppostepay.ui.custom.cards;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.adapters.ItemsAdapter;
import sybevel.posteapp.apppostepay.utils.contacts.DataUtils;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

/**
 * Card offering a Giga bonus, with an activate button.
 */
public class GigaBonusCard extends CardView {

    Context context;

    /**
     * Starts at 0, so a setOggetto call without an IntValueItem before any real update formats 0.
     */
    private int gigaAmount;

    private CustomTextView titleText;
    private CustomTextView descriptionText;
    private CustomTextView activateButton;

    public GigaBonusCard(Context context) {
        super(context);
        this.context = context;

        // Must run here, because setRightClickListener and setOggetto dereference the views it
        // looks up.
        initView();
    }

    private void initView() {
        // With attachToRoot true, the returned view is this card, so the lookups search the
        // inflated children.
        View v = LayoutInflater.from(context).inflate(R.layout.customview_connect_gigabonus, this, true);
        titleText = (CustomTextView) v.findViewById(R.id.card_title);
        descriptionText = (CustomTextView) v.findViewById(R.id.tv_desc);
        activateButton = (CustomTextView) v.findViewById(R.id.btn_attiva);

        setRadius(getResources().getDimension(R.dimen.margin_8_dp));
    }

    public void setRightClickListener(OnClickListener onClickListener) {
        activateButton.setOnClickListener(onClickListener);
    }

    /**
     * Only an IntValueItem updates the amount; otherwise the previous value is kept. The title and
     * description are both formatted from the same amount.
     */
    public void setOggetto(Object oggetto) {
        if (oggetto instanceof ItemsAdapter.IntValueItem) {
            gigaAmount = ((ItemsAdapter.IntValueItem) oggetto).getValue();
        }

        // The amount is formatted separately for each string, both with the " Giga" suffix.
        titleText.setText(getResources().getString(R.string.card_giga_bonus_title, DataUtils.formatAmount(gigaAmount, " Giga")));
        descriptionText.setText(getResources().getString(R.string.card_giga_bonus_desc, DataUtils.formatAmount(gigaAmount, " Giga")));
    }
}
