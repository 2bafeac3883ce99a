/*
 * Parsed detail reply: a context-response root holding a header of the search reply type and a
 * body. Both elements are required under Simple XML defaults, and only the body has a getter.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "context-response")
public class DettaglioUfficiPostaliResponse {
    @Element(name = "response-header")
    SearchUfficiPostaliResponseHeader header;

    @Element(name = "body")
    DettaglioUfficiPostaliResponseBody body;


    public DettaglioUfficiPostaliResponseBody getBody() {
        return body;
    }
}
