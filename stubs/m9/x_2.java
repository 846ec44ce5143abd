/* Stand-in for Play services' IMarkerDelegate.Stub: turns a binder into a marker delegate. */
package m9;

import android.os.IBinder;
import android.os.IInterface;

public final class x_2 {
    private x_2() {
    }

    public static b_2 v(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        return local instanceof b_2 ? (b_2) local : () -> binder;
    }
}
