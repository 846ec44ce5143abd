/* Stand-in for Play services' marker delegate interface (IMarkerDelegate). */
package m9;

import android.os.IInterface;

public interface b_2 extends IInterface {
}
