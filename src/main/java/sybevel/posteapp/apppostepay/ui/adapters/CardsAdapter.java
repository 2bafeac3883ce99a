/*
 * Shows payment cards in a list with alias, masked PAN, balance, circuit logo and a favorite
 * marker. When built as selectable, it also shows a tick box that marks one selected position.
 * Rows are recycled through a CardViewHolder stored in the view tag, and every recycled row has
 * its state rewritten on each bind. Selection lives only in selectedPosition, which the owner
 * changes through setSelectedPosition and reads back with getSelectedPosition. Tick-box and
 * favorite clicks go to listeners held by the adapter.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.custom.TickCheckBox;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;

public class CardsAdapter extends ArrayAdapter {

    private Context context;
    private List<CartaPostePay> cards;
    private final boolean selectable;
    /**
     * -1 means nothing is selected yet. getView then selects the first row it binds.
     */
    private int selectedPosition = -1;
    private View.OnClickListener selectClickListener = null;
    private View.OnClickListener favoriteClickListener = null;

    /**
     * takeChildClicks becomes the selectable flag. It decides whether the row background is
     * clickable and whether the tick reflects the selection.
     */
    public CardsAdapter(Context context, int resource, List<CartaPostePay> objects, boolean takeChildClicks) {
        super(context, resource, objects);
        this.context = context;
        this.selectable = takeChildClicks;
        this.cards = objects;
    }

    @Override
    public int getCount() {
        // Counts from the list given to the constructor, so changes must be made to that same
        // list.
        return this.cards.size();
    }


    @Override
    public Object getItem(int position) {
        return this.getCard(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CartaPostePay getCard(int index) {
        return this.cards.get(index);
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Builds the tick box in code once per inflated row, sized 20 with a 1dp check offset. It is
     * centered in the select container, and on recycling it comes back from the holder.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi;

        final CartaPostePay card = this.cards.get(position);

        CardViewHolder viewHolder;

        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = mInflater.inflate(R.layout.carte_list_item, parent, false);

            viewHolder = new CardViewHolder();

            viewHolder.background = vi.findViewById(R.id.ll_background);
            viewHolder.aliasText = vi.findViewById(R.id.tv_masterpass_carta_alias);
            viewHolder.panText = vi.findViewById(R.id.tv_masterpass_pan_carta);
            viewHolder.balanceText = vi.findViewById(R.id.tv_masterpass_saldo);
            viewHolder.nameText = vi.findViewById(R.id.tv_masterpass_nome_carta);
            viewHolder.logoImage = vi.findViewById(R.id.im_masterpass_logo_carta);
            viewHolder.favoriteImage = vi.findViewById(R.id.im_masterpass_preferito);
            viewHolder.selectContainer = vi.findViewById(R.id.select_carta);

            viewHolder.checkView = new TickCheckBox(this.context, R.drawable.ic_tick);
            int padding = 1;
            viewHolder.checkView.setSize(20);
            viewHolder.checkView.setCheckOffset(PostePayUtils.densityToPx(this.context, padding));
            viewHolder.checkView.setDrawBackground(true);
            viewHolder.selectContainer.addView(viewHolder.checkView, PostePayUtils.buildLayoutParams(this.context, 20, 20f, Gravity.CENTER, 0f, 0f, 0f, 0f));
            viewHolder.checkView.setVisibility(View.VISIBLE);

            vi.setTag(viewHolder);
        } else {
            vi = convertView;
            viewHolder = (CardViewHolder) vi.getTag();
        }

        // A null or empty nickname hides the alias with INVISIBLE, so the layout keeps its space.
        if (card.getNickname() != null && !card.getNickname().contentEquals("")) {
            // se ho un alias visualizzo quello ed il numero della carta
            // sotto
            viewHolder.aliasText.setVisibility(View.VISIBLE);
            viewHolder.aliasText.setText(card.getNickname());

        } else {
            viewHolder.aliasText.setVisibility(View.INVISIBLE);
        }
        // Tipologia codes "86" and "89" get the Evolution name; every other code gets the plain
        // Postepay name. A null tipologia is not guarded.
        if (card.getTipologia().contentEquals("86")
                || card.getTipologia().contentEquals("89")) {
            viewHolder.nameText.setText(R.string.postepay_evolution);
        } else
            viewHolder.nameText.setText(R.string.postepay);
        viewHolder.panText.setText("**** " + card.getMaskedPan());
        // Balance is formatted through the euro format string without a space.
        viewHolder.balanceText.setText(MoneyFormatter.formatResourceAmount(
                this.context, R.string.euro_money_formatter_no_space,
                card.getSaldo()));

        viewHolder.logoImage.setImageResource(card.getIconaCircuito());

        // Favorite state is checked against WalletManager by card alias on each bind, not stored
        // in the adapter.
        if (WalletManager.isPreferredCard(card.getAlias())) {
            viewHolder.favoriteImage.setImageResource(R.drawable.ic_fav_card);
            viewHolder.favoriteImage.setVisibility(View.VISIBLE);
        } else
            viewHolder.favoriteImage.setVisibility(View.INVISIBLE);

        if (this.selectable) {

            viewHolder.selectContainer.setVisibility(View.VISIBLE);

            /*RECUPERO LA CARTA SELEZIONATA*/

            /**
             *METODO CHE RECUPERA LA CARTA SELEZIONATA (SELECTEDPOSITION) E LE ASSEGNA LO STATO CHECKED
             * */

            if (this.selectedPosition == -1) {
                // Selects whichever row is bound first while nothing is selected, usually position
                // 0 when the list is first drawn.
                this.selectedPosition = position;
                viewHolder.checkView.setChecked(true, true);
            }

            // Both states are set explicitly, so a recycled view never keeps the tick from the row
            // it showed before.
            if (this.selectedPosition == position) {
                viewHolder.checkView.setChecked(true, true);
                LogKt.debug("CarteAdapter", "position =" + position + " -  CHECKED");
            } else {
                viewHolder.checkView.setChecked(false, false);
                LogKt.debug("CarteAdapter", "position =" + position + " - NON CHECKED");
            }

            viewHolder.background.setClickable(true);


        } else {
            // Non-selectable lists still show the select container, but the background does not
            // take clicks and the tick state is left untouched.
            viewHolder.background.setClickable(false);
            viewHolder.selectContainer.setVisibility(View.VISIBLE);
        }


        // One listener instance serves all rows and the view carries no position, so the listener
        // has to find the row itself.
        viewHolder.checkView.setOnClickListener(this.selectClickListener);
        viewHolder.favoriteImage.setOnClickListener(this.favoriteClickListener);

        return vi;
    }


    public void setSelectClickListener(View.OnClickListener listener) {
        this.selectClickListener = listener;
    }

    /**
     * Only stores the position and does not refresh. The new tick appears on the next getView,
     * e.g. after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    class CardViewHolder {

        public ConstraintLayout background;
        private TextView aliasText;
        private TextView panText;
        private TextView balanceText;
        private ImageView logoImage;
        private TextView nameText;
        private TickCheckBox checkView;
        private ImageView favoriteImage;
        private FrameLayout selectContainer;


    }

}
