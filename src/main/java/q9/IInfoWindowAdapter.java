/*
 * A Binder interface with two methods that each take an m9.b_2 and return an IObjectWrapper.
 */
package q9;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IInfoWindowAdapter extends IInterface {
    IObjectWrapper s(m9.b_2 marker) throws RemoteException;

    IObjectWrapper b(m9.b_2 marker) throws RemoteException;
}
