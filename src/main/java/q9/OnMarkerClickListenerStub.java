/*
 * Receives a marker-click call, passes the marker to the subclass's onMarkerClick, and writes its
 * boolean answer into the reply.
 */
package q9;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnMarkerClickListenerStub extends m9.i_2 implements IOnMarkerClickListener {
    public OnMarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }

    @Override // m9.i_2
    protected final boolean p(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes other than 1 return false and leave the reply empty.
        if (code != 1) {
            return false;
        }
        m9.b_2 marker = m9.x_2.v(data.readStrongBinder());
        m9.j_2.b(data);
        boolean result = onMarkerClick(marker);
        reply.writeNoException();
        // The boolean follows the no-exception header, so the reader must take them in that order.
        m9.j_2.c(reply, result);
        return true;
    }
}
