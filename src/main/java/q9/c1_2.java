package q9;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface c1_2 extends IInterface {
    h_2 i0(h9.b_2 wrapper, StreetViewPanoramaOptions options) throws RemoteException;

    e_2 S1(h9.b_2 wrapper, GoogleMapOptions options) throws RemoteException;

    d_2 C0(h9.b_2 wrapper) throws RemoteException;

    m9.m_2 e() throws RemoteException;

    a u() throws RemoteException;

    int zzd() throws RemoteException;

    void V0(h9.b_2 wrapper, int value) throws RemoteException;

    void z(h9.b_2 wrapper, int value) throws RemoteException;
}
