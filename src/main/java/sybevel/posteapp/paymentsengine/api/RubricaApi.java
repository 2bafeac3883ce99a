package sybevel.posteapp.paymentsengine.api;

import android.content.Context;

import retrofit2.Callback;

import sybevel.posteapp.paymentsengine.restclient.PaymentsApi;
import sybevel.posteapp.paymentsengine.model.BaseRequestJOD;
import sybevel.posteapp.paymentsengine.model.rubrica.RubricaBollettiniResponse;

/**
 * Saves a contact of a paid bollettino in the address book: the payee, or the payer (fallback).
 */
public class RubricaApi {

    public static void uploadContatto(Context context, BaseRequestJOD request, String xKey, Callback<RubricaBollettiniResponse> callback) {
        PaymentsApi.addRubricaBeneficiario(context, request, xKey, callback);
    }

    public static void uploadContattoFallback(Context context, BaseRequestJOD request, String xKey, Callback<RubricaBollettiniResponse> callback) {
        PaymentsApi.addRubricaEsecutore(context, request, xKey, callback);
    }
}
