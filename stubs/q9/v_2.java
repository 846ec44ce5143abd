/* Stand-in for Play services' maps interface IOnMapClickListener. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callback.
 */
public interface v_2 extends IInterface {
}
