/*
 * Body of the post office search reply. It holds a required list of offices under "ups", plus
 * optional cassettePostali and error elements that stay null when absent.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class SearchUfficiPostaliResponseBody {
    @Element(name = "cassettePostali", required = false)
    private Object cassettePostali;
    @Element(name = "error", required = false)
    private Error error;
    /**
     * Required, so reading a reply with no ups element fails in Simple XML.
     */
    @ElementList(name = "ups")
    private List<UfficioPostale> ups;

    public SearchUfficiPostaliResponseBody() {
    }

    public Object getCassettePostali() {
        return this.cassettePostali;
    }

    public void setCassettePostali(Object cassettePostali) {
        this.cassettePostali = cassettePostali;
    }

    public List<UfficioPostale> getUps() {
        return this.ups;
    }

    public void setUps(List<UfficioPostale> ups) {
        this.ups = ups;
    }
}
