/*
 * Receives the outcome of one HttpClient request: a transport failure, or the response with its
 * body parsed into T.
 */
package sybevel.posteapp.apppostepay.chat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface ClientCallback<T> {
    void onFailure(Call call, IOException e);
    void onResponse(Call call, Response response, T body);
}
