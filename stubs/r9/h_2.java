/* Stand-in for the maps SDK's MarkerOptions as the map delegate sends it: a Parcelable. */
package r9;

import android.os.Parcelable;

public abstract class h_2 implements Parcelable {
}
