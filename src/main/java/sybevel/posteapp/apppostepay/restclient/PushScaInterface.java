/*
 * Declares one POST to datapushpending that sends a caller-built raw RequestBody and decodes a
 * DataPushPendingResponse.
 */
package sybevel.posteapp.apppostepay.restclient;

import okhttp3.RequestBody;

import sybevel.posteapp.postelibrary.SecureHolder.model.DataPushPendingResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushScaInterface {

    @POST("datapushpending")
    Call<DataPushPendingResponse> datapushpending(@Body RequestBody requestBody);

}
