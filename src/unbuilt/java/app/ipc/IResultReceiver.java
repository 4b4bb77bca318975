/*
 * Defines a one-way binder interface that delivers a result code and an optional Bundle. On the
 * receiving side, Stub unpacks incoming transactions and hands them to onResult. On the sending
 * side, Proxy packs the same values into a parcel and sends them through a remote binder. Both
 * sides must agree on the descriptor and on the layout: an int code, then a 0/1 presence flag,
 * then the Bundle only when the flag is 1.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface IResultReceiver extends IInterface {
    /**
     * Built once at class load by replacing '$' with '.'. The token Proxy writes and the token
     * Stub enforces both come from this one constant.
     */
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void onResult(int i, Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements IResultReceiver {
        public static final int TRANSACTION_onResult = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = IResultReceiver.DESCRIPTOR;
            // codes 1..LAST_CALL_TRANSACTION
            if (code >= 1 && code <= 16777215) {
                // enforceInterface rejects a parcel whose interface token differs from the
                // descriptor, before any payload is read.
                data.enforceInterface(descriptor);
            }
            // INTERFACE_TRANSACTION
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            }
            // Only code 1, the onResult call, is decoded here. Every other code goes to Binder's
            // default handling.
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            int resultCode = data.readInt();
            Parcelable.Creator creator = Bundle.CREATOR;
            // A flag of 0 means the sender passed null, so no Bundle is read and onResult receives
            // null.
            Bundle resultData = (Bundle) (data.readInt() != 0 ? creator.createFromParcel(data) : null);
            ((ResultReceiver.ResultStub) this).onResult(resultCode, resultData);
            return true;
        }

        public static final class Proxy implements IResultReceiver {
            public IBinder mRemote;


            @Override
            public final void onResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IResultReceiver.DESCRIPTOR);
                    _data.writeInt(resultCode);
                    if (resultData != null) {
                        _data.writeInt(1);
                        resultData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 1 is FLAG_ONEWAY, so transact returns without waiting for the receiver.
                    // That is why no reply parcel is passed.
                    this.mRemote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}
