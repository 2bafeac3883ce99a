/*
 * Lists payment cards in a RecyclerView, draws the already chosen card greyed out, and supports
 * text search through Android's Filter. The cards field is the list being drawn and allCards the
 * full set; both start as the same list passed in, and publishResults swaps cards for the filtered
 * result before refreshing. Each row's icon and title are picked from the card's tipologia code
 * and card type, and its balance views are hidden when hideDetails is set.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class PostePayCardAdapter extends RecyclerView.Adapter
        implements Filterable {

    private Context context;
    /**
     * Replaced by each filter result, so getItemCount and bindCard follow the latest search.
     */
    private List<CartaPostePay> cards;
    /**
     * The unfiltered source: an empty constraint restores it, and filterCards searches it.
     */
    private List<CartaPostePay> allCards;
    private final CartaPostePay selectedCard;
    private boolean hideDetails;

    /**
     * The list is stored, not copied, so both fields share the caller's list until the first
     * filter result replaces cards.
     */
    public PostePayCardAdapter(Context context, List<CartaPostePay> cards, final boolean hideDetails, CartaPostePay selected) {
        this.context = context;
        this.cards = cards;
        this.allCards = cards;
        selectedCard = selected;
        this.hideDetails = hideDetails;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder strumentoViewHolder = (CardViewHolder) holder;
        bindCard(strumentoViewHolder, position);
    }


    public CardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_strumento_pagamento, parent, false);
        return new CardViewHolder(view);
    }

    public void bindCard(CardViewHolder holder, int position) {
        CartaPostePay carta = cards.get(position);

        // getTipologia() must be non-null, because switching on a null String throws
        // NullPointerException. Codes "86" and "89" get the black icon and the Evolution title.
        // Any other code gets the yellow icon, with the Junior title when getCardType() is 4 and
        // the plain title otherwise.
        switch (carta.getTipologia()) {
            case "86":
                holder.icon.setImageResource(R.drawable.ic_paga_postamat_black);
                holder.titleText.setText(context.getString(R.string.postepay_evolution));
                holder.maskedPanText.setText("**** " + carta.getMaskedPan());
                break;
            case "89":
                holder.icon.setImageResource(R.drawable.ic_paga_postamat_black);
                holder.titleText.setText(context.getString(R.string.postepay_evolution));
                holder.maskedPanText.setText("**** " + carta.getMaskedPan());
                break;
            default:
                holder.icon.setImageResource(R.drawable.ic_paga_postamat_yellow);
                holder.titleText.setText(carta.getCardType() == 4 ? context.getString(R.string.postepay_junior) : context.getString(R.string.postepay));
                holder.maskedPanText.setText("**** " + carta.getMaskedPan());
                break;
        }

        // Only hides the balance views; the amount text is still set below.
        if (hideDetails) {
            holder.amountText.setVisibility(View.GONE);
            holder.availableText.setVisibility(View.GONE);
        }

        // The balance is cast to long before formatting, so any fractional part is dropped.
        holder.amountText.setText(MoneyFormatter.formatEuroMoney(context, (long)carta.getSaldo()));

        // The row whose alias matches `selectedCard` is drawn at half opacity and disabled. Every
        // other row, a reused one too, is drawn at full opacity and enabled.
        if (selectedCard != null && selectedCard.getAlias().contentEquals(carta.getAlias())) {
            holder.container.setAlpha(0.5F);
            holder.container.setEnabled(false);
        } else {
            holder.container.setAlpha(1F);
            holder.container.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * A new Filter is returned on each call. performFiltering runs off the main thread and only
     * reads allCards, while publishResults runs on the main thread and is the only place that
     * assigns cards.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                cards = (List<CartaPostePay>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<CartaPostePay> filteredResults = null;
                // The constraint must be non-null, since its length is read directly.
                if (constraint.length() == 0) {
                    filteredResults = allCards;
                } else {
                    filteredResults = filterCards(constraint.toString().toLowerCase());
                }

                FilterResults results = new Filter.FilterResults();
                results.values = filteredResults;
                return results;
            }
        };
    }

    /**
     * Lowercases the pattern and splits it on whitespace, then keeps a card when its masked PAN
     * contains every word. For example, "12 34" keeps a card whose masked PAN contains both "12"
     * and "34". Matching stops at the first missing word, and the card is added once, when
     * instances reaches zero.
     */
    protected List<CartaPostePay> filterCards(String pattern) {
        List<CartaPostePay> filteredModelList = new ArrayList<>();
        String[] splittedPattern = pattern.toLowerCase().split("\\s+");
        for (CartaPostePay model : allCards) {
            int instances = splittedPattern.length;
            // Concatenating "" yields a String whatever getMaskedPan returns, giving "null" for a
            // null reference.
            String row = model.getMaskedPan() + "";
            row = row.toLowerCase();
            for (String word : splittedPattern) {
                if (row.contains(word)) {
                    instances--;
                    if (instances == 0) {
                        filteredModelList.add(model);
                    }
                } else {
                    break;
                }
            }

        }
        return filteredModelList;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView icon;
        CustomTextView titleText;
        CustomTextView maskedPanText;
        CustomTextView amountText;
        CustomTextView availableText;

        public CardViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.row_container);
            icon = v.findViewById(sybevel.posteapp.postelibrary.utils.R.id.iv_icon);
            titleText = v.findViewById(R.id.tv_title);
            maskedPanText = v.findViewById(R.id.tv_masked_pan);
            amountText = v.findViewById(R.id.tv_amount);
            availableText = v.findViewById(R.id.tv_disponibile);
        }
    }

}
