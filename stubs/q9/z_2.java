/* Stand-in for Play services' maps interface IOnMapLongClickListener. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callback.
 */
public interface z_2 extends IInterface {
}
