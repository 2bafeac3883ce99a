/*
 * Declares two Retrofit POST calls, each sending the X-KEY header and a typed request body.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSRequest;
import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSResponse;
import sybevel.posteapp.apppostepay.model.ws.cgs.SalvaCGSRequest;
import sybevel.posteapp.apppostepay.model.ws.cgs.SalvaCGSResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CGSInterface {

    /**
     * The Java method is named verificaCGS but posts to recuperaCGS, so search by path when
     * tracing server calls.
     */
    @POST("recuperaCGS")
    Call<RecCGSResponse> verificaCGS(@Header("X-KEY") String credentials, @Body RecCGSRequest request);

    @POST("salvaCGS")
    Call<SalvaCGSResponse> salvaCGS(@Header("X-KEY") String credentials, @Body SalvaCGSRequest request);

}
