/*
 * Declares the Binder interface behind a map fragment. E1 passes in a non-null wrapped object,
 * GoogleMapOptions and a Bundle. i2 takes two wrapped objects and a Bundle and returns a non-null
 * wrapped object. The other calls forward lifecycle events such as onStart, onResume, onStop,
 * onDestroy and onLowMemory, and o registers an IOnMapReadyCallback. Each call may throw
 * RemoteException.
 */
package q9;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public interface IMapFragmentDelegate extends IInterface {
    void E1(@NonNull IObjectWrapper wrapper, GoogleMapOptions options, @NonNull Bundle bundle) throws RemoteException;

    @NonNull
    IObjectWrapper i2(@NonNull IObjectWrapper first, @NonNull IObjectWrapper second, @NonNull Bundle bundle) throws RemoteException;

    void o(IOnMapReadyCallback callback) throws RemoteException;

    void g() throws RemoteException;

    void onDestroy() throws RemoteException;

    void f(@NonNull Bundle bundle) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void n() throws RemoteException;

    void onResume() throws RemoteException;

    void h(@NonNull Bundle bundle) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;
}
