/* Stand-in for the maps SDK's MapStyleOptions as the map delegate sends it: a Parcelable. */
package r9;

import android.os.Parcelable;

public abstract class f_2 implements Parcelable {
}
