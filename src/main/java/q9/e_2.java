package q9;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface e_2 extends IInterface {
    @NonNull
    h9.b_2 getView() throws RemoteException;

    void g() throws RemoteException;

    void onDestroy() throws RemoteException;

    void f(@NonNull Bundle bundle) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onResume() throws RemoteException;

    void h(@NonNull Bundle bundle) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void Y(@NonNull Bundle bundle) throws RemoteException;

    void o(b0_2 callback) throws RemoteException;

    void p1() throws RemoteException;
}
