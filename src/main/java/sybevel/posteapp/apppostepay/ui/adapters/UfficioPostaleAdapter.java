/*
 * Fills a list of post offices or ATMs through an ArrayAdapter, with one row per UfficioPostale.
 * The mode value sets what each row means: 0 shows office hours and an open or closed state based
 * on the current time, and any other value shows ATM availability with the ATM icon. Every row
 * also shows its distance from the Location given at construction, which is computed on each
 * getView call.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.Point;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.UfficioPostale;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;

public class UfficioPostaleAdapter extends ArrayAdapter {

    private Context context;
    private List<UfficioPostale> uffici;
    private final Location location;
    /**
     * 0 means office mode, and every other value is treated as ATM mode.
     */
    private final int mode;

    /**
     * Rebuilt from location on every getView call and used only for that row's distance.
     */
    private Point point;

    /**
     * Returns the UfficioPostale at that position rather than the ArrayAdapter's own item, so
     * callers can cast the result.
     */
    @Override
    public Object getItem(int position) {
        return getUfficio(position);
    }

    public UfficioPostaleAdapter(Context context, int resource, List<UfficioPostale> uffici, Location location, int mode) {
        super(context, resource, uffici);
        this.context = context;
        this.uffici = uffici;
        this.location = location;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // The size comes from the list held here, which is also the list given to the superclass.
        return uffici.size();
    }

    public UfficioPostale getUfficio(int i) {
        return uffici.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A recycled row is reused as it is, so every view in it is reset below.
        if (rowView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = mInflater.inflate(R.layout.search_up_list_item, parent, false);
        }

        UfficioPostale ufficio = uffici.get(position);

        TextView tvName = rowView.findViewById(R.id.tv_name_list);
        TextView tvAddress = rowView.findViewById(R.id.tv_address_list);
        TextView tvOpening = rowView.findViewById(R.id.tv_hours_list);
        TextView tvState = rowView.findViewById(R.id.tv_state_list);
        TextView tvDistance = rowView.findViewById(R.id.tv_distance_list);
        ImageView ivSheetIcon = rowView.findViewById(R.id.im_sheet_icon);

        tvName.setText(ufficio.getNome());
        tvAddress.setText(ufficio.getIndirizzo());
        // getOrario() must be non-null. INVISIBLE rather than GONE keeps the space of the hours
        // line, so rows keep the same height.
        if (!TextUtils.isEmpty(ufficio.getOrario().getApertura()) && !TextUtils.isEmpty(ufficio.getOrario().getChiusura())) {
            tvOpening.setText(ufficio.getOrario().getApertura() + " - " + ufficio.getOrario().getChiusura());
            tvOpening.setVisibility(View.VISIBLE);
        } else {
            tvOpening.setVisibility(View.INVISIBLE);
        }

        // Starts as closed and flips to open only when both times are present and
        // isWithinTimeRange accepts them, so an office with a missing time shows as closed.
        if (mode == 0) {
            tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
            tvState.setText("Chiuso");
            if (!TextUtils.isEmpty(ufficio.getOrario().getApertura()) && !TextUtils.isEmpty(ufficio.getOrario().getChiusura())) {
                if (PostePayUtils.isWithinTimeRange(ufficio.getOrario().getApertura(), ufficio.getOrario().getChiusura())) {
                    tvState.setText("Aperto");
                    tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.landing_page_money_positive));
                }
            }
        } else {
            if (ufficio.isAtmDisp()) {
                tvState.setText("Aperto");
                tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.landing_page_money_positive));
            } else {
                tvState.setText("Chiuso");
                tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
            }
        }

        if (mode == 0)
            ivSheetIcon.setImageResource(R.drawable.ic_point_yellow);
        else
            ivSheetIcon.setImageResource(R.drawable.ic_point_yellow_atm);

        // location must be non-null, since its coordinates are read for every row.
        point = new Point();
        point.setLat(location.getLatitude());
        point.setLon(location.getLongitude());

        tvDistance.setText(PostePayUtils.distanceKm(ufficio.getPoint(), point) + " Km");
        return rowView;
    }
}
