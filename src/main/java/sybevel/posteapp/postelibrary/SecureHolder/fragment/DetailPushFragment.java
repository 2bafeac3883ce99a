/*
 * Shows the details of a push authorization request and lets the user approve or deny it.
 * onViewCreated binds the views and buttons, then loadPushDetails parses the payload argument,
 * which can come in one of two formats, into a TransactionContainer. showTransactionDetails then
 * fills each field, hides the ones with no value and applies per-operation-code visibility rules.
 * Approving opens a PosteID entry activity with request code 1002, and onActivityResult authorizes
 * with the stored pushKey and the returned value before navigating to the confirmation screen.
 * Denying calls ScaHelper.deny and closes the activity whatever the outcome.
 */
package sybevel.posteapp.postelibrary.SecureHolder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import java.text.NumberFormat;

import sybevel.posteapp.postelibrary.SecureHolder.PushActivity;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.SecureHolder.model.Operation_SCA;
import sybevel.posteapp.postelibrary.SecureHolder.model.SCApayload;
import sybevel.posteapp.postelibrary.SecureHolder.model.SCApayload2;
import sybevel.posteapp.postelibrary.SecureHolder.model.Transaction;
import sybevel.posteapp.postelibrary.SecureHolder.model.TransactionContainer;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.LibInsertPosteIdActivity;
import sybevel.posteapp.postelibrary.utils.R;
import sybevel.posteapp.postelibrary.utils.SessionLogger;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

/**
 * The type Detail push fragment.
 */
public class DetailPushFragment extends BaseFragment {

    /**
     * The Title view.
     */
    CustomTextView titleView;
    /**
     * The My pan card field.
     */
    CustomEditText myPanCardField;
    /**
     * The Amount field.
     */
    CustomEditText amountField;
    /**
     * The Commission field.
     */
    CustomEditText commissionField;
    /**
     * The Date field.
     */
    CustomEditText dateField;
    /**
     * The Operation field.
     */
    CustomEditText operationField;
    /**
     * The Beneficiary name field.
     */
    CustomEditText beneficiaryNameField;
    /**
     * The Beneficiary field.
     */
    CustomEditText beneficiaryField;
    /**
     * The Beneficiary layout.
     */
    TextInputLayout beneficiaryLayout;
    /**
     * The Pay with layout.
     */
    TextInputLayout payWithLayout;
    /**
     * Only one of scaPayload and scaPayload2 is set by a load, depending on which parser accepts
     * the payload.
     */
    private SCApayload scaPayload;
    private TransactionContainer transactionContainer;
    /**
     * Same object as transactionContainer.getTransaction(), cached at load time; the display
     * helpers use either one interchangeably.
     */
    private Transaction transaction;
    /**
     * Built only when the transaction and acr_tool are both present; otherwise it stays null and
     * the card field is hidden.
     */
    private String debtorLabel;
    private SCApayload2 scaPayload2;
    private View amountRow;
    private View commissionRow;
    private View beneficiaryNameRow;
    /**
     * The Push key.
     */
    String pushKey = "";

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loadPushDetails, because showTransactionDetails writes into
        // them immediately.
        bindViews(view);
        bindButtons(view);
        loadPushDetails();
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        myPanCardField = view.findViewById(R.id.et_my_pan_card);
        amountField = view.findViewById(R.id.et_importo);
        commissionField = view.findViewById(R.id.et_commissione);
        dateField = view.findViewById(R.id.et_data);
        operationField = view.findViewById(R.id.et_operazione);
        beneficiaryNameField = view.findViewById(R.id.et_nome_bene);
        beneficiaryField = view.findViewById(R.id.et_bene);
        amountRow = view.findViewById(R.id.tv_importo);
        commissionRow = view.findViewById(R.id.tv_commissione);
        beneficiaryNameRow = view.findViewById(R.id.ti_nome_bene);
        beneficiaryLayout = (TextInputLayout) view.findViewById(R.id.ti_bene);
        payWithLayout = (TextInputLayout) view.findViewById(R.id.paga_con);
    }

    /**
     * Load push details.
     */
    public void loadPushDetails() {
        // getArguments() must be non-null here. An absent or empty payload falls to the else
        // branch, which finishes the activity.
        if (!TextUtils.isEmpty(getArguments().getString(PushActivity.ARG_PAYLOAD, ""))) {
            pushKey = getArguments().getString(PushActivity.ARG_PAYLOAD, "");
            // Tries the first format, whose transaction description is a string parsed separately.
            // Only if that parse yields null is the second format tried, whose description already
            // is a container.
            scaPayload = PushActivity.parseScaPayload(pushKey);
            SessionLogger.logVerbose("PUSH SCA", pushKey);
            if (scaPayload != null) {
                transactionContainer = PushActivity.parseTransactionContainer(scaPayload.getTransaction_description());
            } else {
                scaPayload2 = PushActivity.parseScaPayload2(pushKey);
                if (scaPayload2 != null) {
                    transactionContainer = scaPayload2.getTransaction_description();
                } else {
                    // Neither format parsed, so nothing is shown and the method returns before the
                    // toolbar title and cancel action are set.
                    return;
                }
            }
            // transaction may still be null here; showTransactionDetails then sets only the title
            // and leaves the fields untouched.
            transaction = transactionContainer != null ? transactionContainer.getTransaction() : null;
            showTransactionDetails();
        } else {
            getActivity().finish();
        }
        // Also runs after finish() in the empty-payload branch, so the toolbar is configured even
        // while the activity closes.
        getPosteToolbar().setTitleText(getString(R.string.autorizzaoperazione));
        getPosteToolbar().setLeftAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Fills every detail field in a fixed order. The operation-code visibility rules and the R_26
     * override come last, so their setVisibility calls win over the hides made by setFieldOrHide
     * on the same views.
     */
    private void showTransactionDetails() {
        titleView.setText(getTitleMessage());

        if (transaction != null && !TextUtils.isEmpty(transactionContainer.getAcr_tool())) {
            String prefix = "";
            String acr_tool = transactionContainer.getAcr_tool();
            String debtor = getDebtorDisplay();

            // Unknown tool codes get no prefix. For example, acr_tool "PP" with debtor
            // "1234567890" becomes "Carta **** 7890", because getDebtorDisplay masks PP debtors.
            if (acr_tool.contentEquals("CC"))
                prefix = "Conto ";
            else if (acr_tool.contentEquals("DR"))
                prefix = "Libretto ";
            else if (acr_tool.contentEquals("PP"))
                prefix = "Carta ";

            debtorLabel = prefix + debtor;
        }
        if (transactionContainer != null && transactionContainer.getTransaction() != null) {
            setFieldOrHide(debtorLabel, myPanCardField);

            String currency = "EUR";
            if (!TextUtils.isEmpty(transactionContainer.getTransaction().getCurrency())) {
                currency = transactionContainer.getTransaction().getCurrency();
            }

            // Never empty, because the currency is always appended, so the amount field is never
            // hidden by setFieldOrHide; only shouldShowAmount controls its row.
            String displayAmount = transactionContainer.getTransaction().getAmount() + " " + currency;
            setFieldOrHide(displayAmount, amountField);

            String displayFees = formatFees(currency);
            setFieldOrHide(displayFees, commissionField);

            String displayDate = transactionContainer.getTransaction().getDate();
            setFieldOrHide(displayDate, dateField);

            String displayOperation = getOperationDescription();
            setFieldOrHide(displayOperation, operationField);

            String displayBeneficiaryName = transactionContainer.getTransaction().getBeneficiaryname();
            setFieldOrHide(displayBeneficiaryName, beneficiaryNameField);

            String displayBeneficiary = getBeneficiaryText();
            setFieldOrHide(displayBeneficiary, beneficiaryField);

            amountRow.setVisibility(shouldShowAmount() ? View.VISIBLE : View.GONE);
            commissionRow.setVisibility(shouldShowCommission() ? View.VISIBLE : View.GONE);
            beneficiaryNameRow.setVisibility(shouldShowBeneficiaryName() ? View.VISIBLE : View.GONE);
            beneficiaryLayout.setVisibility(shouldShowBeneficiaryLayout() ? View.VISIBLE : View.GONE);
            // For R_40 and R_47 the hint is cleared rather than the layout hidden.
            if(!shouldShowPayWithHint())
                payWithLayout.setHint("");

            if (transaction != null && !TextUtils.isEmpty(transaction.getOperation()) && transaction.getOperation().equals("R_40")) {
                beneficiaryLayout.setHint("Numero da associare");
            }

            // Runs after beneficiaryLayout visibility is set, so an R_26 single-operation
            // beneficiary can re-show the field.
            if (isR26Operation()) {
                showSecondaryBeneficiary();
            }
        }
    }

    /**
     * For R_26 with exactly one nested operation, that operation's beneficiary overwrites the
     * beneficiary field. The field and its grandparent container are then forced visible, undoing
     * any earlier hide. Zero or several nested operations leave the field as
     * showTransactionDetails set it.
     */
    private void showSecondaryBeneficiary() {
        if (transactionContainer == null || transaction == null || TextUtils.isEmpty(transaction.getOperation()))
            return;

        switch (transaction.getOperation()) {
            case "R_26":
                if (transaction.getOperations() != null && transaction.getOperations().size() == 1) {
                    Operation_SCA operation = transaction.getOperations().get(0);
                    if (!TextUtils.isEmpty(operation.getBeneficiary())) {
                        setFieldOrHide(operation.getBeneficiary(), beneficiaryField);
                        int viewId = ((View) beneficiaryField.getParent().getParent()).getId();
                        if (view.findViewById(viewId) != null) {
                            view.findViewById(viewId).setVisibility(View.VISIBLE);
                            beneficiaryField.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Picks the first available fee source: the fees string, then the SEPA fixed fee, then the
     * numeric feeamount. A zero feeamount with both strings empty yields "", which hides the
     * field.
     */
    private String formatFees(String currency) {
        if (!TextUtils.isEmpty(transactionContainer.getTransaction().getFees())) {
            return transactionContainer.getTransaction().getFees() + " " + currency;
        } else if (!TextUtils.isEmpty(transactionContainer.getTransaction().getSepa_fixedfeeamount())) {
            return transactionContainer.getTransaction().getSepa_fixedfeeamount() + " " + currency;
        } else if (transactionContainer.getTransaction().getFeeamount() != 0) {
            String amount;
            NumberFormat formatter = NumberFormat.getInstance();
            // Forces exactly two decimals. For example, a feeamount of 1.5 formats as 1.50, with
            // the decimal separator taken from the default locale.
            formatter.setMinimumFractionDigits(2);
            formatter.setMaximumFractionDigits(2);
            try {
                amount = formatter.format(
                        transactionContainer.getTransaction().getFeeamount());
            } catch (Exception e) {
                SessionLogger.logException("DetailPushFragment", "Errore nel parsing della commissione", e);
                // Falls back to the unformatted String.valueOf if formatting throws, so a fee is
                // still shown.
                amount = String.valueOf(transactionContainer.getTransaction().getFeeamount());
            }
            return amount + " " + currency;
        } else {
            return "";
        }
    }

    private String getOperationDescription() {
        if (!TextUtils.isEmpty(transactionContainer.getTransaction().getDescoperation())) {
            return transactionContainer.getTransaction().getDescoperation();
        } else if (!TextUtils.isEmpty(transactionContainer.getMovementsubtypeid())) {
            // Uses the movement subtype id as the description when no explicit one exists; for
            // example "BONIFICO_SEPA" is shown as "BONIFICO SEPA".
            return transactionContainer.getMovementsubtypeid().replace("_", " ");
        } else {
            return "";
        }
    }

    /**
     * For transfer codes the beneficiary is masked to its last four characters with no prefix. For
     * other codes the beneficiary is prefixed by getOperationPrefix. The IBAN fallback is always
     * prefixed and never masked, and "" hides the field.
     */
    private String getBeneficiaryText() {
        if (!TextUtils.isEmpty(transactionContainer.getTransaction().getBeneficiary())) {
            return isTransferOperation()
                    ? maskAccount(transactionContainer.getTransaction().getBeneficiary())
                    : getOperationPrefix() + transactionContainer.getTransaction().getBeneficiary();
        }

        if (!TextUtils.isEmpty(transactionContainer.getTransaction().getBeneficiaryiban())) {
            return getOperationPrefix() + transactionContainer.getTransaction().getBeneficiaryiban();
        }

        return "";
    }

    /**
     * Only reached from getBeneficiaryText inside showTransactionDetails, where transaction has
     * already been checked to be non-null.
     */
    private boolean isTransferOperation() {
        if (TextUtils.isEmpty(transaction.getOperation()))
            return false;

        switch (transaction.getOperation()) {
            case "R_01":
            case "R_32":
            case "R_33":
            case "R_34":
            case "R_35":
            case "R_36":
            case "R_37":
            case "R_40":
            case "R_41":
            case "R_42":
            case "R_43":
                return true;
            default:
                return false;
        }
    }

    /**
     * Appends " da " plus the rp value when present. With no container or transaction, only the
     * base sentence is returned.
     */
    private String getTitleMessage() {
        if (transactionContainer == null || transaction == null) {
            return "E' stata richiesta un'autorizzazione";
        }

        String prefix = "E' stata richiesta un'autorizzazione";

        // An rp of "X" gives "E' stata richiesta un'autorizzazione da X".
        if (!TextUtils.isEmpty(transactionContainer.getRp()))
            prefix += " da " + transactionContainer.getRp();

        return prefix;
    }

    /**
     * Maps the operation code to the label placed before the beneficiary. Unlisted codes, and a
     * missing code, give "".
     */
    private String getOperationPrefix() {
        if (transactionContainer.getTransaction() == null || TextUtils.isEmpty(transactionContainer.getTransaction().getOperation()))
            return "";

        switch (transactionContainer.getTransaction().getOperation()) {
            case "R_01":
                return "Carta ";
            case "R_02":
                return "Sul numero ";
            case "R_03":
            case "R_04":
            case "R_06":
                return "Iban ";
            case "R_05":
            case "R_11":
            case "R_13":
            case "R_15":
            case "R_17":
                return "Conto ";
            case "R_08":
            case "R_12":
            case "R_14":
            case "R_16":
            case "R_18":
                return "Libretto n. ";
            default:
                return "";
        }
    }

    /**
     * A missing operation code keeps the hint; only R_40 and R_47 drop it.
     */
    private boolean shouldShowPayWithHint() {
        if (transactionContainer.getTransaction() == null || TextUtils.isEmpty(transactionContainer.getTransaction().getOperation()))
            return true;

        switch (transactionContainer.getTransaction().getOperation()) {
            case "R_40":
            case "R_47":
                return false;
            default:
                return true;
        }
    }

    /**
     * A missing operation code shows the amount. The listed codes hide the amount row, and through
     * shouldShowCommission the commission row too.
     */
    private boolean shouldShowAmount() {
        if (transactionContainer.getTransaction() == null || TextUtils.isEmpty(transactionContainer.getTransaction().getOperation()))
            return true;

        switch (transactionContainer.getTransaction().getOperation()) {
            case "R_40":
            case "R_41":
            case "R_43":
            case "R_42":
            case "R_44":
            case "R_45":
            case "R_47":
                return false;
            default:
                return true;
        }
    }

    /**
     * A non-null movement subtype takes precedence: only BONIFICO_ESTERO hides the commission, and
     * the R_06 check is skipped entirely. In every other case the commission follows the amount's
     * visibility.
     */
    private boolean shouldShowCommission() {
        if (transactionContainer.getMovementsubtypeid() != null) {
            switch (transactionContainer.getMovementsubtypeid()) {
                case "BONIFICO_ESTERO":
                    return false;
            }
        } else if (transaction != null && !TextUtils.isEmpty(transaction.getOperation())) {
            switch (transaction.getOperation()) {
                case "R_06":
                    return false;
            }
        }
        return shouldShowAmount();
    }

    /**
     * Takes the first non-empty source in order: the transaction debtor, debtor account, debtor
     * IBAN, then the account alias. The caller guarantees acr_tool is non-empty, so the PP
     * comparison below cannot see null.
     */
    private String getDebtorDisplay() {
        String debtor = "";

        if (!TextUtils.isEmpty(transaction.getDebtor())) {
            debtor = transaction.getDebtor();
            // A PP debtor is reduced to its last four characters, for example "1234567890" to
            // "**** 7890". Other tool types are shown in full.
            if (transactionContainer != null && transactionContainer.getAcr_tool().equalsIgnoreCase("PP"))
                debtor = maskAccount(debtor);
        } else if (!TextUtils.isEmpty(transactionContainer.getDebtoraccount())) {
            debtor = transactionContainer.getDebtoraccount();
        } else if (!TextUtils.isEmpty(transactionContainer.getDebtoriban())) {
            debtor = transactionContainer.getDebtoriban();
        } else if (!TextUtils.isEmpty(transactionContainer.getDebtorAccountAlias()) &&
                !TextUtils.isEmpty(transactionContainer.getAcr_tool()) &&
                !transactionContainer.getAcr_tool().contentEquals("PP")) {
            debtor = transactionContainer.getDebtorAccountAlias();
        }
        return debtor;
    }

    /**
     * Treats each field's grandparent as the row container. Non-empty text fills the field; empty
     * or null text hides both the row, looked up by id in the fragment's view, and the field. If
     * that lookup finds nothing, neither is hidden.
     */
    private void setFieldOrHide(String fieldText, View editText) {
        int viewId = ((View) editText.getParent().getParent()).getId();
        if (!TextUtils.isEmpty(fieldText) && editText instanceof CustomEditText) {
            ((CustomEditText) editText).setText(fieldText);
        } else {
            if (view.findViewById(viewId) != null) {
                view.findViewById(viewId).setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bank-transfer subtypes always hide the name row; otherwise it is shown only when a
     * beneficiary name exists. transaction is non-null here because the caller checked it.
     */
    private boolean shouldShowBeneficiaryName() {
        if (transactionContainer.getMovementsubtypeid() != null) {
            switch (transactionContainer.getMovementsubtypeid()) {
                case "BONIFICO_ESTERO":
                case "BONIFICO_SEPA":
                    return false;
            }
        }
        return !TextUtils.isEmpty(transaction.getBeneficiaryname());
    }

    /**
     * The listed operation codes hide the whole beneficiary layout; a missing transaction or
     * operation code keeps it visible.
     */
    private boolean shouldShowBeneficiaryLayout() {
        if (transaction == null || TextUtils.isEmpty(transaction.getOperation()))
            return true;

        switch (transaction.getOperation()) {
            case "R_11":
            case "R_12":
            case "R_13":
            case "R_14":
            case "R_47":
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Dismissed first for every result, so a loading dialog left from an earlier step never
        // stays on screen.
        PosteDialogs.dismissLoadingDialog();

        switch (requestCode) {
            // 1002 matches the request code used by startPosteIdActivity. Authorization proceeds
            // only on RESULT_OK with a non-empty EXTRA_POSTE_ID value.
            case 1002:
                if (resultCode == Activity.RESULT_OK &&
                        !TextUtils.isEmpty(intent.getStringExtra("EXTRA_POSTE_ID"))) {
                    PosteDialogs.showLoadingDialog(getActivity());
                    String password = intent.getStringExtra("EXTRA_POSTE_ID");
                    ScaHelper.authorize(getActivity(), pushKey, password, new ScaCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            PosteDialogs.dismissLoadingDialog();
                            // The callback may arrive after the fragment has detached, so it stops
                            // rather than touching a missing activity.
                            if (getActivity() == null) {
                                return;
                            }
                            if (!success) {
                                ScaUtils.gestioneErroriNew(getActivity(), message, new ScaUtils.SCAHelperErrorInterfaceNew() {
                                    @Override
                                    public void onFinish(int resultCode) {
                                        // Codes 0 and 4 keep the user on this screen and code 3
                                        // reopens PosteID entry. Any other code shows the
                                        // confirmation screen with a failure result.
                                        switch (resultCode) {
                                            case 0:
                                            case 4:
                                                break;
                                            case 3:
                                                startPosteIdActivity();
                                                break;
                                            default:
                                                navigateToConfirm(success);
                                        }
                                    }
                                });
                            } else {
                                navigateToConfirm(success);
                            }
                        }
                    });
                }
                break;
            case 2000:
                // Only these result codes lead to the failure confirmation; other codes under 2000
                // are ignored.
                switch (resultCode) {
                    case 2010:
                    case 2020:
                    case 2030:
                    case 2040:
                    case 2050:
                        navigateToConfirm(false);
                        break;
                }
                break;
        }
    }

    private void navigateToConfirm(boolean success) {
        Bundle fragmentArgs = new Bundle();
        // The flag is inverted: 0 means success and 1 means failure, so the receiving fragment
        // must read it that way.
        fragmentArgs.putInt("EXTRA_SUCCESS", !success ? 1 : 0);
        fragmentArgs.putInt("EXTRA_TYPE", 1);
        // Requires the hosting activity to contain nav_host_fragment; the navigation action is
        // defined for this fragment as its source.
        NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        navController.navigate(R.id.action_DetailPushFragment_to_ConfirmPushNavFragment, fragmentArgs);
    }

    /**
     * Reject push.
     */
    protected void rejectPush() {
        PosteDialogs.showLoadingDialog(getActivity());
        // Sends an empty string as the third argument. The activity finishes on both success and
        // failure, and the outcome is only logged.
        ScaHelper.deny(getActivity(), pushKey, "", new ScaCallback() {
            @Override
            public void onResult(boolean success, String message) {
                SessionLogger.logDebug("DetailPushFragment", "Esito: " + success + " messaggio: " + message);
                PosteDialogs.dismissLoadingDialog();
                // The callback can arrive after the fragment has detached, so finish() is called
                // only while an activity is still attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Confirm push.
     */
    protected void confirmPush() {
        startPosteIdActivity();
    }

    private void bindButtons(View view) {
        view.findViewById(R.id.bt_nega).setOnClickListener(
                (View v) -> this.onDenyClicked(v));
        view.findViewById(R.id.bt_paga).setOnClickListener(
                (View v) -> this.onPayClicked(v));
    }

    private void onDenyClicked(View view) {
        rejectPush();
    }

    private void onPayClicked(View view) {
        confirmPush();
    }

    private void startPosteIdActivity() {
        Intent intent = new Intent(getActivity().getApplicationContext(), LibInsertPosteIdActivity.class);
        intent.putExtra("title", "PosteID");
        intent.putExtra("EXTRA_POSTEID_ACCESSO", false);
        // Launched from the activity rather than the fragment, with 1002 as the request code that
        // onActivityResult matches.
        getActivity().startActivityForResult(intent, 1002);
    }

    /**
     * True only for operation code R_26, and only when both the container and the transaction are
     * present.
     */
    private boolean isR26Operation() {
        if (transactionContainer == null || transaction == null || TextUtils.isEmpty(transaction.getOperation()))
            return false;

        switch (transaction.getOperation()) {
            case "R_26":
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detail_push;
    }
    /**
     * Keeps the last four characters behind "**** ", for example "ABCDEF" becomes "**** CDEF".
     * Values of three characters or fewer are shown in full after the mask, and null gives "".
     */
    private String maskAccount(String account) {
        if (account != null) {
            if (account.length() > 3)
                return "**** " + account.substring(account.length() - 4);
            return "**** " + account;
        }
        return "";
    }
}
