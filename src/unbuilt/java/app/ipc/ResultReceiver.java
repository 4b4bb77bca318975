/*
 * Carries a result callback (code plus Bundle) that can be parcelled to another process. An
 * instance built with a handler is local: send calls onReceiveResult directly, or posts it to the
 * handler. Parcelling writes a binder stub, created once and reused. The copy rebuilt from that
 * parcel is remote: its send goes through the binder and lands in the original's stub, which calls
 * onReceiveResult. Subclasses override onReceiveResult to act on results.
 */
package app.ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@SuppressLint({"BanParcelableUsage"})
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class ResultReceiver implements Parcelable {

    // Unparcelling always goes through the Parcel constructor, so every copy read from a parcel is
    // remote.
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override // android.os.Parcelable.Creator
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override // android.os.Parcelable.Creator
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    // When null, results run on whatever thread delivers them instead of being posted.
    public final Handler mHandler;
    public final boolean mLocal;
    // On the local side this is set lazily by writeToParcel. On the remote side it is set from the
    // parcel, and stays null if no binder was read; send then does nothing.
    public IResultReceiver mReceiver;

    public final class ResultStub extends IResultReceiver.Stub {
        public ResultStub() {
            attachInterface(this, IResultReceiver.DESCRIPTOR);
        }

        @Override
        public final void onResult(int resultCode, Bundle resultData) {
            ResultReceiver resultReceiver = ResultReceiver.this;
            Handler handler = resultReceiver.mHandler;
            // Calls coming in over binder arrive on a binder thread. Posting moves onReceiveResult
            // onto the handler's thread.
            if (handler != null) {
                handler.post(resultReceiver.new ReceiveResultRunnable(resultCode, resultData));
            } else {
                resultReceiver.onReceiveResult(resultCode, resultData);
            }
        }
    }

    public final class ReceiveResultRunnable implements Runnable {
        public final int mResultCode;

        public final Bundle mResultData;

        public ReceiveResultRunnable(int resultCode, Bundle resultData) {
            this.mResultCode = resultCode;
            this.mResultData = resultData;
        }

        @Override // java.lang.Runnable
        public final void run() {
            onReceiveResult(mResultCode, mResultData);
        }
    }

    public ResultReceiver(MediaBrowserCompat.b_2 handler) {
        this.mLocal = true;
        this.mHandler = handler;
    }

    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    public final void send(int resultCode, Bundle resultData) {
        // A local instance delivers within this process and never touches the binder.
        if (this.mLocal) {
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.post(new ReceiveResultRunnable(resultCode, resultData));
                return;
            } else {
                onReceiveResult(resultCode, resultData);
                return;
            }
        }
        IResultReceiver iResultReceiver = this.mReceiver;
        if (iResultReceiver != null) {
            // A RemoteException is swallowed, so a failed delivery is dropped and send never
            // throws to its caller.
            try {
                iResultReceiver.onResult(resultCode, resultData);
            } catch (RemoteException unused) {
            }
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        // Synchronized so concurrent writes create only one stub, and every parcel carries the
        // same binder.
        synchronized (this) {
            if (this.mReceiver == null) {
                this.mReceiver = new ResultStub();
            }
            out.writeStrongBinder(this.mReceiver.asBinder());
        }
    }

    public ResultReceiver(Parcel in) {
        this.mLocal = false;
        this.mHandler = null;
        IBinder binder = in.readStrongBinder();
        IResultReceiver sIface = null;
        int i = IResultReceiver.Stub.TRANSACTION_onResult;
        if (binder != null) {
            // When the binder lives in this process, queryLocalInterface returns the stub itself,
            // so calls skip parcel marshalling. Otherwise a Proxy wraps the binder.
            IInterface queryLocalInterface = binder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IResultReceiver)) {
                IResultReceiver.Stub.Proxy proxy = new IResultReceiver.Stub.Proxy();
                sIface = proxy;
                proxy.mRemote = binder;
            } else {
                sIface = (IResultReceiver) queryLocalInterface;
            }
        }
        this.mReceiver = sIface;
    }
}
