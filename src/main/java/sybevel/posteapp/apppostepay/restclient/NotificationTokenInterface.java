/*
 * Declares one Retrofit POST endpoint whose Call sends an UpdateNotificationTokenRequest with the
 * X-KEY header. As with any Retrofit Call, it can run only once and must be cloned to retry.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.notificationtoken.UpdateNotificationResponse;
import sybevel.posteapp.apppostepay.model.ws.notificationtoken.UpdateNotificationTokenRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NotificationTokenInterface {

    @POST("updateNotificationToken")
    Call<UpdateNotificationResponse> updateNotificationToken(@Header("X-KEY") String xkey, @Body UpdateNotificationTokenRequest token);
}
