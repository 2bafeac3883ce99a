/*
 * Finds which device contacts are registered for PostePay peer-to-peer transfers, and shows a list
 * of beneficiaries in a dialog. loadContacts may show the loading dialog and then starts
 * ContactsLoadTask, which reads contacts off the main thread. Back on the main thread, the task
 * normalizes the numbers and keeps those starting with "3" as Numero entries with prefix "0039".
 * Unless the RUBRICA_P2P throttle interval is still running and no refresh is forced, it sends
 * them through verifyP2PNumbers and returns the contacts whose numbers come back verified.
 * ActionThrottle.recordScreen on RUBRICA_P2P after each reply drives the next interval check.
 * showBeneficiariDialog stands apart and renders Beneficiario entries through WalletAdapter.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.Contact;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.Beneficiario;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri.Numero;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri.VerificaNumeriBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri.VerificaNumeriRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri.VerificaNumeriResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

import retrofit2.Call;
import retrofit2.Response;

public class PostePayContacts {
    private static final String TAG = PostePayContacts.class.getCanonicalName();

   /**
    * Receives the numbers the server reports back, or null when the reply is rejected, fails, or
    * has a command result other than "0".
    */
   public interface NumeriCallback {
       void onNumbersVerified(List<Numero> response);
   }

    /**
     * Hides the loading dialog before invoking the callback on each of the three outcomes, so the
     * dialog is already closed when the result arrives.
     */
    public static void verifyP2PNumbers(final Context context, List<Numero> numeri, final NumeriCallback callback) {
        //Effettuo la richiesta al manage numbers con i numeri restituiti dalla rubrica (callback della chiamata asincrona)
        VerificaNumeriRequest req = new VerificaNumeriRequest();
        VerificaNumeriBodyRequest bodyReq = new VerificaNumeriBodyRequest();
        bodyReq.setNumeriTelefono(numeri);
        req.setBody(bodyReq);

        DataProvider.verificaNumeriP2P(context, req, new ResponseCallback<VerificaNumeriResponse>() {
            @Override
            public void onSuccess(Response<VerificaNumeriResponse> response) {
                VerificaNumeriResponse resp = response.body();
                // Recorded before the command result is checked, so even a reply whose result is
                // not "0" restarts the refresh interval.
                ActionThrottle.recordScreen(ActionThrottle.ScreenKey.RUBRICA_P2P);

                // ResponseCallback can also reach onSuccess when the header has no status or the
                // token check reports TOKEN_HANDLED, so the command result is checked again here.
                if (resp.getHeaderResponse().getCommandResult().equals("0")) {
                    DialogUtils.hideLoading();
                    callback.onNumbersVerified(resp.getBody().getNumeriTelefono());
                } else {
                    DialogUtils.hideLoading();
                    callback.onNumbersVerified(null);
                }
            }

            @Override
            public void onRejected(Response<VerificaNumeriResponse> response) {
                DialogUtils.hideLoading();
                callback.onNumbersVerified(null);
            }

            @Override
            public void onFailure(Call<VerificaNumeriResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                callback.onNumbersVerified(null);
            }
        });
    }

    /**
     * With cancelable and canceledOnTouchOutside both false, back and outside taps do not close
     * the dialog; the OK button is the way out, and it triggers callback.
     */
    public static void showBeneficiariDialog(Context context, String title, List<Beneficiario> list, com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback callback) {

        WalletAdapter adapter = new WalletAdapter(context, list);

        new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                .title(title)
                .adapter(adapter, null)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(android.R.string.ok)
                .onPositive(callback)
                .show();

    }

    /**
     * showManageNumers only decides whether the loading dialog is shown, and context must be an
     * Activity when it is true; the task's later hideLoading calls run either way.
     */
    public static void loadContacts(Context context, ContactsCallback callback, boolean refreshForced, boolean showManageNumers) {
        if (showManageNumers) DialogUtils.showLoading((Activity) context);

        new ContactsLoadTask(context, refreshForced, callback).execute();
    }

    public interface ContactsCallback {
        void onContactsLoaded(List<Contact> list);
    }

    static class ContactsLoadTask extends AsyncTask<Void, Void, List<Contact>> {

        Context context;
        boolean refreshForced;
        ContactsCallback callback;

        public ContactsLoadTask(Context context, boolean refreshForced, ContactsCallback callback) {
            this.context = context;
            this.refreshForced = refreshForced;
            this.callback = callback;
        }

        @Override
        protected void onCancelled(List<Contact> contactList) {
            super.onCancelled(contactList);
            // onPostExecute does not run for a cancelled task, so the dialog opened by
            // loadContacts is hidden here instead.
            DialogUtils.hideLoading();
        }

        @Override
        protected List<Contact> doInBackground(Void... params) {
            return ContactsReader.readContacts(context);
        }

        @Override
        protected void onPostExecute(final List<Contact> contacts) {
            super.onPostExecute(contacts);

            final List<Numero> numeri = new ArrayList<>();

            // Entries with a null or empty number, or whose normalized number is empty, are
            // skipped.
            for (Contact foo : contacts) {
                if (foo.getNumber() == null || foo.getNumber().isEmpty())
                    continue;

                String contactsNumber = PostePayUtils.normalizePhoneNumber(foo.getNumber());
                if (TextUtils.isEmpty(contactsNumber))
                    continue;

                // Only normalized numbers starting with "3" are sent. For example, a number
                // normalizing to "3331234567" becomes a Numero with prefisso "0039" and numero
                // "3331234567", while one normalizing to "0612345" is never sent.
                if (contactsNumber.startsWith("3")) {
                    // prepare numbers to request
                    Numero input = new Numero();
                    input.setPrefisso("0039");
                    input.setNumero(contactsNumber);
                    numeri.add(input);
                }
            }

            long rubricaManageRefreshSec = ConfigData.get().getP2PRubricaMinimumRefreshSec();

            // Inside the interval and without refreshForced, no request is made, the numbers built
            // above are discarded, and the callback gets an empty list.
            if (!ActionThrottle.isExpired(ActionThrottle.ScreenKey.RUBRICA_P2P, rubricaManageRefreshSec) && !refreshForced) { // intervallo di aggiornamento non ancora scaduto
                callback.onContactsLoaded(new ArrayList<Contact>());
                DialogUtils.hideLoading();
                return;
            }

            // verifyP2PNumbers has already hidden the dialog before this callback runs, so the
            // hideLoading calls below repeat it.
            verifyP2PNumbers(context, numeri, new NumeriCallback() {
                @Override
                public void onNumbersVerified(List<Numero> response) {
                    if (response != null) {
                        List<Contact> filtered = new ArrayList<>();
                        // Walks all contacts again, not just those sent, and compares each
                        // normalized number with every verified numero. The first match flags the
                        // contact as PostePay and adds it once, because break ends the inner loop;
                        // two contacts sharing a number are both added.
                        for (Contact foo : contacts) {
                            String cleanedNumber = PostePayUtils.normalizePhoneNumber(foo.getNumber());
                            if (TextUtils.isEmpty(cleanedNumber))
                                continue;

                            for (Numero nr : response) {
                                if (cleanedNumber.equals(nr.getNumero())) {
                                    foo.setPostePay(true);
                                    filtered.add(foo);
                                    break;
                                }
                            }
                        }

                        // A second record of the screen, after the one made in verifyP2PNumbers.
                        ActionThrottle.recordScreen(ActionThrottle.ScreenKey.RUBRICA_P2P);
                        if (callback != null)
                            callback.onContactsLoaded(filtered);
                        DialogUtils.hideLoading();
                    } else {
                        DialogUtils.hideLoading();
                        // A null response yields an empty list, the same as the throttled case, so
                        // the callback cannot tell the two apart.
                        callback.onContactsLoaded(new ArrayList<>());
                    }
                }

            });
        }
    }

    /**
     * Renders each Beneficiario as one text row in the beneficiaries dialog.
     */
    static class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.WalletViewHolder> {

        private final List<Beneficiario> beneficiari;
        private Context context;

        public WalletAdapter(Context context, List<Beneficiario> list) {
            this.beneficiari = list;
            this.context = context;
        }

        @Override
        public WalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the root layout parameters of list_item_wallet
            // are not applied.
            return new WalletViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_wallet, null));
        }

        @Override
        public void onBindViewHolder(WalletViewHolder holder, int position) {
            Beneficiario beneficiario = beneficiari.get(position);
            // Shows the phone number when present, otherwise the wallet alias.
            if (!TextUtils.isEmpty(beneficiario.getNumero())) {
                holder.walletText.setText(beneficiario.getNumero());
            } else {
                holder.walletText.setText(beneficiario.getAliasWallet());
            }
        }

        @Override
        public int getItemCount() {
            return beneficiari.size();
        }

        class WalletViewHolder extends RecyclerView.ViewHolder {
            private CustomTextView walletText;
            public WalletViewHolder(View itemView) {
                super(itemView);
                walletText = (CustomTextView) itemView.findViewById(R.id.tv_wallet);
            }
        }
    }

}
