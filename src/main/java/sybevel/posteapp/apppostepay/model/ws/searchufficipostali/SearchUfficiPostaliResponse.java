/*
 * Top-level post office search reply, read by Simple XML from a context-response element that must
 * hold both body and response-header.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "context-response")
public class SearchUfficiPostaliResponse {
    @Element(name = "body")
    SearchUfficiPostaliResponseBody body;
    @Element(name = "response-header")
    SearchUfficiPostaliResponseHeader header;

    public SearchUfficiPostaliResponse() {
    }

    /**
     * Only the body has a public accessor.
     */
    public SearchUfficiPostaliResponseBody getBody() {
        return this.body;
    }
}
