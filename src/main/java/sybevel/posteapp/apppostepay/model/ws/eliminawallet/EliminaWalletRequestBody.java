/*
 * Holds the one-time code sent with a delete request, as serializable text.
 */
package sybevel.posteapp.apppostepay.model.ws.eliminawallet;

import java.io.Serializable;

public class EliminaWalletRequestBody implements Serializable {

    /**
     * This field starts as null; an empty or null code is stored without any check.
     */
    private String smsOTP;



    public String getSmsOTP() { return this.smsOTP;
    }

    public void setSmsOTP(String smsOTP) {
        this.smsOTP = smsOTP;
    }
}
