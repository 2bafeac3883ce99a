/*
 * Lists shops with name, category label and icon, refund percentage, a favourite marker, and
 * either a distance from the user or the address. The constructor keeps the given list as the full
 * set and copies it into filteredList, which getCount, getItem, getNegozio and getView all read.
 * filter rebuilds that copy from the full set and asks the view to redraw. Static helpers turn a
 * category label into list icons and map pins and compose a favourite pin, using the context
 * stored by the latest constructor call.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.sconti.Negozio;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;

public class NegozioAdapter extends ArrayAdapter {

    private static final String TAG = "sybevel.posteapp.apppostepay.ui.a.m";

    /**
     * Static and overwritten by each constructor; createFavouritePin reads it, so an adapter must
     * have been built before that call.
     */
    private static Context context;

    /**
     * Full list given to the constructor; filter reads it and never changes it.
     */
    private List<Negozio> originalList;
    /**
     * Rows actually shown; filter does not touch ArrayAdapter's own item list, so the count and
     * item methods are overridden to read this list instead.
     */
    private List<Negozio> filteredList;
    private final Location userLocation;

    @Override
    public Object getItem(int position) {
        return getNegozio(position);
    }

    /**
     * Fixed category values matched against a shop's category label; they select the list icon and
     * the map pin.
     */
    public enum NegozioCategory {

        EMPTY(""),
        ABBIGLIAMENTO_E_ACCESSORI("ABBIGLIAMENTO E ACCESSORI"),
        ELETTRONICA("ELETTRONICA,TELEFONIA, ELETTRODOMESTICI"),
        MOTORI("MOTORI E CARBURANTI"),
        NEGOZI("NEGOZI SPECIALIZZATI E SERVIZI"),
        REGALI("GIOIELLI, REGALI, BELLEZZA"),
        RISTORANTI("RISTORANTI, BAR E PIZZERIE"),
        SPORT("SPORT, SVAGO E TEMPO LIBERO"),
        SUPERMERCATI("SUPERMERCATI E ALIMENTARI"),
        VIAGGI("VIAGGI E TRASPORTI");

        String label;
        NegozioCategory(String label) {
            this.label = label;
        }

        /**
         * Matches the whole label ignoring case; an unknown or null label gives EMPTY, which falls
         * to the generic shop icons.
         */
        public static NegozioCategory fromLabel(String label) {
            for (NegozioCategory item : values()) {
                if (item.label.equalsIgnoreCase(label)) return item;
            }
            return EMPTY;
        }
    }

    public NegozioAdapter(Context context, int resource, List<Negozio> items, Location userLocation) {
        super(context, resource, items);
        this.context = context;
        this.originalList = items;
        this.filteredList = new ArrayList<>(items);
        this.userLocation = userLocation;
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    public Negozio getNegozio(int position) {
        return filteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so it changes after each filter call.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // Reuses the recycled row when given one; its child views are looked up again on every
        // bind since no holder is kept.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.sconti_list_item, parent, false);
        } else {
            view = convertView;
        }

        Negozio negozio = filteredList.get(position);

        TextView tipoLista = (TextView) view.findViewById(R.id.tv_sconti_tipo_list);
        TextView distanceLista = (TextView) view.findViewById(R.id.tv_sconti_distance_list);
        ImageView icon = (ImageView) view.findViewById(R.id.im_sheet_sconti_icon);

        TextView nameLista = (TextView)view.findViewById(R.id.tv_sconti_nome_list);
        TextView percentualeSconto = (TextView)view.findViewById(R.id.tv_percentuale_sconto);

        ImageView preferito = (ImageView) view.findViewById(R.id.im_sconti_preferito);

        nameLista.setText(negozio.getNome());
        // The refund is a fraction scaled by 100 and printed with no decimals, so 0.15 shows as
        // "15 %".
        percentualeSconto.setText(new DecimalFormat("#0").format((negozio.getRimborso()*100.0))+" %");


        tipoLista.setText(negozio.getCategoria());

        // Both branches set the same category icon; only the favourite marker differs, and
        // INVISIBLE keeps its space in the layout.
        if (negozio.getPreferito()) {
            preferito.setVisibility(View.VISIBLE);
            icon.setImageResource(getCategoryIcon(NegozioCategory.fromLabel(negozio.getCategoria())));
        } else {
            preferito.setVisibility(View.INVISIBLE);
            icon.setImageResource(getCategoryIcon(NegozioCategory.fromLabel(negozio.getCategoria())));
        }

        // Without a user location the distance field shows the shop's address instead.
        if (userLocation != null) {
            distanceLista.setText(PostePayUtils.distanceKmBetween(negozio.getLat(), negozio.getLon(),
                    userLocation.getLatitude(), userLocation.getLongitude()) + " km");
        } else {
            distanceLista.setText(negozio.getIndirizzo());
        }

        return view;
    }

    /**
     * List-row icon for a category; EMPTY and any other value fall back to the generic shop icon.
     */
    public static int getCategoryIcon(NegozioCategory cat) {
        switch (cat) {
            case ABBIGLIAMENTO_E_ACCESSORI: return R.drawable.ic_cat_abbigliamento;
            case ELETTRONICA: return R.drawable.ic_cat_elettronica;
            case MOTORI: return R.drawable.ic_cat_motori;
            case NEGOZI: return R.drawable.ic_cat_negozi;
            case REGALI: return R.drawable.ic_cat_regali;
            case RISTORANTI: return R.drawable.ic_cat_ristorazione;
            case SPORT: return R.drawable.ic_cat_sport;
            case SUPERMERCATI: return R.drawable.ic_cat_supermercato;
            case VIAGGI: return R.drawable.ic_cat_viaggi;
            default: return R.drawable.ic_cat_negozi;
        }
    }

    /**
     * Map pin for a category in its selected or normal form, with the same fallback to the shop
     * pin.
     */
    public static int getPinIcon(Context context, NegozioCategory cat, boolean selected) {
        switch (cat) {
            case ABBIGLIAMENTO_E_ACCESSORI:
                if (selected) return R.drawable.ic_pin_abbigliamento_sel;
                else return R.drawable.ic_pin_abbigliamento;
            case ELETTRONICA:
                if (selected) return R.drawable.ic_pin_elettronica_sel;
                else return R.drawable.ic_pin_elettronica;
            case MOTORI:
                if (selected) return R.drawable.ic_pin_motori_sel;
                else return R.drawable.ic_pin_motori;
            case NEGOZI:
                if (selected) return R.drawable.ic_pin_negozi_sel;
                else return R.drawable.ic_pin_negozi;
            case REGALI:
                if (selected) return R.drawable.ic_pin_regali_sel;
                else return R.drawable.ic_pin_regali;
            case RISTORANTI:
                if (selected) return R.drawable.ic_pin_ristoranti_sel;
                else return R.drawable.ic_pin_ristoranti;
            case SPORT:
                if (selected) return R.drawable.ic_pin_sport_sel;
                else return R.drawable.ic_pin_sport;
            case SUPERMERCATI:
                if (selected) return R.drawable.ic_pin_supermercato_sel;
                else return R.drawable.ic_pin_supermercato;
            case VIAGGI:
                if (selected) return R.drawable.ic_pin_viaggi_sel;
                else return R.drawable.ic_pin_viaggi;
            default:
                if (selected) return R.drawable.ic_pin_negozi_sel;
                else return R.drawable.ic_pin_negozi;
        }
    }

    /**
     * Draws the category pin and then the favourite overlay over it, both from the top-left
     * corner, on a new bitmap sized to the overlay; any part of the pin beyond that size is cut
     * off.
     */
    public static Bitmap createFavouritePin(int mapPinCatIconId) {

        final Bitmap pin = BitmapFactory
                .decodeResource(context.getResources(), mapPinCatIconId);

        final Bitmap favourite = BitmapFactory
                .decodeResource(context.getResources(), R.drawable.ic_pin_preferito_overlay);

        final Bitmap result = Bitmap.createBitmap(favourite.getWidth(), favourite.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        canvas.drawBitmap(pin, 0, 0, null);
        canvas.drawBitmap(favourite, 0, 0, null);

        return result;
    }

    public void filter(String keyword) {
        // The lowercased keyword is split on whitespace, and each term must appear in the shop's
        // name plus category. An empty keyword splits to one empty term, which every title
        // contains, so every shop is kept.
        String[] filters = keyword.toLowerCase().split("\\s+");

        if (filteredList == null) {
            filteredList = new ArrayList<>();
        }

        filteredList.clear();

        for (Negozio fence : originalList) {

            String title = new StringBuilder().append(fence.getNome().toString())
                    .append(" ").append(fence.getCategoria().toString()).toString();

            title = title.toLowerCase();

            // Counts down the terms still to match; the loop stops at the first missing term, and
            // the shop is added only when the count reaches zero on the last term. For "bar roma"
            // and the title "pizza roma ristoranti, bar e pizzerie" both terms match, so the shop
            // is kept.
            int found = filters.length;

            for (String filt : filters) {
                if (title.contains(filt)) {
                    found--;
                } else {
                    break;
                }

                if (found == 0) {
                    filteredList.add(fence);
                }
            }
        }

        // Redraws the list from the rebuilt filteredList.
        notifyDataSetChanged();
    }
}
