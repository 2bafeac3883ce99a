/*
 * Request body with userId, data and sourceApp strings; sourceApp has a setter but no getter, so
 * it can be written but not read back here.
 */
package sybevel.posteapp.apppostepay.model.ws.sia.recupera;

public class RecuperaRichiestaBodyMerchantRequest {
    private String userId;
    private String data;
    private String sourceApp;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSourceApp(String sourceApp) {
        this.sourceApp = sourceApp;
    }
}
