package sybevel.posteapp.paymentsengine.model;

import sybevel.posteapp.apppostepay.model.ws.header.Header;

import java.util.UUID;

/**
 * Envelope of the requests sent to the payments and address book services: a header with a new
 * client id and an empty request id, and the body.
 */
public class BaseRequestJOD {
    private Header header;
    private Object body;

    public BaseRequestJOD() {
        header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
