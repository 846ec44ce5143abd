/*
 * Declares a Binder interface over a map, built from Maps model types: getters for the
 * CameraPosition, an IProjectionDelegate and a non-null i_2, boolean, int, float and String
 * setters, methods that each register one listener or adapter, marker creation from MarkerOptions,
 * a MapStyleOptions call, clear, and calls that take wrapped objects. Each call may throw
 * RemoteException. OnMapReadyCallbackStub hands out an instance of this type as either the local
 * implementation or a GoogleMapDelegateProxy over the binder, so callers use the same type either
 * way.
 */
package q9;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

public interface IGoogleMapDelegate extends IInterface {
    /**
     * Declared non-null, as are the results of W and m, so callers can use them without a null
     * check.
     */
    @NonNull
    i_2 P1() throws RemoteException;

    boolean h1(boolean enabled) throws RemoteException;

    void J(LatLngBounds latLngBounds) throws RemoteException;

    void F1(float value) throws RemoteException;

    void D1(boolean enabled) throws RemoteException;

    void C(l_2 listener) throws RemoteException;

    void M0(r_2 listener) throws RemoteException;

    void X1(z_2 listener) throws RemoteException;

    void o0(o1_2 listener) throws RemoteException;

    void D0(u1_2 listener) throws RemoteException;

    void e2(o0_2 listener) throws RemoteException;

    void U1(q0_2 listener) throws RemoteException;

    void s0(IOnMarkerClickListener listener) throws RemoteException;

    void t0(ILocationSourceDelegate listener) throws RemoteException;

    void M(p_2 listener) throws RemoteException;

    void h0(k0_2 listener) throws RemoteException;

    void d0(n_2 listener) throws RemoteException;

    void w0(m0_2 listener) throws RemoteException;

    void b2(s1_2 listener) throws RemoteException;

    void o1(x_2 listener) throws RemoteException;

    void Z1(m1_2 listener) throws RemoteException;

    void O0(IOnMarkerDragListener listener) throws RemoteException;

    void P0(h0_2 listener) throws RemoteException;

    void V1(v_2 listener) throws RemoteException;

    void x0(k1_2 listener) throws RemoteException;

    void q1(q1_2 listener) throws RemoteException;

    void a1(String value) throws RemoteException;

    @NonNull
    CameraPosition W() throws RemoteException;

    /**
     * Returns an m9.b_2 marker handle, the same type the marker stubs in this package read from
     * incoming data.
     */
    m9.b_2 K1(MarkerOptions options) throws RemoteException;

    @NonNull
    IProjectionDelegate m() throws RemoteException;

    void c1(boolean enabled) throws RemoteException;

    void M1(IInfoWindowAdapter adapter) throws RemoteException;

    void m0(int value) throws RemoteException;

    void f0(float value) throws RemoteException;

    void n1(int first, int second, int third, int fourth) throws RemoteException;

    void d2(boolean enabled) throws RemoteException;

    void clear() throws RemoteException;

    void m1(IObjectWrapper wrapper, ICancelableCallback callback) throws RemoteException;

    void a0(IObjectWrapper wrapper, int value, ICancelableCallback callback) throws RemoteException;

    /**
     * G and h2 require a non-null wrapper, while m1 and a0 leave it unannotated and also take an
     * ICancelableCallback.
     */
    void G(@NonNull IObjectWrapper wrapper) throws RemoteException;

    void h2(@NonNull IObjectWrapper wrapper) throws RemoteException;

    void S0() throws RemoteException;

    boolean x(MapStyleOptions options) throws RemoteException;
}
