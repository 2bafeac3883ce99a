/*
 * Detail reply body with a required up element and an optional error element.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Element;

public class DettaglioUfficiPostaliResponseBody {
    @Element(name = "up")
    DettaglioUfficioPostale up;

    /**
     * Because this element is optional, getError returns null when the reply has no error element.
     */
    @Element(required = false, name = "error")
    private Error error;

    public Error getError() {
        return error;
    }

    public DettaglioUfficioPostale getUp() {
        return up;
    }
}
