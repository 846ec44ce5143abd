package q9;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

public interface f_2 extends IInterface {
    @NonNull
    LatLng D(@NonNull h9.b_2 wrapper) throws RemoteException;
}
