/*
 * Backs a ListView of activities in which each row shows only the name of the other party in a P2P
 * transfer or request. Row views are recycled through a holder stored in the view tag, and the
 * name is picked from the activity's type and the user's role.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita;

public class ActivityDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Attivita> activities;

    public ActivityDetailAdapter(Context context, List<Attivita> activities) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.activities = activities;
    }

    @Override
    public int getCount() {
        // The list is used as passed in. A null list is not handled here.
        return this.activities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder;
        if (convertView == null) {
            // Inflates and caches the title view once per new row. Recycled rows reuse the holder
            // from the tag.
            convertView = this.inflater.inflate(R.layout.row_detail_activity, parent, false);

            holder = new DetailViewHolder();
            holder.titleText = convertView.findViewById(R.id.tv_text_movement);

            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        Attivita activity = (Attivita) this.getItem(position);

        // Rows whose activity or type is null get an empty title.
        if (activity != null && activity.getTipo() != null) {
            // For a send, the sender sees the beneficiary and the receiver sees the sender. Any
            // other non-null type is treated as a request: the requester sees the ordinante and
            // the other side sees the beneficiary.
            if (activity.getTipo().equals("INVIO_P2P")) {
                if (activity.isOrdinanteInvioP2P()) {
                    holder.titleText.setText(activity.getNominativoBeneficiario());
                } else {
                    holder.titleText.setText(activity.getNominativoOrdinante());
                }
            } else {
                if (activity.isRichiedenteRichiestaP2P()) {
                    holder.titleText.setText(activity.getNominativoOrdinante());
                } else {
                    holder.titleText.setText(activity.getNominativoBeneficiario());
                }
            }
        } else {
            holder.titleText.setText("");
        }

        return convertView;
    }

    /**
     * Holds the single title view so findViewById runs only when a row is first inflated.
     */
    static class DetailViewHolder {
        TextView titleText;
    }
}
