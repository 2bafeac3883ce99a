/*
 * Renders a rounded card with a credit balance, a progress bar and a usage line for call minutes
 * and SMS. The constructor inflates the layout and hides the buy button and spacer. setOggetto
 * copies four counters from a Bounds object into fields, then rebuilds both texts and the bar. The
 * two builder methods only read those fields, so they show whatever the last setOggetto stored.
 * Above 5000 credits the card shows an unlimited label and a full bar instead of the balance.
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

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.adapters.ItemsAdapter;
import sybevel.posteapp.apppostepay.ui.custom.ConnectProgressBar;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.contacts.DataUtils;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class CreditCounterCard extends CardView {

    public static final String TAG = "sybevel.posteapp.apppostepay.ui.custom.a.b";

    Context context;

    private CustomTextView buyButton;
    private CustomTextView whiteSpace;
    private CustomTextView availableText;
    private CustomTextView consumptionText;

    /**
     * Filled from Bounds left, top, right and bottom, in that order. They keep earlier values when
     * setOggetto receives another type.
     */
    private int creditLimit;
    private int creditAvailable;
    private int callMinutes;
    private int smsCount;

    private ConnectProgressBar progressBar;

    public CreditCounterCard(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(context).inflate(R.layout.customview_connect_creditocounter, this, true);
        buyButton = (CustomTextView) v.findViewById(R.id.btn_acquista);
        availableText = (CustomTextView) v.findViewById(R.id.tv_disposizione);
        consumptionText = (CustomTextView) v.findViewById(R.id.tv_consumi);
        progressBar = (ConnectProgressBar) v.findViewById(R.id.progressBar);
        whiteSpace = (CustomTextView) v.findViewById(R.id.white_space);

        setRadius(getResources().getDimension(R.dimen.margin_8_dp));

        // Both views start hidden and this class never shows them again, so the buy listener has
        // no visible target unless other code changes their visibility.
        whiteSpace.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
    }

    public void setRightClickListener(OnClickListener onClickListener) {
        buyButton.setOnClickListener(onClickListener);
    }

    /**
     * The usage text is built before the limit check, so it is refreshed in both branches.
     * Example: a limit of 3000 with 1200 available gives bar max 3000 and progress 1200, so the
     * bar is 40% full. A limit of 6000 gives max 100 and progress 100, a full bar.
     */
    public void setOggetto(Object oggetto) {
        if (oggetto instanceof ItemsAdapter.Bounds) {
            ItemsAdapter.Bounds bounds = (ItemsAdapter.Bounds) oggetto;
            creditLimit = bounds.getLeft();
            creditAvailable = bounds.getTop();
            callMinutes = bounds.getRight();
            smsCount = bounds.getBottom();
        }

        consumptionText.setText(buildUsageText());
        // The comparison is strict, so a limit of exactly 5000 still shows the numeric balance.
        if (creditLimit > 5000) {
            availableText.setText(context.getString(R.string.connect_crediti_illimitati));
            progressBar.setMax(100);
            progressBar.setProgress(100);
        } else {
            availableText.setText(buildCreditsText());
            progressBar.setMax(creditLimit);
            progressBar.setProgress(creditAvailable);
        }
    }

    /**
     * Builds three segments: the label with two trailing spaces, the available amount, and " / di
     * " plus the limit. Spans are placed by cumulative segment lengths. The label gets 15sp, the
     * amount 20sp bold in blue_poste, and the remainder 15sp in TextGrey3. For example, if the
     * label segment is 10 chars and the amount segment is 12, the amount spans cover 10 to 22 and
     * the tail covers 22 to the end.
     */
    public SpannableStringBuilder buildCreditsText() {
        String[] str= {
                context.getString(R.string.connect_crediti_hai) + "  ",
                DataUtils.formatAmount(creditAvailable, " Credit "),
                " / di " + DataUtils.formatAmount(creditLimit, " Credit")
        };

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str[0])
                .append(str[1])
                .append(str[2]);

        // An IndexOutOfBoundsException from a span range is only logged. The builder is still
        // returned, keeping the spans set before the failure.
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
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } catch (IndexOutOfBoundsException e) {
            LogKt.debug(TAG, "Exception" + e);
        }

        return spannableStringBuilder;
    }

    /**
     * Concatenates the call and SMS labels with their formatted counts. Only the two count
     * segments get bold blue_poste styling; the labels stay plain. Each count segment is the whole
     * text formatAmount returns for it, including the unit and spacing passed in.
     */
    public SpannableStringBuilder buildUsageText() {
        String[] str= {
                "Chiamate effettuate ",
                DataUtils.formatAmount(callMinutes, " min   "),
                "SMS inviati ",
                DataUtils.formatAmount(smsCount, "")
        };

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str[0])
                .append(str[1])
                .append(str[2])
                .append(str[3]);

        try {

            // Change style.
            spannableStringBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    str[0].length(),
                    str[0].length() + str[1].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Change color.
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_poste)),
                    str[0].length(),
                    str[0].length() + str[1].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Change style.
            spannableStringBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    str[0].length() + str[1].length() + str[2].length(),
                    spannableStringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Change color.
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_poste)),
                    str[0].length() + str[1].length() + str[2].length(),
                    spannableStringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } catch (IndexOutOfBoundsException e) {
            LogKt.debug(TAG, "Exception" + e);
        }
        return spannableStringBuilder;
    }
}
