/*
 * Reply header with an optional trace-id string and a required status; neither has an accessor.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Element;

public class SearchUfficiPostaliResponseHeader {
    @Element(name = "trace-id", required = false)
    String id;
    @Element(name = "status")
    Status status;

    public SearchUfficiPostaliResponseHeader() {
    }
}
