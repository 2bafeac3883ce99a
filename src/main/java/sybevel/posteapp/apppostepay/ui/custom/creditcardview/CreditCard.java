/*
 * Draws a payment card as a CardView: the constructor inflates one layout, reads styled attributes
 * into fields, then replays each field through its setter so the views and the fields agree. Most
 * setters store a value, push it into a child view and call refresh to redraw and re-layout. The
 * card number is kept in cardNumberPan and shown only through maskCardNumber, whose output depends
 * on cardNumberFormat, so any change to the number or the format rewrites all three number views.
 * During manual entry, text watchers on the two EditTexts mirror their contents, padded with X,
 * into display TextViews. setInsertStep moves the user through the number, the expiry picker and
 * the cvv. posteCardType picks the logo, label, favourite icon and colour palette, and the SIM
 * flag changes both the layout and the logo.
 */
package sybevel.posteapp.apppostepay.ui.custom.creditcardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.creditcardview.format.CardNumberFormatter;
import sybevel.posteapp.apppostepay.ui.fragment.landing.WalletCardFragment;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.FontUtils;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

/**
 * Credit Card View
 */

public class CreditCard extends CardView {

    /**
     * Tag passed to Logger when the number typeface cannot be loaded.
     */
    private static final String TAG = CreditCard.class.getName();

    /**
     * Context given to the constructor; all inflation, resources and colours go through it. If the
     * constructor receives null, no child view is bound.
     */
    private Context context;

    private ImageView typeIcon;
    private ImageView favouriteIcon;
    private View container;
    private View lineView;
    private View cardNumberContainer;
    private TextView cardNumberLabel;
    private TextView cardNumberText;
    private ImageView cardTypeImage;
    private AutofitTextView balanceText;
    private TextView lastUpdateText;
    private TextView cardNumberPanText;
    private ImageView simIcon;
    private ImageView backgroundSimIcon;
    private TextView cardNumberPanTopText;
    private TextView ownerText;
    private TextView expiryDateText;
    /**
     * Public so callers can reach the raw input. Its text is made transparent, and what the user
     * sees is cardNumberText, fed by the watcher on this field.
     */
    public EditText cardNumberInput;
    private View cvvContainer;
    private View stripe;
    private View frontContainer;
    private View backContainer;
    private LinearLayout businessLayout;
    private CustomTextView juniorText;
    private RelativeLayout cvvRow;
    private View loaderContainer;
    private ProgressWheel progressWheel;

    /**
     * Must be 0 to 5, since setPosteCardType throws for anything else; it drives the logo, label,
     * favourite icon and palette.
     */
    private int posteCardType = 0;
    private String cardType = "Mastercard";
    /**
     * 0 is the front; setSide treats any other value as the back.
     */
    private int side = 0;
    /**
     * Chooses how maskCardNumber hides the number; setCardNumberFormat accepts 0 to 4.
     */
    private int cardNumberFormat = 1;
    private String cardNumberPan = "";
    /**
     * -1 is the fallback colour read when the attribute is missing.
     */
    private int cardNumberTextColor = -1;
    private String expiryDate = "";
    private int expiryDateTextColor = -1;
    private String ownerName = "";
    private int ownerNameTextColor = -1;
    private int moneyBalanceTextColor = -1;
    private String cvv = "";
    private int cvvTextColor = -1;
    private boolean editable = false;
    private boolean favourite = false;
    /**
     * Step read from the card_insert_step attribute and returned by getInsertStep.
     */
    private int insertStep = 0;

    /**
     * setViewType handles 0 to 3; any other value changes no visibility.
     */
    private int viewType = 1;
    /**
     * Changes the number layout, and the logo and label for posteCardType 2; set through
     * setHasSim.
     */
    private boolean hasSim = false;

    /**
     * Stored as passed to setBalance, before any sign flip, so refreshViews can replay it with
     * "+".
     */
    private int balance;

    /**
     * Shows the argument in the pan and main views, masked by the current format (format 0 shows
     * it as given). The top view is re-masked from the stored cardNumberPan, and the argument
     * itself is never stored.
     */
    public void setCardNumberNotHidden(String cardNumber) {
        this.cardNumberPanText.setText(maskCardNumber(cardNumber));
        this.cardNumberPanTopText.setText(maskCardNumber(cardNumberPan));
        this.cardNumberText.setText(maskCardNumber(cardNumber));
        refresh();
    }

    /**
     * Delegates with null attributes, so loadAttributes receives only the attribute defaults.
     */
    public CreditCard(Context context) {
        this(context, null);
    }

    public CreditCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a null context nothing is inflated and every view field stays null. The order
        // matters: the views must exist before any setter runs, and refreshViews replays the
        // fields that loadAttributes has just filled.
        if (context != null) {
            this.context = context;
            initViews();
            loadAttributes(attrs);
            refreshViews();
        }
    }

    /**
     * Inflates the card layout into this view, binds every child view and installs the click and
     * text listeners. It must run before any setter, because they all touch these views.
     */
    private void initViews() {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.postepay_creditcard, this, true);
        container = findViewById(R.id.container);
        typeIcon = (ImageView) findViewById(R.id.creditcard_type);
        favouriteIcon = (ImageView) findViewById(R.id.credit_card_fav);
        lineView = findViewById(R.id.line);
        cardNumberContainer = findViewById(R.id.container_card_number);
        cardNumberLabel = (TextView) findViewById(R.id.tv_card_number_label);
        cardNumberText = (TextView) findViewById(R.id.tv_card_number);
        cardTypeImage = (ImageView) findViewById(R.id.type);

        try {
            // A failed font load is only logged, and the number keeps its default typeface.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Menlo-Regular.ttf");
            cardNumberText.setTypeface(typeface);
        } catch (Exception e) {
            Logger.logError(TAG, "Unable to load typeface: " + e.getMessage());
        }

        cardNumberInput = (EditText) findViewById(R.id.et_credit_card_number);
        expiryDateText = (TextView) findViewById(R.id.expire_date);
        balanceText = (AutofitTextView) findViewById(R.id.balance_text);
        lastUpdateText = (TextView) findViewById(R.id.tv_last_update);
        cardNumberPanText = (TextView) findViewById(R.id.tv_card_number_pan);
        cardNumberPanTopText = (TextView) findViewById(R.id.tv_card_number_pan_top);
        simIcon = (ImageView) findViewById(R.id.creditcard_sim);
        backgroundSimIcon = (ImageView) findViewById(R.id.background_sim);
        ownerText = (TextView) findViewById(R.id.creditcard_owner);
        cvvContainer = findViewById(R.id.cvv_container);
        cvvText = (AutofitTextView) findViewById(R.id.tv_cvv);
        businessLayout = (LinearLayout) findViewById(R.id.ll_business);
        juniorText = (CustomTextView) findViewById(R.id.tv_junior);
        cvvRow = (RelativeLayout) findViewById(R.id.rl_cvv);
        cvvInput = (EditText) findViewById(R.id.et_cvv);
        // Tapping the cvv row, its container or the field clears the cvv input. That fires the cvv
        // watcher, so the shown cvv is reset too.
        cvvRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cvvInput.setText("");
            }
        });
        cvvContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cvvInput.setText("");
            }
        });
        cvvInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cvvInput.setText("");
            }
        });
        stripe = findViewById(R.id.stripe);
        frontContainer = findViewById(R.id.front_container);
        backContainer = findViewById(R.id.back_container);
        loaderContainer = findViewById(R.id.container_loader);
        progressWheel = (ProgressWheel) findViewById(R.id.pb_loading);
        // The wheel spins from the start; whether it can be seen depends only on loaderContainer,
        // which showLoader and hideLoader toggle.
        progressWheel.spin();
        expiryDateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showExpiryPicker();
            }
        });

        // Tapping the number field puts the cursor at the end, so typing always appends.
        cardNumberInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cardNumberInput.setSelection(cardNumberInput.getText().length());
            }
        });

        // Long-press is turned off on both inputs, so the text selection menu cannot be opened
        // there.
        cardNumberInput.setLongClickable(false);
        cvvInput.setLongClickable(false);

        cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change is mirrored into cardNumberText through setEditCardNumber, which
                // pads and groups it; the input's own text is transparent.
                setEditCardNumber(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        cvvInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cvv is padded here and again inside setCvv, which calls formatCvv; the
                // stored cvv ends up as setCvv's padded result.
                setCvv(formatCvv(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Opens a two-column picker with months 1 to 12 and eleven years, from the current year to ten
     * years on. The chosen values are written back as MM/YY through setExpiryDate.
     */
    private void showExpiryPicker() {
        final List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add("" + i);
        }

        final ArrayList<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = thisYear; i <= (thisYear + 10); i++) {
            years.add("" + i);
        }
        OptionsPickerView<String> pvCustomOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String month;
                // Single-digit months get a leading zero, so index 2 (month "3") becomes "03".
                if (months.get(options1).length() == 1)
                    month = "0" + months.get(options1);
                else
                    month = months.get(options1);
                // Keeps the last two digits of the four-digit year, which form the YY part.
                String year = years.get(option2).substring(2, years.get(option2).length());
                setExpiryDate(month + "/" + year);
            }
        }).setContentTextSize(25).setTitleBgColor(getResources().getColor(R.color.black_card)).setBgColor(getResources().getColor(R.color.black_card)).setTypeface(FontUtils.getTypeface("fonts/Latinotype-Texta-Regular.otf", getContext())).setSubmitColor(getResources().getColor(R.color.white)).setDividerColor(getResources().getColor(R.color.black_card)).setCancelColor(getResources().getColor(R.color.white)).setTextColorOut(getResources().getColor(R.color.text_color_hint)).setSubCalSize(22).setLineSpacingMultiplier(1.4f).build();

        // Only two columns are filled; the third list is null.
        pvCustomOptions.setNPicker(months, years, null);
        pvCustomOptions.show();
    }

    /**
     * Pushes every field into the views after loadAttributes, reusing the public setters so the
     * views get the same treatment as a later runtime change.
     */
    private void refreshViews() {
        setRadius(context.getResources().
                getDimensionPixelOffset(R.dimen.radious_dimension));

        // maskCardNumber accepts a null number. That matters here, because getString returns null
        // for an absent attribute.
        cardNumberPanText.setText(maskCardNumber(cardNumberPan));
        cardNumberPanTopText.setText(maskCardNumber(cardNumberPan));
        cardNumberText.setText(maskCardNumber(cardNumberPan));
        // The input's text is transparent; the visible number is cardNumberText.
        cardNumberInput.setTextColor(ContextCompat.getColor(context, android.R.color.transparent));
        // formatExpiryDate runs here and again inside setExpiryDate, so the stored expiryDate is
        // the formatted value. For example, an absent attribute stores "MM/AA", which the second
        // pass returns unchanged.
        this.setExpiryDate(formatExpiryDate(this.expiryDate));
        expiryDateText.setTextColor(this.expiryDateTextColor);
        // ownerName and cvv are null when their attributes are absent, hence the guards.
        if (this.ownerName != null) {
            ownerText.setText(this.ownerName);
        }
        ownerText.setTextColor(this.ownerNameTextColor);
        if (this.cvv != null) {
            this.setCvv(this.cvv);
        }
        cvvText.setTextColor(this.cvvTextColor);
        // Always replays the balance as positive.
        this.setBalance(this.balance, "+");
        this.setSide(this.side, this.viewType);
        this.setEditable(this.editable);
        this.setIsFavourite(this.favourite);
        // Runs after the attribute colours above, so the palette for the chosen type overwrites
        // whichever of those colours it sets.
        this.setPosteCardType(this.posteCardType);
        // Runs after setSide and setPosteCardType, so its visibility choices win wherever they
        // overlap.
        this.setViewType(this.viewType);

        // Leaves the number in format 4, which shows only the X placeholder.
        if (this.getViewType() == 2) {
            this.setCardNumberFormat(4);
        }
    }

    /**
     * Copies the CreditCard styleable attributes into fields. It only reads, so refreshViews must
     * follow to show them. The TypedArray is recycled in finally even if a read throws.
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CreditCard,
                0, 0);

        try {
            posteCardType = a.getInt(R.styleable.CreditCard_card_poste_type, 0);
            // getString yields null when the attribute is missing, which replaces the field's
            // initial value.
            cardType = a.getString(R.styleable.CreditCard_card_type);
            side = a.getInt(R.styleable.CreditCard_card_side, 0);
            cardNumberPan = a.getString(R.styleable.CreditCard_card_number);
            cardNumberTextColor = a.getColor(R.styleable.CreditCard_card_text_color, -1);
            cardNumberFormat = a.getInt(R.styleable.CreditCard_card_number_format, 1);

            expiryDate = a.getString(R.styleable.CreditCard_card_expiry_date);

            expiryDateTextColor = a.getColor(R.styleable.CreditCard_card_expiry_date_text_color, -1);

            ownerName = a.getString(R.styleable.CreditCard_card_owner_name);
            // The owner colour reads the same card_text_color attribute as the number colour.
            ownerNameTextColor = a.getColor(R.styleable.CreditCard_card_text_color, -1);
            cvv = a.getString(R.styleable.CreditCard_card_cvv);
            cvvTextColor = a.getColor(R.styleable.CreditCard_card_cvv_text_color, -1);

            editable = a.getBoolean(R.styleable.CreditCard_card_editable, false);
            favourite = a.getBoolean(R.styleable.CreditCard_card_favourite, false);
            viewType = a.getInteger(R.styleable.CreditCard_card_view_type, 0);

            balance = a.getInt(R.styleable.CreditCard_card_balance, 0);
            moneyBalanceTextColor = a.getColor(R.styleable.CreditCard_card_balance_text_color, -1);

            insertStep = a.getInt(R.styleable.CreditCard_card_insert_step, 0);

            // card_view_type is read twice; this later read, with default 1, is the value kept.
            viewType = a.getInt(R.styleable.CreditCard_card_view_type, 1);

            extraAttribute = a.getInt(R.styleable.CreditCard_card_extra, 0);

        } finally {
            a.recycle();
        }
    }

    private int extraAttribute;

    /**
     * Sets front-side visibility for the given view type; setSide calls it only for the front.
     */
    private void showSideContent(int viewType) {
        switch (viewType) {
            case 0:
                cardNumberText.setVisibility(VISIBLE);
                cardNumberPanText.setVisibility(GONE);
                expiryDateText.setVisibility(GONE);
                break;
            case 1:
                cardNumberText.setVisibility(GONE);
                cardNumberContainer.setVisibility(VISIBLE);
                expiryDateText.setVisibility(GONE);
                break;
            case 2:
                cardNumberInput.setVisibility(VISIBLE);
                cardNumberText.setVisibility(VISIBLE);
                cardNumberPanText.setVisibility(GONE);
                expiryDateText.setVisibility(GONE);
                break;
            default:
                break;
        }
        // These three lines run for every type, so the expiry date ends up visible even where a
        // case above hid it.
        ownerText.setVisibility(VISIBLE);
        typeIcon.setVisibility(VISIBLE);
        expiryDateText.setVisibility(VISIBLE);
    }

    /**
     * Hides the front-side views while the back is shown; setSide pairs it with showStripe.
     */
    private void hideCardContent() {
        cardNumberInput.setVisibility(GONE);
        cardNumberText.setVisibility(GONE);
        cardNumberPanText.setVisibility(GONE);
        ownerText.setVisibility(GONE);
        typeIcon.setVisibility(GONE);
        expiryDateText.setVisibility(GONE);
    }

    /**
     * Shows the stripe and the cvv box of the back side.
     */
    private void showStripe() {
        stripe.setVisibility(VISIBLE);
        cvvContainer.setVisibility(VISIBLE);
    }

    private void hideStripe() {
        stripe.setVisibility(GONE);
        cvvContainer.setVisibility(GONE);
    }

    /**
     * Every content setter ends here: invalidate redraws the card, and requestLayout lets sizes
     * follow the new text.
     */
    private void refresh() {
        invalidate();
        requestLayout();
    }

    /**
     * Switch between front (0) and back side
     *
     * @param side     the side to show
     * @param viewType layout of the front content
     */
    public void setSide(int side, int viewType) {
        this.side = side;
        // Only 0 is the front; any other value shows the back with the stripe and the cvv.
        if (this.side == 0) {
            hideStripe();
            showSideContent(viewType);
        } else {
            showStripe();
            hideCardContent();
        }
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Set the view type of the card. It can display card
     * number in different ways
     *
     * @param viewType the view type
     */
    public void setViewType(int viewType) {
        // The type is stored even when it is unknown, but only 0 to 3 change visibility and number
        // format. For example, type 1 shows the balance and number container in format 2, so a
        // stored 1234567812345678 reads "**** 5678".
        this.viewType = viewType;

        switch (viewType) {
            case 0:
                cardNumberText.setVisibility(VISIBLE);
                cardNumberInput.setVisibility(GONE);
                balanceText.setVisibility(GONE);
                lastUpdateText.setVisibility(GONE);
                expiryDateText.setVisibility(GONE);
                cardNumberContainer.setVisibility(GONE);
                simIcon.setVisibility(GONE);
                backgroundSimIcon.setVisibility(GONE);
                this.setCardNumberFormat(1);
                break;
            case 1:
                balanceText.setVisibility(VISIBLE);
                cardNumberContainer.setVisibility(VISIBLE);
                cardNumberText.setVisibility(GONE);
                cardNumberInput.setVisibility(GONE);
                expiryDateText.setVisibility(GONE);
                // With a SIM, type 1 also shows the SIM icons and reloads the logo and label,
                // which differ for posteCardType 2.
                if (hasSim) {
                    simIcon.setVisibility(VISIBLE);
                    backgroundSimIcon.setVisibility(VISIBLE);
                    typeIcon.setImageDrawable(getPosteCardLogo(posteCardType, false));
                    typeIcon.setContentDescription(getPosteCardLabel(posteCardType));
                }
                this.setCardNumberFormat(2);
                break;
            case 2:
                cardNumberText.setVisibility(VISIBLE);
                cardNumberInput.setVisibility(VISIBLE);
                balanceText.setVisibility(GONE);
                lastUpdateText.setVisibility(GONE);
                cardNumberContainer.setVisibility(GONE);
                expiryDateText.setVisibility(VISIBLE);
                this.setCardNumberFormat(4);
                break;
            case 3:
                cardNumberText.setVisibility(VISIBLE);
                expiryDateText.setVisibility(VISIBLE);
                balanceText.setVisibility(GONE);
                lastUpdateText.setVisibility(GONE);
                this.setCardNumberFormat(1);
                break;
            default:
                break;
        }
    }

    /**
     * Get the current card front/back side
     *
     * @return the current side
     */
    public int getSide() {
        return side;
    }

    /**
     * Get the current card number
     *
     * @return the current card number
     */
    public String getCardNumberPan() {
        return cardNumberPan;
    }

    /**
     * Set the card number
     *
     * @param cardNumber Card number in every format with or without spaces and separator
     */
    public void setCardNumber(String cardNumber) {
        // All whitespace is stripped before storing, so "1234 5678 1234 5678" is kept as 16
        // digits; the three number views are then re-masked with the current format.
        this.cardNumberPan = cardNumber.replaceAll("\\s+", "");
        this.cardNumberPanText.setText(maskCardNumber(this.cardNumberPan));
        this.cardNumberPanTopText.setText(maskCardNumber(this.cardNumberPan));
        this.cardNumberText.setText(maskCardNumber(this.cardNumberPan));
        refresh();
    }

    /**
     * Get the current card number text color (ColorInt)
     *
     * @return color of the card number text
     */
    @ColorInt
    public int getCardNumberTextColor() {
        return cardNumberTextColor;
    }

    /**
     * Set the color of card number text
     *
     * @param color to set
     */
    public void setCardNumberTextColor(@ColorInt int color) {
        this.cardNumberTextColor = color;
        // The input stays transparent whatever colour is requested.
        cardNumberInput.setTextColor(ContextCompat.getColor(context, android.R.color.transparent));
        cardNumberPanText.setTextColor(cardNumberTextColor);
        cardNumberPanTopText.setTextColor(cardNumberTextColor);
        cardNumberText.setTextColor(cardNumberTextColor);
        refresh();
    }

    /**
     * Set the color of card number label text and update card's date label
     *
     * @param color to set
     */
    public void setCardNumberLabelTextColor(@ColorInt int color) {
        // The last update line shares the label colour.
        cardNumberLabel.setTextColor(color);
        lastUpdateText.setTextColor(color);
    }

    /**
     * Set the money balance that is shown on card. A balance of -1 hides it.
     *
     * @param balance The balance visualized
     * @param sign    "-" to show the balance as negative
     */
    public void setBalance(int balance, String sign) {
        // -1 hides the balance and leaves the stored balance unchanged.
        if (balance == -1) {
            balanceText.setVisibility(GONE);
            refresh();
        } else {
            // The text is made visible only in view type 1; other types keep it hidden but still
            // receive the new text.
            if (getViewType() == 1) {
                balanceText.setVisibility(VISIBLE);
            }
            this.balance = balance;
            // Only the exact string "-" negates, and only the displayed amount: 500 with "-"
            // stores 500 and passes -500 to MoneyFormatter.
            if (sign.equals("-")) {
                balance = balance * -1;
            }
            balanceText.setText(MoneyFormatter.buildEuroSpannable(context, balance));
            refresh();
        }
    }


    /**
     * Set the last update on card
     *
     * @param timeStamp The timestamp of the last update; 0 hides the date
     */
    public void setLastUpdateDate(long timeStamp) {
        // The date stays hidden when the formatter returns empty or the timestamp is 0. This
        // method never makes it visible; only setPosteCardType type 4 does that.
        String date = PostePayUtils.balanceUpdateText(timeStamp);
        if (!TextUtils.isEmpty(date) && timeStamp != 0) {
            lastUpdateText.setText(date);
        } else {
            lastUpdateText.setVisibility(GONE);
            refresh();
        }
    }

    /**
     * Set the text color of money balance that is shown on card
     *
     * @param color to set
     */
    public void setMoneyBalanceTextColor(@ColorInt int color) {
        this.moneyBalanceTextColor = color;
        balanceText.setTextColor(moneyBalanceTextColor);
        refresh();
    }

    /**
     * Only refreshes the card; the color is not applied
     *
     * @param color ignored
     */
    public void setUltimoAggiornamentoTextColor(@ColorInt int color) {

        refresh();
    }

    /**
     * Returns the format of the card number.
     *
     * @return the format number of card
     */
    public int getCardNumberFormat() {
        return cardNumberFormat;
    }

    /**
     * Set the format for the card number shown
     * to the users.
     *
     * @param cardNumberFormat Format for the card number shown to the user
     */
    public void setCardNumberFormat(int cardNumberFormat) {
        // Only 0 to 4 is accepted; any other value throws before anything changes.
        if (cardNumberFormat > 4 ||
                cardNumberFormat < 0) {
            //noinspection ThrowableInstanceNeverThrown
            throw new UnsupportedOperationException("CardNumberFormat: " + cardNumberFormat +
                    "  is not supported. Use `CardNumberFormat.*` or `CardType.ALL_DIGITS` if unknown");

        }

        this.cardNumberFormat = cardNumberFormat;

        // All three number views depend on the format, so each is re-masked from the stored
        // number.
        this.cardNumberPanText.setText(maskCardNumber(this.cardNumberPan));
        this.cardNumberPanTopText.setText(maskCardNumber(this.cardNumberPan));
        this.cardNumberText.setText(maskCardNumber(this.cardNumberPan));
        refresh();
    }

    /**
     * Get current expiry date of card
     *
     * @return in the form MM/YY
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Set the expiry date of card
     *
     * @param expiryDate in the form MM/YY
     */
    public void setExpiryDate(String expiryDate) {
        // Stores the value as given and shows its formatted form.
        this.expiryDate = expiryDate;
        this.expiryDateText.setText(formatExpiryDate(this.expiryDate));
        refresh();
    }

    /**
     * Fills the missing positions of typed digits with the MM/AA placeholder: "" gives "MM/AA",
     * "1" gives "1M/AA", "12" gives "12/AA", "123" gives "12/3A" and "1225" gives "12/25". Any
     * other length, such as an already formatted "12/25", is returned unchanged; null is treated
     * as empty.
     */
    public static String formatExpiryDate(String expiryDate) {
        if (expiryDate == null) {
            expiryDate = "";
        }
        switch (expiryDate.length()) {
            case 0:
                expiryDate = "MM/AA";
                break;
            case 1:
                expiryDate += "M/AA";
                break;
            case 2:
                expiryDate += "/AA";
                break;
            case 3:
                expiryDate = expiryDate.substring(0, 2) + "/" + expiryDate.substring(2) + "A";
                break;
            case 4:
                expiryDate = expiryDate.substring(0, 2) + "/" + expiryDate.substring(2);
                break;
        }
        return expiryDate;
    }

    /**
     * Get current expiry date text color of card
     *
     * @return the expiry date text color
     */
    @ColorInt
    public int getExpiryDateTextColor() {
        return expiryDateTextColor;
    }

    /**
     * Set the expiry date text color
     *
     * @param color to set
     */
    public void setExpiryDateTextColor(@ColorInt int color) {
        this.expiryDateTextColor = color;
        expiryDateText.setTextColor(expiryDateTextColor);
        refresh();
    }

    /**
     * Get current owner name
     */
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * Set the holder owner name of the card
     *
     * @param ownerName owner name
     */
    public void setOwnerName(String ownerName) {
        // Stores and shows the name as given; a null name shows as empty text.
        this.ownerName = ownerName;
        this.ownerText.setText(ownerName);
        refresh();
    }

    /**
     * Get current owner name text color
     */
    @ColorInt
    public int getOwnerNameTextColor() {
        return ownerNameTextColor;
    }

    /**
     * Set the owner name text color
     *
     * @param color to set
     */
    public void setOwnerNameTextColor(@ColorInt int color) {
        this.ownerNameTextColor = color;
        ownerText.setTextColor(ownerNameTextColor);
        refresh();
    }

    /**
     * Get current cvv
     */
    public String getCvv() {
        return cvv;
    }

    /**
     * Set the cvv text
     *
     * @param cvv to set
     */
    public void setCvv(String cvv) {
        // formatCvv also assigns this.cvv, but this assignment overwrites it with the padded
        // string from CardNumberFormatter.padWithX.
        this.cvv = formatCvv(cvv);
        this.cvvText.setText(this.cvv);
        refresh();
    }

    /**
     * Get current cvv text color
     */
    @ColorInt
    public int getCvvTextColor() {
        return cvvTextColor;
    }

    /**
     * Set the cvv text color
     *
     * @param color to set
     */
    public void setCvvTextColor(@ColorInt int color) {
        this.cvvTextColor = color;
        cvvText.setTextColor(this.cvvTextColor);
        // The input text and its hint share the cvv text colour.
        cvvInput.setTextColor(this.cvvTextColor);
        cvvInput.setHintTextColor(this.cvvTextColor);
        refresh();
    }

    /**
     * To know the step in which are in the process
     *
     * @return int insertStep
     */
    public int getInsertStep() {
        return insertStep;
    }

    /**
     * Handle the UI elements depending on the step of the process
     *
     * @param insertStep to configure
     */
    public void setInsertStep(int insertStep) {
        // Moves the form to a step: 0 edits the number, 1 picks the expiry, 2 edits the cvv on the
        // back, and other values do nothing. Each step enables only its own field.
        switch (insertStep) {
            case 0:
                // Steps 0 and 1 flip a back-facing card to the front in entry layout 2.
                if (this.side == 1) {
                    this.setSide(0, 2);
                }
                // Focuses the number input and opens the keyboard, then moves the cursor to the
                // end of what has been typed.
                PostePayUtils.focusAndShowKeyboard(context, cardNumberInput);

                cardNumberText.setTextColor(ContextCompat.getColor(context, R.color.black_card));
                cardNumberInput.setSelection(cardNumberInput.getText().toString().length());
                expiryDateText.setVisibility(GONE);
                expiryDateText.setEnabled(false);

                cvvInput.setEnabled(false);
                break;
            case 1:
                if (this.side == 1) {
                    this.setSide(0, 2);
                }

                // Once its step is done, the number is greyed with the hint colour.
                cardNumberText.setTextColor(ContextCompat.getColor(context, R.color.text_color_hint));

                expiryDateText.setVisibility(VISIBLE);

                cardNumberInput.setEnabled(false);
                expiryDateText.setEnabled(true);
                expiryDateText.setVisibility(VISIBLE);

                cvvInput.setEnabled(false);

                // The picker opens 300 ms later, through a Handler on the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showExpiryPicker();
                    }
                }, 300); // Timer is in Millisecond

                break;
            case 2:
                // The cvv step focuses the cvv input and disables the two earlier fields.
                PostePayUtils.focusAndShowKeyboard(context, cvvInput);

                cardNumberInput.setEnabled(false);
                expiryDateText.setEnabled(false);

                cvvInput.setEnabled(true);
                // Flips to the back, which hides the front content and shows the stripe and cvv
                // box.
                this.setSide(1, 2);
                break;
            default:
                break;
        }
    }

    /**
     * The type of the card
     *
     * @return the current type
     */
    public String getType() {
        return cardType;
    }

    /**
     * Set the card type (Mastercard or VisaElectron)
     *
     * @param cardType card type (Mastercard or VisaElectron)
     */
    public void setType(String cardType) {
        // The name is stored before the logo lookup, so it is kept even when the lookup returns
        // null or throws.
        this.cardType = cardType;

        Integer logo = getCardTypeDrawable(cardType);
        // "None" gives no logo, so the image is left as it was and no refresh is made.
        if (logo == null) return;

        cardTypeImage.setImageResource(logo);
        refresh();
    }

    @DrawableRes
    private Integer getCardTypeDrawable(String cType) {
        @DrawableRes final int logo;
        switch (cType) {
            case "Visa Electron":
                logo = R.drawable.ic_logo_visa_a;
                break;
            case "Mastercard":
                logo = R.drawable.ic_logo_masterpass_a;
                break;
            case "None":
                return null;
            default:
                //noinspection ThrowableInstanceNeverThrown
                throw new UnsupportedOperationException("CardType: " + cType +
                        "  is not supported"
                );

        }
        return logo;
    }

    /**
     * The Postepay card type (POSTEPAY,POSTEPAY_EVOLUTION)
     *
     * @return the posteCardType current card type
     */
    public int getPosteCardType() {
        return posteCardType;
    }

    /**
     * Set the card Poste type (POSTEPAY,POSTEPAY_EVOLUTION)
     *
     * @param posteCardType (POSTEPAY,POSTEPAY_EVOLUTION)
     */
    public void setPosteCardType(int posteCardType) {
        // Only 0 to 5 is accepted; any other value throws before any field changes.
        if (posteCardType > 5 ||
                posteCardType < 0) {
            //noinspection ThrowableInstanceNeverThrown
            throw new UnsupportedOperationException("CardType: " + posteCardType +
                    "  is not supported. Use `CardPosteType.*` or `CardPosteType.AUTO` if unknown"
            );

        }
        this.posteCardType = posteCardType;
        // The logo and label for type 2 depend on hasSim; showSimState reloads them when the flag
        // is set.
        typeIcon.setImageDrawable(getPosteCardLogo(this.posteCardType, false));
        typeIcon.setContentDescription(getPosteCardLabel(this.posteCardType));
        favouriteIcon.setImageResource(getFavouriteIconRes(this.posteCardType));

        // Each type applies its palette through the colour setters, so the colour fields change
        // too. Type 1 sets no progress or label colour, and types 3 and 4 only make extra views
        // visible, never hiding them again.
        switch (posteCardType) {
            case 0:
            case 5:
                setCardBackgroundColor(ContextCompat.getColor(context, R.color.primary2));
                setProgressColor(ContextCompat.getColor(context, R.color.primary));
                setExpiryDateTextColor(ContextCompat.getColor(context, R.color.primary));
                setCardNumberTextColor(ContextCompat.getColor(context, R.color.primary));
                setMoneyBalanceTextColor(ContextCompat.getColor(context, R.color.primary));
                setUltimoAggiornamentoTextColor(ContextCompat.getColor(context, R.color.primary));
                setCardNumberLabelTextColor(ContextCompat.getColor(context, R.color.primary));
                setCvvTextColor(ContextCompat.getColor(context, R.color.primary));
                break;

            case 1:
                setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
                setExpiryDateTextColor(ContextCompat.getColor(context, R.color.black_card));
                setCardNumberTextColor(ContextCompat.getColor(context, R.color.black_card));
                setMoneyBalanceTextColor(ContextCompat.getColor(context, R.color.black_card));
                setUltimoAggiornamentoTextColor(ContextCompat.getColor(context, R.color.primary));
                setCvvTextColor(ContextCompat.getColor(context, R.color.black_card));
                break;

            case 2:
                setCardBackgroundColor(ContextCompat.getColor(context, R.color.black_card));

                setProgressColor(ContextCompat.getColor(context, R.color.white));

                setExpiryDateTextColor(ContextCompat.getColor(context, R.color.white));
                setCardNumberTextColor(ContextCompat.getColor(context, R.color.credit_card_number_value_blackcard));
                setCardNumberLabelTextColor(ContextCompat.getColor(context, R.color.credit_card_number_label_blackcard));
                setUltimoAggiornamentoTextColor(ContextCompat.getColor(context, R.color.credit_card_number_label_blackcard));
                setMoneyBalanceTextColor(ContextCompat.getColor(context, R.color.white));
                setCvvTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case 3:

                setCardBackgroundColor(ContextCompat.getColor(context, R.color.pay_pay_business));
                setProgressColor(ContextCompat.getColor(context, R.color.white));
                setExpiryDateTextColor(ContextCompat.getColor(context, R.color.white));
                setCardNumberTextColor(ContextCompat.getColor(context, R.color.white));
                setMoneyBalanceTextColor(ContextCompat.getColor(context, R.color.white));
                setUltimoAggiornamentoTextColor(ContextCompat.getColor(context, R.color.white));
                setCardNumberLabelTextColor(ContextCompat.getColor(context, R.color.white));
                setCvvTextColor(ContextCompat.getColor(context, R.color.white));
                businessLayout.setVisibility(VISIBLE);
                break;
            case 4:

                setCardBackgroundColor(ContextCompat.getColor(context, R.color.primary2));
                setProgressColor(ContextCompat.getColor(context, R.color.primary));
                setExpiryDateTextColor(ContextCompat.getColor(context, R.color.primary));
                setCardNumberTextColor(ContextCompat.getColor(context, R.color.primary));
                setMoneyBalanceTextColor(ContextCompat.getColor(context, R.color.primary));
                setUltimoAggiornamentoTextColor(ContextCompat.getColor(context, R.color.primary));
                setCardNumberLabelTextColor(ContextCompat.getColor(context, R.color.primary));
                setCvvTextColor(ContextCompat.getColor(context, R.color.primary));
                // Type 4 shows the top number view and the last update line in place of the pan
                // view and its label.
                juniorText.setVisibility(VISIBLE);
                cardNumberPanTopText.setVisibility(VISIBLE);
                lastUpdateText.setVisibility(VISIBLE);
                cardNumberPanTopText.setTextColor(ContextCompat.getColor(context, R.color.blue_poste));
                cardNumberPanText.setVisibility(GONE);
                cardNumberLabel.setVisibility(GONE);
                break;
            default:
                break;
        }
        refresh();
    }

    /**
     * It informs if the card has the SIM
     *
     * @param hasSim (true o false)
     */
    public void setHasSim(boolean hasSim) {
        this.hasSim = hasSim;

        // Applies the SIM layout only when the flag is true; a false flag changes no view.
        showSimState();
    }

    /**
     * For a card with a SIM, switches to the compact layout: top number view, balance, SIM icons,
     * format 2 masking, and the logo and label chosen for hasSim. Tapping the SIM icon calls the
     * listener from setSimClickListener, which must be set before the tap.
     */
    public void showSimState() {
        if (hasSim) {
            cardNumberPanTopText.setVisibility(View.VISIBLE);
            simIcon.setVisibility(VISIBLE);
            cardNumberPanText.setVisibility(View.GONE);
            cardNumberInput.setVisibility(View.GONE);
            lastUpdateText.setVisibility(View.GONE);
            expiryDateText.setVisibility(View.GONE);
            cardNumberContainer.setVisibility(View.GONE);
            cardNumberText.setVisibility(View.GONE);
            cardNumberLabel.setVisibility(View.GONE);
            balanceText.setVisibility(View.VISIBLE);
            this.setCardNumberFormat(2);
            simIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    simClickListener.onSimClick();
                }
            });
            backgroundSimIcon.setVisibility(VISIBLE);
            typeIcon.setImageDrawable(getPosteCardLogo(this.posteCardType, false));
            typeIcon.setContentDescription(getPosteCardLabel(this.posteCardType));
        }
    }

    /**
     * Receives SIM icon taps; it is wired to the icon by showSimState.
     */
    private WalletCardFragment.SimClickListener simClickListener;

    public void setSimClickListener(WalletCardFragment.SimClickListener simClickListener) {
        this.simClickListener = simClickListener;
    }

    /**
     * Returns the poste card logo drawable that represents the
     * poste card type passed as argument. Otherwise it throws an exception.
     *
     * @param cardType The poste card type
     * @return a drawable logo
     */
    private Drawable getPosteCardLogo(int cardType, boolean big) {
        // big picks the larger drawable, and every caller in this class passes false. Types 0, 4
        // and 5 share one logo, type 2 switches on hasSim, and anything outside 0 to 5 throws.
        Drawable logo;
        switch (cardType) {
            case 0:
                logo = ContextCompat.getDrawable(context, big ? R.drawable.postepay_big : R.drawable.postepay);
                break;
            case 1:
                logo = ContextCompat.getDrawable(context, big ? R.drawable.logo_yellow_big : R.drawable.logo_yellow);
                break;
            case 2:
                if (hasSim) {
                    logo = ContextCompat.getDrawable(context, big ? R.drawable.logo_postpay_connect_big : R.drawable.logo_postpay_connect);
                } else {
                    logo = ContextCompat.getDrawable(context, big ? R.drawable.logo_postpay_evolution_big : R.drawable.logo_postpay_evolution);
                }
                break;
            case 4:
                logo = ContextCompat.getDrawable(context, big ? R.drawable.postepay_big : R.drawable.postepay);
                break;
            case 3:
                logo = ContextCompat.getDrawable(context, big ? R.drawable.logo_evo_business_big : R.drawable.logo_evo_business);
                break;
            case 5:
                logo = ContextCompat.getDrawable(context, big ? R.drawable.postepay_big : R.drawable.postepay);
                break;
            default:
                //noinspection ThrowableInstanceNeverThrown
                throw new UnsupportedOperationException("CardPosteType: " + cardType +
                        "  is not supported. Use `CardPosteType.*` or `CardPosteType.AUTO` if unknown"
                );
        }
        return logo;
    }


    /**
     * Enable or disable the editable option
     *
     * @param editable
     */
    public void setEditable(boolean editable) {
        this.editable = editable;

        // Disabled fields ignore input. Only the enabling branch also makes the number input
        // focusable in touch mode, so it can take focus when tapped.
        if (!this.editable) {
            cardNumberInput.setEnabled(false);
            expiryDateText.setEnabled(false);
            ownerText.setEnabled(false);
            cvvInput.setEnabled(false);
        } else {
            cardNumberInput.setEnabled(true);
            cardNumberInput.setFocusableInTouchMode(true);
            cardNumberInput.setFocusable(true);
            expiryDateText.setEnabled(true);
            ownerText.setEnabled(true);
            cvvInput.setEnabled(true);
        }
    }

    /**
     * get the editable option value
     *
     * @return true if the card is editable
     */
    public boolean getIsEditable() {
        return editable;
    }

    /**
     * Set the favourite flag
     *
     * @param isFavourite
     */
    public void setIsFavourite(boolean isFavourite) {
        this.favourite = isFavourite;
        // When the icon exists, its visibility follows the flag.
        if (favouriteIcon != null) {
            favouriteIcon.setVisibility(this.favourite ? VISIBLE : GONE);
            refresh();
        }
    }

    /**
     * @return true if the card is favourite
     */
    public boolean getIsFavourite() {
        return this.favourite;
    }

    /**
     * Builds the shown number from cardNumberFormat: 0 returns it unchanged, 1 adds three masked
     * groups before the last four, 2 adds one, and 3 and 4 are fixed masks of * or X. For
     * 1234567812345678, format 1 gives "**** **** **** 5678" and format 2 gives "**** 5678".
     */
    private String maskCardNumber(String cardNumber) {
        if (cardNumber == null) {
            cardNumber = "";
        }
        String formattedNumber;
        switch (getCardNumberFormat()) {
            case 0:
                formattedNumber = cardNumber;
                break;
            case 1:
                // A number shorter than four characters becomes "**** ****", whose last four are
                // "****". So "12" in format 1 gives "**** **** **** ****".
                if (cardNumber.length() < 4) {
                    cardNumber = "**** ****";
                }

                formattedNumber = "**** **** **** " +
                        cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
                break;
            case 2:
                if (cardNumber.length() < 4) {
                    cardNumber = "**** ****";
                }

                formattedNumber = "**** " +
                        cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
                break;
            case 3:
                formattedNumber = "**** **** **** ****";
                break;
            case 4:
                formattedNumber = "XXXX XXXX XXXX XXXX";
                break;
            default:
                // Reached by any format outside 0 to 4, which loadAttributes can store without the
                // range check.
                formattedNumber = "**** ****";
                break;
        }

        return formattedNumber;
    }


    /**
     * Public like cardNumberInput; its watcher feeds the padded cvv into cvvText.
     */
    public EditText cvvInput;
    private AutofitTextView cvvText;

    /**
     * Called on each keystroke of the number input. It pads the typed text with X to 16 characters
     * and hands the result to CardNumberFormatter with a space separator, so "1234" becomes
     * "1234XXXXXXXXXXXX" before grouping. Text of 16 or more characters is not padded. The grouped
     * string replaces cardNumberPan, so getCardNumberPan returns it.
     */
    public void setEditCardNumber(String cardNumber) {
        this.cardNumberPan = cardNumber != null ? cardNumber : "";
        for (int i = cardNumberPan.length(); i < 16; i++) {
            cardNumberPan += "X";
        }

        cardNumberPan = CardNumberFormatter.formatWithSeparator(cardNumberPan, " ");
        cardNumberText.setText(cardNumberPan);
    }

    /**
     * As a side effect, stores the raw cvv (null as empty) in this.cvv; returns
     * CardNumberFormatter.padWithX of the argument.
     */
    public String formatCvv(String cvv) {
        this.cvv = cvv != null ? cvv : "";

        String formattedCvv = CardNumberFormatter.padWithX(cvv);
        return formattedCvv;
    }

    /**
     * Sets the colour of the loader wheel; setPosteCardType calls it for each palette except type
     * 1.
     */
    public void setProgressColor(@ColorInt int color) {
        progressWheel.setBarColor(color);
    }

    public void showLoader() {
        loaderContainer.setVisibility(VISIBLE);
    }

    public void hideLoader() {
        loaderContainer.setVisibility(GONE);
    }

    /**
     * The loading state is read straight from the loader's visibility, so no separate flag has to
     * be kept in step.
     */
    public boolean isLoading() {
        return loaderContainer.getVisibility() == VISIBLE;
    }

    /**
     * Null or empty gives "None". An exact match of the first network name is kept, and any other
     * non-empty value maps to the other name getCardTypeDrawable accepts, so the result never
     * makes that method throw.
     */
    public static String mapCardType(String s) {
        String cardtype = "None";
        if (!TextUtils.isEmpty(s)) {
            cardtype = s.equals("Mastercard") ? "Mastercard" : "Visa Electron";
        }
        return cardtype;
    }

    /**
     * Mirrors getPosteCardLogo: type 2 depends on hasSim, type 3 uses the same label resource as
     * type 2 without a SIM, and values outside 0 to 5 throw.
     */
    public String getPosteCardLabel(int cardType) {
        String label;
        switch (cardType) {
            case 0:
                label = getResources().getString(R.string.postepay);
                break;
            case 1:
                label = getResources().getString(R.string.postepay);
                break;
            case 2:
                if (hasSim)
                    label = getResources().getString(R.string.postepay_connect);
                else
                    label = getResources().getString(R.string.postepay_evolution);
                break;
            case 4:
                label = getResources().getString(R.string.postepay);
                break;
            case 3:
                label = getResources().getString(R.string.postepay_evolution);
                break;
            case 5:
                label = getResources().getString(R.string.postepay);
                break;
            default:
                //noinspection ThrowableInstanceNeverThrown
                throw new UnsupportedOperationException("CardPosteType: " + cardType +
                        "  is not supported. Use `CardPosteType.*` or `CardPosteType.AUTO` if unknown"
                );
        }
        return label;
    }

    @DrawableRes
    public int getFavouriteIconRes(int cardType) {
        switch (cardType) {
            case 0:
                return R.drawable.ic_fav_card_black;
            case 1:
                return R.drawable.ic_fav_card_yellow;
            case 2:
                return R.drawable.ic_fav_card_yellow;
            case 4:
                return R.drawable.ic_fav_card_yellow;
            case 3:
                return R.drawable.ic_fav_card_yellow;
            case 5:
                return R.drawable.ic_fav_card_yellow;
            default:
                return R.drawable.ic_fav_card_yellow;
        }
    }

}
