/*
 * Asks the server for a challenge string, sending an empty request body, and reports the outcome
 * to a ChallengeCallback as a success flag plus a string. On success the string is the challenge
 * taken from the response body. On a rejected response that has a body, the string is the header's
 * command result details. On a network failure or a missing body, the string is null. The loading
 * dialog is hidden only on those null paths, so the caller must hide it after a success or a
 * rejection that has a body.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.content.Context;

import sybevel.posteapp.apppostepay.model.ws.ricariche.challenge.ChallengeRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.challenge.ChallengeResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.LogKt;

import retrofit2.Call;
import retrofit2.Response;

public class ChallengeLoader {
    private static final String TAG = "sybevel.posteapp.apppostepay.utils.postepay.f";

    public static void requestChallenge(final Context context, final ChallengeCallback callback) {
        ChallengeRequest challengeRequest = new ChallengeRequest();
        challengeRequest.setBody(new Object());
        DataProvider.getChallenge(context, challengeRequest, new ResponseCallback<ChallengeResponse>() {

            @Override
            public void onFailure(Call<ChallengeResponse> call, Throwable t) {
                LogKt.error(TAG, t.getLocalizedMessage(), t);
                DialogUtils.hideLoading();
                callback.onResult(false, null);
            }

            @Override
            public void onRejected(Response<ChallengeResponse> responseRejected) {
                ChallengeResponse challengeResponseKo = responseRejected.body();
                if (challengeResponseKo == null) {
                    DialogUtils.hideLoading();
                    callback.onResult(false, null);
                } else {
                    callback.onResult(false, challengeResponseKo.getHeaderResponse().getCommandResultDetails());
                }
            }

            @Override
            public void onSuccess(Response<ChallengeResponse> response) {
                ChallengeResponse challengeResponse = response.body();
                if (challengeResponse == null) {
                    DialogUtils.hideLoading();
                    callback.onResult(false, null);
                } else {
                    callback.onResult(true, challengeResponse.getBody().getChallenge());
                }
            }
        });
    }

    public interface ChallengeCallback {
        /**
         * When success is false, challenge holds an error detail string or null, so callers must
         * interpret it according to the flag.
         */
        void onResult(boolean success, String challenge);
    }

}
