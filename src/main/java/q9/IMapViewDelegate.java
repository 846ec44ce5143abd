/*
 * Declares the Binder interface behind a map view: getView returns the view as a non-null wrapped
 * object, lifecycle methods forward onStart, onResume, onStop, onDestroy and onLowMemory, three
 * methods take a non-null Bundle, and o registers an IOnMapReadyCallback.
 */
package q9;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IMapViewDelegate extends IInterface {
    @NonNull
    IObjectWrapper getView() throws RemoteException;

    void g() throws RemoteException;

    void onDestroy() throws RemoteException;

    void f(@NonNull Bundle bundle) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onResume() throws RemoteException;

    void h(@NonNull Bundle bundle) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void Y(@NonNull Bundle bundle) throws RemoteException;

    void o(IOnMapReadyCallback callback) throws RemoteException;

    void p1() throws RemoteException;
}
