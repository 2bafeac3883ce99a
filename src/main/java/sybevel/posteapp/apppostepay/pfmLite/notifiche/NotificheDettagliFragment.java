/*
 * Shows the settings for one notification option, passed in as a FilterItem. The user can turn its
 * push subscription on or off and, depending on the option's type code from getCount(), open a
 * threshold editor or choose between two category rows. onViewCreated reads the option from the
 * arguments, and onResume rebuilds the switch, its listener and the visible rows from it. A switch
 * change goes through toggleSubscription, which loads user events if the manager has none yet.
 * subscribeUserEvents then sends the change; only on success is the option's selected flag
 * updated, and otherwise the switch is put back from that flag.
 */
package sybevel.posteapp.apppostepay.pfmLite.notifiche;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.meniga.sdk.models.userevents.MenigaUserEvent;
import com.meniga.sdk.providers.tasks.Continuation;
import com.meniga.sdk.providers.tasks.Task;

import java.util.List;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.pfmLite.PfmManager;
import sybevel.posteapp.apppostepay.pfmLite.model.FilterItem;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class NotificheDettagliFragment extends BaseFragment {


    private static final String TAG = NotificheDettagliFragment.class.getSimpleName();
    /**
     * Read from the "ARG_OPZIONE" argument. When it is null, setupSwitch shows a connection error
     * dialog whose button leaves the screen, and no listener or rows are set up.
     */
    private FilterItem option;
    /**
     * Set in onAttach only when the host is a NotifichePreferitoActivity. The toolbar title, error
     * dialogs, money formatting and threshold navigation all go through it.
     */
    private NotifichePreferitoActivity activity;

    @BindView(R.id.switchCompat)
    SwitchCompat mSwitch;
    @BindView(R.id.tv_consenti)
    CustomTextView mTvTitle;
    @BindView(R.id.tv_descrizione_top)
    CustomTextView mTvDescrizioneTop;
    @BindView(R.id.soglia_container)
    RelativeLayout mRlSoglia;
    @BindView(R.id.tv_soglia)
    CustomTextView mTvSoglia;
    @BindView(R.id.tv_cifra)
    CustomTextView mTvCifra;
    @BindView(R.id.ic_matita)
    ImageView mMatita;
    @BindView(R.id.tv_descrizione)
    CustomTextView mTvDescrizione;
    @BindView(R.id.bottom_container_categoria)
    LinearLayout mLlCategoria;
    @BindView(R.id.tutti_container)
    RelativeLayout mRlTutti;
    @BindView(R.id.prelievi_container)
    RelativeLayout mRlPrelievi;
    @BindView(R.id.tv_descrizione_tutti)
    CustomTextView mTvTutti;
    @BindView(R.id.tv_descrizione_solo_prelievi)
    CustomTextView mTvPrelievi;
    @BindView(R.id.tutti_check)
    ImageView mCheckTutti;
    @BindView(R.id.prelievi_check)
    ImageView mCheckPrelievi;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof NotifichePreferitoActivity)
            this.activity = (NotifichePreferitoActivity) context;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.debug(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // getArguments() is used directly, so the fragment must be created with an arguments
        // Bundle.
        option = (FilterItem) getArguments().getSerializable("ARG_OPZIONE");

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pfm_notifiche_dettaglio;
    }

    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume");
        super.onResume();

        // Runs on every resume, so any change made to option while away, such as a new threshold
        // value, is shown again.
        setupSwitch();

        if (option != null) {
            activity.setupToolbar(option.getLabel());
        }

    }


    @Override
    public void onDestroyView() {
        Logger.debug(TAG, "onDestroyView");
        super.onDestroyView();

    }

    private void setupSwitch() {
        if (option != null) {
            // setChecked runs while a listener from an earlier call may still be attached. The
            // failure path below clears it first so that restoring the switch does not start
            // another subscription call.
            mSwitch.setChecked(option.isSelected());
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean checked) {

                    // The subscription result, not the switch, decides the saved state:
                    // option.setSelected is only called after the server reports success.
                    toggleSubscription(checked, new PfmManager.BooleanCallback() {
                        @Override
                        public void onResult(boolean success) {

                            if (success) {
                                option.setSelected(checked);
                                updateVisibility(checked);
                            } else {
                                // Restore the switch to the saved state without calling the listener.
                                mSwitch.setOnCheckedChangeListener(null);
                                // Calling setupSwitch again resets the switch to
                                // option.isSelected() and attaches a fresh listener. For example,
                                // turning it on when the call fails leaves isSelected() false, so
                                // the switch goes back to off.
                                setupSwitch();
                                PosteDialogs.showConnectionErrorDialog(activity, null);
                            }
                        }
                    });
                }
            });
            // On first setup the rows follow the switch, which was just set from
            // option.isSelected().
            updateDescriptionVisibility();
            updateVisibility(mSwitch.isChecked());
        } else {
            PosteDialogs.showConnectionErrorDialog(activity, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Without an option there is nothing to show, so dismissing the error goes
                    // back through the host activity.
                    activity.onBackPressed();
                }
            });
        }
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    /**
     * When no user events are cached they are loaded first, and the subscription follows whatever
     * the load result. If the load left no events of this type, subscribeUserEvents reports false.
     */
    private void toggleSubscription(final boolean subscribe, final PfmManager.BooleanCallback callback) {

        if (PfmManager.getInstance().getUserEventList() == null) {
            PfmManager.getInstance().loadUserEvents(PostePayApplication.getInstance(), new PfmManager.BooleanCallback() {
                @Override
                public void onResult(boolean success) {

                    subscribeUserEvents(subscribe, callback);
                }
            });
        } else {
            subscribeUserEvents(subscribe, callback);
        }
    }

    private void subscribeUserEvents(boolean subscribe, final PfmManager.BooleanCallback callback) {
        // option.getCount() is used as the event type key for the lookup.
        List<MenigaUserEvent> userEventList = PfmManager.getInstance().getUserEventsByType(option.getCount());
        // With no events of this type nothing is sent and the callback reports failure.
        if (userEventList != null && userEventList.size() > 0) {
            // Subscribes every event of this type at once to the "Push" channel; subscribe false
            // unsubscribes them.
            MenigaUserEvent.subscribe(userEventList, subscribe, "Push", "").getTask().continueWith(new Continuation<Void, Object>() {
                @Override
                public Object then(Task<Void> task) throws Exception {

                    // Success needs the task to be both completed and not faulted; a cancelled
                    // task reports false.
                    callback.onResult(!task.isFaulted() && task.isCompleted());
                    return null;
                }
            });
        } else {
            Logger.debug(TAG, "UserEvent non presente. Il tasto non fa chiamate. TOFIX");
            callback.onResult(false);
        }
    }

    private void updateDescriptionVisibility() {

        // Only types 0 and 1 hide the top description; for every other code its visibility is left
        // as the layout set it.
        switch (option.getCount()) {
            // types with a minimum threshold
            case 0:
            case 1:

                mTvDescrizioneTop.setVisibility(View.GONE);

                break;
        }
    }

    private void updateVisibility(boolean checked) {
        // Type codes outside 0 to 5 change nothing here, so the threshold and category sections
        // keep their layout visibility.
        switch (option.getCount()) {
            // types with a minimum threshold
            case 0:
            case 1:

                mRlSoglia.setVisibility(checked ? View.VISIBLE : View.GONE);
                mLlCategoria.setVisibility(View.GONE);

                // The stored value is multiplied by 100 before formatting. For example, a value of
                // 50 is passed as 5000.
                mTvCifra.setText(MoneyFormatter.formatBalanceWhole(activity, (option.getValue() * 100)));

                // The listener is replaced on each call. It opens the threshold fragment with the
                // same option object under "ARG_OPZIONE".
                mRlSoglia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotificheSogliaMinimaFragment nextFragment = new NotificheSogliaMinimaFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ARG_OPZIONE", option);
                        nextFragment.setArguments(bundle);
                        FragmentNavigator.replaceFragment(activity, R.id.container, NotificheSogliaMinimaFragment.class.getName(), nextFragment, false, true);
                    }
                });

                break;

            // type with a category choice
            case 3:
                mRlSoglia.setVisibility(View.GONE);
                mLlCategoria.setVisibility(checked ? View.VISIBLE : View.GONE);
                setupCategoryRows();
                break;

            // types without further settings
            case 2:
            case 4:
            case 5:
                mRlSoglia.setVisibility(View.GONE);
                mLlCategoria.setVisibility(View.GONE);

                break;
        }
    }

    private void setupCategoryRows() {
        // option.isEnabled() picks the row: true checks "tutti" and false checks "prelievi", so
        // exactly one check is visible.
        mCheckTutti.setVisibility(option.isEnabled() ? View.VISIBLE : View.GONE);
        mCheckPrelievi.setVisibility(!option.isEnabled() ? View.VISIBLE : View.GONE);

        mTvTutti.setText(getResources().getString(R.string.pfm_notifiche_descrizione_tutti));
        mTvPrelievi.setText(getResources().getString(R.string.pfm_notifiche_descrizione_prelievi));

        mRlTutti.setClickable(true);
        mRlTutti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckTutti.setVisibility(View.VISIBLE);
                mCheckPrelievi.setVisibility(View.GONE);

                // Row clicks only change option and the checks. No subscription call is made here.
                option.setEnabled(true);
            }
        });

        mRlPrelievi.setClickable(true);
        mRlPrelievi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckTutti.setVisibility(View.GONE);
                mCheckPrelievi.setVisibility(View.VISIBLE);

                option.setEnabled(false);
            }
        });

    }
}
