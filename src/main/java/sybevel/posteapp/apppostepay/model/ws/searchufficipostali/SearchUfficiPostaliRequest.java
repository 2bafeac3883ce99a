/*
 * Simple XML model of the office search request: a context:context-request root with two namespace
 * attributes, a header and a body. Unlike the detail request, it creates neither header nor body.
 * Callers must build a SearchUfficiPostaliRequestHeader and a SearchUfficiPostaliRequestBody and
 * pass them through the setters before writing it out.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "context:context-request")
public class SearchUfficiPostaliRequest {

    public String getXmlnsContext() {
        return xmlnsContext;
    }

    public void setXmlnsContext(String xmlnsContext) {
        this.xmlnsContext = xmlnsContext;
    }

    public String getXmlnsXsi() {
        return xmlnsXsi;
    }

    public void setXmlnsXsi(String xmlnsXsi) {
        this.xmlnsXsi = xmlnsXsi;
    }

    public SearchUfficiPostaliRequestHeader getContextRequestHeader() {
        return contextRequestHeader;
    }

    public void setContextRequestHeader(SearchUfficiPostaliRequestHeader contextRequestHeader) {
        this.contextRequestHeader = contextRequestHeader;
    }

    public SearchUfficiPostaliRequestBody getContextBody() {
        return contextBody;
    }

    public void setContextBody(SearchUfficiPostaliRequestBody contextBody) {
        this.contextBody = contextBody;
    }

    @Attribute(name = "xmlns:context", required = true)
    private String xmlnsContext = "http://www.01tribe.com/context";

    @Attribute(name = "xmlns:xsi", required = true)
    private String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * Both elements are required under Simple XML defaults and start null. The namespace
     * attributes start from fixed values, but their setters can overwrite them.
     */
    @Element(name = "context:request-header")
    private SearchUfficiPostaliRequestHeader contextRequestHeader;

    @Element(name = "context:body")
    private SearchUfficiPostaliRequestBody contextBody;

}
