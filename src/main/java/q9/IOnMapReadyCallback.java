/*
 * A Binder callback interface that receives an IGoogleMapDelegate through onMapReady.
 */
package q9;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnMapReadyCallback extends IInterface {
    void onMapReady(IGoogleMapDelegate delegate) throws RemoteException;
}
