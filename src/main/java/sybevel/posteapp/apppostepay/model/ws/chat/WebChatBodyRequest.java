/*
 * Body of a web chat request, written by Simple XML. Each public field becomes an element named by
 * its @Element annotation, including the underscore-prefixed _verbose element.
 */
package sybevel.posteapp.apppostepay.model.ws.chat;

import org.simpleframework.xml.Element;

public class WebChatBodyRequest {

    @Element(name = "_verbose")
    public String verbose;
    @Element(name = "FirstName")
    public String FirstName;
    @Element(name = "LastName")
    public String LastName;
    @Element(name = "subject")
    public String subject;
    @Element(name = "notify_by")
    public String notify_by;

    public void setVerbose(String verbose){
        this.verbose = verbose;
    }
    /**
     * Sets notify_by; the setter's name differs from the field, so search for setNotifiy when
     * tracing where it is filled.
     */
    public void setNotifiy(String value){
        this.notify_by = value;
    }
    public void setFirstName(String name){
        this.FirstName = name;
    }
    public void setLastName(String text){
        this.LastName = text;
    }
    public void setSubject(String text){
        this.subject = text;
    }

}
