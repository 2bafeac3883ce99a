/*
 * Checks that the tap-and-pay service callbacks turn an incoming binder transaction into a result
 * for the waiting call. Each case builds a request parcel with call, hands it to a callback's
 * transact with a transaction code, and reads what the callback passed to a Holder. Codes 19 and
 * 23 are answered by the wallet-id and hardware-id callbacks. Code 7 is refused by the wallet-id
 * callback and must leave the holder unchanged.
 */
package com.google.android.gms.internal.tapandpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.tapandpay.TapAndPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TapAndPayCallbacksTest {

    /**
     * Result holder that appends each result it is given, so the test can read a callback's output
     * by index.
     */
    private static final class Holder<R extends Result> implements BaseImplementation.ResultHolder<R> {
        final List<R> results = new ArrayList<>();

        @Override
        public void setResult(R result) {
            results.add(result);
        }

        @Override
        public void setFailedResult(Status status) {
        }
    }

    private static Parcel call(Status status, String text) {
        Parcel data = Parcel.obtain();
        // The interface token goes first because a binder stub reads and checks it before any
        // argument; the status and then the string follow in the order the callback reads them.
        data.writeInterfaceToken("com.google.android.gms.tapandpay.internal.ITapAndPayServiceCallbacks");
        zzc.zza(data, status);
        data.writeString(text);
        // Rewinds to the start so the receiving side reads from the token on; without it every
        // read would begin past the written data.
        data.setDataPosition(0);
        return data;
    }

    @Test
    public void serviceAnswersReachTheWaitingCallThroughTheBinder() throws Exception {
        Holder<TapAndPay.GetActiveWalletIdResult> wallet = new Holder<>();
        Parcel reply = Parcel.obtain();
        assertTrue(new ActiveWalletIdCallback(wallet).transact(19, call(new Status(0), "wallet-1"), reply, 0));
        assertEquals("wallet-1", wallet.results.get(0).getActiveWalletId());
        assertTrue(wallet.results.get(0).getStatus().isSuccess());

        Holder<TapAndPay.GetStableHardwareIdResult> hardware = new Holder<>();
        // A non-success status code such as 15009 is still delivered as a result together with the
        // id, not turned into a failure.
        assertTrue(new StableHardwareIdCallback(hardware).transact(23, call(new Status(15009), "hw"), reply, 0));
        assertEquals(15009, hardware.results.get(0).getStatus().getStatusCode());
        assertEquals("hw", hardware.results.get(0).getStableHardwareId());

        // a code no callback handles is refused
        assertFalse(new ActiveWalletIdCallback(wallet).transact(7, call(new Status(0), "x"), reply, 0));
        // Still one result: the refused transaction delivered nothing.
        assertEquals(1, wallet.results.size());
    }
}
