/*
 * Reply status: a required integer status-code and an optional status-description text.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Element;

public class Status {
    @Element(name = "status-code")
    int code;
    @Element(name = "status-description", required = false)
    String desc;

    public Status() {
    }
}
