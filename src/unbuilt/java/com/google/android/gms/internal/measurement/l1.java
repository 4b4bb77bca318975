/*
 * Handles incoming transactions: code 1 reads a Bundle from the request parcel, passes it to a on
 * this object cast to f1_2, then writes a no-exception header to the reply.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class l1 extends w0_2 implements i1 {
    public l1(String str) {
        super(str);
    }

    // Transaction code 1 carries a single Bundle argument.
    @Override
    public final boolean K(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i != 1) {
            // Any other code is reported as unhandled by returning false, with nothing read or
            // written.
            return false;
        }
        Bundle bundle = v0_2.a(parcel, Bundle.CREATOR);
        v0_2.d(parcel);
        ((f1_2) this).a(bundle);
        parcel2.writeNoException();
        return true;
    }
}
