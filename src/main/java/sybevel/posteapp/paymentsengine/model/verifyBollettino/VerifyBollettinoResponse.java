/*
 * Reply of verifyBollettino-v1 with only a code and a message; the PA variant also carries amount,
 * payee data and reasons.
 */
package sybevel.posteapp.paymentsengine.model.verifyBollettino;

public class VerifyBollettinoResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
