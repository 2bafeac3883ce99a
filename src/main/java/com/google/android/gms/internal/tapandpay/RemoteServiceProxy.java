/*
 * Base for Binder client proxies: a subclass first calls obtainAndWriteInterfaceToken to get a
 * Parcel stamped with the descriptor, writes its arguments, then passes it to
 * transactAndReadExceptionReturnVoid, which sends the call with flags 0 and rethrows any exception
 * the remote side reported.
 */
package com.google.android.gms.internal.tapandpay;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteServiceProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel obtainAndWriteInterfaceToken() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    protected final void transactAndReadExceptionReturnVoid(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            // Turns an exception written into the reply by the remote side into a thrown one.
            obtain.readException();
        } finally {
            // Both parcels are recycled even when transact throws, so callers must not touch the
            // request parcel after this call.
            parcel.recycle();
            obtain.recycle();
        }
    }
}
