/*
 * Receives SMS Retriever broadcasts and passes a numeric code from the message text to the static
 * listener. It acts only while the helper reports the retriever as running and only for the
 * SMS-retrieved action. It clears the pending task, reads the status and, on success, cuts off the
 * message's last line and keeps the digits, adjusted by how the text is worded. The listener is
 * reset after most handled outcomes.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;

import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;

public class MessageReceiver extends BroadcastReceiver {

    /**
     * The listener must be set before a message arrives. It is set to null after a timeout and
     * after the first three wording cases, but not after the generic case that finds digits, nor
     * for other statuses.
     */
    public static SmsCodeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && SmsRetrieverHelper.getSmsRetrieverRunning() && intent.getAction().equals(SmsRetriever.SMS_RETRIEVED_ACTION)) {
            SmsRetrieverHelper.clearPendingTask();

            Bundle extras = intent.getExtras();
            if (extras == null) return;
            int status = extras.getInt(SmsRetriever.EXTRA_STATUS);

            switch (status) {
                case CommonStatusCodes.SUCCESS:
                    /*
                     * Dopo aver avviato l'SMS Retriever, le applicazioni possono iniziare a ricevere i messaggi SMS facendo una richiesta di ricezione.
                     * Questa richiesta stabilisce un handshake che concede all'applicazione l'accesso temporaneo all'SMS Retriever API.
                     * */
                    try {
                        String smsBody = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                        StringBuilder sBuilder = new StringBuilder(smsBody);
                        // Everything from the last newline onward is deleted. For example,
                        // "Gentile Cliente codice 123456\nXYZ9" becomes "Gentile Cliente codice
                        // 123456", so digits on the final line do not join the code.
                        int pos = sBuilder.lastIndexOf("\n");

                        if (pos >= 0) {
                            sBuilder.delete(pos, sBuilder.length());
                        }

                        smsBody = sBuilder.toString();
                        String codice = "";

                        if (smsBody.contains("Gentile Cliente")) {
                            // Every digit left in the text is kept and joined, so any other number
                            // in the message becomes part of the code.
                            codice = smsBody.replaceAll("[^0-9]", "");

                            if (!codice.contentEquals("")) {
                                listener.onCodeReceived(codice);
                            }
                        } else if (smsBody.contains("Tentativo") && smsBody.contains("BancoPosta")) {
                            codice = smsBody.replaceAll("[^0-9]", "");
                            // The first two digits are dropped. For example, digits "05123456"
                            // give "123456". Fewer than two digits throws, which the catch below
                            // logs.
                            codice = codice.substring(2);

                            if (!codice.contentEquals("")) {
                                listener.onCodeReceived(codice);
                            }
                        } else if (smsBody.contains("libretto") && smsBody.contains("abilitazione")) {
                            codice = smsBody.replaceAll("[^0-9]", "");

                            if (!codice.contentEquals("")) {
                                listener.onCodeReceived(codice);
                            }
                        } else {

                            codice = smsBody.replaceAll("[^0-9]", "");

                            if (!codice.contentEquals("")) {
                                listener.onCodeReceived(codice);
                                // Returning here skips the reset of the listener at the end, so it
                                // stays registered.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions are logged and then fall through to break, which resets the
                        // listener. These include a null message body, which makes the
                        // StringBuilder constructor throw, and a null listener.
                        LogKt.debug("Exception caught", e.getMessage() + " ");
                    }

                    break;
                case CommonStatusCodes.TIMEOUT:
                    // L'SMS Retriever è scaduto senza ricevere un messaggio.
                    break;
                // Any status other than success or timeout returns without resetting the listener.
                default:
                    return;
            }

            listener = null;
        }
    }

    public interface SmsCodeListener {
        public void onCodeReceived(String code);

    }
}
