/*
 * A Binder listener interface whose onMarkerClick takes an m9.b_2 and answers with a boolean.
 */
package q9;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnMarkerClickListener extends IInterface {
    boolean onMarkerClick(m9.b_2 marker) throws RemoteException;
}
