/*
 * Lets the user set a minimum threshold amount for one notification option passed in the
 * arguments, using minus and plus buttons that move by 50 or by typing, then saves it to Meniga
 * user-event settings. onResume loads the option, fills the field and title, and adds a "Salva"
 * toolbar action. The option's count chooses between the deposit and expense wording and setting
 * key. soglia is the working value that togli, aggiungi and clickRoot keep in step with the field,
 * while the save action reads the field text itself. onResume calls activity directly, so the host
 * must be a NotifichePreferitoActivity.
 */
package sybevel.posteapp.apppostepay.pfmLite.notifiche;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meniga.sdk.models.userevents.MenigaUserEvent;
import com.meniga.sdk.providers.tasks.Continuation;
import com.meniga.sdk.providers.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.pfmLite.model.FilterItem;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class NotificheSogliaMinimaFragment extends BaseFragment {

    private static final String TAG = "NotificheSogliaMinimaFragment";

    /**
     * Set only when the host is a NotifichePreferitoActivity; the toolbar setup and all dialogs
     * use it.
     */
    private NotifichePreferitoActivity activity;

    @BindView(R.id.tv_title_generic)
    CustomTextView mTvTitle;
    @BindView(R.id.tv_cifra)
    CustomEditText mTvCifra;
    @BindView(R.id.im_meno)
    ImageView mMeno;
    @BindView(R.id.im_piu)
    ImageView mPiu;

    /**
     * Working threshold: starts from the option's value in loadOpzione and is changed by the
     * buttons or by typed text.
     */
    private int soglia;
    /**
     * Amount added or removed by each plus or minus tap.
     */
    int step = 50;
    /**
     * Option read from the arguments; when it is null, no save action is added.
     */
    FilterItem opzione;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pfm_notifiche_soglia;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NotifichePreferitoActivity) {
            activity = (NotifichePreferitoActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.debug(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Binds the fields and click handlers, which must be done before onResume touches
        // mTvCifra.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume");
        super.onResume();

        // Setto il listener che permette l'abilitazione dell'editText in modo da cambiare il contenuti
        // quando questo prende il focus
        mTvCifra.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTvCifra.setFocusableInTouchMode(true);
                return false;
            }
        });

        activity.setupToolbar("Imposta soglia minima");
        // Runs on every resume, so the field, soglia and title are reset from the option in the
        // arguments each time.
        loadOpzione();
        if (opzione != null) {
            getPosteToolbar().setRightAction("Salva", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Controllo se l'utente ha lasciato il campo vuoto o ha scritto qualcosa
                    if (mTvCifra.getText().toString().equals("")) {
                        opzione.setValue(0);
                    } else {
                        try {
                            // Text that is not an integer, such as "12a", shows an error dialog
                            // and nothing is saved.
                            opzione.setValue(Integer.parseInt(mTvCifra.getText().toString()));
                        } catch (NumberFormatException e) {
                            PosteDialogs.showErrorDialog(activity, getString(R.string.avviso), getString(R.string.pfm_errore_soglia_minima));
                            return;
                        }
                    }

                    // Negative values are rejected and 0 is accepted; typed "-5" parses to -5 and
                    // reaches the error dialog below.
                    if (opzione.getValue() > -1) {
                        Map<String, String> notificationSettings = new HashMap<>();
                        // Count 0 selects the deposit key, any other count the expense key; for
                        // count 0 and value 150 the map is DepositAboveThresholdValue to "150".
                        notificationSettings.put((opzione.getCount() == 0 ? "DepositAboveThresholdValue" : "ExpensesAboveThresholdValue"), String.valueOf(opzione.getValue()));
                        PosteDialogs.showLoadingDialog(activity);
                        MenigaUserEvent.updateSettings(notificationSettings)
                                .getTask()
                                .continueWith((Continuation<Void, Object>) task -> {
                                    PosteDialogs.dismissLoadingDialog();
                                    if (task.isFaulted()) {
                                        PosteDialogs.showConnectionErrorDialog(activity, null);
                                    } else {
                                        FragmentNavigator.popBackStackDeferred(activity);
                                    }
                                    return null;
                                });
                    } else {
                        PosteDialogs.showErrorDialog(activity, getString(R.string.avviso), getString(R.string.pfm_errore_soglia_minima));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        Logger.debug(TAG, "onDestroyView");
        super.onDestroyView();
    }

    /**
     * funzione per caricare l'opzione
     */
    private void loadOpzione() {
        // Requires an arguments bundle holding a serialized FilterItem under "ARG_OPZIONE".
        opzione = (FilterItem) getArguments().getSerializable("ARG_OPZIONE");
        if (opzione != null) {
            soglia = opzione.getValue();
            mTvCifra.setText(String.valueOf(soglia));
            // Same rule as the key chosen at save: count 0 gets the entry title, any other count
            // the exit title.
            if (opzione.getCount() == 0) {
                mTvTitle.setText(getResources().getString(R.string.pfm_notifiche_soglia_entrata));
            } else {
                mTvTitle.setText(getResources().getString(R.string.pfm_notifiche_soglia_uscita));
            }
        }
    }


    @Override
    public boolean onSupportBackPressed(Bundle fragmentState) {
        return false;
    }


    /**
     * Quando viene pressa l'icona del meno, ritocco diminuendo la soglia
     */
    @OnClick(R.id.im_meno)
    public void togli() {
        // If the user was typing, the typed value is taken first: empty means 0, and unparsable
        // text leaves the previous soglia.
        if (mTvCifra.isFocused()) {
            if (mTvCifra.getText().toString().equals("")) {
                soglia = 0;
            } else {
                try {
                    soglia = Integer.parseInt(mTvCifra.getText().toString());
                } catch (NumberFormatException e) {
                    Logger.debug(TAG, "soglia non valida");
                }
            }
            mTvCifra.clearFocus();
            mTvCifra.setFocusable(false);
        }

        // Never goes below 0: soglia 30 becomes 0 and 120 becomes 70, and a typed "-20" also
        // becomes 0.
        if (soglia < step) {
            soglia = 0;
        } else {
            soglia = soglia - step;
        }

        refreshSoglia();
    }


    /**
     * Quando viene pressa l'icona del piu, ritocco aumentando la soglia
     */
    @OnClick(R.id.im_piu)
    public void aggiungi() {
        if (mTvCifra.isFocused()) {
            if (mTvCifra.getText().toString().equals("")) {
                soglia = 0;
            } else {
                try {
                    soglia = Integer.parseInt(mTvCifra.getText().toString());
                } catch (NumberFormatException e) {
                    Logger.debug(TAG, "soglia non valida");
                }
            }
            mTvCifra.clearFocus();
            mTvCifra.setFocusableInTouchMode(false);
        }

        // There is no upper bound: 120 becomes 170.
        soglia = soglia + step;

        refreshSoglia();
    }

    @OnClick(R.id.root)
    public void clickRoot() {
        // A tap outside the field ends editing. An empty field is shown as 0; other typed text
        // is copied into soglia, or replaced by soglia when it is not a valid number.
        if (mTvCifra.isFocused()) {
            if (mTvCifra.getText().toString().equals("")) {
                soglia = 0;
                refreshSoglia();
            } else {
                try {
                    // Valid text is not rewritten, so a typed "007" stays on screen while soglia
                    // becomes 7.
                    soglia = Integer.parseInt(mTvCifra.getText().toString());
                } catch (NumberFormatException e) {
                    refreshSoglia();
                }
            }
            mTvCifra.clearFocus();
            // With touch focus off, the field cannot take focus again until the touch listener set
            // in onResume turns it back on.
            mTvCifra.setFocusableInTouchMode(false);
        }
    }


    /**
     * Riscrivo la soglia nell'editText
     */
    void refreshSoglia() {
        // Se l'importo è negativo lo rendo positivo e lo salvo nell'editText
        mTvCifra.setText(String.valueOf(Math.abs(soglia)));
    }
}
