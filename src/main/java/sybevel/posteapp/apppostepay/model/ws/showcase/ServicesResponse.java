/*
 * Showcase reply whose returnedObject is a list of ServiceItem entries, with a getter only.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

import java.util.List;

public class ServicesResponse extends ShowcaseResponse {
    List<ServiceItem> returnedObject;

    public List<ServiceItem> getReturnedObject() {
        return returnedObject;
    }
}
