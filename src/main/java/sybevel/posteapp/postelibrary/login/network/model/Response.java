package sybevel.posteapp.postelibrary.login.network.model;

/**
 * Headers of a login answer: X-PI (the user) and X-QAV ("1" when the account must be verified).
 */
public class Response {

    private String xPi = "";
    private String xQav = "";

    public Response(String xPi, String xQav) {
        this.xPi = xPi != null ? xPi : "";
        this.xQav = xQav != null ? xQav : "";
    }

    public String getxPi() {
        return xPi;
    }

    public String getxQav() {
        return xQav;
    }
}
