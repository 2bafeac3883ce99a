/*
 * Declares two Retrofit POST endpoints that take the same ISOCountryRequest body and X-KEY header
 * but map their replies to different response types, so one request object can be sent to either.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountryRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountryResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountrySubResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ISOcomuni {
    @POST("getISOCountry")
    Call<ISOCountryResponse> getISOCountry(@Header("X-KEY") String xkey, @Body ISOCountryRequest ou);

    @POST("getISOCountrySub")
    Call<ISOCountrySubResponse> getISOCountrySub(@Header("X-KEY") String xkey, @Body ISOCountryRequest ou);


}
