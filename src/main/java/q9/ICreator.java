/*
 * A Binder interface that hands back remote delegates: map view and Street View panorama view
 * delegates requested with an IObjectWrapper plus options, a map fragment delegate from a wrapper
 * alone, an m9.m_2, a camera-update factory delegate and an int, alongside two void calls taking a
 * wrapper and an int; every call may throw RemoteException.
 */
package q9;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate;

public interface ICreator extends IInterface {
    IStreetViewPanoramaViewDelegate i0(IObjectWrapper wrapper, StreetViewPanoramaOptions options) throws RemoteException;

    IMapViewDelegate S1(IObjectWrapper wrapper, GoogleMapOptions options) throws RemoteException;

    IMapFragmentDelegate C0(IObjectWrapper wrapper) throws RemoteException;

    m9.m_2 e() throws RemoteException;

    ICameraUpdateFactoryDelegate u() throws RemoteException;

    int zzd() throws RemoteException;

    void V0(IObjectWrapper wrapper, int value) throws RemoteException;

    void z(IObjectWrapper wrapper, int value) throws RemoteException;
}
