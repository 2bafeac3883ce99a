/*
 * Showcase reply whose returnedObject is a SearchResponseReturnedObject, with a getter only.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

public class SearchResponse extends ShowcaseResponse {
    SearchResponseReturnedObject returnedObject;

    public SearchResponseReturnedObject getReturnedObject() {
        return returnedObject;
    }
}
