/*
 * Declares a two-method Binder callback interface whose calls may fail with RemoteException.
 */
package q9;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICancelableCallback extends IInterface {
    void zzb() throws RemoteException;

    void zzc() throws RemoteException;
}
