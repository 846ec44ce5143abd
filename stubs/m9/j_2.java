/* Stand-in for Play services' maps parcel helpers (com.google.android.gms.internal.maps.zzc). */
package m9;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;

public final class j_2 {
    private j_2() {
    }

    public static void b(Parcel data) {
        int unread = data.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }

    public static void c(Parcel reply, boolean value) {
        reply.writeInt(value ? 1 : 0);
    }

    public static void e(Parcel reply, IInterface value) {
        reply.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
