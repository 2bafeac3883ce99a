/*
 * Holds the context header sent with a post office search request, each field written by the
 * Simple XML framework as an element with a "context:" prefix. Every field has a default value, so
 * a new instance already carries a complete header. The setters are only needed to override a
 * single value.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Element;

public class SearchUfficiPostaliRequestHeader {
    @Element(name = "context:trace-id")
    private long traceId = 3892829105L;
    @Element(name = "context:channel")
    private String channel = "mobile";
    @Element(name = "context:workflow-name")
    private String workflowName = "ricercaPuntiWorkflow";
    @Element(name = "context:action-name")
    private String actionName = "ActionGetListConFrazionario";
    @Element(name = "context:user-agent")
    private String userAgent = "SPIM APPLICATION";
    @Element(name = "context:language-code")
    private String languageCode = "it";
    @Element(name = "context:country-code")
    private String countryCode = "IT";

    /**
     * Leaves every field at its initializer. Simple XML also relies on a no-argument constructor.
     */
    public SearchUfficiPostaliRequestHeader() {
    }

    public long getTraceId() {
        return this.traceId;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getWorkflowName() {
        return this.workflowName;
    }

    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    public String getActionName() {
        return this.actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
