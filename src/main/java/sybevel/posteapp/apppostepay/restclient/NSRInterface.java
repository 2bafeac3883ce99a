/*
 * Declares a single Retrofit endpoint that POSTs a RecuperaURLDiAcquistoRequest with an X-KEY
 * header and maps the reply to RecuperaURLDiAcquistoResponse when the returned Call runs.
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.nsr.RecuperaURLDiAcquistoRequest;
import sybevel.posteapp.apppostepay.model.ws.nsr.RecuperaURLDiAcquistoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NSRInterface {

	@POST("recuperaURLDiAcquisto")
	Call<RecuperaURLDiAcquistoResponse> recuperaURLDiAcquisto(@Header("X-KEY") String xkey, @Body RecuperaURLDiAcquistoRequest id);
	

}
