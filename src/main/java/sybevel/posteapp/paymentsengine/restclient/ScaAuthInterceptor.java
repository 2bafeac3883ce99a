package sybevel.posteapp.paymentsengine.restclient;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the SCA token of the session as a bearer Authorization header on every request.
 */
public class ScaAuthInterceptor implements Interceptor {

    private final Context context;
    private final String scaToken;

    public ScaAuthInterceptor(Context context, String scaToken) {
        this.context = context;
        this.scaToken = scaToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Authorization", "Bearer " + scaToken)
                .build();
        return chain.proceed(request);
    }
}
