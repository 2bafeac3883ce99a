/*
 * Retrofit converter factory that passes every request and response body conversion to the scalars
 * converter, so String and primitive or boxed bodies travel as plain text. For any other type the
 * scalars factory returns null, and Retrofit then asks its next registered factory.
 */
package sybevel.posteapp.apppostepay.restclient;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Converter of the STRING services: bodies are read and sent as plain text.
 */
public class ToStringConverterFactory extends Converter.Factory {

    /**
     * One shared scalars factory; both overrides delegate to it and add no logic of their own.
     */
    private final Converter.Factory scalars = ScalarsConverterFactory.create();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return scalars.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return scalars.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
