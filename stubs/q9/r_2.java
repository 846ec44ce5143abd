/* Stand-in for Play services' maps interface IOnInfoWindowLongClickListener. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callback.
 */
public interface r_2 extends IInterface {
}
