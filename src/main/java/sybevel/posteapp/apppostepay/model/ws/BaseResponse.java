/*
 * Base for web-service messages, holding one Header through getHeaderResponse and
 * setHeaderResponse, plus three status strings; the header is null until set.
 */
package sybevel.posteapp.apppostepay.model.ws;

import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class BaseResponse {

    public static final String ABORTED = "ABORTED";
    public static final String INPROGRESS = "INPROGRESS";
    public static final String COMPLETED = "COMPLETED";

    protected Header header;

    public Header getHeaderResponse(){ return header; }

    public void setHeaderResponse(Header header) { this.header = header; }
}
