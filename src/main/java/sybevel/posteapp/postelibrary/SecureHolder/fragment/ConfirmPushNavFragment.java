/*
 * Shows the final outcome screen of a push flow. It reads an outcome code, a flow type and an
 * optional title and message from its fragment arguments, picks header and description texts, then
 * sets the icon, background, toolbar colour and which button group is visible. onViewCreated looks
 * up views, wires listeners and reads arguments in that order, and argument reading ends in
 * refreshView, which needs the views already bound. Each close button finishes the host activity.
 * The retry button sets RESULT_CANCELED first, and the call button dials a number taken from a
 * string resource.
 */
package sybevel.posteapp.postelibrary.SecureHolder.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.R;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ConfirmPushNavFragment extends BaseFragment {

    /**
     * Views are found in bindViews from the layout named by getLayoutResource. They stay null
     * until onViewCreated runs, so refreshView must not be called before that.
     */
    protected ImageView resultIcon;
    protected TextView headerText;
    protected TextView descriptionText;
    protected RelativeLayout baseLayout;
    protected LinearLayout okContainer;
    protected Button closeOkButton;
    protected Button tryAgainButton;
    protected RelativeLayout timeoutContainer;
    protected Button closeTimeoutButton;
    protected LinearLayout deniedContainer;
    protected Button closeDeniedButton;
    protected TextView callCenterText;
    protected Button callButton;

    /**
     * Outcome code, going by the case labels in refreshView and setHeaderAndMessage: 0 good, 1
     * bad, 2 unknown, 3 denied, 4 timeout. It is read from EXTRA_SUCCESS with Bundle.getInt, so a
     * missing key gives 0.
     */
    protected int successCode;
    /**
     * Optional texts. When null or empty, setHeaderAndMessage falls back to fixed texts chosen by
     * type and successCode.
     */
    protected String message;
    protected String title;

    protected int gotoUseCase;

    protected String alias;

    /**
     * Defaults to false. When true, refreshView hides the description even if it has text.
     */
    protected boolean hideDescription;

    /**
     * Flow type from EXTRA_TYPE: 0 selects authentication texts and 1 authorization texts. Any
     * other value, including the -1 used when the key is missing, selects transaction texts.
     */
    private int type;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // readArguments triggers refreshView, which touches every bound view, so bindViews must
        // run before it.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindListeners(view);
        readArguments();
    }

    /**
     * Each cast assumes the id maps to that widget class in the layout. A mismatch throws
     * ClassCastException when the view is created.
     */
    private void bindViews(View view) {
        resultIcon = view.findViewById(R.id.iv_checkout_transaction);
        headerText = (TextView) view.findViewById(R.id.tv_checkout_transaction_header);
        descriptionText = (TextView) view.findViewById(R.id.tv_checkout_transaction_description);
        baseLayout = (RelativeLayout) view.findViewById(R.id.confirm_checkout_transaction_base_layout);
        okContainer = (LinearLayout) view.findViewById(R.id.container_bt_ok);
        closeOkButton = (Button) view.findViewById(R.id.bt_close_ok);
        tryAgainButton = (Button) view.findViewById(R.id.bt_try_again);
        timeoutContainer = (RelativeLayout) view.findViewById(R.id.container_bt_timeout);
        closeTimeoutButton = (Button) view.findViewById(R.id.bt_close_timeout);
        deniedContainer = (LinearLayout) view.findViewById(R.id.container_bt_denied);
        closeDeniedButton = (Button) view.findViewById(R.id.bt_close_denied);
        callCenterText = (TextView) view.findViewById(R.id.tv_checkout_call_center);
        callButton = (Button) view.findViewById(R.id.bt_call);
    }

    /**
     * getArguments() must be non-null, or the first line throws NullPointerException. Missing
     * string keys give null and missing int keys give 0, except EXTRA_TYPE, which defaults to -1.
     * For example, DetailPushAuthFragment passes only EXTRA_SUCCESS and EXTRA_TYPE, so title and
     * message are null and the fixed texts are used.
     */
    private void readArguments() {

        alias = getArguments().getString("EXTRA_ALIAS");
        gotoUseCase = getArguments().getInt("KEY_GOTO_USE_CASE");
        title = getArguments().getString("EXTRA_TITLE");
        message = getArguments().getString("EXTRA_MESSAGE");
        successCode = getArguments().getInt("EXTRA_SUCCESS");
        type = getArguments().getInt("EXTRA_TYPE", -1);
        // Called last so that every field the display logic reads is already set.
        refreshView();

    }

    protected void refreshView(){

        // Texts are set first because the visibility test below reads the description text this
        // call wrote.
        setHeaderAndMessage(type, successCode);

        // Example: type 0 with no message sets the description to "", so it is hidden. Type -1,
        // success 0 and no message sets a fixed sentence, so it is shown.
        if(!hideDescription && !TextUtils.isEmpty(descriptionText.getText().toString()))
            descriptionText.setVisibility(View.VISIBLE);
        else
            descriptionText.setVisibility(View.GONE);

        // Both toolbar action areas are hidden on every refresh, whatever the outcome.
        getPosteToolbar().hideLeftActions();
        getPosteToolbar().hideRightActions();


        // Codes 0, 1 and 2 show the same ok button group and differ only in icon and colour. Code
        // 3 shows the denied group and code 4 the timeout group. Any other code matches no case,
        // so the icon, colours and container visibility stay as the layout defines them. The call
        // centre text is hidden in every handled case.
        switch (successCode) {
            case 0:  // GOOD
                resultIcon.setImageResource(R.drawable.ic_transazione_ok);
                baseLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary2));
                getPosteToolbar().setBGColor(R.color.primary2);
                callCenterText.setVisibility(View.GONE);
                okContainer.setVisibility(View.VISIBLE);
                timeoutContainer.setVisibility(View.GONE);
                deniedContainer.setVisibility(View.GONE);
                break;
            case 1:  // BAD
                resultIcon.setImageResource(R.drawable.ic_transaction_bad);
                baseLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));
                getPosteToolbar().setBGColor(R.color.sfondo_grey);
                callCenterText.setVisibility(View.GONE);
                okContainer.setVisibility(View.VISIBLE);
                timeoutContainer.setVisibility(View.GONE);
                deniedContainer.setVisibility(View.GONE);
                break;
            case 2:  // UNKNOWN
                resultIcon.setImageResource(R.drawable.ic_support_landing_no_connection);
                baseLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));
                getPosteToolbar().setBGColor(R.color.sfondo_grey);
                callCenterText.setVisibility(View.GONE);
                okContainer.setVisibility(View.VISIBLE);
                timeoutContainer.setVisibility(View.GONE);
                deniedContainer.setVisibility(View.GONE);
                break;
            case 3:  // DENIED
                resultIcon.setImageResource(R.drawable.ic_transaction_denied);
                baseLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));
                getPosteToolbar().setBGColor(R.color.sfondo_grey);
                callCenterText.setVisibility(View.GONE);
                okContainer.setVisibility(View.GONE);
                timeoutContainer.setVisibility(View.GONE);
                deniedContainer.setVisibility(View.VISIBLE);
                break;
            case 4:  // TIMEOUT
                resultIcon.setImageResource(R.drawable.ic_timeout);
                baseLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sfondo_grey));
                getPosteToolbar().setBGColor(R.color.sfondo_grey);
                callCenterText.setVisibility(View.GONE);
                okContainer.setVisibility(View.GONE);
                timeoutContainer.setVisibility(View.VISIBLE);
                deniedContainer.setVisibility(View.GONE);
                break;
        }

        checkSuccessCode(successCode);

    }



    /**
     * In every branch a non-empty title or message is applied first. The inner switch then fills
     * only the empty ones with a fixed text, and an outcome code outside 0 to 4 leaves them
     * untouched.
     */
    private void setHeaderAndMessage(int type, int successCode) {

        switch (type) {
            // For authentication the fallback description is "" for each code, so without a
            // message refreshView hides the description.
            case 0:   // AUTENTICAZIONE

                if (!TextUtils.isEmpty(title))
                    headerText.setText(title);

                if (!TextUtils.isEmpty(message))
                    descriptionText.setText(message);

                switch (successCode) {
                    case 0:  // GOOD
                        if (TextUtils.isEmpty(title))
                            headerText.setText("Autenticazione eseguita");
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText("");
                        break;
                    case 1:  // BAD
                        if (TextUtils.isEmpty(title))
                            headerText.setText("Autenticazione fallita");
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText("");
                        break;
                    case 2:  // UNKNOWN
                        if (TextUtils.isEmpty(title))
                            headerText.setText("Autenticazione non riuscita");
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText("");
                        break;
                    case 3:  // DENIED
                        if (TextUtils.isEmpty(title))
                            headerText.setText("Autenticazione negata");
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText("");
                        break;
                    case 4:  // TIMEOUT
                        if (TextUtils.isEmpty(title))
                            headerText.setText("Autenticazione non riuscita");
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText("");
                        break;
                }
                break;

            // Authorization follows the same pattern with its own headers; codes 1 and 2 share one
            // header.
            case 1:    // AUTORIZZAZIONE

                if (!TextUtils.isEmpty(title))
                    headerText.setText(title);

                if (!TextUtils.isEmpty(message))
                    descriptionText.setText(message);

                switch (successCode) {
                    case 0:  // GOOD
                        if (TextUtils.isEmpty(title))
                            headerText.setText("Autorizzazione eseguita");
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText("");
                        break;
                    case 1:  // BAD
                        if (TextUtils.isEmpty(title))
                            headerText.setText("Autorizzazione non concessa");
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText("");
                        break;
                    case 2:  // UNKNOWN
                        if (TextUtils.isEmpty(title))
                            headerText.setText("Autorizzazione non concessa");
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText("");
                        break;
                    case 3:  // DENIED
                        if (TextUtils.isEmpty(title))
                            headerText.setText("Autorizzazione negata");
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText("");
                        break;
                    case 4:  // TIMEOUT
                        if (TextUtils.isEmpty(title))
                            headerText.setText("Autorizzazione scaduta");
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText("");
                        break;
                }
                break;
            // Transaction texts, used for any type other than 0 or 1, including the default -1.
            // Most fallbacks here come from string resources rather than literals.
            default:

                if (!TextUtils.isEmpty(title))
                    headerText.setText(title);

                if (!TextUtils.isEmpty(message)) {
                    // A bad outcome with a given message gets the generic error text appended
                    // after a blank line. For example, message "X" becomes "X", two newlines, then
                    // the message_transaction_error string.
                    if (successCode == 1) {
                        descriptionText.setText(message + "\n\n" + getString(R.string.message_transaction_error));
                    } else {
                        descriptionText.setText(message);
                    }
                }

                switch (successCode) {
                    case 0:  // GOOD
                        if (TextUtils.isEmpty(title))
                            headerText.setText("Transazione eseguita!");
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText("L'operazione è andata a buon fine. \n Verifica l'esito dell'operazione con l'esercente");
                        break;
                    case 1:  // BAD
                        if (TextUtils.isEmpty(title))
                            headerText.setText(R.string.header_transaction_error);
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText(getString(R.string.message_transaction_error));
                        break;
                    case 2:  // UNKNOWN
                        if (TextUtils.isEmpty(title))
                            headerText.setText(R.string.header_transaction_unknown);
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText(R.string.message_transaction_unknown);
                        break;
                    case 3:  // DENIED
                        if (TextUtils.isEmpty(title))
                            headerText.setText(R.string.header_transaction_denied);
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText(getString(R.string.message_transaction_denied));
                        break;
                    case 4:  // TIMEOUT
                        if (TextUtils.isEmpty(title))
                            headerText.setText(R.string.header_transaction_timeout);
                        if (TextUtils.isEmpty(message))
                            descriptionText.setText(R.string.message_transaction_timeout);
                        break;
                }
                break;
        }
    }


    /**
     * Finishes without setting a result here. closeTimeout and closeDenied do the same.
     */
    protected void finishActivity(){
        getActivity().finish();
    }

    /**
     * Sets RESULT_CANCELED before finishing, so a caller that started the activity for a result
     * receives that code. Only retry uses it.
     */
    private void cancelAndFinish() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }


    protected void closeTimeout() {
        getActivity().finish();
    }


    /**
     * Retry starts nothing itself; it only reports a cancel and closes the activity.
     */
    protected void retry() {
        cancelAndFinish();
    }

    protected void closeDenied() {
        getActivity().finish();
    }

    /**
     * Passes the number stored in the tel_call_center_disable_poste_id string resource, together
     * with the current activity, to PostePayUtils.dialNumber.
     */
    protected void callCallCenter() {
        PostePayUtils.dialNumber(getString(R.string.tel_call_center_disable_poste_id), getActivity());
    }


    /**
     * Each listener calls a private handler that delegates to a protected method. A subclass can
     * therefore change button behaviour by overriding closeTimeout, retry, closeDenied,
     * callCallCenter or finishActivity.
     */
    private void bindListeners(View view) {
        final ConfirmPushNavFragment fragment = this;
        view.findViewById(R.id.bt_call).setOnClickListener(view1 -> fragment.onCallClick(view1));
        view.findViewById(R.id.bt_close_denied).setOnClickListener(view1 -> fragment.onCloseDeniedClick(view1));
        view.findViewById(R.id.bt_try_again).setOnClickListener(view1 -> fragment.onTryAgainClick(view1));
        view.findViewById(R.id.bt_close_timeout).setOnClickListener(view1 -> fragment.onCloseTimeoutClick(view1));
        view.findViewById(R.id.bt_close_ok).setOnClickListener(view1 -> fragment.onCloseOkClick(view1));

    }

    private void onCallClick(View view) {
        callCallCenter();
    }

    private void onCloseDeniedClick(View view) {
        closeDenied();
    }

    private void onTryAgainClick(View view) {
        retry();
    }

    private void onCloseTimeoutClick(View view) {
        closeTimeout();
    }

    private void onCloseOkClick(View view) {
        finishActivity();
    }


    @Override
    protected int getLayoutResource() {
        // The base class inflates this layout; every id looked up in bindViews and bindListeners
        // must exist in it.
        return R.layout.fragment_confirm_nav;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }


    private void checkSuccessCode(int successCode) {
        switch (successCode) {
            case 4:  // TIMEOUT

                break;
        }
    }


}
