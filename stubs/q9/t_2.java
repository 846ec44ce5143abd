/* Stand-in for Play services' maps interface IOnLocationChangeListener. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callback.
 */
public interface t_2 extends IInterface {
}
