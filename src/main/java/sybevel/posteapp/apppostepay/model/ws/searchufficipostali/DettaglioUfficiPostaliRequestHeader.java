/*
 * Constant header for the detail request: trace id, channel, workflow name, action name, user
 * agent, language and country code all come from field initialisers. With no setters, every
 * instance is written as the same elements.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Element;

public class DettaglioUfficiPostaliRequestHeader {

    @Element(name = "context:trace-id")
    private long traceId = 3892829105L;

    @Element(name = "context:channel")
    private String channel = "mobile";

    @Element(name = "context:workflow-name")
    private String workflowName = "ricercaPuntiWorkflow";

    @Element(name = "context:action-name")
    private String actionName = "ActionGetUP";

    @Element(name = "context:user-agent")
    private String userAgent = "SPIM APPLICATION";

    @Element(name = "context:language-code")
    private String languageCode = "it";

    @Element(name = "context:country-code")
    private String countryCode = "IT";
}
