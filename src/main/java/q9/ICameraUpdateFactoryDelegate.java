/*
 * A Binder interface (it extends IInterface) whose three methods each take map-model values (a
 * LatLngBounds with an int, a LatLng with a float, or a CameraPosition) and return a non-null
 * IObjectWrapper; a failed remote call surfaces as RemoteException.
 */
package q9;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface ICameraUpdateFactoryDelegate extends IInterface {
    @NonNull
    IObjectWrapper y(@NonNull LatLngBounds latLngBounds, int value) throws RemoteException;

    @NonNull
    IObjectWrapper T0(@NonNull LatLng latLng, float value) throws RemoteException;

    @NonNull
    IObjectWrapper A0(@NonNull CameraPosition cameraPosition) throws RemoteException;
}
