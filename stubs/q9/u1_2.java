/* Stand-in for Play services' maps interface IOnCameraIdleListener. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callback.
 */
public interface u1_2 extends IInterface {
}
