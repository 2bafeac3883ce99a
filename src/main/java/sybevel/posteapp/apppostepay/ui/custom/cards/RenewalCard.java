/*
 * Shows a renewal date and a last-update timestamp from a DateRange, with a clickable update
 * container whose handler the host sets. Unlike the other cards it is a plain RelativeLayout with
 * no corner radius. The start is formatted in Italian as day, short month and year, then
 * uppercased. The end yields an uppercased day and month plus hours and minutes, formatted without
 * an explicit locale.
 */
package sybevel.posteapp.apppostepay.ui.custom.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Locale;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.adapters.ItemsAdapter;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class RenewalCard extends RelativeLayout {

    Context context;

    private CustomTextView renewalText;
    private CustomTextView updateText;
    private LinearLayout updateContainer;

    public RenewalCard(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(context).inflate(R.layout.customview_connect_rinnovo, this, true);
        renewalText = (CustomTextView) v.findViewById(R.id.tv_rinnovo);
        updateText = (CustomTextView) v.findViewById(R.id.tv_update);
        updateContainer = (LinearLayout) v.findViewById(R.id.container_update);
    }

    public void setDettagliClickListener(OnClickListener onClickListener) {
        updateContainer.setOnClickListener(onClickListener);
    }

    /**
     * Input that is not a DateRange leaves both texts untouched. Each text has its own try. A
     * failure formatting the start, such as a null start, only falls back to "N.D.", and the
     * update line is still attempted. A failure on the end blanks the update line.
     */
    public void setOggetto(Object oggetto) {
        if (oggetto instanceof ItemsAdapter.DateRange) {
            try {
                renewalText.setText(
                        getResources().getString(
                                R.string.ppconnect_rinnovo, ((ItemsAdapter.DateRange) oggetto).getStart().toString("dd MMM yyyy", Locale.ITALIAN).toUpperCase()));
            } catch (Exception e) {
                renewalText.setText(getResources().getString(R.string.ppconnect_rinnovo, "N.D."));
            }
            try {
                updateText.setText(
                        getResources().getString(
                                R.string.dettagli_giga_update, ((ItemsAdapter.DateRange) oggetto).getEnd().toString("dd MMM").toUpperCase(), ((ItemsAdapter.DateRange) oggetto).getEnd().toString("HH:mm")));
            } catch (Exception e) {
                updateText.setText("");
            }
        }
    }
}
