// Stand-in for Google's Tap and Pay client API (private SDK, not served): the API and call bases that the in-source internals use; the client the app calls answers "unavailable", as on a device without Google Pay.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.tapandpay.zzo;
import com.google.android.gms.tapandpay.firstparty.TokenStatus;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;

public interface TapAndPay {
    /** Status code of a device where Tap and Pay can't be used. */
    int TAP_AND_PAY_UNAVAILABLE = 15009;

    Api.ClientKey<zzo> CLIENT_KEY = new Api.ClientKey<>();

    /** The Play services API; connecting needs Google Play services on the device. */
    Api<Api.ApiOptions.NoOptions> TAP_AND_PAY_API = new Api<>("TapAndPay.TAP_AND_PAY_API",
            new Api.AbstractClientBuilder<zzo, Api.ApiOptions.NoOptions>() {
                @Override
                public zzo buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                       GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                    return new zzo(context, looper, settings, callbacks, listener);
                }
            }, CLIENT_KEY);

    com.google.android.gms.tapandpay.TapAndPay TapAndPay = new Unavailable();

    PendingResult<GetActiveWalletIdResult> getActiveWalletId(GoogleApiClient client);

    PendingResult<GetStableHardwareIdResult> getStableHardwareId(GoogleApiClient client);

    void tokenize(GoogleApiClient client, Activity activity, String tokenReferenceId, int tokenServiceProvider, String displayName, int network, int requestCode);

    void pushTokenize(GoogleApiClient client, Activity activity, PushTokenizeRequest request, int requestCode);

    void createWallet(GoogleApiClient client, Activity activity, int requestCode);

    interface GetActiveWalletIdResult extends Result {
        String getActiveWalletId();
    }

    interface GetStableHardwareIdResult extends Result {
        String getStableHardwareId();
    }

    interface GetEnvironmentResult extends Result {
        String getEnvironment();
    }

    interface GetTokenStatusResult extends Result {
        TokenStatus getTokenStatus();
    }

    interface DataChangedListener {
        void onDataChanged();
    }

    /** A call to the service through the client; its result is R. */
    abstract class zza<R extends Result> extends BaseImplementation.ApiMethodImpl<R, Api.AnyClient> {
        public zza(GoogleApiClient client) {
            super(TAP_AND_PAY_API, client);
        }
    }

    /** A call whose result is only its Status. */
    abstract class zzb extends zza<Status> {
        public zzb(GoogleApiClient client) {
            super(client);
        }

        @Override
        protected Status createFailedResult(Status status) {
            return status;
        }
    }

    /** Answers every request with TAP_AND_PAY_UNAVAILABLE and starts no wallet screen. */
    final class Unavailable implements com.google.android.gms.tapandpay.TapAndPay {
        private static final String TAG = "TapAndPay";

        @Override
        public PendingResult<GetActiveWalletIdResult> getActiveWalletId(GoogleApiClient client) {
            final Status status = new Status(TAP_AND_PAY_UNAVAILABLE);
            return PendingResults.immediatePendingResult((GetActiveWalletIdResult) new WalletIdResult(status), client);
        }

        @Override
        public PendingResult<GetStableHardwareIdResult> getStableHardwareId(GoogleApiClient client) {
            final Status status = new Status(TAP_AND_PAY_UNAVAILABLE);
            return PendingResults.immediatePendingResult((GetStableHardwareIdResult) new HardwareIdResult(status), client);
        }

        @Override
        public void tokenize(GoogleApiClient client, Activity activity, String tokenReferenceId, int tokenServiceProvider, String displayName, int network, int requestCode) {
            // No activity is started here, so no result for requestCode ever reaches the caller's
            // onActivityResult.
            Log.w(TAG, "tokenize: Tap and Pay unavailable");
        }

        @Override
        public void pushTokenize(GoogleApiClient client, Activity activity, PushTokenizeRequest request, int requestCode) {
            Log.w(TAG, "pushTokenize: Tap and Pay unavailable");
        }

        @Override
        public void createWallet(GoogleApiClient client, Activity activity, int requestCode) {
            Log.w(TAG, "createWallet: Tap and Pay unavailable");
        }
    }

    final class WalletIdResult implements GetActiveWalletIdResult {
        private final Status status;

        WalletIdResult(Status status) {
            this.status = status;
        }

        @Override
        public String getActiveWalletId() {
            // The id here is always null, so callers should read getStatus first; its code is
            // TAP_AND_PAY_UNAVAILABLE.
            return null;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    final class HardwareIdResult implements GetStableHardwareIdResult {
        private final Status status;

        HardwareIdResult(Status status) {
            this.status = status;
        }

        @Override
        public String getStableHardwareId() {
            return null;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
