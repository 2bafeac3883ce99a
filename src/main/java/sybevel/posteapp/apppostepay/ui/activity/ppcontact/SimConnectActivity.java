/*
 * Shows a SIM summary screen: a header with the last digits of the number and the balance, and a
 * SimConnectFragment below it. The data comes from the ConnectManager singleton. If that singleton
 * holds no connect info yet, onCreate asks the server for it through requestCredentials. On
 * success, loadCardDetails fills the header and shows the fragment. On failure, a dialog is shown
 * whose button closes the activity. onResume repeats the request whenever the singleton's
 * connected flag is set.
 */
package sybevel.posteapp.apppostepay.ui.activity.ppcontact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.connect.CredentialsConnectBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.CruscottoConnectRequest;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.AssistenzaActivity;
import sybevel.posteapp.apppostepay.ui.fragment.ppcontact.SimConnectFragment;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class SimConnectActivity extends BaseActivity {

    /**
     * These views are bound in onCreate from activity_sim_connect, and refreshViews needs all of
     * them before its first call.
     */
    private CustomTextView numberText, balanceText, titleText;
    private RelativeLayout detailContainer;
    private LinearLayout mainContainer;
    private ImageView closeButton, assistanceButton;
    private String cardAlias;
    /**
     * Both strings start empty, so the first refreshViews shows just the label and a blank balance
     * until data arrives.
     */
    private String numberSuffix = "";
    private String balance = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        numberText = (CustomTextView) findViewById(R.id.tv_sim_numero);
        balanceText = (CustomTextView) findViewById(R.id.tv_sim_balance);
        titleText = (CustomTextView) findViewById(R.id.toolbar_title);
        detailContainer = (RelativeLayout) findViewById(R.id.container_toolbar_detail);
        mainContainer = (LinearLayout) findViewById(R.id.detail_container);
        closeButton = (ImageView) findViewById(R.id.ic_close);
        assistanceButton = (ImageView) findViewById(R.id.assistenza);
        cardAlias = getIntent().getStringExtra("extra_alias_carta");
        // The header is drawn once before any data is known, and this also makes the main
        // container visible.
        refreshViews();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        assistanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SimConnectActivity.this, AssistenzaActivity.class));
            }
        });
        // Info already held by the singleton is reused without a network call.
        if (ConnectManager.getInstance().getConnectInfo() == null) {
            requestCredentials();
        } else {
            loadCardDetails();
        }

    }

    private void loadCardDetails() {
        // This runs only where connect info was just checked to be non-null. For example, msisdn
        // "3471234567" becomes "567", while a value of three characters or fewer is kept as is.
        String suffix = ConnectManager.getInstance().getConnectInfo().getMsisdn();
        // only the last three digits of the number are shown
        numberSuffix = !TextUtils.isEmpty(suffix) && suffix.length() > 3 ? suffix.substring(suffix.length() - 3, suffix.length()) : suffix;
        balance = ConnectManager.getInstance().getConnectInfo().getTotalAmount2();
        // The header is updated before the fragment is placed, so both show the same loaded data.
        refreshViews();
        showConnectFragment();
    }

    private void refreshViews() {
        // The number label and the toolbar title get the same text, the sim_connect string
        // followed by a space and the suffix.
        numberText.setText(getString(R.string.sim_connect) + " " + numberSuffix);
        titleText.setText(getString(R.string.sim_connect) + " " + numberSuffix);
        balanceText.setText(balance);
        setContentVisible(true);
    }

    private void showConnectFragment() {
        SimConnectFragment fragment = new SimConnectFragment();
        FragmentNavigator.replaceOrAddFragment(this, R.id.container, SimConnectFragment.class.getName(), fragment, false, false);
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before requesting, so each time it is set it causes exactly one
        // reload on resume.
        if (ConnectManager.getInstance().getConnected()) {
            ConnectManager.getInstance().setConnected(false);
            requestCredentials();
        }
    }

    /**
     * The two containers are exclusive: true shows the main one and hides the detail one, and
     * false does the reverse.
     */
    public void setContentVisible(boolean visible) {
        mainContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        detailContainer.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }

    public String getCardAlias() {
        return cardAlias;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment) {
            ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void requestCredentials() {
        // The loading indicator is hidden first thing in the callback, whatever the outcome.
        DialogUtils.showLoading(this);
        CruscottoConnectRequest request = new CruscottoConnectRequest();
        CredentialsConnectBodyRequest body = new CredentialsConnectBodyRequest();
        body.setImei("");
        body.setAliasPp(getCardAlias());
        request.setBody(body);
        ConnectManager.getInstance().loadConnectInfo(this, request, new ConnectManager.ConnectCallback() {
            @Override
            public void onResult(boolean success, String status, String error) {
                DialogUtils.hideLoading();
                // The non-null check is needed because loadCardDetails reads the info without
                // checking it.
                if (success && ConnectManager.getInstance().getConnectInfo() != null) {
                    loadCardDetails();
                } else {
                    // A non-empty status is shown as the dialog text; otherwise the generic
                    // connection error appears. In both cases the dialog button finishes the
                    // activity.
                    if (!TextUtils.isEmpty(status)) {
                        DialogUtils.showDialogWithButton(SimConnectActivity.this, getString(R.string.avviso), status, getString(R.string.chiudi), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        });
                    } else {
                        DialogUtils.showConnectionError(SimConnectActivity.this, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected int getPosteToolbarId() {
        // Unlike the other screens, no Poste toolbar id is given; the header uses its own title,
        // close and assistance views.
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sim_connect;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

}
