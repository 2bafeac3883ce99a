/*
 * Shows a rounded card whose title states a bonus amount in Giga, with a close icon whose click
 * handler the host supplies. The constructor inflates the layout into the card and keeps the title
 * and close views. setOggetto then reads the amount and renders the title.
 */
package sybevel.posteapp.apppostepay.ui.custom.cards;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.adapters.ItemsAdapter;
import sybevel.posteapp.apppostepay.utils.contacts.DataUtils;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class CreditBonusCard extends CardView {

    Context context;

    private int gigaAmount;

    private CustomTextView titleText;
    private ImageView closeButton;

    public CreditBonusCard(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.customview_connect_accredito, this, true);
        titleText = (CustomTextView) v.findViewById(R.id.card_title);
        closeButton = (ImageView) v.findViewById(R.id.ic_close);

        setRadius(getResources().getDimension(R.dimen.margin_8_dp));
    }

    public void setRightClickListener(OnClickListener onClickListener) {
        closeButton.setOnClickListener(onClickListener);
    }

    /**
     * Only a TypedItem updates gigaAmount. Any other object leaves the previous value (zero on a
     * fresh card), yet the title is still rewritten with it.
     */
    public void setOggetto(Object oggetto) {
        if (oggetto instanceof ItemsAdapter.TypedItem) {
            gigaAmount = ((ItemsAdapter.TypedItem) oggetto).getValue();
        }

        titleText.setText(getResources().getString(R.string.card_accredito_bonus, DataUtils.formatAmount(gigaAmount, " Giga")));
    }
}
