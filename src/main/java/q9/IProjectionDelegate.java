/*
 * A Binder interface with a single method, D, that takes a non-null IObjectWrapper and returns a
 * non-null LatLng, throwing RemoteException on remote failure.
 */
package q9;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface IProjectionDelegate extends IInterface {
    @NonNull
    LatLng D(@NonNull IObjectWrapper wrapper) throws RemoteException;
}
