/*
 * Response envelope whose body holds the parsed configuration; ConfigData and AppsPosteProvider
 * read it through the response stored on the application instance.
 */
package sybevel.posteapp.apppostepay.model.appconfig;

import java.io.Serializable;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class AppConfigResponse extends BaseResponse implements Serializable {

    private AppConfigResponseBody body;

    public AppConfigResponseBody getBody() {
        return body;
    }

    public void setBody(AppConfigResponseBody body) {
        this.body = body;
    }
}
