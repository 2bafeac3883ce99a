/*
 * Web chat request envelope. Its constructor attaches a header with a random UUID client id and an
 * empty request id, and the WebChatBodyRequest body stays null until setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.chat;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class WebChatRequest extends BaseResponse{

    private WebChatBodyRequest body;

    public WebChatRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");

        this.setHeaderResponse(header);
    }

    public WebChatBodyRequest getBody() {
        return body;
    }

    public void setBody(WebChatBodyRequest body) {
        this.body = body;
    }
}
