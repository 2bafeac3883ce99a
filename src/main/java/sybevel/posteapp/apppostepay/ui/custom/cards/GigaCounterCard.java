/*
 * Renders a rounded card summarising data traffic: available and used gigabytes, a progress bar,
 * and a bonus count out of four. The constructor inflates the layout, keeps references to its
 * views and hides the bonus row. setOggetto takes total, used and available amounts plus a count
 * from a ChartPoint, then refreshes every text and the bar. The host wires the gift, buy and
 * details click handlers through the three listener setters.
 */
package sybevel.posteapp.apppostepay.ui.custom.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.adapters.ItemsAdapter;
import sybevel.posteapp.apppostepay.ui.custom.ConnectProgressBar;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.contacts.DataUtils;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class GigaCounterCard extends CardView {

    public static final String TAG = "sybevel.posteapp.apppostepay.ui.custom.a.d";

    Context context;

    private CustomTextView buyButton, giftButton, detailsText;
    private CustomTextView availableText, usedText;
    private CustomTextView bonusText;
    private RelativeLayout bonusLayout;

    /**
     * Mapped from ChartPoint step, start value, end value and count. They keep earlier values when
     * setOggetto receives another type.
     */
    private double totalGb;
    private double usedGb;
    private double availableGb;
    private int bonusCount;

    private ConnectProgressBar progressBar;

    public GigaCounterCard(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(context).inflate(R.layout.customview_connect_gigacounter, this, true);
        detailsText = (CustomTextView) v.findViewById(R.id.tv_dettagli);
        buyButton = (CustomTextView) v.findViewById(R.id.btn_acquista);
        giftButton = (CustomTextView) v.findViewById(R.id.btn_regala);
        availableText = (CustomTextView) v.findViewById(R.id.tv_disposizione);
        usedText = (CustomTextView) v.findViewById(R.id.tv_usato);
        bonusText = (CustomTextView) v.findViewById(R.id.tv_bonus);
        bonusLayout = (RelativeLayout) v.findViewById(R.id.rl_bonus);
        progressBar = (ConnectProgressBar) v.findViewById(R.id.progressBar);

        // The bonus row starts hidden and this class never shows it, so bonusText is filled but
        // not visible unless other code changes rl_bonus.
        bonusLayout.setVisibility(View.GONE);

        setRadius(getResources().getDimension(R.dimen.margin_8_dp));
    }

    public void setLeftClickListener(OnClickListener onClickListener) {
        giftButton.setOnClickListener(onClickListener);
    }

    public void setRightClickListener(OnClickListener onClickListener) {
        buyButton.setOnClickListener(onClickListener);
    }

    public void setDettagliClickListener(OnClickListener onClickListener) {
        detailsText.setOnClickListener(onClickListener);
    }

    public void setOggetto(Object oggetto) {
        if (oggetto instanceof ItemsAdapter.ChartPoint) {
            ItemsAdapter.ChartPoint point = (ItemsAdapter.ChartPoint) oggetto;
            totalGb = point.getStep();
            usedGb = point.getStartValue();
            availableGb = point.getEndValue();
            bonusCount = point.getCount();
        }

        availableText.setText(buildAvailableText());
        // The used amount is formatted once. It is passed both into the card_giga_usato string and
        // as the word list for highlightWords, so that substring is coloured blue_poste.
        String[] str = {
                DataUtils.formatAmount((float) usedGb, " GB")
        };
        String s = context.getString(R.string.card_giga_usato, str[0]);
        usedText.setText(PostePayUtils.highlightWords(s, str, ContextCompat.getColor(getContext(), R.color.blue_poste)));
        // Plain text such as "2 di 4"; the denominator is fixed at four.
        bonusText.setText(bonusCount + " di 4");
        // Gigabyte values are scaled by 100 and truncated to int, so the integer bar keeps two
        // decimals. For example, a total of 10.5 GB and 3.257 GB available give max 1050 and
        // progress 325.
        progressBar.setMax((int) (totalGb*100));
        progressBar.setProgress((int) (availableGb*100));
    }

    /**
     * Uses the same three-segment span layout as the credit card: a 15sp label, a 20sp bold blue
     * amount, and a 15sp grey " / di " total. The label is a fixed literal rather than a string
     * resource.
     */
    public SpannableStringBuilder buildAvailableText() {
        String[] str= {
                "HAI A DISPOSIZIONE  ",
                DataUtils.formatAmount((float) availableGb, " GB "),
                " / di " + DataUtils.formatAmount((float) totalGb, " GB")
        };

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str[0])
                .append(str[1])
                .append(str[2]);

        // A span-range failure is only logged. Spans already set remain, and the builder is still
        // returned.
        try {
            // Change size.
            spannableStringBuilder.setSpan(
                    new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.font_15_sp)),
                    0,
                    str[0].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(
                    new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.font_20_sp)),
                    str[0].length(),
                    str[0].length() + str[1].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Change style.
            spannableStringBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    str[0].length(),
                    str[0].length() + str[1].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Change color.
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.blue_poste)),
                    str[0].length(),
                    str[0].length() + str[1].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(
                    new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.font_15_sp)),
                    str[0].length() + str[1].length(),
                    spannableStringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Change color.
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.TextGrey3)),
                    str[0].length() + str[1].length(),
                    spannableStringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
            LogKt.debug(TAG, "Exception" + e);
        }

        return spannableStringBuilder;
    }
}
