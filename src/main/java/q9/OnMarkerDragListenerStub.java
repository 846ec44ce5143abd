/*
 * Receives marker drag calls and routes each by code to the subclass's v0, b or s, passing the
 * marker read from the incoming data.
 */
package q9;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnMarkerDragListenerStub extends m9.i_2 implements IOnMarkerDragListener {
    public OnMarkerDragListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    @Override // m9.i_2
    protected final boolean p(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 calls v0, code 2 calls b and code 3 calls s, which is not the order they are
        // declared in IOnMarkerDragListener (s, v0, b).
        if (code == 1) {
            m9.b_2 marker = m9.x_2.v(data.readStrongBinder());
            m9.j_2.b(data);
            v0(marker);
        } else if (code == 2) {
            m9.b_2 marker = m9.x_2.v(data.readStrongBinder());
            m9.j_2.b(data);
            b(marker);
        } else if (code != 3) {
            return false;
        } else {
            m9.b_2 marker = m9.x_2.v(data.readStrongBinder());
            m9.j_2.b(data);
            s(marker);
        }
        // Shared by all three handled codes; nothing follows the header because the callbacks
        // return void.
        reply.writeNoException();
        return true;
    }
}
