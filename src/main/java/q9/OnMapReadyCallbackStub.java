/*
 * Receives the map-ready call, turns the binder it carries into an IGoogleMapDelegate, and hands
 * that to the subclass's onMapReady.
 */
package q9;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnMapReadyCallbackStub extends m9.i_2 implements IOnMapReadyCallback {
    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override // m9.i_2
    protected final boolean p(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is handled; any other code returns false and leaves the reply untouched.
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        IGoogleMapDelegate delegate;
        // A null binder yields a null delegate, so onMapReady must accept null.
        if (binder == null) {
            delegate = null;
        } else {
            // Use the in-process implementation when there is one, else wrap the binder in a proxy
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            // queryLocalInterface returns null for a binder from another process, which fails
            // instanceof and so builds the proxy.
            delegate = local instanceof IGoogleMapDelegate ? (IGoogleMapDelegate) local : new GoogleMapDelegateProxy(binder);
        }
        m9.j_2.b(data);
        onMapReady(delegate);
        // Written only after onMapReady returns; if it throws, the exception leaves p before this
        // header is written.
        reply.writeNoException();
        return true;
    }
}
