/* Stand-in for Play services' maps interface IOnInfoWindowCloseListener. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callback.
 */
public interface p_2 extends IInterface {
}
