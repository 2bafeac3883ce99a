/*
 * Web chat response envelope that pairs the inherited BaseResponse fields with a
 * WebChatBodyResponse body, which is null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.chat;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class WebChatResponse extends BaseResponse {
    private WebChatBodyResponse body;

    public WebChatBodyResponse getBody() {
        return body;
    }

    public void setBody(WebChatBodyResponse body) {
        this.body = body;
    }

}
