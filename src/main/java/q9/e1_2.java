package q9;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class e1_2 extends m9.i_2 implements f1_2 {
    public e1_2() {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
    }

    @Override // m9.i_2
    protected final boolean p(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            m9.b_2 marker = m9.x_2.v(data.readStrongBinder());
            m9.j_2.b(data);
            h9.b_2 result = s(marker);
            reply.writeNoException();
            m9.j_2.e(reply, result);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            m9.b_2 marker = m9.x_2.v(data.readStrongBinder());
            m9.j_2.b(data);
            h9.b_2 result = b(marker);
            reply.writeNoException();
            m9.j_2.e(reply, result);
            return true;
        }
    }
}
