/*
 * Simple XML model of the single-office detail request: a context:context-request root with two
 * fixed namespace attributes, a constant header and a body. A caller only supplies the locator;
 * the header comes from the field initialiser.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "context:context-request")
public class DettaglioUfficiPostaliRequest {

    @Attribute(name = "xmlns:context", required = true)
    private String xmlnsContext = "http://www.01tribe.com/context";

    @Attribute(name = "xmlns:xsi", required = true)
    private String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

    @Element(name = "context:request-header")
    public DettaglioUfficiPostaliRequestHeader contextRequestHeader = new DettaglioUfficiPostaliRequestHeader();

    @Element(name = "context:body")
    public DettaglioUfficiPostaliRequestBody contextBody;

    /**
     * The locator ends up as the frazionario text inside context:body/PivotInGetUP.
     */
    public DettaglioUfficiPostaliRequest(String locator) {
        contextBody = new DettaglioUfficiPostaliRequestBody(locator);
    }
}
