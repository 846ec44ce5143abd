/* Stand-in for Play services' maps interface IOnPolylineClickListener. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callback.
 */
public interface k1_2 extends IInterface {
}
