package q9;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface a extends IInterface {
    @NonNull
    h9.b_2 y(@NonNull LatLngBounds latLngBounds, int value) throws RemoteException;

    @NonNull
    h9.b_2 T0(@NonNull LatLng latLng, float value) throws RemoteException;

    @NonNull
    h9.b_2 A0(@NonNull CameraPosition cameraPosition) throws RemoteException;
}
