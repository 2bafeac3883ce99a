/*
 * Holds one serializable text value returned with the delete reply.
 */
package sybevel.posteapp.apppostepay.model.ws.eliminawallet;

import java.io.Serializable;

public class EliminaWalletResponseBody implements Serializable {

    /**
     * This field is kept as a string, so any count or flag it carries must be parsed by the
     * caller.
     */
    private String smsOtpRetry;

    public String getSmsOtpRetry() {
        return smsOtpRetry;
    }

    public void setSmsOtpRetry(String smsOtpRetry) {
        this.smsOtpRetry = smsOtpRetry;
    }
}
