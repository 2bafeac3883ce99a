/*
 * Renders each address as a row, reusing row views through a holder kept in the view tag. For each
 * row it decides whether the address can be selected, which tick and favourite icons show, and at
 * what alpha. The constructor fixes the display mode (0, 1 or 2), the selectable flag and the two
 * reference lists. getView then writes selectable, selected and preferito back onto the
 * IndirizzoModel objects it draws, so the models carry UI state between redraws. selectedPosition
 * and preferredPosition start at -1 and are claimed by the first drawn row whose model is flagged,
 * unless set from outside. The three click listeners are read on every getView call, so a listener
 * set later only reaches rows drawn after that.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel;
import sybevel.posteapp.apppostepay.ui.custom.TickCheckBox;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;

/**
 * adapter che gestisce l'elenco degli indirizzi.
 * utilizzato nella lista degli indirizzi e nei tre tipi di selezione accessibili :
 * - modalita' visualizzazione : nessuna selezione possibile
 * - modalita' selezione: e' possibile selezionare un indirizzo
 * - modalita' 2: le icone di preferito non vengono mostrate
 */

public class AddressArrayAdapter extends ArrayAdapter
{
    /**
     * One listener is shared by every row's edit icon, and the adapter passes it no position, so
     * it has to work out the row from the clicked view.
     */
    OnClickListener editClickListener = null;
    /******
     * LISTENER GESTIONE VIEW
     *******/
    private OnClickListener favoriteClickListener = null;
    /**
     * Attached to every row's TickCheckBox on each bind, in the same way as the edit and favourite
     * listeners.
     */
    private OnClickListener checkClickListener;
    /**
     * -1 means no favourite row has been claimed yet. The first drawn row whose model is preferito
     * takes it, and every other row drawn afterwards has its preferito flag cleared.
     */
    int preferredPosition = -1;
    /*******
     * VARIABILI GLOBALI CONTENENTI I DATI DA CARICARE
     *******/
    private int selectedPosition = -1;

    /**
     * Used to get the inflater, to build each row's TickCheckBox and to load the dialog strings.
     */
    private Context context;
    /**
     * This is the same list handed to the ArrayAdapter superclass. getCount, getAddress and
     * getView index it directly, so a position must be below its size.
     */
    private List<IndirizzoModel> addresses;
    /**
     * Overwritten at the start of every getView call, so it only refers to the row currently being
     * drawn. The click listeners never read it.
     */
    private IndirizzoModel currentItem;
    /**
     * Looked up by containsAddress when selectable is true and the address is not a favourite
     * match. In that case it must not be null, because the scan iterates it directly.
     */
    private List<IndirizzoModel> selectableAddresses;
    /**
     * May be null; the favourite lookup is skipped in that case.
     */
    private List<IndirizzoModel> favoriteAddresses;
    /**
     * The inflated layout must contain every id that getView looks up, including the
     * select_indirizzo frame that receives the tick.
     */
    private int layoutResId;
    /*******
     * modalita di accesso al adapter (layout diverso a seconda della modalità)
     ******
     * 1: selezionabile
     * 0: non selezionabile
     * 2: senza icone di preferito
     */
    private int mode;
    /******
     * boolean usato per gli indirizzi in modalita' selezione
     ******
     * true:    selezionabili :  in base alle liste di indirizzi
     * false:   non selezionabili
     */
    private boolean selectable = false;

    /**
     * The `selectable` parameter is the list of selectable addresses, while `isSelectableAddress`
     * is the flag. All references are stored as given.
     */
    public AddressArrayAdapter(Context context, int layoutResId, List<IndirizzoModel> addresses, int mode, List<IndirizzoModel> selectable, boolean isSelectableAddress, List<IndirizzoModel> favorite)
    {
        super(context, layoutResId, addresses);
        this.mode = mode;
        this.context = context;
        this.addresses = addresses;
        this.layoutResId = layoutResId;
        this.selectableAddresses = selectable;
        this.favoriteAddresses = favorite;
        this.selectable = isSelectableAddress;
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so an id moves with its row whenever the list changes.
        return position;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the same IndirizzoModel as getAddress, typed as Object for the adapter contract.
        return getAddress(position);
    }

    @Override
    public int getCount()
    {
        return addresses.size();
    }

    public IndirizzoModel getAddress(int position)
    {
        return addresses.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;
        // Assigned before the branch because both the inflate path and the recycle path mark it
        // selectable in mode 1.
        currentItem = addresses.get(position);

        final AddressViewHolder viewHolder;

        // The holder and the check box are built only when a new row is inflated. Recycled rows
        // get them back from the tag.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(layoutResId, parent, false);
            // This runs when a row is inflated and again for recycled rows. The selectability
            // checks below can overwrite it.
            if (mode == 1)
            {
                currentItem.setSelectable(true);
            }

            viewHolder = new AddressViewHolder();
            viewHolder.rootLayout = (RelativeLayout) rowView.findViewById(R.id.ll_root);
            viewHolder.aliasView = (TextView) rowView.findViewById(R.id.tv_masterpass_indirizzo_spedizione);
            viewHolder.nameView = (TextView) rowView.findViewById(R.id.tv_masterpass_indirizzo_nome_e_cognome);
            viewHolder.viaView = (TextView) rowView.findViewById(R.id.tv_masterpass_indirizzo_spedizione_via);
            viewHolder.capView = (TextView) rowView.findViewById(R.id.tv_masterpass_indirizzo_spedizione_cap);
            viewHolder.cityView = (TextView) rowView.findViewById(R.id.tv_masterpass_indirizzo_spedizione_citta);
            viewHolder.stateView = (TextView) rowView.findViewById(R.id.tv_masterpass_indirizzo_spedizione_stato);
            viewHolder.editIcon = (ImageView) rowView.findViewById(R.id.edit_imageview_indirizzo_edit);
            viewHolder.prefIcon = (ImageView) rowView.findViewById(R.id.edit_imageview_indirizzo_pref);
            viewHolder.prefIconRight = (ImageView) rowView.findViewById(R.id.edit_imageview_indirizzo_pref_right);
            viewHolder.selectFrame = (FrameLayout) rowView.findViewById(R.id.select_indirizzo);
            // gestione check selezione
            viewHolder.checkIcon = new TickCheckBox(context, R.drawable.ic_tick);
            viewHolder.checkIcon.setSize(20);
            viewHolder.checkIcon.setCheckOffset(PostePayUtils.densityToPx(context, 1));
            viewHolder.checkIcon.setDrawBackground(true);
            // The tick is created in code and added to the layout's frame, so each inflated row
            // owns exactly one TickCheckBox, which is reused whenever the row is recycled.
            viewHolder.selectFrame.addView(viewHolder.checkIcon, PostePayUtils.buildLayoutParams(this.context, 20, 20, Gravity.CENTER, 0, 0, 0, 0));
            viewHolder.checkIcon.setVisibility(View.VISIBLE);

            // The holder is stored here so the recycle branch can retrieve it with getTag.
            rowView.setTag(viewHolder);
        }
        else
        {
            // The cast assumes the convertView came from this adapter's getView, which always tags
            // its rows with an AddressViewHolder.
            viewHolder = (AddressViewHolder) convertView.getTag();
            if (mode == 1)
            {
                currentItem.setSelectable(true);
            }
        }

        viewHolder.aliasView.setText(currentItem.getAliasIndirizzo());
        viewHolder.nameView.setText(currentItem.getContatto());
        // Joins street and house number with a single space; for example "Via Roma" and "10" give
        // "Via Roma 10".
        viewHolder.viaView.setText(String.format("%1$s %2$s", currentItem.getIndirizzo(), currentItem.getCivico()));
        viewHolder.capView.setText(currentItem.getCap());
        viewHolder.cityView.setText(currentItem.getCitta());
        viewHolder.stateView.setText(currentItem.getNazione());
        // Reset to visible on every bind, because a recycled row may have been hidden by the
        // non-selectable branch below.
        viewHolder.editIcon.setVisibility(View.VISIBLE);

        /** GESTIONE DELLA SELEZIONABILITA' DELL'INDIRIZZO NEL LAYOUT*/

        // l'indirizzo e' presente tra i preferiti
        if (selectable && favoriteAddresses != null && containsAddress(favoriteAddresses, currentItem))
        {
            // Favourites are checked before the selectable list, so a favourite address is
            // selectable even if it is missing from selectableAddresses.
            currentItem.setSelectable(true);
            viewHolder.rootLayout.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                }
            });
        }
        else
            // l'indirizzo e' presente tra quelli selezionabili
            if (selectable && containsAddress(selectableAddresses, currentItem))
            {
                currentItem.setSelectable(true);
                viewHolder.rootLayout.setOnClickListener(new OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {

                    }
                });
            }
            else
                if (selectable)
                {
                    // si imposta la visibilita' del check disabilitata
                    currentItem.setSelectable(false);
                    // si disabilita la funzionalita' di edit address
                    viewHolder.editIcon.setVisibility(View.INVISIBLE);

                    // Tapping a row that cannot be selected shows a warning dialog whose single OK
                    // button cancels it. Setting this listener replaces any listener the recycled
                    // row had before. When selectable is false, none of these three branches runs,
                    // and the model keeps whatever flag mode 1 gave it.
                    viewHolder.rootLayout.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            DialogUtils.showDialogWithButton(context, context.getString(R.string.avviso), context.getString(R.string.avviso_masterpass_indirizzo_no_2)
                                    , context.getString(R.string.ok), new MaterialDialog.SingleButtonCallback()
                                    {

                                        @Override
                                        public void onClick(final @NonNull MaterialDialog dialog, final @NonNull DialogAction which)
                                        {
                                            dialog.cancel();
                                        }
                                    });
                        }
                    });

                }

        // GESTIONE DEL CHECKBOX E DEL BOTTONE DI CHECK
        if (mode == 2)
        {
            // Mode 2 hides both favourite icons, whatever the model's selectability or favourite
            // flag is.
            viewHolder.prefIcon.setVisibility(View.INVISIBLE);
            viewHolder.prefIconRight.setVisibility(View.GONE);
        }
        else
            if (currentItem.getSelectable())
            {
                // On a selectable row the tick frame is shown, the left favourite icon follows
                // isPreferito, and the right favourite toggle is removed.
                viewHolder.prefIconRight.setVisibility(View.GONE);
                viewHolder.selectFrame.setVisibility(View.VISIBLE);
                if (currentItem.isPreferito())
                {
                    viewHolder.prefIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.prefIcon.setVisibility(View.INVISIBLE);
                }

                // Claims the selection when none is set yet. For example, if the models at
                // positions 2 and 5 are both selected and selectedPosition is -1, drawing row 2
                // first sets selectedPosition to 2, and row 5 is then deselected when it is drawn.
                if ((selectedPosition == -1) && currentItem.getSelected())
                {
                    selectedPosition = position;
                    viewHolder.checkIcon.setChecked(true, true);

                }
                // Each drawn selectable row rewrites its model's selected flag from
                // selectedPosition, so the adapter's position decides the selection, not the
                // flags.
                if (selectedPosition == position)
                {
                    currentItem.setSelected(true);
                    viewHolder.checkIcon.setChecked(true, true);
                }
                else
                {
                    currentItem.setSelected(false);
                    viewHolder.checkIcon.setChecked(false, false);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    // Restores full opacity in case this recycled row was dimmed by the
                    // non-selectable branch.
                    viewHolder.rootLayout.setAlpha(1);
                }

            }
            else
                if (selectable)
                {
                    // In selection mode a row that cannot be selected hides the tick and is drawn
                    // at half alpha, keeping only the left favourite marker.
                    viewHolder.selectFrame.setVisibility(View.INVISIBLE);
                    if (currentItem.isPreferito())
                    {
                        viewHolder.prefIcon.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        viewHolder.prefIcon.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.prefIconRight.setVisibility(View.INVISIBLE);
                    viewHolder.rootLayout.setAlpha(.5f);
                }
                else
                {
                    // Outside selection mode there is no tick. The row shows the right favourite
                    // toggle at full opacity instead of the left marker.
                    viewHolder.rootLayout.setAlpha(1);
                    viewHolder.selectFrame.setVisibility(View.INVISIBLE);
                    viewHolder.prefIcon.setVisibility(View.GONE);
                    viewHolder.prefIconRight.setVisibility(View.VISIBLE);

                }

        // The same claiming rule as for selection: the first drawn row whose model is preferito
        // becomes preferredPosition.
        if (preferredPosition == -1)
        {
            if (currentItem.isPreferito())
            {
                preferredPosition = position;
            }
            else
            {
                currentItem.setPreferito(false);
            }
        }

        // Only the row at preferredPosition shows the "on" star. For example, after
        // setPreferredPosition(1), a row 0 that was preferito gets the "off" star, its flag
        // cleared and its left marker hidden.
        if (preferredPosition == position)
        {
            viewHolder.prefIconRight.setImageResource(R.drawable.ic_fav_card);
        }
        else
        {
            viewHolder.prefIconRight.setImageResource(R.drawable.ic_fav_card_off);
            currentItem.setPreferito(false);
            if (viewHolder.prefIcon.getVisibility() == View.VISIBLE)
            {
                viewHolder.prefIcon.setVisibility(View.INVISIBLE);
            }
        }

        // Reattached on every bind so recycled rows always carry the current listeners. A null
        // listener leaves the icon without a handler.
        viewHolder.editIcon.setOnClickListener(editClickListener);
        viewHolder.prefIconRight.setOnClickListener(favoriteClickListener);
        viewHolder.checkIcon.setOnClickListener(checkClickListener);

        return rowView;
    }

    /*******
     * LISTENER SETTERS
     ******/
    public void setEditClickListener(OnClickListener editClickListener)
    {
        this.editClickListener = editClickListener;
    }

    public void setFavoriteClickListener(OnClickListener favoriteClickListener)
    {
        this.favoriteClickListener = favoriteClickListener;
    }

    public void setCheckClickListener(OnClickListener checkClickListener)
    {
        this.checkClickListener = checkClickListener;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        // Does not notify the adapter, so the change only shows when rows are redrawn. Passing -1
        // lets the models' selected flags claim the selection again.
        this.selectedPosition = selectedPosition;
    }

    public void setPreferredPosition(int preferredPosition)
    {
        // Does not notify the adapter either. Passing -1 lets the first drawn preferito row claim
        // the favourite position again.
        this.preferredPosition = preferredPosition;
    }

    /**
     * Compares getIdIndirizzo of each entry with the given address's and returns at the first
     * match. An empty list gives false, and the list must not be null.
     */
    boolean containsAddress(List<IndirizzoModel> addresses, IndirizzoModel address)
    {
        for (IndirizzoModel currentAddress : addresses)
        {
            if (currentAddress.getIdIndirizzo() == address.getIdIndirizzo())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Filled once for each inflated row and then reused through the view tag.
     */
    class AddressViewHolder
    {
        private RelativeLayout rootLayout;

        private TextView aliasView;
        private TextView nameView;
        private TextView viaView;
        private TextView capView;
        private TextView cityView;
        private TextView stateView;

        private ImageView editIcon;
        private ImageView prefIcon;

        private ImageView prefIconRight;
        private FrameLayout selectFrame;
        private TickCheckBox checkIcon;
    }
}
