/* Stand-in for Play services' maps interface IOnIndoorStateChangeListener. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callbacks.
 */
public interface l_2 extends IInterface {
}
