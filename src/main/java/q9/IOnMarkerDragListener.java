/*
 * Declares three callbacks that each receive an m9.b_2 marker and may throw RemoteException.
 */
package q9;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnMarkerDragListener extends IInterface {
    void s(m9.b_2 marker) throws RemoteException;

    void v0(m9.b_2 marker) throws RemoteException;

    void b(m9.b_2 marker) throws RemoteException;
}
