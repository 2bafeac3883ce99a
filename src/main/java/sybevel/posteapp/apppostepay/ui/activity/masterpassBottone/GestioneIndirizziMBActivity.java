/*
 * Hosts the address list fragment for a chosen address type and passes it the shipping selection
 * read from the intent. onCreate reads the invoicing flag, the type, the shipping id and list, and
 * the disabled flag. showAddressFragment then derives invoice mode from the type and builds the
 * fragment's arguments. onResume picks the title from that invoice mode, so it relies on
 * showAddressFragment having run first. Back presses are offered to the fragment first.
 */
package sybevel.posteapp.apppostepay.ui.activity.masterpassBottone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel;
import sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.AggiungiIndirizzoMBFragment;
import sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.GestioneIndirizziMBFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class GestioneIndirizziMBActivity extends BaseActivity {


    /**
     * A public, non-final static key, used both to read the type from the intent and to pass it to
     * the fragment.
     */
    public static String tipoIndirizzo = "tipo_indirizzo";
    private boolean invoiceMode;
    private boolean selected = false;
    private int addressType = 0;
    /**
     * Defaults to -1 when the intent carries no "id_spedizione".
     */
    private long shippingId = -1;
    private List<IndirizzoModel> shippingIds;
    private boolean disabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This back arrow calls finish directly. onResume installs another left action that goes
        // through onBackPressed, so the fragment is consulted only from the first resume onward.
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, R.string.acs_toolbar_back);
        if (getIntent() != null) {
            invoiceMode = getIntent().getBooleanExtra(AggiungiIndirizzoMBFragment.KEY_FATTURAZIONE, false);
            addressType = getIntent().getIntExtra(tipoIndirizzo, 0);
            shippingId = getIntent().getLongExtra("id_spedizione", -1);
            // An unchecked cast. A missing extra gives null, which is passed on to the fragment
            // unchanged.
            shippingIds = (List<IndirizzoModel>) getIntent().getSerializableExtra("ids_spedizione");
            disabled = getIntent().getBooleanExtra("diasabilita", false);
            // Type 1 hides both sides before onCreate installs the close action below and before
            // onResume installs the back arrow.
            if (addressType == 1) {
                getPosteToolbar().hideLeftActions();
                getPosteToolbar().hideRightActions();
            }

        }
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
        showAddressFragment(addressType);
        getPosteToolbar().setRightAction(R.string.chiudi, (View v) -> onCloseClicked(v));
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, R.string.acs_toolbar_back);
        // The title follows invoiceMode as set by showAddressFragment: type 2 gives the invoicing
        // title, and types 0 and 1 give the general one.
        if (invoiceMode) {
            setCustomTitle(getString(R.string.masterpass_indirizzi_fatt_actiontitle));
        } else setCustomTitle(getString(R.string.masterpass_gestione_indirizzi));
    }

    private void showAddressFragment(int addressType) {
        // Types 0 and 1 clear invoice mode and type 2 sets it. Any other value keeps the flag read
        // from the intent.
        switch (addressType) {
            case 0:
                invoiceMode = false;
                break;
            case 1:
                invoiceMode = false;
                break;
            case 2:
                invoiceMode = true;
                break;
        }
        Bundle bundle = new Bundle();
        Fragment fragment = new GestioneIndirizziMBFragment();
        bundle.putBoolean(AggiungiIndirizzoMBFragment.KEY_FATTURAZIONE, invoiceMode);
        bundle.putInt(tipoIndirizzo, addressType);
        bundle.putSerializable("ids_spedizione", (Serializable) shippingIds);
        bundle.putLong("id_spedizione", shippingId);
        // The intent extras are added after the values above and replace any with the same key,
        // including the invoicing flag and the shipping id. Only "diasabilita" is put again
        // afterward, so the value read in onCreate wins for that key.
        bundle.putAll(getIntent().getExtras());
        bundle.putBoolean("diasabilita", disabled);
        fragment.setArguments(bundle);
        FragmentNavigator.replaceFragment(this, R.id.container, GestioneIndirizziMBFragment.class.getName(), fragment, false, false);
    }

    @Override
    public void setCustomTitle(String title) {
        getPosteToolbar().setTitleText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment) {
            if (((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null)) {
                return;
            }
        }
        super.onBackPressed();

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_disposizioni;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }
}
