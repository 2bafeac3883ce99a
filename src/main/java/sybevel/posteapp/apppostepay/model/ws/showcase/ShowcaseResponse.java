package sybevel.posteapp.apppostepay.model.ws.showcase;

/**
 * Common part of the showcase answers: valid is false when the request was refused.
 */
public class ShowcaseResponse {
    private boolean valid;

    public boolean getValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
