/*
 * Shows the payment-slip types a user can choose from in a RecyclerView list. bindBollettino
 * derives each row's title from the slip's type code, while the subtitle and icon come straight
 * from the TipoBollettino model. The adapter holds the given list by reference and reads it on
 * each bind and count.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.paymentsengine.model.TipoBollettino;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class TipoBollettinoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Not copied, so changes the caller makes to this list show up at the next bind or count.
     */
    private List<TipoBollettino> bollettini;

    public TipoBollettinoAdapter(Context context, List<TipoBollettino> list) {
        this.context = context;
        this.bollettini = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTipoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TipoViewHolder tipoLayoutViewHolder = (TipoViewHolder) holder;
        bindBollettino(tipoLayoutViewHolder, position);
    }


    /**
     * viewType is ignored, so every row uses item_tipo_bollettino.
     */
    public TipoViewHolder createTipoViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tipo_bollettino, parent, false);
        return new TipoViewHolder(view);
    }

    public void bindBollettino(TipoViewHolder holder, int position) {
        TipoBollettino bollettino = bollettini.get(position);

        // getTipo() must not be null, since switching on a null String throws
        // NullPointerException. "674" and "896" put the code itself in the title, and a code not
        // listed here leaves the title empty.
        switch (bollettino.getTipo()) {
            case "674":
                holder.titleText.setText("Bollettino Precompilato " + bollettino.getTipo());
                break;
            case "896":
                holder.titleText.setText("Bollettino Precompilato " + bollettino.getTipo());
                break;
            case "123":
                holder.titleText.setText("Bollettino Bianco");
                break;
            case "247":
                holder.titleText.setText("Bollettino MAV");
                break;
            case "PA":
                holder.titleText.setText(context.getString(R.string.bollettino_pa_title));
                break;
            default:
                holder.titleText.setText("");
                break;
        }

        // getIcon() must be a valid drawable resource id, since it is passed to setImageResource.
        holder.subtitleText.setText(bollettino.getSubtitle());
        holder.iconView.setImageResource(bollettino.getIcon());
    }

    @Override
    public int getItemCount() {
        // One row per slip type, with no placeholder row for an empty list.
        return bollettini.size();
    }

    /**
     * The title and subtitle views are cast to CustomTextView, so the layout must use that class
     * for R.id.title and R.id.subtitle or construction throws ClassCastException.
     */
    public static class TipoViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView titleText;
        TextView subtitleText;
        ImageView iconView;

        public TipoViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.constraintLayout);
            titleText = (CustomTextView) v.findViewById(R.id.title);
            subtitleText = (CustomTextView) v.findViewById(R.id.subtitle);
            iconView = v.findViewById(R.id.imageView);
        }
    }
}
