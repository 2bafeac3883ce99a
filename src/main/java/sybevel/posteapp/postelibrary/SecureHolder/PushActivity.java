package sybevel.posteapp.postelibrary.SecureHolder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import androidx.navigation.Navigation;

import com.google.gson.Gson;

import sybevel.posteapp.postelibrary.SecureHolder.model.PushSCA;
import sybevel.posteapp.postelibrary.SecureHolder.model.SCApayload;
import sybevel.posteapp.postelibrary.SecureHolder.model.SCApayload2;
import sybevel.posteapp.postelibrary.SecureHolder.model.TransactionContainer;
import sybevel.posteapp.postelibrary.utils.R;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

/**
 * Shows a push SCA request and its outcome through the navigation host: ARG_PAYLOAD opens the
 * authorisation of an operation, EXTRA_PUSH_DATA that of an access. A PushSCA extra (from a
 * notification or the activity list) has its request loaded from the secure holder first.
 */
public class PushActivity extends BaseActivity {

    public static final String ARG_PAYLOAD = "ARG_PAYLOAD";
    public static final String EXTRA_PUSH_DATA = "EXTRA_PUSH_DATA";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (extras.containsKey(EXTRA_PUSH_DATA)) {
            Navigation.findNavController(this, R.id.nav_host_fragment).setGraph(R.xml.nav_push_sca_auth, extras);
        } else if (extras.containsKey(ARG_PAYLOAD)) {
            Navigation.findNavController(this, R.id.nav_host_fragment).setGraph(R.xml.nav_push_sca, extras);
        } else if (extras.getSerializable(PushSCA.class.getName()) != null) {
            PushSCA push = (PushSCA) extras.getSerializable(PushSCA.class.getName());
            PosteDialogs.showLoadingDialog(this);
            ScaHelper.loadPush(this, push.getTransactionID(), new ScaCallback() {
                @Override
                public void onResult(boolean success, String payload) {
                    PosteDialogs.dismissLoadingDialog();
                    if (isFinishing()) return;
                    if (success) {
                        Bundle args = new Bundle();
                        args.putString(ARG_PAYLOAD, payload);
                        Navigation.findNavController(PushActivity.this, R.id.nav_host_fragment).setGraph(R.xml.nav_push_sca, args);
                    } else {
                        PosteDialogs.showConnectionErrorDialog(PushActivity.this, (dialog, which) -> finish());
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * The screens start the PosteID entry from this activity: its result goes on to them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (host != null) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * A payload whose transaction description is a string; null when it is another form.
     */
    public static SCApayload parseScaPayload(String payload) {
        try {
            return new Gson().fromJson(payload, SCApayload.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A payload whose transaction description is an object; null when it is another form.
     */
    public static SCApayload2 parseScaPayload2(String payload) {
        try {
            return new Gson().fromJson(payload, SCApayload2.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static TransactionContainer parseTransactionContainer(String description) {
        try {
            return new Gson().fromJson(description, TransactionContainer.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_push;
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
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }
}
