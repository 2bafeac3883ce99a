/*
 * Serializable summary of one message: idMessage, serviceName, subject, a received-date string and
 * a readed flag, each with a plain getter and setter.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

import java.io.Serializable;

public class MessageItem implements Serializable {
    private String idMessage;
    private String serviceName;
    private String subject;
    /**
     * Kept as a string; this class neither parses nor formats it.
     */
    private String receivedDateLocaleString;
    /**
     * A primitive boolean, so an item reads as not readed until setReaded(true) is called.
     */
    private boolean readed;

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

    public String getReceivedDateLocaleString() {
        return receivedDateLocaleString;
    }

    public void setReceivedDateLocaleString(String receivedDateLocaleString) {
        this.receivedDateLocaleString = receivedDateLocaleString;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
