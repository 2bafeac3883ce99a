/*
 * Retrofit declarations for the registration web services. Each method POSTs its request object as
 * the body to a path resolved against the Retrofit base URL, with the first argument sent as the
 * X-KEY header. Each returns a Call that sends nothing until it is executed or enqueued. The paths
 * have no leading slash, so they are appended to the base URL's path, which therefore must end in
 * "/".
 */
package sybevel.posteapp.apppostepay.restclient;

import sybevel.posteapp.apppostepay.model.ws.registrazione.comune.ComuneRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.comune.ComuneResponse;
import sybevel.posteapp.apppostepay.model.ws.registrazione.confermaregistrazione.ConfermaRegistrazioneRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.confermaregistrazione.ConfermaRegistrazioneResponse;
import sybevel.posteapp.apppostepay.model.ws.registrazione.nazioni.NazioniRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.nazioni.NazioniResponse;
import sybevel.posteapp.apppostepay.model.ws.registrazione.province.ProvinceRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.province.ProvinceResponse;
import sybevel.posteapp.apppostepay.model.ws.registrazione.recuperacgs.RecuperaCGSRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.recuperacgs.RecuperaCGSResponse;
import sybevel.posteapp.apppostepay.model.ws.registrazione.recuperadati.RecuperaDatiRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.recuperadati.RecuperaDatiResponse;
import sybevel.posteapp.apppostepay.model.ws.registrazione.risoluzionecodicefiscale.RisoluzioneCFRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.risoluzionecodicefiscale.RisoluzioneCFResponse;
import sybevel.posteapp.apppostepay.model.ws.registrazione.setconsensi.SetConsensiRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.setconsensi.SetConsensiResponse;
import sybevel.posteapp.apppostepay.model.ws.registrazione.verificacodicefiscale.VerificaCFRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.verificacodicefiscale.VerificaCFResponse;
import sybevel.posteapp.apppostepay.model.ws.registrazione.verificapassword.VerificaPasswordRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.verificapassword.VerificaPasswordResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RegistrazioneInterface {
    /**
     * Retrofit rejects a null body argument with an IllegalArgumentException when the request is
     * built, so every method here needs a non-null request object.
     */
    @POST("verificaPassword")
    Call<VerificaPasswordResponse> verificaPassword(
            @Header("X-KEY") String md5Base64,
            @Body VerificaPasswordRequest verificaPasswordRequest);

    /**
     * A null X-KEY value makes Retrofit omit the header rather than send it empty; this holds for
     * every method in this interface.
     */
    @POST("comuni")
    Call<ComuneResponse> comuni(
            @Header("X-KEY") String md5Base64,
            @Body ComuneRequest comuneRequest);

    @POST("nazioni")
    Call<NazioniResponse> nazioni(
            @Header("X-KEY") String md5Base64,
            @Body NazioniRequest nazioniRequest);

    @POST("verificaCodiceFiscale")
    Call<VerificaCFResponse> verificaCodiceFiscale(
            @Header("X-KEY") String md5Base64,
            @Body VerificaCFRequest verificaCFRequest);

    @POST("confermaRegistrazione")
    Call<ConfermaRegistrazioneResponse> confermaRegistrazione(
            @Header("X-KEY") String md5Base64,
            @Body ConfermaRegistrazioneRequest confermaRegistrazioneRequest);

    @POST("risoluzioneCodiceFiscale")
    Call<RisoluzioneCFResponse> risoluzioneCodiceFiscale(
            @Header("X-KEY") String md5Base64,
            @Body RisoluzioneCFRequest risoluzioneCFRequest);

    @POST("recuperaCGS")
    Call<RecuperaCGSResponse> recuperaCGS(
            @Header("X-KEY") String md5Base64,
            @Body RecuperaCGSRequest recuperaCGSRequest);

    @POST("recuperaDati")
    Call<RecuperaDatiResponse> recuperaDati(
            @Header("X-KEY") String md5Base64,
            @Body RecuperaDatiRequest recuperaDatiRequest);

    /**
     * A returned Call can be cancelled with cancel(), and the response type is decoded by the
     * converter configured on the Retrofit instance.
     */
    @POST("province")
    Call<ProvinceResponse> province(
            @Header("X-KEY") String md5Base64,
            @Body ProvinceRequest provinceRequest);

    /**
     * As with the other methods, each Call can be executed only once; use clone() to send the same
     * request again.
     */
    @POST("setConsensiPrivacy")
    Call<SetConsensiResponse> setConsensiPrivacy(
            @Header("X-KEY") String md5Base64,
            @Body SetConsensiRequest setConsensiRequest);
}
