/*
 * Opens from a notification payload and shows the related transaction. onCreate reads
 * NotificationData from the intent, and showNotification makes sure PfmManager is initialized,
 * with a loading dialog while it initializes. openTransaction then either sets a result for
 * MainActivity with "show_le_tue_spese" true and finishes, when the notification carries no
 * transaction id, or resolves that id to an internal transaction id. It then fetches the detail
 * and hands it to NotificheDispositiveFragment. Lookup failures close the activity, either
 * directly or after a connection error dialog.
 */
package sybevel.posteapp.apppostepay.pfmLite.notifiche;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.meniga.sdk.models.transactions.MenigaTransaction;

import java.util.ArrayList;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.pfmLite.PfmManager;
import sybevel.posteapp.apppostepay.pfmLite.model.TransactionSelection;
import sybevel.posteapp.apppostepay.restclient.Resolver;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class NotificheDispositiveActivity extends BaseActivity {

    private static final String TAG = "NotificheDispositiveActivity";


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

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_normal_toolbar_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("Notifica");
        getPosteToolbar().setBGColor(R.color.white);

        // Stays null when the extra is missing. openTransaction then calls getIdTransazione on it,
        // so the intent must carry "EXTRA_PFM_ID_NOTIFICA".
        NotificationData data = null;
        if (getIntent().hasExtra("EXTRA_PFM_ID_NOTIFICA")) {
            data = (NotificationData) getIntent().getSerializableExtra("EXTRA_PFM_ID_NOTIFICA");
        }

        showNotification(data);
    }


    private void showNotification(final NotificationData notification) {
        // If the manager is already initialized the transaction opens at once. Otherwise it opens
        // only after initialization reports true, and on false just the loading dialog is
        // dismissed.
        if (PfmManager.getInstance().isInitialized() == true) {
            openTransaction(notification);
        } else {
            PosteDialogs.showLoadingDialog(this);

            PfmManager.getInstance().initialize(NotificheDispositiveActivity.this, new PfmManager.BooleanCallback() {
                @Override
                public void onResult(boolean result) {
                    PosteDialogs.dismissLoadingDialog();
                    if (result == true) {
                        openTransaction(notification);
                    }

                }
            });
        }
    }

    private void openTransaction(NotificationData notification) {

        // An empty id means there is no single transaction to show. The activity hands
        // MainActivity a flag in its result instead.
        if (notification.getIdTransazione().isEmpty()) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("show_le_tue_spese", true);

            NotificheDispositiveActivity.this.setResult(RESULT_OK, intent);
            NotificheDispositiveActivity.this.finish();

            return;
        }

        // The loading dialog is dismissed on every branch of the callback below, including inside
        // the detail callback.
        PosteDialogs.showLoadingDialog(this);
        // The id is parsed as a long, so a non-numeric id throws NumberFormatException here.
        PfmManager.getInstance().findTransactionId(Resolver.getListURL(this).getMenigaBaseUrl(), Long.parseLong(notification.getIdTransazione()), new PfmManager.SettingsCallback() {
            @Override
            public void onResult(boolean result, int transactionId) {

                // The callback's codes: result true with any id other than -1 fetches the detail,
                // result false with -2 closes silently, and any other pair shows the error dialog.
                if (result == true && transactionId != -1) {
                    PfmManager.getInstance().getTransactionDetail(transactionId, new PfmManager.OnTransactionDetailListener() {
                        @Override
                        public void onTransactionDetail(boolean ok, MenigaTransaction transaction, ArrayList<MenigaTransaction> similarTransactions) {
                            PosteDialogs.dismissLoadingDialog();

                            if (ok == true) {
                                // A successful call without a transaction closes the activity
                                // without setting a result.
                                if (transaction != null) {
                                    showTransactionDetail(transaction, similarTransactions);
                                } else {
                                    finish();
                                }
                            } else {
                                PosteDialogs.showConnectionErrorDialog(NotificheDispositiveActivity.this, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                    }
                                });
                            }
                        }
                    });

                } else if (result == false && transactionId == -2) {
                    PosteDialogs.dismissLoadingDialog();
                    finish();
                } else {
                    PosteDialogs.dismissLoadingDialog();
                    PosteDialogs.showConnectionErrorDialog(NotificheDispositiveActivity.this, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    });
                }
            }
        });

    }


    /**
     * Shows the detail fragment for the given transaction.
     *
     * @param transaction
     * @param similarTransactions
     */
    private void showTransactionDetail(@NonNull MenigaTransaction transaction, @Nullable ArrayList<MenigaTransaction> similarTransactions) {
        // Wraps the transaction and its similar transactions in the TransactionSelection that the
        // fragment reads back from "EXTRA_DETTAGLIOMOVIMENTO".
        TransactionSelection trs = new TransactionSelection();

        trs.setTransaction(transaction);
        trs.setTransactions(similarTransactions);

        android.os.Bundle bundle = new android.os.Bundle();
        // All intent extras are copied into the fragment arguments, so the fragment also sees the
        // notification payload.
        bundle.putAll(getIntent().getExtras());
        bundle.putSerializable("EXTRA_DETTAGLIOMOVIMENTO", trs);
        bundle.putSerializable("ONBOARDINGUSECASE", getIntent().getSerializableExtra("ONBOARDINGUSECASE"));

        NotificheDispositiveFragment dettaglioFragment = new NotificheDispositiveFragment();
        dettaglioFragment.setArguments(bundle);

        // Replaces whatever is in R.id.container with the detail fragment.
        FragmentNavigator.replaceFragment(this, R.id.container, NotificheDispositiveFragment.class.getName(), dettaglioFragment, false, false);
    }

    @Override
    public void setCustomTitle(String myTitle) {
        getPosteToolbar().setTitleText(myTitle);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the activity without setting a result, unlike the fragment's close
        // buttons.
        finish();
    }
}
