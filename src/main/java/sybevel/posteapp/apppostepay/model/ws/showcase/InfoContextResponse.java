package sybevel.posteapp.apppostepay.model.ws.showcase;

/**
 * Showcase reply whose returnedObject is an InfoContext; its setter also lets code build or
 * replace the payload.
 */
public class InfoContextResponse extends ShowcaseResponse {
    private InfoContext returnedObject;

    public InfoContext getReturnedObject() {
        return returnedObject;
    }
    public void setReturnedObject(InfoContext returnedObject) {
        this.returnedObject = returnedObject;
    }
}
