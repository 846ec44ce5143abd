/* Stand-in for Play services' maps interface IOnMyLocationButtonClickListener. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callback.
 */
public interface h0_2 extends IInterface {
}
