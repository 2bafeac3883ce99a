/*
 * Retrofit declaration of six POST endpoints: fetch, add and delete, each for beneficiaries and
 * for executors. Every method sends a BaseRequestJOD as the JSON body, plus Content-Type,
 * Mdp-Channel and X-KEY headers taken from its arguments. It returns an unstarted Call of
 * RubricaBollettiniResponse that the caller must execute or enqueue.
 */
package sybevel.posteapp.paymentsengine.restclient;

import sybevel.posteapp.paymentsengine.model.BaseRequestJOD;
import sybevel.posteapp.paymentsengine.model.rubrica.RubricaBollettiniResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RubricaService {

    /**
     * Paths are relative to the Retrofit base URL. In fake mode FakeServerInterceptor answers the
     * two fetch paths from stub assets. The add and delete paths then get a 200 whose body is a
     * single space.
     */
    @POST("getRubricaBollettiniBeneficiari")
    Call<RubricaBollettiniResponse> fetchRubricaBeneficiari(@Body BaseRequestJOD json, @Header("Content-Type") String header, @Header("Mdp-Channel") String channel, @Header("X-KEY") String key);

    @POST("getRubricaBollettiniEsecutori")
    Call<RubricaBollettiniResponse> fetchRubricaEsecutori(@Body BaseRequestJOD json, @Header("Content-Type") String header, @Header("Mdp-Channel") String channel, @Header("X-KEY") String key);

    @POST("addRubricaBollettiniBeneficiari")
    Call<RubricaBollettiniResponse> addRubricaBeneficiari(@Body BaseRequestJOD json, @Header("Content-Type") String header, @Header("Mdp-Channel") String channel, @Header("X-KEY") String key);

    @POST("addRubricaBollettiniEsecutori")
    Call<RubricaBollettiniResponse> addRubricaEsecutori(@Body BaseRequestJOD json, @Header("Content-Type") String header, @Header("Mdp-Channel") String channel, @Header("X-KEY") String key);

    @POST("deleteRubricaBollettiniBeneficiari")
    Call<RubricaBollettiniResponse> deleteRubricaBeneficiari(@Body BaseRequestJOD json, @Header("Content-Type") String header, @Header("Mdp-Channel") String channel, @Header("X-KEY") String key);

    @POST("deleteRubricaBollettiniEsecutori")
    Call<RubricaBollettiniResponse> deleteRubricaEsecutori(@Body BaseRequestJOD json, @Header("Content-Type") String header, @Header("Mdp-Channel") String channel, @Header("X-KEY") String key);

}
