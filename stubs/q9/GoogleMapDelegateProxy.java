/*
 * Stand-in for Play services' map delegate proxy (IGoogleMapDelegate.Stub.Proxy): each call is one
 * transaction on the remote map delegate's binder, with its arguments written to the parcel and its
 * result read from the reply.
 */
package q9;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMapDelegateProxy implements IGoogleMapDelegate {
    private static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate";
    private static final String PROJECTION_DESCRIPTOR = "com.google.android.gms.maps.internal.IProjectionDelegate";

    private final IBinder remote;

    public GoogleMapDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private static Parcel data(String descriptor) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    private static Parcel data() {
        return data(DESCRIPTOR);
    }

    private static Parcel with(IInterface value) {
        Parcel data = data();
        data.writeStrongBinder(value == null ? null : value.asBinder());
        return data;
    }

    private static Parcel with(boolean value) {
        Parcel data = data();
        data.writeInt(value ? 1 : 0);
        return data;
    }

    private static Parcel with(float value) {
        Parcel data = data();
        data.writeFloat(value);
        return data;
    }

    private static Parcel with(Parcelable value) {
        Parcel data = data();
        writeParcelable(data, value);
        return data;
    }

    private static void writeParcelable(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }

    private static Parcel call(IBinder binder, int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private void send(int code, Parcel data) throws RemoteException {
        call(remote, code, data).recycle();
    }

    private boolean sendForBoolean(int code, Parcel data) throws RemoteException {
        Parcel reply = call(remote, code, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    private IBinder sendForBinder(int code, Parcel data) throws RemoteException {
        Parcel reply = call(remote, code, data);
        IBinder result = reply.readStrongBinder();
        reply.recycle();
        return result;
    }

    @Override
    public i_2 P1() throws RemoteException {
        IBinder binder = sendForBinder(25, data());
        // A null binder in the reply still gives a non-null delegate here, whose asBinder()
        // returns null; Play services' proxy gives null when the reply holds no binder.
        return () -> binder;
    }

    @Override
    public boolean h1(boolean enabled) throws RemoteException {
        return sendForBoolean(20, with(enabled));
    }

    @Override
    public void J(LatLngBounds latLngBounds) throws RemoteException {
        send(95, with(latLngBounds));
    }

    @Override
    public void F1(float value) throws RemoteException {
        send(92, with(value));
    }

    @Override
    public void D1(boolean enabled) throws RemoteException {
        send(22, with(enabled));
    }

    @Override
    public void C(l_2 listener) throws RemoteException {
        send(45, with(listener));
    }

    @Override
    public void M0(r_2 listener) throws RemoteException {
        send(84, with(listener));
    }

    @Override
    public void X1(z_2 listener) throws RemoteException {
        send(29, with(listener));
    }

    @Override
    public void o0(o1_2 listener) throws RemoteException {
        send(83, with(listener));
    }

    @Override
    public void D0(u1_2 listener) throws RemoteException {
        send(99, with(listener));
    }

    @Override
    public void e2(o0_2 listener) throws RemoteException {
        send(80, with(listener));
    }

    @Override
    public void U1(q0_2 listener) throws RemoteException {
        send(85, with(listener));
    }

    @Override
    public void s0(IOnMarkerClickListener listener) throws RemoteException {
        send(30, with(listener));
    }

    @Override
    public void t0(ILocationSourceDelegate listener) throws RemoteException {
        send(24, with(listener));
    }

    @Override
    public void M(p_2 listener) throws RemoteException {
        send(86, with(listener));
    }

    @Override
    public void h0(k0_2 listener) throws RemoteException {
        send(36, with(listener));
    }

    @Override
    public void d0(n_2 listener) throws RemoteException {
        send(32, with(listener));
    }

    @Override
    public void w0(m0_2 listener) throws RemoteException {
        send(107, with(listener));
    }

    @Override
    public void b2(s1_2 listener) throws RemoteException {
        send(97, with(listener));
    }

    @Override
    public void o1(x_2 listener) throws RemoteException {
        send(42, with(listener));
    }

    @Override
    public void Z1(m1_2 listener) throws RemoteException {
        send(89, with(listener));
    }

    @Override
    public void O0(IOnMarkerDragListener listener) throws RemoteException {
        send(31, with(listener));
    }

    @Override
    public void P0(h0_2 listener) throws RemoteException {
        send(37, with(listener));
    }

    @Override
    public void V1(v_2 listener) throws RemoteException {
        send(28, with(listener));
    }

    @Override
    public void x0(k1_2 listener) throws RemoteException {
        send(87, with(listener));
    }

    @Override
    public void q1(q1_2 listener) throws RemoteException {
        send(96, with(listener));
    }

    @Override
    public void a1(String value) throws RemoteException {
        Parcel data = data();
        data.writeString(value);
        send(61, data);
    }

    @Override
    public CameraPosition W() throws RemoteException {
        Parcel reply = call(remote, 1, data());
        CameraPosition position = reply.readInt() == 0 ? null : CameraPosition.CREATOR.createFromParcel(reply);
        reply.recycle();
        return position;
    }

    @Override
    public m9.b_2 K1(MarkerOptions options) throws RemoteException {
        return m9.x_2.v(sendForBinder(11, with(options)));
    }

    @Override
    public IProjectionDelegate m() throws RemoteException {
        IBinder projection = sendForBinder(26, data());
        // A null projection binder still gives a non-null delegate here, whose asBinder() returns
        // null and whose D fails on its transact; Play services' proxy returns null when the reply
        // holds no binder.
        return new IProjectionDelegate() {
            @Override
            public LatLng D(IObjectWrapper wrapper) throws RemoteException {
                Parcel data = data(PROJECTION_DESCRIPTOR);
                data.writeStrongBinder(wrapper.asBinder());
                Parcel reply = call(projection, 1, data);
                LatLng latLng = reply.readInt() == 0 ? null : LatLng.CREATOR.createFromParcel(reply);
                reply.recycle();
                return latLng;
            }

            @Override
            public IBinder asBinder() {
                return projection;
            }
        };
    }

    @Override
    public void c1(boolean enabled) throws RemoteException {
        send(41, with(enabled));
    }

    @Override
    public void M1(IInfoWindowAdapter adapter) throws RemoteException {
        send(33, with(adapter));
    }

    @Override
    public void m0(int value) throws RemoteException {
        Parcel data = data();
        data.writeInt(value);
        send(16, data);
    }

    @Override
    public void f0(float value) throws RemoteException {
        send(93, with(value));
    }

    @Override
    public void n1(int first, int second, int third, int fourth) throws RemoteException {
        Parcel data = data();
        data.writeInt(first);
        data.writeInt(second);
        data.writeInt(third);
        data.writeInt(fourth);
        send(39, data);
    }

    @Override
    public void d2(boolean enabled) throws RemoteException {
        send(18, with(enabled));
    }

    @Override
    public void clear() throws RemoteException {
        send(14, data());
    }

    @Override
    public void m1(IObjectWrapper wrapper, ICancelableCallback callback) throws RemoteException {
        Parcel data = with(wrapper);
        data.writeStrongBinder(callback == null ? null : callback.asBinder());
        send(6, data);
    }

    @Override
    public void a0(IObjectWrapper wrapper, int value, ICancelableCallback callback) throws RemoteException {
        Parcel data = with(wrapper);
        data.writeInt(value);
        data.writeStrongBinder(callback == null ? null : callback.asBinder());
        send(7, data);
    }

    @Override
    public void G(IObjectWrapper wrapper) throws RemoteException {
        send(4, with(wrapper));
    }

    @Override
    public void h2(IObjectWrapper wrapper) throws RemoteException {
        send(5, with(wrapper));
    }

    @Override
    public void S0() throws RemoteException {
        send(94, data());
    }

    @Override
    public boolean x(MapStyleOptions options) throws RemoteException {
        return sendForBoolean(91, with(options));
    }
}
