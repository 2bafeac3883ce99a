/*
 * Shows the detail of one transaction opened from a notification. onViewCreated reads the
 * transaction from the TransactionSelection argument and resolves its category. If the category is
 * not found, the categories are loaded once and the lookup is retried before populateViews fills
 * in the title, type, icon, description and amount. chiudi, bound to both buttons, is also the
 * exit for every failed step. It sets an OK result with both "le tue spese" flags false and
 * finishes the host activity.
 */
package sybevel.posteapp.apppostepay.pfmLite.notifiche;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meniga.sdk.models.categories.MenigaCategory;
import com.meniga.sdk.models.transactions.MenigaTransaction;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.pfmLite.PfmManager;
import sybevel.posteapp.apppostepay.pfmLite.PfmUtils;
import sybevel.posteapp.apppostepay.pfmLite.model.TransactionSelection;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class NotificheDispositiveFragment extends BaseFragment {

    private static final String TAG = NotificheDispositiveFragment.class.getPackage().getName() + "." + NotificheDispositiveFragment.class.getSimpleName();
    MenigaTransaction transaction;
    /**
     * Set in onAttach only for a NotificheDispositiveActivity host. populateViews, chiudi and the
     * category load use it without a check.
     */
    private NotificheDispositiveActivity activity;
    /**
     * Holds the negation of getIsUncleared(), so it is true for a transaction that is not
     * uncleared.
     */
    private boolean uncleared;

    @BindView(R.id.view_nonconta)
    ConstraintLayout view_nonconta;
    @BindView(R.id.sfondo)
    ImageView sfondo;
    @BindView(R.id.tv_descrizione)
    CustomTextView tv_descrizione;
    @BindView(R.id.tv_amount)
    CustomTextView tv_amount;
    MenigaCategory category;
    MenigaCategory subCategory;
    int colorPositive;
    int colorBlue;
    int colorNegative;
    @BindView(R.id.tv_tipo)
    CustomTextView tv_tipo;
    @BindView(R.id.bt_vedi)
    CustomDrawMeButton bt_vedi;
    @BindView(R.id.bt_chiudi)
    CustomDrawMeButton bt_chiudi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The colors are read here, before onViewCreated, because populateViews picks from them
        // for the icon background and the amount.
        colorPositive = ContextCompat.getColor(getActivity(), R.color.EntratePFM);
        colorBlue = ContextCompat.getColor(getActivity(), R.color.blue_poste);
        colorNegative = ContextCompat.getColor(getActivity(), R.color.darkGrey);

        return this.view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notifiche_dispositve;
    }


    @Override
    public void onAttach(Context context) {
        Log.v(TAG, "onAttach");
        super.onAttach(context);

        if (context instanceof NotificheDispositiveActivity)
            this.activity = (NotificheDispositiveActivity) context;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Both the arguments and the TransactionSelection must be present. A selection with a null
        // transaction closes the screen at once.
        transaction = ((TransactionSelection) getArguments().getSerializable("EXTRA_DETTAGLIOMOVIMENTO")).getTransaction();
        if (transaction == null) {
            chiudi();
            return;
        }

        category = PfmUtils.findCategory(transaction.getCategoryId(), true);
        subCategory = PfmUtils.findCategory(transaction.getCategoryId(), false);

        // One retry only: after loading the categories, a second failed lookup or a failed load
        // closes the screen.
        if (category == null) {
            PfmManager.getInstance().loadCategories(activity, new PfmManager.BooleanCallback() {
                @Override
                public void onResult(boolean ok) {
                    if (ok) {
                        category = PfmUtils.findCategory(transaction.getCategoryId(), true);
                        subCategory = PfmUtils.findCategory(transaction.getCategoryId(), false);

                        if (category != null) {
                            populateViews();
                        } else {
                            chiudi();
                        }
                    } else {
                        chiudi();
                    }
                }
            });
        } else {
            populateViews();
        }
    }

    private void populateViews() {

        // The title prefers the "DesBrevCaus" value from the parsed data. For example, "  " trims
        // to empty, so "DesOrigCau" is used for both the toolbar title and tv_tipo.
        String name = PfmUtils.findValueByKey(transaction.getParsedData(), "DesBrevCaus");
        if (name != null && !TextUtils.isEmpty(name.trim())) {
            activity.getPosteToolbar().setTitleText(name);
            tv_tipo.setText(name);
        } else {
            activity.getPosteToolbar().setTitleText(PfmUtils.findValueByKey(transaction.getParsedData(), "DesOrigCau"));
            tv_tipo.setText(PfmUtils.findValueByKey(transaction.getParsedData(), "DesOrigCau"));
        }

        uncleared = !transaction.getIsUncleared();

        // view_nonconta is shown only for transactions whose getIsUncleared() is true.
        view_nonconta.setVisibility(uncleared == true ? View.GONE : View.VISIBLE);

        // Only category id 12 gets the income color as icon background; every other category gets
        // blue.
        sfondo.setBackgroundColor((category.getId() == 12) ? colorPositive : colorBlue);
        sfondo.setImageResource(PfmUtils.getCategoryIconResource(transaction.getCategoryId(), 4));

        tv_descrizione.setText(transaction.getOriginalText());

        // limit the description to three lines, ending with "..."
        tv_descrizione.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on first layout so the truncation runs once; the
                // setText below would otherwise trigger another layout pass.
                tv_descrizione.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (tv_descrizione.getLineCount() > 3) {

                    int lastVisibleLineIndex = 2;
                    // getLineEnd of line index 2 is the character offset just after the third
                    // line.
                    int endIndex = tv_descrizione.getLayout().getLineEnd(lastVisibleLineIndex);

                    // Three characters are dropped and "..." added, so the text keeps the same
                    // length as three full lines. For example, with endIndex 120, characters 0 to
                    // 116 are kept and the result is 120 characters long. endIndex must be at
                    // least 3.
                    CharSequence ms = tv_descrizione.getText().subSequence(0, endIndex - 3) + "...";
                    tv_descrizione.setText(ms);
                }

            }
        });

        tv_amount.setText(MoneyFormatter.formatSignedAmount(activity, transaction.getAmount().floatValue(), null));
        // Zero counts as positive and gets the income color; only negative amounts use dark grey.
        tv_amount.setTextColor(transaction.getAmount().floatValue() >= 0.0F ? colorPositive : colorNegative);
    }


    @OnClick({R.id.bt_vedi, R.id.bt_chiudi})
    public void chiudi() {
        Intent intent = new Intent();
        intent.putExtra("show_le_tue_spese", false);
        intent.putExtra("show_le_tue_spese_from_notifica", false);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public boolean onSupportBackPressed(Bundle bundle) {

        // Back finishes the host directly and returns true, without the result that chiudi sets.
        getActivity().finish();
        return true;
    }

}
