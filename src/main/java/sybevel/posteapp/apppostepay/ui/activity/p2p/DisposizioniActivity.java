/*
 * Routes a payment flow by reading "alias" and the "ONBOARDINGUSECASE" code from the launching
 * intent. It places the matching fragment in the container, forwards to AcquistaActivity, or
 * finishes when the alias is empty or the code is unknown. Each accepted alias sends a Swrve
 * "Payment.started" event, and several codes also send a report. After that, the activity passes
 * back presses and permission results to the fragment in the container, and hides the loading
 * dialog when a launched activity returns cancelled.
 */
package sybevel.posteapp.apppostepay.ui.activity.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.AcquistaActivity;
import sybevel.posteapp.apppostepay.ui.fragment.IndirizzoFragment;
import sybevel.posteapp.apppostepay.ui.fragment.p2p.PeerToPeerFragment;
import sybevel.posteapp.apppostepay.ui.fragment.p2p.bonifico.BonificoFragment;
import sybevel.posteapp.apppostepay.ui.fragment.p2p.postagiro.PostagiroFragment;
import sybevel.posteapp.apppostepay.ui.fragment.p2p.ricarica_telefonica.RicaricaTelefonicaFragment;
import sybevel.posteapp.apppostepay.ui.fragment.p2p.ricaricapostepay.RicaricaPostePayFragment;
import sybevel.posteapp.apppostepay.utils.AppTexts;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class DisposizioniActivity extends BaseActivity {

    /**
     * Card alias from the intent; a missing or empty value makes onCreate finish straight away.
     */
    private String alias;
    /**
     * Use-case code from the intent; it is 3 when the extra is absent.
     */
    private int onboardingUseCase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        alias = getIntent().getStringExtra("alias");
        onboardingUseCase = getIntent().getIntExtra("ONBOARDINGUSECASE", 3);
        if (!TextUtils.isEmpty(alias)) {

            // Both values go into one bundle that is given to whichever fragment the switch picks.
            Bundle bundle = new Bundle();
            bundle.putString("alias", alias);
            bundle.putInt("ONBOARDINGUSECASE", onboardingUseCase);

            Map<String, String> params = new HashMap<>();
            params.put(AppTexts.useCaseKey, AppTexts.titleForCode(this, onboardingUseCase));
            // The event is sent before the switch, so it also goes out for codes that reach
            // default and finish at once.
            SwrveManager.getInstance().sendEvent(this, "Payment.started", params);

            // Example: alias "X" with no code extra gives 3, so PeerToPeerFragment is shown and no
            // report is sent. Codes 32, 20 and 21 also send no report, and only 23, 4, 5, 7 and 6
            // do.
            switch (onboardingUseCase) {
                case 23:
                    RicaricaPostePayFragment ricaricaFragment = new RicaricaPostePayFragment();
                    // This is the same fragment as code 4 and sends the same report, but
                    // "ricaricami" is set to true.
                    bundle.putBoolean("ricaricami", true);
                    ricaricaFragment.setArguments(bundle);
                    FragmentNavigator.replaceOrAddFragment(this, R.id.container, RicaricaPostePayFragment.class.getName(), ricaricaFragment, false, false);
                    ReportController.sendReport(AnalyticsPageNames.sendPageUrl, AnalyticsPageNames.tapTopUpOtherPostepay, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));

                    break;
                case 3:
                    PeerToPeerFragment ptpFragment = new PeerToPeerFragment();
                    ptpFragment.setArguments(bundle);
                    FragmentNavigator.replaceOrAddFragment(this, R.id.container, PeerToPeerFragment.class.getName(), ptpFragment, false, false);
                    break;
                case 4:
                    RicaricaPostePayFragment fragment = new RicaricaPostePayFragment();
                    fragment.setArguments(bundle);
                    FragmentNavigator.replaceOrAddFragment(this, R.id.container, RicaricaPostePayFragment.class.getName(), fragment, false, false);
                    ReportController.sendReport(AnalyticsPageNames.sendPageUrl, AnalyticsPageNames.tapTopUpOtherPostepay, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
                    break;
                case 5:
                    RicaricaTelefonicaFragment raricaTelFragment = new RicaricaTelefonicaFragment();
                    raricaTelFragment.setArguments(bundle);
                    FragmentNavigator.replaceOrAddFragment(this, R.id.container, RicaricaTelefonicaFragment.class.getName(), raricaTelFragment, false, false);
                    ReportController.sendReport(AnalyticsPageNames.sendPageUrl, AnalyticsPageNames.tapPhoneTopUp, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
                    break;
                case 7:
                    PostagiroFragment postagiroFragment = new PostagiroFragment();
                    postagiroFragment.setArguments(bundle);
                    FragmentNavigator.replaceOrAddFragment(this, R.id.container, PostagiroFragment.class.getName(), postagiroFragment, false, false);
                    ReportController.sendReport(AnalyticsPageNames.sendPageUrl, AnalyticsPageNames.tapPostagiro, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
                    break;
                case 6:
                    BonificoFragment bonificoFragment = new BonificoFragment();
                    bonificoFragment.setArguments(bundle);
                    FragmentNavigator.replaceOrAddFragment(this, R.id.container, BonificoFragment.class.getName(), bonificoFragment, false, false);
                    ReportController.sendReport(AnalyticsPageNames.sendPageUrl, AnalyticsPageNames.tapSendTransfer, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));

                    break;
                case 20:
                case 21:
                    Intent intent = new Intent(this, AcquistaActivity.class);
                    // extra_crediti is true for 20 and false for 21. finish() removes this
                    // activity, so going back from AcquistaActivity does not land here.
                    intent.putExtra("extra_crediti", onboardingUseCase == 20);
                    intent.putExtra("extra_alias_carta", alias);
                    startActivity(intent);
                    finish();
                    break;
                case 32:
                    IndirizzoFragment indirizzoFragment = new IndirizzoFragment();
                    indirizzoFragment.setArguments(bundle);
                    FragmentNavigator.replaceOrAddFragment(this, R.id.container, IndirizzoFragment.class.getName(), indirizzoFragment, false, false);
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            // Without an alias the activity closes without showing anything or sending the event.
            finish();
        }
    }

    @Override
    public void setCustomTitle(String customTitle) {
        getPosteToolbar().setTitleText(customTitle);
    }

    @Override
    public void onBackPressed() {
        // The fragment in the container is asked first. Only a BaseFragment that returns true from
        // onSupportBackPressed stops the default back behaviour.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment) {

            BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            boolean handledHere = baseFragment.onSupportBackPressed(null);
            if (handledHere) return;

        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results reach the base class first and are then forwarded to the fragment currently in
        // the container.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            baseFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dispositive;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home triggers onBackPressed, and the call still falls through to super, whose return
        // value is passed back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result, whatever the request code, hides the loading dialog so it does not
        // stay on screen.
        if (resultCode == RESULT_CANCELED) {
            DialogUtils.hideLoading();
        }
    }
}
