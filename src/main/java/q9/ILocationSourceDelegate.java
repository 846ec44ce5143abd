/*
 * Declares a Binder interface with a deactivate call and a method that registers a t_2 listener.
 */
package q9;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILocationSourceDelegate extends IInterface {
    void deactivate() throws RemoteException;

    void v1(t_2 listener) throws RemoteException;
}
