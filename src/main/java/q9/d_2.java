package q9;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMapOptions;

public interface d_2 extends IInterface {
    void E1(@NonNull h9.b_2 wrapper, GoogleMapOptions options, @NonNull Bundle bundle) throws RemoteException;

    @NonNull
    h9.b_2 i2(@NonNull h9.b_2 first, @NonNull h9.b_2 second, @NonNull Bundle bundle) throws RemoteException;

    void o(b0_2 callback) throws RemoteException;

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
