/*
 * Holder for one message's detail: idMessage, serviceName, subject, content and a received-date
 * string with getters and setters, plus an Epcm and a list of Attachment that have getters only.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

import java.util.List;

public class DetailMessageItem {
    private String idMessage;
    private String serviceName;
    private String subject;
    private String content;
    /**
     * Kept as a string; nothing in this class parses it as a date.
     */
    private String receivedDateLocaleString;
    private Epcm epcm;
    private List<Attachment> attachments;

    public String getIdMessage() {
        return idMessage;
    }

    public void setIdMessage(String idMessage) {
        this.idMessage = idMessage;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReceivedDateLocaleString() {
        return receivedDateLocaleString;
    }

    public void setReceivedDateLocaleString(String receivedDateLocaleString) {
        this.receivedDateLocaleString = receivedDateLocaleString;
    }

    public Epcm getEpcm() {
        return epcm;
    }

    /**
     * Returns the list itself, or null when none was ever assigned, so callers iterating it should
     * allow for null.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }
}
