/*
 * Showcase reply carrying one DetailMessageItem as returnedObject, readable but not settable.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

public class DetailMessageResponse extends ShowcaseResponse {
    private DetailMessageItem returnedObject;

    public DetailMessageItem getReturnedObject() {
        return returnedObject;
    }
}
