/*
 * Declares a Retrofit service for the showcase endpoints. Each method maps to a path resolved
 * against the Retrofit base URL and returns a Call that sends nothing until it is executed or
 * enqueued. Most lookups are GETs keyed by a context query value, while search and bulk delete
 * post request objects through the configured converter.
 */
package sybevel.posteapp.apppostepay.restclient;

import okhttp3.ResponseBody;

import sybevel.posteapp.apppostepay.model.ws.showcase.CategoriesResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.DeleteMessagesRequest;
import sybevel.posteapp.apppostepay.model.ws.showcase.DetailMessageResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.InfoContextResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.SearchRequest;
import sybevel.posteapp.apppostepay.model.ws.showcase.SearchResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.ServicesResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.ShowcaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShowcaseInterface {

    /**
     * Accepted values for the context query parameter. Retrofit omits a query parameter whose
     * argument is null.
     */
    String CONTEXT_POSTE = "poste";
    String CONTEXT_COMUNICAZIONI = "comunicazioni";

    @GET("getCategories")
    Call<CategoriesResponse> getCategories(@Query("context") final String p_sContext);

    @GET("getServices")
    Call<ServicesResponse> getServices(@Query("context") final String p_sContext);

    @GET("infoContext")
    Call<InfoContextResponse> infoContext(@Query("context") final String p_sContext);

    @POST("search")
    Call<SearchResponse> search(@Body final SearchRequest p_oSearchRequest);

    /**
     * Single delete sends both identifiers as query parameters on a GET, while deleteMessages
     * posts a request object instead.
     */
    @GET("deleteMessage")
    Call<ShowcaseResponse> deleteMessage(@Query("context") final String p_sContext, @Query("idMessage") final String p_idMessage);

    @GET("detailMessage")
    Call<DetailMessageResponse> detailMessage(@Query("context") final String p_sContext, @Query("idMessage") final String p_idMessage);

    /**
     * Returns the raw ResponseBody so the attachment bytes skip the converter. The caller must
     * close the body after reading it.
     */
    @GET("attachment")
    Call<ResponseBody> attachment(@Query("attachmentId") final String p_sAttID, @Query("messageId") final String p_sMessID, @Query("dominio") final String p_sDominio);

    @GET("save")
    Call<String> save(@Query("dominio") final String p_sDominio, @Query("idMessage") final String p_idMessage);

    @POST("deleteMessages")
    Call<ShowcaseResponse> deleteMessages(@Body final DeleteMessagesRequest p_oDeleteMessagesRequest);
}
