/*
 * Receives calls for the IInfoWindowAdapter descriptor, dispatches each by code to the abstract s
 * or b that a subclass supplies, and writes the returned wrapper into the reply.
 */
package q9;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class InfoWindowAdapterStub extends m9.i_2 implements IInfoWindowAdapter {
    public InfoWindowAdapterStub() {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
    }

    @Override // m9.i_2
    protected final boolean p(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 goes to s and code 2 to b. Both read the marker binder, call the method, then
        // write the no-exception header before the wrapper, so the reader must take them in that
        // order.
        if (code == 1) {
            m9.b_2 marker = m9.x_2.v(data.readStrongBinder());
            m9.j_2.b(data);
            IObjectWrapper result = s(marker);
            reply.writeNoException();
            m9.j_2.e(reply, result);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            m9.b_2 marker = m9.x_2.v(data.readStrongBinder());
            m9.j_2.b(data);
            IObjectWrapper result = b(marker);
            reply.writeNoException();
            m9.j_2.e(reply, result);
            return true;
        }
    }
}
