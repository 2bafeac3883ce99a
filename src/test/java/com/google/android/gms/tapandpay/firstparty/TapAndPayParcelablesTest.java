/*
 * Checks that tap-and-pay response types survive being written to a Parcel and read back through
 * their CREATOR. roundTrip writes a value, rewinds, rebuilds it and requires the copy to marshal
 * to the same bytes as the original. Where a type's equality matters, the test also compares with
 * assertEquals. Types with no equality check, including the zz-named ones, are held only to the
 * byte comparison.
 */
package com.google.android.gms.tapandpay.firstparty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TapAndPayParcelablesTest {

    /**
     * Marshals one write of the value into a fresh parcel and recycles it, giving the raw bytes
     * the type produces.
     */
    private static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /** Writes the value, reads it back through the Creator and checks both write the same bytes. */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The read must start where the write began, so the position goes back to zero before the
        // CREATOR reads.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        // Comparing bytes rather than fields catches a field that is dropped or read in the wrong
        // order, even for types without equals.
        assertArrayEquals(bytes(value), bytes(copy));
        return copy;
    }

    @Test
    public void responsesReadBackEqualFromAParcel() {
        SafeMotionEvent event = new SafeMotionEvent(10L, 20L, 1, 3.5f, -2.25f, 4);
        assertEquals(event, roundTrip(event, SafeMotionEvent.CREATOR));
        // Differs only in the last argument, 4 against 5, so equals must take that field into
        // account.
        assertNotEquals(event, new SafeMotionEvent(10L, 20L, 1, 3.5f, -2.25f, 5));

        SeTransactionInfo transaction = new SeTransactionInfo(7L, new BigDecimal("12.50"), "EUR", 1_700_000_000_000L, 2);
        assertEquals(transaction, roundTrip(transaction, SeTransactionInfo.CREATOR));

        roundTrip(new RetrieveInAppPaymentCredentialResponse("5333000011112222", new byte[]{1, 2, 3}, 0, 200, "auth", "r-1"),
                RetrieveInAppPaymentCredentialResponse.CREATOR);
        // The all-null, all-zero response must also write and read back, so null strings and a
        // null array are handled.
        roundTrip(new RetrieveInAppPaymentCredentialResponse(null, null, 0, 0, null, null), RetrieveInAppPaymentCredentialResponse.CREATOR);

        TokenStatus status = new TokenStatus(new zzav(), 3, true);
        // A null first argument has to survive the round trip and still compare equal.
        assertEquals(new TokenStatus(null, 3, true), roundTrip(new TokenStatus(null, 3, true), TokenStatus.CREATOR));
        roundTrip(status, TokenStatus.CREATOR);
        NotificationSettings settings = new NotificationSettings(true, false, true);
        assertEquals(settings, roundTrip(settings, NotificationSettings.CREATOR));
        OnlineAccountCardLinkInfo link = new OnlineAccountCardLinkInfo(2, 5);
        assertEquals(link, roundTrip(link, OnlineAccountCardLinkInfo.CREATOR));
        ReserveResourceResponse reservation = new ReserveResourceResponse("res-9");
        assertEquals(reservation, roundTrip(reservation, ReserveResourceResponse.CREATOR));
        GetFelicaTosAcceptanceResponse tos = new GetFelicaTosAcceptanceResponse(true);
        assertEquals(tos, roundTrip(tos, GetFelicaTosAcceptanceResponse.CREATOR));
        roundTrip(new GetActiveUserSignatureResponse(new zzba()), GetActiveUserSignatureResponse.CREATOR);

        SparseArray<String> labels = new SparseArray<>();
        labels.put(1, "main");
        GetAllCardsResponse cards = roundTrip(new GetAllCardsResponse(new CardInfo[]{new CardInfo(), new CardInfo()}, new AccountInfo(), "four", null, labels),
                GetAllCardsResponse.CREATOR);
        // The copy must also write the same bytes as a separately built response with the same
        // arguments, including the null fourth argument and the one-entry SparseArray.
        assertArrayEquals(bytes(new GetAllCardsResponse(new CardInfo[]{new CardInfo(), new CardInfo()}, new AccountInfo(), "four", null, labels)), bytes(cards));

        // Every string argument is distinct, so two fields read back swapped would write different
        // bytes and fail the comparison.
        roundTrip(new zzad("2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", 15L, "16", "17", "18", "20", "21", "22", "23", 24),
                zzad.CREATOR);
        roundTrip(new zzv(Arrays.asList(new zzar(), new zzar())), zzv.CREATOR);
        roundTrip(new zzp(new int[]{4, 2}), zzp.CREATOR);
        roundTrip(new zzt(new zzaf()), zzt.CREATOR);
    }
}
