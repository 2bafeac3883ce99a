/*
 * Declares two Retrofit POSTs for a chat session; each sends the key, a gms_user username and an
 * explicit Content-type as headers with a WebChatRequest body, and yields a WebChatResponse.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.chat.WebChatRequest;
import sybevel.posteapp.apppostepay.model.ws.chat.WebChatResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface WebChatInterface {

    @POST("request-chat")
    Call<WebChatResponse> creaSessione(
            @Header("X-KEY") String xKey,
            @Header("gms_user") String username,
            @Header("Content-type") String contentType,
            @Body WebChatRequest request);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL, whereas request-chat is appended to them.
     */
    @POST("/ixn/chat")
    Call<WebChatResponse> inizializzaChat(
            @Header("X-KEY") String xKey,
            @Header("gms_user") String username,
            @Header("Content-type") String contentType,
            @Body WebChatRequest request);

}
