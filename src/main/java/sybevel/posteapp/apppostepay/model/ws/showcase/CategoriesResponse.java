/*
 * Showcase reply whose returnedObject payload is a list of CategoryItem entries, with a getter
 * only.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

import java.util.List;

public class CategoriesResponse extends ShowcaseResponse {
    private List<CategoryItem> returnedObject;

    public List<CategoryItem> getReturnedObject() {
        return returnedObject;
    }
}
