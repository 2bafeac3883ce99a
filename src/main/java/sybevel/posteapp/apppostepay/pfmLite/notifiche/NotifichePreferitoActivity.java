/*
 * Hosts NotifichePreferitoFragment and owns the list of notification options the fragment shows.
 * onCreate builds two options, one for incoming and one for outgoing money, before adding the
 * fragment, so getOptions() already has them when the fragment attaches. The fragment calls
 * loadEventSettings() after PfmManager has loaded user events; that method fills each option's
 * selected state and threshold in place. Back presses and activity results go to the fragment in
 * R.id.container when it is a BaseFragment.
 */
package sybevel.posteapp.apppostepay.pfmLite.notifiche;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meniga.sdk.models.userevents.MenigaUserEvent;
import com.meniga.sdk.models.userevents.UserEventSetting;
import com.meniga.sdk.models.userevents.UserEventSubscription;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.pfmLite.PfmManager;
import sybevel.posteapp.apppostepay.pfmLite.model.FilterItem;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class NotifichePreferitoActivity extends BaseActivity {


    private static final String TAG = "NotifichePreferitoActivity";

    private NotifichePreferitoFragment fragment;
    /**
     * The fragment holds this same list instance, so values set by loadEventSettings() show up in
     * its adapter without copying.
     */
    ArrayList<FilterItem> options;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Must run before the fragment is created, because the fragment reads getOptions() in
        // onAttach.
        loadOptions();
        fragment = new NotifichePreferitoFragment();
        Bundle bundle = new Bundle();
        // The tutorial flag passes from the launching intent to the fragment arguments, defaulting
        // to false when the extra is absent.
        bundle.putBoolean(NotifichePreferitoFragment.ABILITA_NOTIFICHE_FROM_TUTORIAL,getIntent().getBooleanExtra(NotifichePreferitoFragment.ABILITA_NOTIFICHE_FROM_TUTORIAL,false));
        fragment.setArguments(bundle);
        FragmentNavigator.replaceOrAddFragment(this, R.id.container, NotifichePreferitoFragment.class.getName(), fragment, false, false);

    }

    /**
     * The back press is consumed only when the container fragment is a BaseFragment whose
     * onSupportBackPressed returns true; otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        // Se il Fragment implementa il metodo onSupportBackPressed() e lo utilizza per
        // intercettare il click, non facciamo niente, altrimenti passa il click
        // all'activity
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null
                && getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment
                && ((BaseFragment)getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null))
            return;
        super.onBackPressed();
    }

    /**
     * The toolbar arrow calls onBackPressed(), so it follows the same fragment-first rule as the
     * system back key.
     */
    public void setupToolbar(String nomeCategoria)   {
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, R.string.acs_toolbar_back);
        getPosteToolbar().setTitleText(nomeCategoria);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_toolbar_container;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    /**
     * Rebuilds the list with both options unselected and valued 0. The count field acts as the
     * option's type key: 0 for incoming and 1 for outgoing, later used to fetch events and pick
     * the threshold setting.
     */
    public void loadOptions() {
        options = new ArrayList<>();
        FilterItem opzioneEntrate = new FilterItem(getString(R.string.pfm_tipo_notifiche_entrata), false, 0);
        options.add(opzioneEntrate);
        FilterItem opzioneUscite = new FilterItem(getString(R.string.pfm_tipo_notifiche_uscite), false, 1);
        options.add(opzioneUscite);
    }

    public void loadEventSettings() {
        // Options whose event list is null or empty keep their current values.
        for (FilterItem opzione : options)  {

            List<MenigaUserEvent> events = PfmManager.getInstance().getUserEvents(opzione.getCount());
            if (events == null || events.size() <= 0) continue;

            for (MenigaUserEvent event : events) {
                // Selection is overwritten for each event, so with several events the last one's
                // push subscription decides.
                boolean push = hasPushSubscription(event);
                opzione.setSelected(push);

                if (opzione.getCount() == 0  ||
                        opzione.getCount() == 1){
                    for (UserEventSetting setting : event.getSettings()) {
                        // The setting name depends on the option key: 0 matches
                        // DepositAboveThresholdValue and 1 matches ExpensesAboveThresholdValue.
                        // For example, a setting value "50" on option 1's expenses setting gives
                        // setValue(50).
                        if (setting.getIdentifier().equals((opzione.getCount() == 0) ? "DepositAboveThresholdValue" : "ExpensesAboveThresholdValue"))
                            opzione.setValue(Integer.parseInt(setting.getValue()));
                    }
                }
            }
        }
    }

    /**
     * The first subscription on the "Push" channel decides the result; an event with no such
     * channel counts as not subscribed.
     */
    private boolean hasPushSubscription(MenigaUserEvent event) {
        for (UserEventSubscription subscription : event.getSubscriptions()) {
            if (subscription.getChannelName().equals("Push"))
                return subscription.getSubscribed();
        }

        return false;
    }

    public List<FilterItem> getOptions() {
        return options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment instanceof BaseFragment)
            ((BaseFragment)fragment).onActivityResult(requestCode, resultCode, data);
    }
}
